/*
 * One dictionary entry: key, value, sort weight, owning level group, deleted flag and category.
 * Category.addDatavalue sets the category link and adds this entry to the category's set;
 * setCategory alone leaves that set unchanged.
 */
package com.fenlazo.framework.extcomponent.datadictionary.po;

import java.io.Serializable;

/**
 * 数据字典值：某层级组织(levelGroupId)在某类别下的一个键值；deleted 为 "1" 表示已删除
 */
public class Datavalue implements Serializable {

	private String id;
	private String key; // 键，保存时生成
	private String value; // 值
	/**
	 * An int, so it is 0 until set.
	 */
	private int weight; // 排序权重
	private String levelGroupId; // 所属层级组织
	/**
	 * null until set, not "0".
	 */
	private String deleted; // "0" / "1"
	private Category category;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getLevelGroupId() {
		return levelGroupId;
	}

	public void setLevelGroupId(String levelGroupId) {
		this.levelGroupId = levelGroupId;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

}
