package com.fenlazo.framework.extcomponent.datadictionary.services;

import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValue;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueCache;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 维护数据字典缓存的业务逻辑层接口的实现类。
 * 
 */
public class DataDictionaryCacheServiceImpl implements
    DataDictionaryCacheService {

    /**
     * 初始化日志工具类。
     */
    private static final Log logger = LogFactory
	.getLog(DataDictionaryCacheServiceImpl.class);

    /**
     * 键值对缓存。
     */
    private KeyValueCache keyValueCache;

    /**
     * 设置数据字典键值对缓存。
     * 
     * @param keyValueCache
     *            数据字典键值对缓存。
     */
    public void setKeyValueCache(KeyValueCache keyValueCache) {
	this.keyValueCache = keyValueCache;
    }

    /**
     * 根据数据字典键值对的键取出数据字典键值对的值。
     * 
     * @param key
     *            数据字典键值对的键。
     * @return 数据字典键值对的值。
     */
    public String getValueByKey(String key) {
	// The key must be the cache's combined key, made by EhCacheBasedKeyValueCache.generateCacheKey
	// from the category exclusive name and the datavalue key. A bare datavalue key finds nothing.
	KeyValueDetails kd = keyValueCache.getKeyValueFromCache(key);
	if (kd != null) {
	    return kd.getValue();
	}
	return null;
    }

    /**
     * 根据类别名取出数据字典缓存键值对。
     * 
     * @param categoryName
     *            类别名。
     * @return 数据字典缓存键值对列表。
     */
    public List<KeyValueDetails> getKeyValuesByCategoryName(String categoryName) {
	return keyValueCache.getCategoryKeyValues(categoryName);
    }

    /**
     * 根据类别名和层级组ID取出数据字典缓存键值对。
     * 
     * @param categoryName
     *            类别名。
     * @param levelGroupId
     *            层级组ID。
     * @return 数据字典缓存键值对列表。
     */
    public List<KeyValueDetails> getKeyValuesByCategoryName(
	    String categoryName, String levelGroupId) {
	return keyValueCache.getCategoryKeyValues(categoryName, levelGroupId);
    }

    /**
     * 根据增加的数据字典明细来修改保存的缓存。
     * 
     * @param datavalue
     *            数据字典明细。
     */
    public void modifyCacheByAddDatavalue(Datavalue datavalue) {
	// The datavalue and its category must not be null. Both are read for the log line and again
	// for the conversion.
	logger.debug("增加数据字典缓存，类型名："
		+ datavalue.getCategory().getName());
	KeyValueDetails kd = Datavalue2KeyValueDetails(datavalue);
	keyValueCache.putKeyValueInCache(kd);
    }

    /**
     * 根据更改的数据字典明细来修改保存的缓存。
     * 
     * @param datavalue
     *            数据字典明细
     */
    public void modifyCacheByModifyDatavalue(Datavalue datavalue) {
	logger.debug("更新数据字典缓存，值：" + datavalue.getValue());
	// The old entry is removed before the new one is put, so one entry holding the new values
	// remains. Both steps derive the cache key from this datavalue's current category exclusive
	// name and key.
	modifyCacheByDeleteDatavalue(datavalue);
	modifyCacheByAddDatavalue(datavalue);
    }

    /**
     * 根据删除的数据字典明细来修改保存的缓存。
     * 
     * @param datavalue
     *            数据字典明细
     */
    public void modifyCacheByDeleteDatavalue(Datavalue datavalue) {
	// The log line uses the category's getName, but the cache key uses getExclusivename, so the
	// logged text need not equal the removed key.
	logger.debug("删除数据字典缓存，键："
		+ datavalue.getCategory().getName() + datavalue.getKey());
	KeyValueDetails kd = Datavalue2KeyValueDetails(datavalue);
	keyValueCache.removeKeyValueFromCache(kd);
    }

    /**
     * 把数据字典明细转换成数据字典键值对缓存。
     * 
     * @param datavalue
     *            数据字典明细
     * @return 数据字典键值对缓存。
     */
    private KeyValueDetails Datavalue2KeyValueDetails(Datavalue datavalue) {
	// The cached category name is the category's exclusive name. Category lookups in the cache
	// must therefore pass the exclusive name, not getName.
	return new KeyValue(datavalue.getKey(), datavalue.getValue(), datavalue
	    .getCategory().getExclusivename(), datavalue.getWeight(), datavalue
	    .getLevelGroupId());
    }
}
