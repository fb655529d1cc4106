/*
 * A title and text pair for one content entry, stored as given.
 */
package com.fenlazo.mobile.model.bo.content;

/**
 * 正文中的一项：标题与内容
 */
public class ContentItemModel {

	private String title;
	private String notice;

	public ContentItemModel() {
	}

	/**
	 * Sets both values at once; the no-argument constructor leaves them null.
	 */
	public ContentItemModel(String title, String notice) {
		this.title = title;
		this.notice = notice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

}
