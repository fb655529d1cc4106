/*
 * Describes a protected resource by its string, its type (URL or METHOD constants) and its
 * authorities; DBMethodDefinitionSource treats METHOD strings as class.method.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import java.io.Serializable;

import org.acegisecurity.GrantedAuthority;

public interface ResourceDetails extends Serializable{
    public static final String TYPE_URL = "URL";
    public static final String TYPE_METHOD = "METHOD";

    public String getResString();

    public String getResType();

    public GrantedAuthority[] getAuthorities();
}
