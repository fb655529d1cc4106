/*
 * Bundles the query definitions and one Button for a list filter.
 */
package com.fenlazo.mobile.model.bo.filter;

import com.fenlazo.mobile.model.bo.BaseModel;

import java.util.List;

public class FilterModel extends BaseModel
{
	private List<QueryModel> query;
	private Button button;
	
	public List<QueryModel> getQuery() {
		return query;
	}
	
	/**
	 * Takes a raw List, so element types are not checked until they are read.
	 */
	public void setQuery(List query) {
		this.query = query;
	}
	public Button getButton() {
		return button;
	}
	public void setButton(Button button) {
		this.button = button;
	}
	
}
