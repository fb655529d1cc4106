/*
 * Carries a needNotion flag and a list of quick-action items through plain accessors; until they
 * are set, the flag is false and the list is null.
 */
package com.fenlazo.mobile.model;

import com.fenlazo.mobile.model.bo.BaseModel;

import java.util.List;

/**
 * 快捷方式的模型
 */
public class QuickActionModel extends BaseModel{
    private boolean needNotion;
    List<QuickActionItem> quickActionItem;
	public boolean isNeedNotion() {
		return needNotion;
	}
	public void setNeedNotion(boolean needNotion) {
		this.needNotion = needNotion;
	}
	public List<QuickActionItem> getQuickActionItem() {
		return quickActionItem;
	}
	public void setQuickActionItem(List<QuickActionItem> quickActionItem) {
		this.quickActionItem = quickActionItem;
	}
}
