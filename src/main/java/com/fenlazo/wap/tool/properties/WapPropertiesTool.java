/*
 * Reads one value from config.properties under the conf directory of the EWAY_HOME system
 * property; a missing key gives "".
 */
package com.fenlazo.wap.tool.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class WapPropertiesTool {
	
	/**
	 * Fixed at class load; with EWAY_HOME unset the path begins with "null".
	 */
	public final static String PROPERTIES_FILE_PATH = System.getProperty("EWAY_HOME") + File.separator + "conf" + File.separator + "config.properties";
	
	
	/**
	 * Reloads the file on each call, so edits apply on the next lookup.
	 */
	public static String getPropertiesValueByKey(String key) {
		String value = "";
		Properties properties = null;
		try (InputStream inputStream  = new FileInputStream(new File(PROPERTIES_FILE_PATH))) {
			properties = new Properties();
			properties.load(inputStream);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(key == null){
			key = "";
		}
		value = properties.getProperty(key);
		if(value == null){
			value = "";
		}
		
		return value;
	}
	
	
	public static void main(String args[]) {
		System.out.print(WapPropertiesTool.getPropertiesValueByKey("yuchen.test"));
	}
}
