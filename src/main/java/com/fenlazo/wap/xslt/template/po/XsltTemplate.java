/*
 * Holds one XSLT template record as a plain bean with a getter and setter per field; all nine
 * fields are Strings and start as null.
 */
package com.fenlazo.wap.xslt.template.po;

/**
 * XSLT 模板：所属业务项目、中文名、英文名（即视图名，文件 WAP/<projectId>/<英文名>.xsl）、说明、
 * 是否主页模板、模板内容；projectName 与 strTemplateDefine 只供页面显示与编辑，不入库
 */
public class XsltTemplate {

	/**
	 * No value is generated here; the id stays null until something sets it.
	 */
	private String id;
	private String projectId;
	private String templateCnname;
	private String templateEnname;
	private String templateExplain;
	/**
	 * Main-page flag kept as text; this class does not check its values.
	 */
	private String templateIsmain;
	/**
	 * This is the persisted template content, and strTemplateDefine is a separate field; nothing
	 * in this class keeps the two in step.
	 */
	private String templateDefine;
	/**
	 * Setting projectName does not change projectId; the two are set independently.
	 */
	private String projectName;
	private String strTemplateDefine;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getTemplateCnname() {
		return templateCnname;
	}

	public void setTemplateCnname(String templateCnname) {
		this.templateCnname = templateCnname;
	}

	public String getTemplateEnname() {
		return templateEnname;
	}

	public void setTemplateEnname(String templateEnname) {
		this.templateEnname = templateEnname;
	}

	public String getTemplateExplain() {
		return templateExplain;
	}

	public void setTemplateExplain(String templateExplain) {
		this.templateExplain = templateExplain;
	}

	public String getTemplateIsmain() {
		return templateIsmain;
	}

	public void setTemplateIsmain(String templateIsmain) {
		this.templateIsmain = templateIsmain;
	}

	public String getTemplateDefine() {
		return templateDefine;
	}

	public void setTemplateDefine(String templateDefine) {
		this.templateDefine = templateDefine;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getStrTemplateDefine() {
		return strTemplateDefine;
	}

	public void setStrTemplateDefine(String strTemplateDefine) {
		this.strTemplateDefine = strTemplateDefine;
	}
}
