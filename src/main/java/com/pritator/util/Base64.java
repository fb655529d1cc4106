/*
 * Static wrappers over Bouncy Castle's Base64; encode builds its String from the encoder's ASCII
 * bytes using the platform default charset.
 */
package com.pritator.util;

/**
 * Base64 编码与解码
 */
public class Base64 {

	public static byte[] decode(String str) {
		return org.bouncycastle.util.encoders.Base64.decode(str);
	}

	public static String encode(byte[] data) {
		return new String(org.bouncycastle.util.encoders.Base64.encode(data));
	}
}
