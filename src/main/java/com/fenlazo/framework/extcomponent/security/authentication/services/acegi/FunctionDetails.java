/*
 * Read-only view of a function entry's fields; PARENTID_NULL is a plain string constant, not Java
 * null, for a parent id.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import java.io.Serializable;

public interface FunctionDetails extends Serializable{
    public static final String PARENTID_NULL = "null";

    public String getId();

    public String getParentId();

    public String getName();

    public String getResName();

    public String getUrl();

    public String getImage();

    public String getDisplayType();
    
    public int getPriority();
    
    public int getIsLeaf();
}
