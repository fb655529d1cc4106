package com.fenlazo.framework.basecomponent.services.security.encrypt;

/**
 * Reversible encryption of stored passwords.
 */
public interface PasswordEncryptService {

    String encryptPassword(String password);

    String decryptPassword(String encrypted);
}
