package com.fenlazo.framework.extcomponent.datadictionary.cache;

import org.apache.commons.lang.ObjectUtils;

/**
 * 
 * 数据字典键值对缓存类的实现类。
 * 
 */
public class KeyValue implements KeyValueDetails {
	
	/**
	 * key键值。
	 */
	private String key;
	
	/**
	 * 缓存对象的值。
	 */
	private String value;
	
	/**
	 * 缓存对象的类别名。
	 */
	private String categoryName;
	
	/**
	 * 缓存对象的权重。
	 */
	private int weight;
	
	/**
	 * 缓存对象的层级组ID。
	 */
	private String levelGroupId;
	
	/**
	 * 含参构造方法。
	 * 
	 * @param key
	 *            键值。
	 * @param value
	 *            值。
	 * @param categoryName
	 *            类别名。
	 * @param weight
	 *            权重。
	 * @param levelGroupId
	 *            层级组ID。
	 */
	public KeyValue(String key, String value, String categoryName, int weight,
		String levelGroupId) {
		this.key = key;
		this.value = value;
		this.categoryName = categoryName;
		this.weight = weight;
		this.levelGroupId = levelGroupId;
	}
	
	/**
	 * 比较两个是否相同。
	 * 
	 * @param kvs
	 *            键值对。
	 * @return 是否相同。
	 */
	@Override
	public boolean equals(Object kvs) {
	
		if (kvs != null && (kvs instanceof KeyValue)) {
			KeyValue kv = (KeyValue) kvs;
			// All five fields are compared, weight included.
			return (ObjectUtils.equals(getKey(), kv.getKey())
				&& ObjectUtils.equals(getValue(), kv.getValue())
				&& ObjectUtils.equals(getCategoryName(), kv.getCategoryName())
				&& getWeight() == kv.getWeight() && ObjectUtils.equals(getLevelGroupId(),
				kv.getLevelGroupId()));
		} else {
			return false;
		}
	}
	
	/**
	 * 获得Hash码。
	 * 
	 * @return Hash码。
	 */
	@Override
	public int hashCode() {
	
		// Weight is not part of the hash. Null fields leave the code unchanged. Objects that are
		// equal therefore still share a hash.
		int code = 168;
	
		if (getKey() != null) {
			// In Java, % keeps the sign, so each factor lies in -6..6. A key hash of 10 gives 10 %
			// 7 = 3 and code 504. A factor of 0 keeps the code at 0 from then on.
			code *= getKey().hashCode() % 7;
		}
	
		if (getValue() != null) {
			code *= getValue().hashCode() % 7;
		}
	
		if (getCategoryName() != null) {
			code *= getCategoryName().hashCode() % 7;
		}
	
		if (getLevelGroupId() != null) {
			code *= getLevelGroupId().hashCode() % 7;
		}
	
		return code;
	}
	
	/**
	 * 得到key键值。
	 * 
	 * @return key键值。
	 */
	public String getKey() {
		return this.key;
	}
	
	/**
	 * 设置key键值。
	 * 
	 * @param key
	 *            key键值。
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * 得到值。
	 * 
	 * @return 值。
	 */
	public String getValue() {
		return this.value;
	}
	
	/**
	 * 设置值。
	 * 
	 * @param value
	 *            值。
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * 得到类别名。
	 * 
	 * @return 类别名。
	 */
	public String getCategoryName() {
		return this.categoryName;
	}
	
	/**
	 * 设置类别名。
	 * 
	 * @param categoryName
	 *            类别名。
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	/**
	 * 得到权重。
	 * 
	 * @return 权重。
	 */
	public int getWeight() {
		return this.weight;
	}
	
	/**
	 * 设置权重。
	 * 
	 * @param weight
	 *            权重。
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	/**
	 * 得到层级组ID。
	 * 
	 * @return 层级组ID。
	 */
	public String getLevelGroupId() {
		return this.levelGroupId;
	}
	
	/**
	 * 设置层级组Id。
	 * 
	 * @param levelGroupId
	 *            层级组Id。
	 */
	public void setLevelGroupId(String levelGroupId) {
		this.levelGroupId = levelGroupId;
	}
	
}
