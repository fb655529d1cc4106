/*
 * Plain holder of the five text properties of one list entry, stored as given with no checks; all
 * stay null until set.
 */
package com.fenlazo.mobile.model.bo.content;

/**
 * 列表中的一条：日期、文字、条目id、颜色、分类id
 */
public class CategoryItemModel {

	/**
	 * date is a String; no parsing or format is enforced here.
	 */
	private String date;
	private String text;
	private String entryid;
	/**
	 * color is free text too; nothing here restricts its values.
	 */
	private String color;
	private String categoryid;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getEntryid() {
		return entryid;
	}

	public void setEntryid(String entryid) {
		this.entryid = entryid;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

}
