/*
 * Reads single values from config.properties in the conf folder under the EWAY_HOME system
 * property, and reloads the file on every lookup.
 */
package com.pritator.mag.proces.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesTool {
	/**
	 * 配置参数文件
	 */
	public static final String PROPERTIES_FILE_PATH = System.getProperty("EWAY_HOME") + File.separator +"conf"+File.separator+"config.properties";
	
	/**
	 * Never returns null: a null key, a missing key or an unreadable file each give an empty
	 * string.
	 */
	public static String getPropertiesValueByKey(String key){
		String value = "";
		Properties p = new Properties();
		try (InputStream inputStream =new FileInputStream(new File(PROPERTIES_FILE_PATH))) {
			p.load(inputStream);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		key = key == null? "":key ;
		value = p.getProperty(key);
		value = value == null ? "":value;
		return value;
	}
	
	public static void main(String[] args){
		System.out.print(getPropertiesValueByKey("demo.test"));
	}
	
	
}
