/*
 * Wraps an Ehcache Cache that holds DataScopeDetails under "className;fieldName" keys. Put builds
 * the key from the details, while get and remove take a ready-made key, so callers must use the
 * same format. getClassDataScopes finds every scope of one class by scanning all keys in the
 * cache.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.DataScopeDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据范围缓存，键为"类名;字段名"(类名为全限定名)
 */
public class DataScopeCache {
    private static final Log logger = LogFactory.getLog(DataScopeCache.class);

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

    /**
     * If processException returns instead of throwing, element stays null and the lookup is
     * treated as a miss, giving null.
     */
    public DataScopeDetails getDataScopeFromCache(String key) {
        Element element = null;
        try {
            element = cache.get(key);
        } catch (CacheException cacheException) {
            ExceptionUtil.processException(cacheException, logger, "Eway_00_00_0055");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("DataScope Cache hit: " + (element != null) + "; key: " + key);
        }
        if (element == null) {
            return null;
        }
        return (DataScopeDetails) element.getValue();
    }

    public void putDataScopeInCache(DataScopeDetails dataScopeDetails) {
        // A scope of field amount on class com.x.Order is stored under "com.x.Order;amount",
        // replacing any entry already under that key.
        Element element = new Element(dataScopeDetails.getClassName() + ";" + dataScopeDetails.getFieldName(),
                dataScopeDetails);
        if (logger.isDebugEnabled()) {
            logger.debug("DataScope Cache put: " + element.getKey());
        }
        cache.put(element);
    }

    public void removeDataScopeFromCache(String key) {
        if (logger.isDebugEnabled()) {
            logger.debug("DataScope Cache remove: " + key);
        }
        cache.remove(key);
    }

    /**
     * 取得某个类所有字段上的数据范围
     *
     * @param className 全限定类名
     * @return never null
     */
    public List getClassDataScopes(String className) {
        List list = new ArrayList();
        // The trailing ";" keeps "com.x.Order" from matching "com.x.OrderItem;qty" keys.
        String prefix = className + ";";
        // Every key is visited on each call, and each key must be a String or the cast fails.
        for (Iterator it = cache.getKeys().iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (key.startsWith(prefix)) {
                // An entry can expire between listing the keys and reading them, hence the null
                // check.
                DataScopeDetails dd = getDataScopeFromCache(key);
                if (dd != null) {
                    list.add(dd);
                }
            }
        }
        return list;
    }
}
