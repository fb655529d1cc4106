/*
 * Holds one query module's configuration: the module name, the table queried, a flow flag kept as
 * text, a url, and lists of query and display fields. Both lists start empty rather than null. The
 * getters return the live lists, so callers add fields in place. The setters replace a list
 * outright and accept null, after which getters return null.
 */
package com.fenlazo.framework.extcomponent.commonquery.po;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用查询的一个模块配置(commonquery.xml 的 query 元素)：表名、是否走流程、查询条件字段和显示字段
 */
public class ModuleQuery implements Serializable {

	private String moduleName;
	private String tableName;
	/**
	 * Kept as a plain String and null until set; the bean does no parsing.
	 */
	private String flow; // "true" 表示按流程工作项过滤
	private String url;
	private List<QueryField> lstQueryField = new ArrayList<QueryField>();
	private List<DisplayField> lstDisplayField = new ArrayList<DisplayField>();

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<QueryField> getLstQueryField() {
		return lstQueryField;
	}

	public void setLstQueryField(List<QueryField> lstQueryField) {
		this.lstQueryField = lstQueryField;
	}

	public List<DisplayField> getLstDisplayField() {
		return lstDisplayField;
	}

	public void setLstDisplayField(List<DisplayField> lstDisplayField) {
		this.lstDisplayField = lstDisplayField;
	}

}
