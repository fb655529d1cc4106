/*
 * Declares a single check of whether a user name and password are valid.
 */
package com.fenlazo.framework.extcomponent.security.authentication.jaas;

public interface UserPasswordAuthentication {
    public boolean isValidUser(String userName, String password);
}
