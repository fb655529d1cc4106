package com.pritator.wap.proxy.model.content;

/**
 * 详细内容中的一项：名称(title)与内容(notice)
 */
public class ContentItemModel {

	private String title;

	private String notice;

	public ContentItemModel() {
	}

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
