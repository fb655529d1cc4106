package com.fenlazo.framework.extcomponent.commonquery.cache;

import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;

import java.util.List;

/**
 * ModuleQuery配置信息Cache, 提供Cache管理功能
 */
public interface ModuleQueryCache {
	/**
	 * @param name
	 * @return cached ModuleQuery, or null
	 */
	ModuleQuery getModuleQueryFromCache(String name);

	/**
	 * @param query
	 */
	void putModuleQueryInCache(ModuleQuery query);

	/**
	 * @param name
	 */
	void removeModuleQueryFromCache(String name);

	/**
	 * @return all cached ModuleQuery objects
	 */
	List<ModuleQuery> getModuleQuerys();

}
