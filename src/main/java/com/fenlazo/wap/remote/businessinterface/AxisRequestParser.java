/*
 * Marker subtype of RequestParser for the Axis-based parser.
 */
package com.fenlazo.wap.remote.businessinterface;

public interface AxisRequestParser  extends RequestParser{

	public String parse(String requestXml);
}
