/*
 * Plain holder of an attachment's five text properties, stored as given with no checks.
 */
package com.fenlazo.mobile.model.bo.content;

/**
 * 正文的附件：名称、链接、日期、说明、上传人
 */
public class AttachmentModel {

	private String name;
	private String link;
	/**
	 * The date is a String, so its format is whatever the code filling it writes; nothing here
	 * parses it.
	 */
	private String date;
	private String describe;
	private String user;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

}
