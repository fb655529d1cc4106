/*
 * Caches ResourceDetails in an Ehcache Cache keyed by their resource string. Besides single get,
 * put and remove, it lists the resource strings of one type by scanning every key and reading each
 * entry back. That scan is repeated on every call to getUrlResStrings or getMethods.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.ResourceDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 受保护资源(URL与方法)的缓存，键为资源串(ResourceDetails.getResString)
 */
public class ResourceCache {
    private static final Log logger = LogFactory.getLog(ResourceCache.class);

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

    public ResourceDetails getResourceFromCache(String resString) {
        // A null resource string returns null without touching the cache.
        if (resString == null) {
            return null;
        }
        Element element = null;
        try {
            element = cache.get(resString);
        } catch (CacheException cacheException) {
            // If processException returns instead of throwing, the lookup is treated as a miss.
            ExceptionUtil.processException(cacheException, logger, "Eway_00_00_0055");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Resource Cache hit: " + (element != null) + "; resString: " + resString);
        }
        if (element == null) {
            return null;
        }
        return (ResourceDetails) element.getValue();
    }

    public void putResourceInCache(ResourceDetails resourceDetails) {
        // A URL resource and a method resource with the same string would share this key, and the
        // later put replaces the earlier one.
        Element element = new Element(resourceDetails.getResString(), resourceDetails);
        if (logger.isDebugEnabled()) {
            logger.debug("Resource Cache put: " + element.getKey());
        }
        cache.put(element);
    }

    public void removeResourceFromCache(String resString) {
        if (logger.isDebugEnabled()) {
            logger.debug("Resource Cache remove: " + resString);
        }
        cache.remove(resString);
    }

    /** 所有URL类型资源的资源串 */
    public List getUrlResStrings() {
        return getResStringsByType(ResourceDetails.TYPE_URL);
    }

    /** 所有METHOD类型资源的资源串 */
    public List getMethods() {
        return getResStringsByType(ResourceDetails.TYPE_METHOD);
    }

    /**
     * Returns the keys, not the details; an entry with a null type, or one expired during the
     * scan, is left out, and every key must be a String.
     */
    private List getResStringsByType(String resType) {
        List resStrings = new ArrayList();
        for (Iterator it = cache.getKeys().iterator(); it.hasNext();) {
            String key = (String) it.next();
            ResourceDetails rd = getResourceFromCache(key);
            if (rd != null && resType.equals(rd.getResType())) {
                resStrings.add(key);
            }
        }
        return resStrings;
    }
}
