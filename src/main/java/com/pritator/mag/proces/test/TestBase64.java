/*
 * Round-trips "1234" through the JDK-internal Xerces Base64 encoder and decoder and prints all
 * three forms; getBytes and new String use the platform charset.
 */
package com.pritator.mag.proces.test;

import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

public class TestBase64 {
	public static void main(String[] args) {
		String url = "1234";
		System.out.println("原始"+url);
		String base64Url =  Base64.encode(url.getBytes());
		System.out.println("Base64编码后"+base64Url);
		url = new String(Base64.decode(base64Url));
		System.out.println("Base64解码后"+url);
	}
}
