/*
 * URL-encodes and decodes strings with UTF-8 form encoding; enCodeUrl and deCodeUrl just delegate
 * to the two UTF-8 methods.
 */
package com.fenlazo.wap.action.mainpage.encode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL 编码：业务名称等中文参数按 UTF-8 编码放入链接，tokenid 等参数值编码后比较
 */
public class EncodeImpl implements IEncode {

	/**
	 * Null stays null, and a space becomes "+", so "a b" encodes to "a+b".
	 */
	public String utf8URLencode(String key) {
		if (key == null) {
			return null;
		}
		try {
			return URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this return is not reached.
			return key;
		}
	}

	public String utf8URLdecode(String key) {
		if (key == null) {
			return null;
		}
		try {
			return URLDecoder.decode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return key;
		}
	}

	public String enCodeUrl(String key) {
		return utf8URLencode(key);
	}

	public String deCodeUrl(String key) {
		return utf8URLdecode(key);
	}
}
