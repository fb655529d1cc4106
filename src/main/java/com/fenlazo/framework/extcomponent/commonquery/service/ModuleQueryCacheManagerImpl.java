/*
 * Fills and serves the ModuleQuery cache by delegating every call to an injected ModuleQueryCache.
 * initModuleQueryCache copies each ModuleQuery from the injected ModuleQueryConfig into that
 * cache. Both collaborators are set through setters and must be present before any method runs.
 */
package com.fenlazo.framework.extcomponent.commonquery.service;

import com.fenlazo.framework.extcomponent.commonquery.cache.ModuleQueryCache;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;
import com.fenlazo.framework.extcomponent.commonquery.xml.ModuleQueryConfig;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModuleQueryCacheManagerImpl implements ModuleQueryCacheManager {
	private static final Log logger=LogFactory.getLog(ModuleQueryCacheManagerImpl.class);
	private ModuleQueryCache moduleQueryCache; //缓存管理类
	/**
	 * The configuration is read only in initModuleQueryCache.
	 */
	private ModuleQueryConfig moduleQueryConfig; //通用查询对象配置文件信息

	public void setModuleQueryConfig(ModuleQueryConfig moduleQueryConfig) {
		this.moduleQueryConfig = moduleQueryConfig;
	}

	public ModuleQueryCache getModuleQueryCache() {
		return moduleQueryCache;
	}

	public void setModuleQueryCache(ModuleQueryCache moduleQueryCache) {
		this.moduleQueryCache = moduleQueryCache;
	}

	/**
	 * Calling this more than once passes every configured query to the cache again; how repeated
	 * entries are handled is left to ModuleQueryCache.
	 */
	public void initModuleQueryCache() {
		List<ModuleQuery> list=moduleQueryConfig.getModuleQuerys();
		logger.debug("初始化通用查询缓存，共有"+list.size()+"个查询配置");
		for (ModuleQuery moduleQuery:list) {
			moduleQueryCache.putModuleQueryInCache(moduleQuery);
		}
	}

	/**
	 * The lookup key is passed unchanged to the cache, and the result is whatever the cache
	 * returns for that name.
	 */
	public ModuleQuery getModuleQuery(String name) {
		logger.debug("从缓存中查找模块查询对象，其名字是："+name);
		return moduleQueryCache.getModuleQueryFromCache(name);
	}

	public void putModuleQueryInCache(ModuleQuery moduleQuery) {
		logger.debug("给缓存增加模块查询对象");
		moduleQueryCache.putModuleQueryInCache(moduleQuery);
	}

	public List<ModuleQuery> getAllModuleQuerys() {
		logger.debug("从缓存中查找所有的模块查询对象");
		return moduleQueryCache.getModuleQuerys();
	}

}
