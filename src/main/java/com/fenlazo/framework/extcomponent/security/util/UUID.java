/*
 * Makes identifiers by appending hex digits from a random java.util.UUID to an optional prefix,
 * aiming at 32 characters.
 */
package com.fenlazo.framework.extcomponent.security.util;

/**
 * 唯一标识生成：前缀加随机十六进制串，总长32个字符(用作主键或资源名)
 */
public class UUID {

    private static final int LENGTH = 32;

    private UUID() {
    }

    /**
     * @param prefix 标识前缀，如"Data"
     * @return 以prefix开头、长度为32的唯一字符串
     */
    public static String create(String prefix) {
        String p = prefix == null ? "" : prefix;
        String hex = java.util.UUID.randomUUID().toString().replace("-", "");
        // At least 16 hex digits are kept: "Data" gives 28 digits and 32 characters, while a
        // 20-character prefix gives 16 digits and 36 characters.
        int n = Math.max(LENGTH - p.length(), 16);
        return p + hex.substring(0, Math.min(n, hex.length()));
    }
}
