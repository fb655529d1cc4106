/*
 * Immutable holder for one text line, which only the constructor sets.
 */
package com.fenlazo.sx.wap.monitoring.util;

/**
 * 导出文件中的一行
 */
public class MyBean {

	private String str;

	public MyBean(String str) {
		this.str = str;
	}

	public String getStr() {
		return str;
	}
}
