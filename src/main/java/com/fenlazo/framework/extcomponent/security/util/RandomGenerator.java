/*
 * Builds random strings of letters and digits, drawing each character independently and uniformly
 * from a 62-character alphabet through one shared SecureRandom.
 */
package com.fenlazo.framework.extcomponent.security.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机字符串生成
 */
public class RandomGenerator {

    private static final char[] CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static final Random random = new SecureRandom();

    private RandomGenerator() {
    }

    /**
     * 生成指定长度的由字母和数字组成的随机字符串
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // A length of zero gives an empty string, while a negative length makes the StringBuilder
        // constructor throw NegativeArraySizeException.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }
}
