/*
 * Posts the parameters as a UTF-8 form to the given URL through a new client on each call, and
 * returns the response body as text; an I/O failure is logged with its URL and gives null.
 */
package com.fenlazo.apply.util;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 以表单方式 POST 到指定地址，返回应答正文；连接失败时返回 null
 */
public class MyClient {

	private static final Log log = LogFactory.getLog(MyClient.class);

	public String getBodyAsString(String url, Map<String, String> params) {
		HttpClient client = new HttpClient();
		PostMethod post = new PostMethod(url);
		// Without this charset, non-ASCII parameter values would be encoded in the client's
		// default charset.
		post.getParams().setContentCharset("UTF-8");
		for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> e = it.next();
			post.addParameter(e.getKey(), e.getValue());
		}
		try {
			client.executeMethod(post);
			return post.getResponseBodyAsString();
		} catch (IOException e) {
			log.error("POST " + url + " failed", e);
			return null;
		} finally {
			// The body is read inside the try, so releasing the connection here on every path
			// loses nothing.
			post.releaseConnection();
		}
	}
}
