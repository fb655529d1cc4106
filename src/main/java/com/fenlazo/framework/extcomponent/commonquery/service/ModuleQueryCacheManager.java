/*
 * Declares the operations for a cache of ModuleQuery definitions: filling it once from
 * configuration, looking one up by key, adding one, and listing all of them.
 */
package com.fenlazo.framework.extcomponent.commonquery.service;

import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;

import java.util.List;

public interface ModuleQueryCacheManager {

	/**
	 * 初始化通用查询对象缓存
	 */
	public void initModuleQueryCache();
	
	/**
	 * 从缓存中获得指定的通用查询对象
	 * @param key
	 * @return
	 */
	public ModuleQuery getModuleQuery(String key);
	
	/**
	 * 给缓存增加通用查询对象
	 * @param moduleQuery
	 */
	public void putModuleQueryInCache(ModuleQuery moduleQuery);
	
	/**
	 * 返回通用查询对象列表
	 * @return
	 */
	public List<ModuleQuery> getAllModuleQuerys();
	
	
}
