/*
 * Plain holder for the three parts of a QueryObject. The getters return exactly the references the
 * setters stored.
 */
package com.fenlazo.framework.extcomponent.security.query;

public class QueryObjectImpl implements QueryObject {
	/**
	 * All three fields stay null until their setters run, so callers must set each part they rely
	 * on.
	 */
	private Class persistentClass;
	private Projections projections;
	private QueryParam queryParam;

	public Class getPersistentClass() {
		return persistentClass;
	}
	public Projections getProjections() {
		return projections;
	}

	public QueryParam getQueryParam() {
		return queryParam;
	}

	public void setPersistentClass(Class persistentClass) {
		this.persistentClass = persistentClass;
	}
	public void setProjections(Projections projections) {
		this.projections = projections;
	}

	public void setQueryParam(QueryParam queryParam) {
		this.queryParam = queryParam;
	}
	
}
