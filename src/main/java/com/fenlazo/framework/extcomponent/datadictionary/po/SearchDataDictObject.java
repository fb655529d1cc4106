/*
 * Holds two search texts, both starting as empty strings so an unset field reads as "" rather than
 * null; the setters still accept null.
 */
package com.fenlazo.framework.extcomponent.datadictionary.po;

import java.io.Serializable;

/**
 * 数据字典模糊查询条件：参数值名称和类别名称
 */
public class SearchDataDictObject implements Serializable {

	private String datavalueName = "";
	private String categoryName = "";

	public String getDatavalueName() {
		return datavalueName;
	}

	public void setDatavalueName(String datavalueName) {
		this.datavalueName = datavalueName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
