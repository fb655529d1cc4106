/*
 * Declares paired URL encode and decode operations on strings, one pair labelled UTF-8.
 */
package com.fenlazo.wap.action.mainpage.encode;

public interface IEncode {
	public String utf8URLencode(String key);
	
	public String utf8URLdecode(String key);
	
	public String deCodeUrl(String key);
	
	public String enCodeUrl(String key);
}
