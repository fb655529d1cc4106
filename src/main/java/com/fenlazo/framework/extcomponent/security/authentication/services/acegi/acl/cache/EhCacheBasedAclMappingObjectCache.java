/*
 * Keeps AclMappingObject instances in an Ehcache Cache, keyed by the object's class name. setCache
 * must be called before any other method, because each one uses the cache field directly.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.cache;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclMappingObject;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EhCacheBasedAclMappingObjectCache implements
		AclMappingObjectCache {
	private static final Log logger = LogFactory
			.getLog(EhCacheBasedAclMappingObjectCache.class);

	private Cache cache;

	public void setCache(Cache cache) {
		this.cache = cache;
	}

	public Cache getCache() {
		return cache;
	}

	public AclMappingObject getAclMappingObjectFromCache(String poname) {
		Element element = null;
		try {
			// A CacheException is passed to ExceptionUtil with a code. If that call returns
			// normally, element stays null and the lookup is treated as a miss.
			element = this.cache.get(poname);
		} catch (CacheException cacheException) {
			ExceptionUtil.processException(cacheException, logger,
					"Eway_00_00_0055");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("acl Cache hit: " + (element != null) + "; name: "
					+ poname);
		}
		if (element == null) {
			return null;
		}

		return (AclMappingObject) element.getValue();
	}

	public void putAclMappingObjectInCache(AclMappingObject amo) {
		// The key is getObject_class(), so get and remove calls only reach this entry when their
		// poname equals that value.
		Element element = new Element(amo.getObject_class(), amo);
		if (logger.isDebugEnabled()) {
			logger.debug("acl Cache put: " + element.getKey());
		}
		this.cache.put(element);
	}

	public void removeAclMappingObjectFromCache(String poname) {
		if (logger.isDebugEnabled()) {
			logger.debug("acl Cache remove: " + poname);
		}
		this.cache.remove(poname);
	}
}
