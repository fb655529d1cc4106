/*
 * Reads settings through WapPropertiesTool. getInt trims the text it looks up and maps an empty
 * value to 0.
 */
package com.pritator.util;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

/**
 * 无线平台的配置项，读自系统配置文件 config.properties
 */
public class WirelessConfig {

	public static String getString(String key) {
		return WapPropertiesTool.getPropertiesValueByKey(key);
	}

	/**
	 * 整数配置项；未设置时为 0
	 */
	public static int getInt(String key) {
		// A non-numeric value makes Integer.parseInt throw NumberFormatException.
		String value = getString(key).trim();
		return value.equals("") ? 0 : Integer.parseInt(value);
	}
}
