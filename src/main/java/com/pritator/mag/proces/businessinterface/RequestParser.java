package com.pritator.mag.proces.businessinterface;

/**
 * 请求解析器
 * 
 * 
 */
public interface RequestParser {

	/**
	 * 请求处理
	 * @param requestXml
	 */
	String parse(String requestXml);
}
