package com.fenlazo.wap.remote.businessinterface;

/**
 * HTTP invoker parser; same contract as RequestParser.
 */
public interface HttpInvokerRequestParser extends RequestParser{
	/**
	 * spring HTTPINVOKER
	 * 
	 * @param requestXml
	 * @return String
	 */
	public String parse(String requestXml);
}
