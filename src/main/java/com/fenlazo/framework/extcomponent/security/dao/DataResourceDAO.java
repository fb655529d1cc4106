package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.extcomponent.security.po.DataResource;

import java.util.List;

/**
 * Extends ResourceDAO, so the generic resource lookups also work for data resources. In the shown
 * implementation, tree lookups that take parentId treat null as the top level rather than as an
 * error.
 */
public interface DataResourceDAO extends ResourceDAO{

	/**
	 * 根据id取得数据资源
	 * @param id
	 * @return
	 */
	public DataResource getDataResource(String id);
	/**
	 * 根据实体类取得该类资源
	 * @param className
	 * @return
	 */
	public List getDataScopeResByClassName(String className);
	/**
	 * 取得所有数据共同资源用到的entity class name
	 * @return List 元素为String 类型
	 */
	public List getDataScopeResClassName();
	/**
	 * 判断给定资源名称是否已经存在
	 * @param name
	 * @return
	 */
	public boolean haveDataResourceName(String name);
	/**
	 * 判断给定资源父资源下是否已经存在同名资源
	 * @param parentId
	 * @param resName
	 * @return
	 */
	public boolean haveDataResourceResName(String parentId,String resName);
	/**
	 * 取得子资源列表
	 * @param parentId
	 * @return
	 */
	public List getChildDataResources(String parentId);
	/**
	 * 根据类型取得子资源列表
	 * @param parentId
	 * @param type
	 * @return
	 */
	public List getChildDataResourcesByType(String parentId,String type);
	/**
	 * 保存资源
	 * @param dataResource
	 * @return 主键id
	 */
	public String saveDataResource(DataResource dataResource);
	/**
	 * 根据id删除数据资源
	 * @param id
	 */
	public void deleteDataResource(String id);
}
