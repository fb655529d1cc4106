package com.fenlazo.framework.extcomponent.datadictionary.services;

import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;

import java.util.List;

/**
 * 
 * 维护数据字典缓存的业务逻辑层接口类。
 * 
 */
public interface DataDictionaryCacheService {
	
	/**
	 * 根据数据字典键值对的键取出数据字典键值对的值。
	 * 
	 * @param key
	 *            数据字典键值对的键。
	 * @return 数据字典键值对的值。
	 */
	String getValueByKey(String key);
	
	/**
	 * 根据类别名取出数据字典缓存键值对。
	 * 
	 * @param categoryName
	 *            类别名。
	 * @return 数据字典缓存键值对列表。
	 */
	List<KeyValueDetails> getKeyValuesByCategoryName(String categoryName);
	
	/**
	 * 根据类别名和层级组ID取出数据字典缓存键值对。
	 * 
	 * @param categoryName
	 *            类别名。
	 * @param levelGroupId
	 *            层级组ID。
	 * @return 数据字典缓存键值对列表。
	 */
	List<KeyValueDetails> getKeyValuesByCategoryName(String categoryName,
		String levelGroupId);
	
	/**
	 * 根据增加的数据修改缓存状态。
	 * 
	 * @param datavalue
	 *            数据字典明细。
	 */
	void modifyCacheByAddDatavalue(Datavalue datavalue);
	
	/**
	 * 根据修改的数据修改缓存状态。
	 * 
	 * @param datavalue
	 *            数据字典明细。
	 */
	void modifyCacheByModifyDatavalue(Datavalue datavalue);
	
	/**
	 * 根据删除的数据修改缓存状态。
	 * 
	 * @param datavalue
	 *            数据字典明细。
	 */
	void modifyCacheByDeleteDatavalue(Datavalue datavalue);
	
}
