/*
 * Holds a name and a type as plain properties with no checks; both stay null until set.
 */
package com.fenlazo.mobile.model.bo;

/**
 * 移动办公模型的基类：名称与类型
 */
public class BaseModel {

	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
