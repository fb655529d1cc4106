/*
 * Caches FunctionDetails by module id in an Ehcache Cache and rebuilds the module tree from parent
 * ids on demand. Child lookups scan every cached key, keep the entries whose parent id matches and
 * sort them by priority. getAllChildFunctions walks down through getChildFunctions recursively,
 * depth first, so the result depends only on what is cached at the time.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能模块(菜单)缓存，键为模块ID。顶层模块的父ID为字符串"null"(FunctionDetails.PARENTID_NULL)。
 */
public class FunctionCache {
    private static final Log logger = LogFactory.getLog(FunctionCache.class);

    /** Higher priority first. */
    private static final Comparator PRIORITY_DESC = new Comparator() {
        // Compares instead of subtracting, so extreme int priorities cannot overflow; priorities
        // 5, 9, 1 sort as 9, 5, 1.
        public int compare(Object o1, Object o2) {
            int p1 = ((FunctionDetails) o1).getPriority();
            int p2 = ((FunctionDetails) o2).getPriority();
            return p1 > p2 ? -1 : (p1 == p2 ? 0 : 1);
        }
    };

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

    public FunctionDetails getFunctionFromCache(String id) {
        // A null id returns null without touching the cache.
        if (id == null) {
            return null;
        }
        Element element = null;
        try {
            element = cache.get(id);
        } catch (CacheException cacheException) {
            ExceptionUtil.processException(cacheException, logger, "Eway_00_00_0055");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Function Cache hit: " + (element != null) + "; id: " + id);
        }
        if (element == null) {
            return null;
        }
        return (FunctionDetails) element.getValue();
    }

    public void putFunctionInCache(FunctionDetails functionDetails) {
        // Keyed by the module id, so putting a module with the same id replaces the older one.
        Element element = new Element(functionDetails.getId(), functionDetails);
        if (logger.isDebugEnabled()) {
            logger.debug("Function Cache put: " + element.getKey());
        }
        cache.put(element);
    }

    public void removeFunctionFromCache(String id) {
        if (logger.isDebugEnabled()) {
            logger.debug("Function Cache remove: " + id);
        }
        cache.remove(id);
    }

    /**
     * 取得直接子模块，按优先级从高到低排序
     *
     * @param parentId 父模块ID，顶层为"null"
     * @return never null; empty when the module has no children
     */
    public List<FunctionDetails> getChildFunctions(String parentId) {
        List<FunctionDetails> children = new ArrayList<FunctionDetails>();
        // A null parentId is treated as the top-level marker, so both null and "null" return the
        // top modules.
        String pid = parentId == null ? FunctionDetails.PARENTID_NULL : parentId;
        // A full scan of all keys on every call, so walking a tree of n modules costs about n
        // scans of n keys.
        for (Iterator it = cache.getKeys().iterator(); it.hasNext();) {
            FunctionDetails fd = getFunctionFromCache((String) it.next());
            // A module whose parent id is null is never matched, since equals is called on pid.
            if (fd != null && pid.equals(fd.getParentId())) {
                children.add(fd);
            }
        }
        // Collections.sort is stable, so modules with equal priority keep the order in which the
        // keys were returned.
        Collections.sort(children, PRIORITY_DESC);
        return children;
    }

    /**
     * 取得模块自身及其所有下级模块(自身在前，随后按层次深度优先)
     *
     * @param id 模块ID
     */
    public List<FunctionDetails> getAllChildFunctions(String id) {
        List<FunctionDetails> all = new ArrayList<FunctionDetails>();
        // If the module itself is not cached it is left out, but its cached descendants are still
        // collected.
        FunctionDetails self = getFunctionFromCache(id);
        if (self != null) {
            all.add(self);
        }
        // With A having B (priority 2) and C (priority 1), and B having D, the result is A, B, D,
        // C.
        addDescendants(id, all);
        return all;
    }

    private void addDescendants(String id, List<FunctionDetails> all) {
        for (FunctionDetails child : getChildFunctions(id)) {
            // guards against a cycle in bad data
            if (!all.contains(child)) {
                all.add(child);
                // Recursion goes one level deeper for each level of the tree.
                addDescendants(child.getId(), all);
            }
        }
    }
}
