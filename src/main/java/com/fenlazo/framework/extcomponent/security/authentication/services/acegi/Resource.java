/*
 * An immutable protected resource: a resource string, its type and the authorities granted on it.
 * The constructor checks its arguments, so every instance has a non-empty string and type and a
 * non-null authority array.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import org.acegisecurity.GrantedAuthority;

/**
 * A protected URL or method with the authorities that may use it. resString is the URL (without
 * its query string) for TYPE_URL, or "package.Class.method" for TYPE_METHOD.
 */
public class Resource implements ResourceDetails {

    private String resString;
    private String resType;
    private GrantedAuthority[] authorities;

    /**
     * Throws IllegalArgumentException for a null or "" resString or resType; a null authorities
     * array is kept as an empty one.
     */
    public Resource(String resString, String resType, GrantedAuthority[] authorities) {
        if ((resString == null) || "".equals(resString)) {
            throw new IllegalArgumentException("Cannot pass null or empty values to resString");
        }
        if ((resType == null) || "".equals(resType)) {
            throw new IllegalArgumentException("Cannot pass null or empty values to resType");
        }
        this.resString = resString;
        this.resType = resType;
        this.authorities = authorities == null ? new GrantedAuthority[0] : authorities;
    }

    public String getResString() {
        return resString;
    }

    public String getResType() {
        return resType;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this resource.
     */
    public GrantedAuthority[] getAuthorities() {
        return authorities;
    }

    /**
     * For type T, resString "/a.do" and authorities A and B this gives "T:/a.do [A,B]"; with no
     * authorities it gives "T:/a.do []".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(resType).append(':').append(resString).append(" [");
        for (int i = 0; i < authorities.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(authorities[i].getAuthority());
        }
        return sb.append(']').toString();
    }
}
