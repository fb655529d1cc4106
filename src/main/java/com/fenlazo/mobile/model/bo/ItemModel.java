/*
 * A plain title and url pair; the url is kept as the string it is given, with no checks, and both
 * stay null until set.
 */
package com.fenlazo.mobile.model.bo;

/**
 * 待办列表的一项：标题与打开它的链接
 */
public class ItemModel {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
