/*
 * Carries a category list for display: the category id, its items, an optional FilterModel, the
 * organisations and users a caller has selected, a multi flag and a selection-mode string. Fields
 * are set and read only through plain accessors that store references as given, so the lists are
 * shared with the caller rather than copied.
 */
package com.fenlazo.mobile.model.bo.content;

import com.fenlazo.mobile.model.bo.BaseModel;
import com.fenlazo.mobile.model.bo.Entity;
import com.fenlazo.mobile.model.bo.filter.FilterModel;

import java.util.List;

public class ListModel extends BaseModel 
{
	private FilterModel filter;
	private String categoryid;
	private List<CategoryItemModel> items;
	private boolean multi;
	private List<Entity> selectedOrgs;
	private List<Entity> selectedUsers;
	/**
	 * Stored as free text; nothing here checks its value against a fixed set.
	 */
	private String userSelectionMode;
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	/**
	 * @return the items
	 */
	public List<CategoryItemModel> getItems() {
		return items;
	}
	/**
	 * @param items the items to set
	 */
	public void setItems(List<CategoryItemModel> items) {
		this.items = items;
	}
	
	public boolean getMulti() {
		return multi;
	}
	
	public void setMulti(boolean multi) {
		this.multi = multi;
	}
	public FilterModel getFilter() {
		return filter;
	}
	public void setFilter(FilterModel filter) {
		this.filter = filter;
	}
	
	public List<Entity> getSelectedUsers() {
		return selectedUsers;
	}
	
	public List<Entity> getSelectedOrgs() {
		return selectedOrgs;
	}
	public void setSelectedOrgs(List<Entity> selectedOrgs) {
		this.selectedOrgs = selectedOrgs;
	}
	public void setSelectedUsers(List<Entity> selectedUsers) {
		this.selectedUsers = selectedUsers;
	}
	public String getUserSelectionMode() {
		return userSelectionMode;
	}
	public void setUserSelectionMode(String userSelectionMode) {
		this.userSelectionMode = userSelectionMode;
	}
	
}
