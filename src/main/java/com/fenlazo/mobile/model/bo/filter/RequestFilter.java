/*
 * Holds the ParamBean list of a filter request, stored and returned unchanged.
 */
package com.fenlazo.mobile.model.bo.filter;

import java.util.List;

public class RequestFilter 
{
	private List<ParamBean> filter;

	public List<ParamBean> getFilter() {
		return filter;
	}

	public void setFilter(List<ParamBean> filter) {
		this.filter = filter;
	}
	
}
