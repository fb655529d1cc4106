/*
 * One method that takes request XML and returns the response string.
 */
package com.fenlazo.wap.remote.businessinterface;

public interface RequestParser {
	public String parse(String requestXml);
}
