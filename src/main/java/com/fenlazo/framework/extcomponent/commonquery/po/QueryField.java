package com.fenlazo.framework.extcomponent.commonquery.po;

import java.io.Serializable;

public class QueryField implements Serializable{

	/**字段类型 string */
	public static String FIELDTYPE_STRING = "string";
	/**字段类型 int */
	public static String FIELDTYPE_INT = "int";
	/**字段类型 int_scope */
	public static String FIELDTYPE_INT_SCOPE = "int_scope";
	/**字段类型 date */	
	public static String FIELDTYPE_DATE = "date";
	/**字段类型 string_date */
	public static String FIELDTYPE_STRING_DATE = "string_date";
	/**匹配模式 blur */
	public static String MATCHMODE_BLUR = "blur";
	/**匹配模式 rigor */
	public static String MATCHMODE_RIGOR = "rigor";
	
	private String name;	//字段名
	private String fieldType= QueryField.FIELDTYPE_STRING;	//字段类型
	private String matchmode= QueryField.MATCHMODE_RIGOR;	//匹配模式
	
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
	 * @return matchmode
	 */
	public String getMatchmode() {
		return matchmode;
	}
	public void setMatchmode(String matchmode) {
		this.matchmode = matchmode;
	}
	/**
	 * @return fieldType
	 */
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	/**
	 * @return always an empty string
	 */
	public String value(){
		return "";	
	}
	
	
}
