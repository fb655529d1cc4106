package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;

import java.util.List;

/**
 * Each query comes in a list form and a paged form, and each form has an ACL variant with the same
 * signature. The paged forms return a Page.
 */
public interface SecurityDAO {

	/**
	 * 根据queryobject进行查询，并返回结果集
	 * @param queryObj
	 * @return 
	 */
	public List findByQueryObject(QueryObject queryObj);
	
	/**
	 * 根据queryobject进行分页查询，并返回PageInfo对象
	 * @param queryObj
	 * @param pageInfo 查询开始的记录位置
	 * @return 
	 */
	public Page findByQueryObjectByPage(QueryObject queryObj,Page pageInfo);
	
	/**
	 * 根据queryobject进行查询，并返回结果集
	 * @param queryObj
	 * @return 
	 */
	public List findByQueryObjectACL(QueryObject queryObj);
	
	/**
	 * 根据queryobject进行分页查询，并返回PageInfo对象
	 * @param queryObj
	 * @param pageInfo 查询开始的记录位置
	 * @return 
	 */
	public Page findByQueryObjectByPageACL(QueryObject queryObj,Page pageInfo);
	
}
