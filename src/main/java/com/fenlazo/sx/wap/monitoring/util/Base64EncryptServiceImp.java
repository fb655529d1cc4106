/*
 * Converts text to and from Base64 over UTF-8 bytes using the Bouncy Castle encoder; decoding is
 * static, while encoding needs an instance.
 */
package com.fenlazo.sx.wap.monitoring.util;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.util.encoders.Base64;

/**
 * 配置文件中口令的 Base64 编码与解码(UTF-8)
 */
public class Base64EncryptServiceImp {

	/**
	 * Null and empty input come back unchanged, so a blank setting stays blank instead of failing
	 * to decode.
	 */
	public static String decodeString(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		try {
			return new String(Base64.decode(str), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String encodeString(String str) {
		if (str == null) {
			return null;
		}
		try {
			return new String(Base64.encode(str.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
