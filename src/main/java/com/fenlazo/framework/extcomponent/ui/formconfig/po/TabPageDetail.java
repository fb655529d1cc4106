/*
 * Mutable bean holding one tab page's settings as strings and string arrays, each with a getter
 * and setter that store and return the value as given.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.po;

public class TabPageDetail {
	/**
	 * Fields have package-private access, so other classes in this package can read or change them
	 * without going through the accessors.
	 */
	String	entityClassName;

	/**
	 * Arrays are kept by reference: the setter stores the caller's array and the getter returns
	 * that same array, so changes made through either side show up in this bean.
	 */
	String[] pageHeaderNames;

	String[] pageHeaderUrls;

	String[] pageButtonNames;

	String[] pageButtonUrls;

	String[] pageButtonImages;

	String[] pageFieldNames;

	String[] formFields;

	String	tabpaneName;

	String	permission;

	String	url;

	/**
	 * No field has a default, so each getter returns null until its setter has been called.
	 */
	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getTabpaneName() {
		return tabpaneName;
	}

	public void setTabpaneName(String tabpaneName) {
		this.tabpaneName = tabpaneName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEntityClassName() {
		return entityClassName;
	}

	public void setEntityClassName(String entityClassName) {
		this.entityClassName = entityClassName;
	}

	public String[] getPageButtonImages() {
		return pageButtonImages;
	}

	public void setPageButtonImages(String[] pageButtonImages) {
		this.pageButtonImages = pageButtonImages;
	}

	public String[] getPageButtonNames() {
		return pageButtonNames;
	}

	public void setPageButtonNames(String[] pageButtonNames) {
		this.pageButtonNames = pageButtonNames;
	}

	public String[] getPageButtonUrls() {
		return pageButtonUrls;
	}

	public void setPageButtonUrls(String[] pageButtonUrls) {
		this.pageButtonUrls = pageButtonUrls;
	}

	public String[] getPageHeaderNames() {
		return pageHeaderNames;
	}

	public void setPageHeaderNames(String[] pageHeaderNames) {
		this.pageHeaderNames = pageHeaderNames;
	}

	public String[] getPageHeaderUrls() {
		return pageHeaderUrls;
	}

	public void setPageHeaderUrls(String[] pageHeaderUrls) {
		this.pageHeaderUrls = pageHeaderUrls;
	}

	public String[] getFormFields() {
		return formFields;
	}

	public void setFormFields(String[] formFields) {
		this.formFields = formFields;
	}

	public String[] getPageFieldNames() {
		return pageFieldNames;
	}

	public void setPageFieldNames(String[] pageFieldNames) {
		this.pageFieldNames = pageFieldNames;
	}
}
