/*
 * Exposes the parent model's two constructors in this package; the two-argument form passes title
 * and notice straight to super.
 */
package com.pritator.wap.proxy.model.content;

/**
 * 详细内容中的一项：名称(title)与内容(notice)
 */
public class ContentItemModel extends com.fenlazo.mobile.model.bo.content.ContentItemModel {

	public ContentItemModel() {
	}

	public ContentItemModel(String title, String notice) {
		super(title, notice);
	}
}
