/*
 * Groups the content items and attachments of one detail view. Both lists start empty, so the
 * getters return a list rather than null until a setter replaces it.
 */
package com.pritator.wap.proxy.model.content;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细内容：内容项(ContentItemModel)与附件(AttachmentModel)
 */
public class ContentModel {

	private List<ContentItemModel> contentItems = new ArrayList<ContentItemModel>();

	private List<AttachmentModel> attachmentList = new ArrayList<AttachmentModel>();

	public List<ContentItemModel> getContentItems() {
		return contentItems;
	}

	/**
	 * Stores the given list itself, without copying it; passing null makes the getter return null.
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
}
