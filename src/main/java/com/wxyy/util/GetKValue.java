/*
 * Plain bean that pairs an option key with the text shown for it; both fields start as null.
 */
package com.wxyy.util;

/**
 * 下拉列表的一项：键与显示值
 */
public class GetKValue {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
