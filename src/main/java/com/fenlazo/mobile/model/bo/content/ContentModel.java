/*
 * Holds a document's title and body text together with its entry, attachment and opinion lists.
 */
package com.fenlazo.mobile.model.bo.content;

import java.util.List;

/**
 * 一篇文档的正文：标题、内容、各项内容、附件与处理意见
 */
public class ContentModel {

	private String title;
	private String content;
	/**
	 * The lists are null until set, so readers must handle null as well as empty.
	 */
	private List<ContentItemModel> contentItems;
	private List<AttachmentModel> attachmentList;
	private List<OpinionModel> opinions;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<ContentItemModel> getContentItems() {
		return contentItems;
	}

	/**
	 * The setters keep the caller's list itself rather than a copy, and the getters return that
	 * same list, so changes made through either side are shared.
	 */
	public void setContentItems(List<ContentItemModel> contentItems) {
		this.contentItems = contentItems;
	}

	public List<AttachmentModel> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<AttachmentModel> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public List<OpinionModel> getOpinions() {
		return opinions;
	}

	public void setOpinions(List<OpinionModel> opinions) {
		this.opinions = opinions;
	}

}
