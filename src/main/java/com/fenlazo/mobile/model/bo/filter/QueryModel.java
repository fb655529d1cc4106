/*
 * Describes one filter query field: a display name, its selectable QueryItems and a default value,
 * with the name and type kept in BaseModel.
 */
package com.fenlazo.mobile.model.bo.filter;

import com.fenlazo.mobile.model.bo.BaseModel;

import java.util.List;

public class QueryModel extends BaseModel 
{
	private String displayname;
	
	private List<QueryItem> QueryItems;
	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public List<QueryItem> getQueryItems() {
		return QueryItems;
	}

	public void setQueryItems(List<QueryItem> queryItems) {
		QueryItems = queryItems;
	}
	public QueryModel(){}
	/**
	 * Sets the name and type through the BaseModel setters; the items and the default value stay
	 * null until they are set separately.
	 */
	public QueryModel(String displayname,String type,String name){
		this.displayname=displayname;
		this.setName(name);
		this.setType(type);
	}
	private String defaultValue;
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
}
