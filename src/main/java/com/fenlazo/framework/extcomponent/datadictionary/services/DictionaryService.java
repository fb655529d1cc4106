package com.fenlazo.framework.extcomponent.datadictionary.services;

import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;

import java.util.List;

/**
 * <pre>
 * 数据字典服务接口
 * </pre>
 */

public interface DictionaryService {
	
	/**
	 * <pre>
	 * 根据key获得相应的value值
	 * <pre>
	 */
	public String getValueByKey(String key);
	
	/**
	 * <pre>
	 * 判断key在缓存的个别类型的主键列表的存在性。若存在，则返回相应的value值
	 * <pre>
	 */
	public String getValueByKeyAndCategoryName(String key, String categoryName);
	
	/**
	 * <pre>
	 * 判断key在缓存的处于具体的组织机构层级DataDictionary表中存在，则返回相应的value值。
	 * key必须保持唯一
	 * <pre>
	 */
	public String getValueByKeyAndCategoryName(String key, String categoryName,String levelGroupId);
	
	/**
	 * 
	 * <pre>
	 * 判断key在缓存到具体的组织机构层级DataDictionary表中存在，则返回相应的值。caller sort:
	 *  sort = true  按weight值降序排列,weight最大的key值被返回。
	 *  sort = false 按weight值升序排列,weight最小的key值被返回。
	 * <pre>
	 * 
	 */
	public String getValueByKeyAndCategoryName(String key, String categoryName,String levelGroupId, boolean sort);
		
	/**
	 * <pre>
	 * 根据查询条件查询一类数据的键值
	 * <pre>
	 */
	public List<KeyValueDetails> getKeyValuesByCategoryName(String categoryName);	
	
	/**
	 * <pre>
	 * 根据查询条件查询一类数据的键值
	 * <pre>
	 */
	public List<KeyValueDetails> getKeyValuesByCategoryName(String categoryName, String levelGroupId);	
}
