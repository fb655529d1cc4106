package com.fenlazo.framework.extcomponent.datadictionary.cache;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 基于EhCache实现的数据字典键值对缓存策略类。
 * 
 */
public class EhCacheBasedKeyValueCache implements KeyValueCache {
	
	/**
	 * 日志操作。
	 */
	private static final Log log = LogFactory
		.getLog(EhCacheBasedKeyValueCache.class);
	
	/**
	 * EhCache对象。
	 */
	private Cache cache;
	
	/**
	 * 设置缓存对象。
	 * 
	 * @param cache
	 *            缓存对象。
	 */
	public void setCache(Cache cache) {
		this.cache = cache;
	}
	
	/**
	 * 获得缓存对象。
	 * 
	 * @return 缓存对象。
	 */
	public Cache getCache() {
		return this.cache;
	}
	
	/**
	 * 从缓存中取出数据字典键值对。
	 * 
	 * @param key
	 *            数据字典键值对名。
	 * @return 数据字典键值对。
	 */
	public KeyValueDetails getKeyValueFromCache(String key) {
		log.debug("从缓存中取出数据字典键值对，键值: " + key);
		Element element = null;
	
		try {
			// Entries are stored under the key built by generateCacheKey from the category name and
			// key, so callers must pass that combined string, not the bare key.
			element = this.cache.get(key);
		} catch (CacheException cacheException) {
			Object[] args = {key};
			// If processException returns instead of throwing, element stays null and this method
			// returns null.
			ExceptionUtil.processException(cacheException, log,
				"Eway_00_04_0003", args);
		}
	
		if (element == null) {
			return null;
		}
	
		return (KeyValueDetails) element.getValue();
	}
	
	/**
	 * 根据类别名获得数据字典缓存键值对列表。
	 * 
	 * @param categoryName
	 *            类别名。
	 * @return 键值对列表。
	 */
	@SuppressWarnings("unchecked")
	public List<KeyValueDetails> getCategoryKeyValues(String categoryName) {
		log.debug("类别名获得数据字典缓存键值对列表，类别名： " + categoryName);
		List keys = new ArrayList();
		List<KeyValueDetails> kvs = new ArrayList<KeyValueDetails>();
	
		try {
			// If getKeys fails and processException returns, keys stays the empty list, the loop
			// is skipped and null is returned.
			keys = this.cache.getKeys();
		} catch (IllegalStateException e) {
			ExceptionUtil.processException(e, log, "Eway_00_04_0004");
		} catch (CacheException e) {
			ExceptionUtil.processException(e, log, "Eway_00_04_0004");
		}
	
		for (Object obj : keys) {
			String key = (String) obj;
	
			// Each key is read again. An entry that has left the cache since getKeys comes back
			// null and is skipped.
			KeyValueDetails kd = getKeyValueFromCache(key);
			if (kd != null) {
				log.debug("缓存中键值对，键值：" + key + "=" + kd.getKey() + "值："
					+ kd.getValue() + " 所属类别：" + kd.getCategoryName());
			}
			// Matching uses equals on the entry's category name, so a null categoryName argument
			// matches no entry.
			if (kd != null && kd.getCategoryName().equals(categoryName)) {
				kvs.add(kd);
			}
		}
	
		// Returns null, not an empty list, when nothing matches. Callers must check for null.
		if (kvs.isEmpty()) {
			return null;
		} else {
			return kvs;
		}
	}
	
	/**
	 * 根据类别名获得数据字典缓存键值对列表。
	 * 
	 * @param categoryName
	 *            类别名。
	 * @param levelGroupId
	 *            层级Id串。
	 * @return 键值对列表。
	 */
	@SuppressWarnings("unchecked")
	public List<KeyValueDetails> getCategoryKeyValues(String categoryName,
		String levelGroupId) {
		log.debug("类别名获得数据字典缓存键值对列表，类别名： " + categoryName);
		List keys = new ArrayList();
		List<KeyValueDetails> kvs = new ArrayList<KeyValueDetails>();
	
		try {
			keys = this.cache.getKeys();
		} catch (IllegalStateException e) {
			ExceptionUtil.processException(e, log, "Eway_00_04_0004");
		} catch (CacheException e) {
			ExceptionUtil.processException(e, log, "Eway_00_04_0004");
		}
	
		for (Object obj : keys) {
			String key = (String) obj;
	
			KeyValueDetails kd = getKeyValueFromCache(key);
			if (kd != null) {
				log.debug("缓存中键值对，键值：" + key + "=" + kd.getKey() + "值："
					+ kd.getValue() + " 所属类别：" + kd.getCategoryName());
			}
			// Both the category name and the level group id must match exactly. Entries that share
			// the category but have another level group are left out.
			if (kd != null && kd.getCategoryName().equals(categoryName)
				&& kd.getLevelGroupId().equals(levelGroupId)) {
				kvs.add(kd);
			}
		}
	
		if (kvs.isEmpty()) {
			return null;
		} else {
			return kvs;
		}
	}
	
	/**
	 * 将数据字典键值对放入缓存。
	 * 
	 * @param keyValueDetails
	 *            数据字典键值对。
	 */
	public void putKeyValueInCache(KeyValueDetails keyValueDetails) {
		String cacheKey = generateCacheKey(keyValueDetails);
		Element element = new Element(cacheKey, keyValueDetails);
		log.debug("数据字典键值对放入缓存，键值: " + element.getKey() + "值："
			+ keyValueDetails.getValue());
		this.cache.put(element);
	}
	
	/**
	 * 从缓存中移出数据字典键值对。
	 * 
	 * @param keyValueDetails
	 *            数据字典键值对。
	 */
	public void removeKeyValueFromCache(KeyValueDetails keyValueDetails) {
		String cacheKey = generateCacheKey(keyValueDetails);
	
		log.debug("数据字典键值对移出缓存，键值: " + cacheKey);
	
		// The key is derived the same way as in putKeyValueInCache, so only the category name and
		// key of the argument decide which entry is removed.
		this.cache.remove(cacheKey);
	}
	
	/**
	 * 生成缓存键值。
	 * 
	 * @param keyValueDetails
	 *            数据字典键值对。
	 * @return 缓存键值。
	 */
	private String generateCacheKey(KeyValueDetails keyValueDetails) {
		return generateCacheKey(keyValueDetails.getCategoryName(), keyValueDetails.getKey());
	}
	
	/**
	 * 生成缓存键值。A NUL character, which no category name or key holds, parts the two, so
	 * category "sex" with key "11" and category "sex1" with key "1" get different cache keys.
	 * 
	 * @param categoryName
	 *            类别名。
	 * @param key
	 *            键值。
	 * @return 缓存键值。
	 */
	public static String generateCacheKey(String categoryName, String key) {
		return categoryName + '\0' + key;
	}
	
}
