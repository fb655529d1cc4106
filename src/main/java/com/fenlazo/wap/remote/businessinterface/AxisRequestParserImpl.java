/*
 * Creates a new AxisJavaCallDotNet for every call and returns its result. If that call throws, it
 * returns null.
 */
package com.fenlazo.wap.remote.businessinterface;

import com.fenlazo.wap.remote.axis.AxisJavaCallDotNet;

public class AxisRequestParserImpl implements AxisRequestParser {

	/** WEBSERVICES CLIENT */
	public String parse(String requestXml) {
		AxisJavaCallDotNet axis = new AxisJavaCallDotNet();	
		String result=null;
		try{	
			result = axis.parse(requestXml);
		}catch (Exception e) {
			
		}
		return result;
	}

}
