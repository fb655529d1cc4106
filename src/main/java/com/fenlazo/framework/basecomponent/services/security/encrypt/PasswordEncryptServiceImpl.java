package com.fenlazo.framework.basecomponent.services.security.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the system's fixed key, Base64 text.
 */
public class PasswordEncryptServiceImpl implements PasswordEncryptService {

    private static final byte[] KEY = "fenlazo.eway.key".getBytes(StandardCharsets.US_ASCII);

    public String encryptPassword(String password) {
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
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encrypted)),
                StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
