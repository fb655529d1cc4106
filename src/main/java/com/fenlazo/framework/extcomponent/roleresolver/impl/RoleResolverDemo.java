/*
 * Role resolver that ignores the request and response and gives every user the fixed role name
 * default.
 */
package com.fenlazo.framework.extcomponent.roleresolver.impl;

import com.fenlazo.framework.extcomponent.roleresolver.RoleResolver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RoleResolverDemo implements RoleResolver {

    public String resolveRoleName(HttpServletRequest request, HttpServletResponse response) {
        return "default";
    }
}
