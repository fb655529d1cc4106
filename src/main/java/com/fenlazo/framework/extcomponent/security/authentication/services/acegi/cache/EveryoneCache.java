/*
 * Holds a single EveryoneDetails under a fixed key in an Ehcache Cache. Put replaces it, get
 * returns it or null, and remove clears it.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.EveryoneDetails;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Everyone角色权限的缓存，只保存一项
 */
public class EveryoneCache {
    private static final Log logger = LogFactory.getLog(EveryoneCache.class);

    /**
     * The only key ever used, so the cache holds at most one element from this class.
     */
    private static final String EVERYONE_KEY = "Everyone";

    /**
     * Must be set before any call, since every method uses it directly.
     */
    private Cache cache;

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    public Cache getCache() {
        return cache;
    }

    public EveryoneDetails getEveryoneFromCache() {
        Element element = null;
        try {
            // If processException returns instead of throwing, the call counts as a miss and
            // returns null.
            element = cache.get(EVERYONE_KEY);
        } catch (CacheException cacheException) {
            ExceptionUtil.processException(cacheException, logger, "Eway_00_00_0055");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Everyone Cache hit: " + (element != null));
        }
        if (element == null) {
            return null;
        }
        return (EveryoneDetails) element.getValue();
    }

    public void putEveryoneInCache(EveryoneDetails everyoneDetails) {
        if (logger.isDebugEnabled()) {
            logger.debug("Everyone Cache put");
        }
        // Replaces whatever was stored before; nothing here merges old and new details.
        cache.put(new Element(EVERYONE_KEY, everyoneDetails));
    }

    public void removeEveryoneFromCache() {
        if (logger.isDebugEnabled()) {
            logger.debug("Everyone Cache remove");
        }
        // Afterwards getEveryoneFromCache returns null until the next put.
        cache.remove(EVERYONE_KEY);
    }
}
