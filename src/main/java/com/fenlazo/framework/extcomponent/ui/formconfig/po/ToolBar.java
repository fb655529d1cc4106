package com.fenlazo.framework.extcomponent.ui.formconfig.po;

/**
 * One toolbar button of a form page as shown to the current role: its name, the role's
 * permission on it, the button image and the URL it runs.
 */
public class ToolBar {
	private String	name;

	private String	permission;

	private String	imageUrl;

	private String	url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
