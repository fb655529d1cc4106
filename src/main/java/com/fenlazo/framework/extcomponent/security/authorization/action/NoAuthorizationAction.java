/*
 * Overrides the inherited execute so it returns "success" without reading the login name.
 */
package com.fenlazo.framework.extcomponent.security.authorization.action;

public class NoAuthorizationAction extends AuthorizationAction {

    public String execute() throws Exception {
        return "success";
    }
}
