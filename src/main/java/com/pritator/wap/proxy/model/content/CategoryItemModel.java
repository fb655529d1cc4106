package com.pritator.wap.proxy.model.content;

/**
 * 列表中的一项：标识、文字、日期、附加信息(邮件中为发件人)、所属分类
 */
public class CategoryItemModel {

	private String entryid;
	private String text;
	private String date;
	private String color;
	private String categoryid;

	public String getEntryid() {
		return entryid;
	}

	public void setEntryid(String entryid) {
		this.entryid = entryid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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
