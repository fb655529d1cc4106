/*
 * Serializable holder of a program's id, its list and content templates, its source address and
 * the content fetched from it; all are plain strings stored as given.
 */
package com.fenlazo.show.program.pojo;

/**
 * 节目：列表模板、内容模板、来源地址及取回的内容
 */
public class ShowProgram implements java.io.Serializable {

	private String id;
	private String listModel;
	private String contentModel;
	private String address;
	/**
	 * result holds the fetched content as text; nothing here fills it, so it stays null until set.
	 */
	private String result;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getListModel() {
		return listModel;
	}

	public void setListModel(String listModel) {
		this.listModel = listModel;
	}

	public String getContentModel() {
		return contentModel;
	}

	public void setContentModel(String contentModel) {
		this.contentModel = contentModel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
