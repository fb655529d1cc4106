/*
 * Encrypts and decrypts password strings with AES/ECB/PKCS5Padding, turning UTF-8 plaintext into
 * Base64 ciphertext and back. Both directions go through run, which reads the key from
 * configuration on every call. A key change therefore affects all later calls, and text encrypted
 * under the old key no longer decrypts.
 */
package com.fenlazo.framework.basecomponent.services.security.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;

/**
 * AES with the key of the system setting password.encrypt.key (16 characters), Base64 text.
 */
public class PasswordEncryptServiceImpl implements PasswordEncryptService {

    public String encryptPassword(String password) {
        // A null input passes through as null in both directions.
        if (password == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE,
                password.getBytes(StandardCharsets.UTF_8)));
    }

    public String decryptPassword(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        // Malformed Base64 throws IllegalArgumentException from the decoder; a wrong key or
        // damaged data fails in doFinal and reaches the caller as IllegalArgumentException from
        // run.
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encrypted)),
                StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the setting's ASCII bytes; AES accepts only 16, 24 or 32 bytes, so any
            // other length fails in init.
            cipher.init(mode, new SecretKeySpec(StaticConfigService.getSystemConfig()
                    .getString("password.encrypt.key").getBytes(StandardCharsets.US_ASCII), "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
