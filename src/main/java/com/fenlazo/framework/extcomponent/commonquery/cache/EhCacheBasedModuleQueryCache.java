/*
 * Implements ModuleQueryCache on top of one injected Ehcache Cache, keyed by each ModuleQuery's
 * module name. A lookup returns null on a miss, and a put replaces any entry under the same name.
 * getModuleQuerys walks every key and fetches each entry through the same lookup method. setCache
 * must be called first, because every operation uses the cache field directly.
 */
package com.fenlazo.framework.extcomponent.commonquery.cache;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;

import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 使用ehcache组件的ModuleQueryCache实现类
 */
public class EhCacheBasedModuleQueryCache implements ModuleQueryCache {
	/**
	 * log object
	 */
	private static final Log logger = LogFactory
			.getLog(EhCacheBasedModuleQueryCache.class);

	private Cache cache;

	public void setCache(Cache cache) {
		this.cache = cache;
	}

	public Cache getCache() {
		return cache;
	}

	/**
	 * @param name
	 * @return cached ModuleQuery, or null
	 */
	public ModuleQuery getModuleQueryFromCache(String name) {
		Element element = null;
		try {
			// A CacheException is handed to ExceptionUtil with the name as its message argument.
			// If that call returns instead of throwing, element stays null and the lookup is
			// reported as a miss.
			element = cache.get(name);

		} catch (CacheException cacheException) {
			Object[] args = { name };
			ExceptionUtil.processException(cacheException, logger,
					"Eway_00_00_0030", args);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("ModuleQuery Cache hit: " + (element != null)
					+ "; name: " + name);
		}

		if (element == null) {
			return null;
		}

		return (ModuleQuery) element.getValue();
	}

	/**
	 * @param query
	 */
	public void putModuleQueryInCache(ModuleQuery query) {
		// The key is getModuleName(), so lookups and removals must use that same name.
		Element element = new Element(query.getModuleName(), query);
		if (logger.isDebugEnabled()) {
			logger.debug("ModuleQuery Cache put: " + element.getKey());
		}
		cache.put(element);
	}

	/**
	 * @param name
	 */
	public void removeModuleQueryFromCache(String name) {
		if (logger.isDebugEnabled()) {
			logger.debug("ModuleQuery Cache remove: " + name);
		}
		cache.remove(name);
	}

	/**
	 * @return all cached ModuleQuery objects
	 */
	public List<ModuleQuery> getModuleQuerys() {
		logger.debug("Take out all ModuleQuery Cache");
		List<ModuleQuery> querylist = new ArrayList<ModuleQuery>();
		List names;
		try {
			// Ehcache failures become unchecked exceptions carrying only the message.
			// IllegalStateException keeps its type, and CacheException becomes
			// UnsupportedOperationException.
			names = cache.getKeys();
		} catch (IllegalStateException e) {
			throw new IllegalStateException(e.getMessage());
		} catch (CacheException e) {
			throw new UnsupportedOperationException(e.getMessage());
		}
		// Keys are cast to String. An entry that is gone by the time it is fetched is added as
		// null, so the returned list may contain nulls.
		for (Object name1 : names) {
			String name = (String) name1;
			ModuleQuery query = getModuleQueryFromCache(name);
			querylist.add(query);
		}
		return querylist;
	}
}
