/*
 * Posts a hand-built SOAP 1.1 envelope to serviceUrl with Commons HttpClient and returns the HTTP
 * status and response body. escape replaces the XML special characters in both text values before
 * they are embedded.
 */
package com.pritator.util;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * 调用服务端的 SOAP 服务
 */
public class SendAlertSoap {

	/**
	 * 通知服务端(serviceUrl)更新用户 loginName 的会话信息；smsUrl 为短信服务地址
	 */
	public static SendResult updateSession(String serviceUrl, String loginName, String smsUrl) throws Exception {
		// escape("a<b&c") yields "a&lt;b&amp;c", and a null argument becomes an empty element such
		// as <smsUrl></smsUrl>.
		String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<updateSession><loginName>" + escape(loginName) + "</loginName><smsUrl>" + escape(smsUrl)
				+ "</smsUrl></updateSession></soap:Body></soap:Envelope>";
		PostMethod post = new PostMethod(serviceUrl);
		post.setRequestHeader("SOAPAction", "updateSession");
		post.setRequestEntity(new StringRequestEntity(envelope, "text/xml", "UTF-8"));
		try {
			int status = new HttpClient().executeMethod(post);
			// The body must be read here, before releaseConnection runs in the finally block.
			SendResult result = new SendResult(status, post.getResponseBodyAsString());
			if (status != 200) {
				// Any status other than 200 becomes an exception carrying the URL and the status,
				// and the response body is not passed on.
				throw new Exception("updateSession " + serviceUrl + ": HTTP " + status);
			}
			return result;
		} finally {
			post.releaseConnection();
		}
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		// & is replaced first, so the ampersands that &lt; and &gt; introduce are not escaped a
		// second time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
