/*
 * Serializable description of one column shown in query results: its name, width and display name.
 * It also holds a business type that tells CommonQueryServiceImpl whether to replace the raw value
 * with a dictionary entry, a group name or a user name.
 */
package com.fenlazo.framework.extcomponent.commonquery.po;

import java.io.Serializable;

public class DisplayField implements Serializable {
	/**数据类型 string*/
	public static String BUSINESSTYPE_STRING = "string";
	/**数据类型 user*/
	public static String BUSINESSTYPE_USER = "user";
	/**数据类型 group*/
	public static String BUSINESSTYPE_GROUP = "group";
	/**数据类型 dict*/
	public static String BUSINESSTYPE_DICT = "dict";

	private String name;
	private String width;
	private String displayname;
	/**
	 * Defaults to string, which CommonQueryServiceImpl leaves as read; dict, group and user each
	 * trigger a lookup.
	 */
	private String businesstype = DisplayField.BUSINESSTYPE_STRING;
	/**
	 * For dict fields this holds the dictionary category name, combined with the row value to
	 * build the cache key.
	 */
	private String args;

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return width
	 */
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @return displayname
	 */
	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	/**
	 * @return businesstype
	 */
	public String getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	/**
	 * @return args
	 */
	public String getArgs() {
		return args;
	}

	public void setArgs(String args) {
		this.args = args;
	}
}
