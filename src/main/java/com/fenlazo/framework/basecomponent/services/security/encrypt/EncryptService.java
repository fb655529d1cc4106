/*
 * Static facade that encrypts through one PasswordEncryptServiceImpl created when the class loads.
 */
package com.fenlazo.framework.basecomponent.services.security.encrypt;

/**
 * Static access to the password encryption.
 */
public class EncryptService {

    private static final PasswordEncryptService service = new PasswordEncryptServiceImpl();

    public static String encrypt(String password) {
        return service.encryptPassword(password);
    }
}
