/*
 * Read-only view of a data-scope rule, with string constants for the = and >= comparison types and
 * SQL entries keyed by name.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import com.fenlazo.framework.extcomponent.security.query.QueryParam;

import java.io.Serializable;
import java.util.HashMap;

public interface DataScopeDetails extends Serializable{
    public static final String TYPE_EQ = "=";
    public static final String TYPE_GE = ">=";

    public String getType();
    public String getClassName();
    public String getFieldName();
    public HashMap<String, QueryParam> getSQL();
}
