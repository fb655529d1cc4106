package com.fenlazo.framework.extcomponent.datadictionary.cache;

import java.util.List;

/**
 *
 * 数据字典键值对缓存对象的缓存策略接口。
 */
public interface KeyValueCache {

    /**
     * 从缓存中取出数据字典键值对。
     *
     * @param key
     *            数据字典键值对名。
     * @return 数据字典键值对。
     */
    KeyValueDetails getKeyValueFromCache(String key);

    /**
     * 根据类别名获得数据字典缓存键值对列表。
     *
     * @param categoryName
     *            类别名。
     * @return 键值对列表。
     */
    List<KeyValueDetails> getCategoryKeyValues(String categoryName);

    /**
     * 根据类别名获得数据字典缓存键值对列表。
     *
     * @param categoryName
     *            类别名。
     * @param levelGroupId
     *            层级Id串。
     * @return 键值对列表。
     */
    List<KeyValueDetails> getCategoryKeyValues(String categoryName,
                                               String levelGroupId);

    /**
     * 将数据字典键值对放入缓存。
     *
     * @param keyValueDetails
     *            数据字典键值对。
     */
    void putKeyValueInCache(KeyValueDetails keyValueDetails);

    /**
     * 从缓存中移出数据字典键值对。
     *
     * @param keyValueDetails
     *            数据字典键值对。
     */
    void removeKeyValueFromCache(KeyValueDetails keyValueDetails);
}
