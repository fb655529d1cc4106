/*
 * Read-only item for one business system; the three-argument constructor fixes all fields, while
 * the no-argument one leaves them null.
 */
package com.fenlazo.sx.wap.user_config.pojo;

/**
 * 接收设置页面上的一个业务系统及其是否选中("checked")
 */
public class WapProject {

	private String corpId;
	private String projectName;
	private String checked;

	public WapProject() {
	}

	public WapProject(String corpId, String projectName, String checked) {
		this.corpId = corpId;
		this.projectName = projectName;
		this.checked = checked;
	}

	public String getCorpId() {
		return corpId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getChecked() {
		return checked;
	}
}
