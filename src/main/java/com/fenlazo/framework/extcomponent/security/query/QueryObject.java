/*
 * Describes a query as three settable parts: the persistent class to read, the projection fields,
 * and the query parameters.
 */
package com.fenlazo.framework.extcomponent.security.query;

/**查询对象
 */
public interface QueryObject {
	/**
	 * 查询数据的po class
	 */
	Class getPersistentClass();
	void setPersistentClass(Class persistentClass);
	/**
	 * 投影字段可以是持久化类
	 */
	Projections getProjections();
	void setProjections(Projections projection);
	/**
	 * 查询参数
	 */
	QueryParam getQueryParam();
	void setQueryParam(QueryParam queryParam);
	
}
