/*
 * Immutable holder that pairs the HTTP status code of one SOAP call with its response body text.
 */
package com.pritator.util;

/**
 * 一次 SOAP 调用的结果：HTTP 状态与应答正文
 */
public class SendResult {

	private int status;
	private String body;

	public SendResult(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public int getStatus() {
		return status;
	}

	public String getBody() {
		return body;
	}
}
