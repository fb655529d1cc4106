package com.fenlazo.framework.extcomponent.datadictionary.cache;

import java.io.Serializable;

/**
 * 
 * 数据字典键值对缓存类必须要实现的接口。
 * 
 */
public interface KeyValueDetails extends Serializable {
	
	/**
	 * 获得缓存对象对应的值。
	 * 
	 * @return 值。
	 */
	String getValue();
	
	/**
	 * 获得缓存对象对应的键值。
	 * 
	 * @return 键值。
	 */
	String getKey();
	
	/**
	 * 获得缓存对象对应的类别名。
	 * 
	 * @return 类别名。
	 */
	String getCategoryName();
	
	/**
	 * 获得缓存对象对应的层级组ID。
	 * 
	 * @return 层级组ID。
	 */
	String getLevelGroupId();
	
}
