/*
 * Reads monitoring settings from monitor.properties in the conf directory under EWAY_HOME.
 * getString loads the file again on every call, so edits are picked up at the next lookup, and
 * getInt builds on getString.
 */
package com.pritator.monitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 网站监测的配置项，读自 $EWAY_HOME/conf/monitor.properties(与系统配置中同名的数据库项分开)；
 * 未设置的项为 ""，整数项为 0
 */
public class MonitorConfig {

	public static final String PROPERTIES_FILE_PATH = System.getProperty("EWAY_HOME") + File.separator + "conf"
			+ File.separator + "monitor.properties";

	public static String getString(String key) {
		Properties p = new Properties();
		try {
			InputStream inputStream = new FileInputStream(new File(PROPERTIES_FILE_PATH));
			try {
				p.load(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			// A missing or unreadable file is only printed to stderr; lookups then see an empty
			// Properties and return "".
			e.printStackTrace();
		}
		// A null key or a missing entry gives "", and values are trimmed, so " 30 " reads as "30".
		String value = key == null ? null : p.getProperty(key);
		return value == null ? "" : value.trim();
	}

	public static int getInt(String key) {
		String value = getString(key);
		// Any other non-numeric value makes Integer.parseInt throw NumberFormatException.
		return value.equals("") ? 0 : Integer.parseInt(value);
	}
}
