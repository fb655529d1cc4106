/*
 * URL-safe Base64 of the UTF-8 bytes with "=" padding kept, so "a" encodes to "YQ=="; null input
 * yields an empty string.
 */
package com.fenlazo.wap.security.encrypt.service;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * UTF-8 文本的 URL 安全 Base64 编码，可直接拼入链接
 */
public class EncryptServiceImpl implements IEncryptService {

	public String enCode(String value) {
		if (value == null) {
			return "";
		}
		return Base64.getUrlEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}
}
