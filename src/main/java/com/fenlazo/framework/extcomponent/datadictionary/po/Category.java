/*
 * A node in a tree of dictionary categories, with a parent link, a set of child categories and a
 * set of values. addChildCategory and addDatavalue set the back-reference before adding to the
 * set, which keeps both sides linked. Calling setParentCategory or Datavalue.setCategory directly
 * leaves the sets unchanged. Neither class overrides equals or hashCode, so the HashSets go by
 * identity: adding the same object twice keeps one entry, while two equal-looking objects are both
 * kept.
 */
package com.fenlazo.framework.extcomponent.datadictionary.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据字典类别：树形结构，path 为 "first_level" 或父类别的 path + "/" + 父类别 id；deleted 为 "1" 表示已删除
 */
public class Category implements Serializable {

	private String id;
	private String name; // 类别名称
	private String exclusivename; // 唯一名称，缓存键的前缀
	private String kind; // system / business
	private String path;
	/**
	 * An int, so it is 0 until set.
	 */
	private int weight; // 排序权重
	/**
	 * null until set, not "0".
	 */
	private String deleted; // "0" / "1"
	private Category parentCategory;
	/**
	 * Starts empty so the add methods work on a new instance; if setChildCategories stores null,
	 * addChildCategory throws NullPointerException.
	 */
	private Set<Category> childCategories = new HashSet<Category>();
	private Set<Datavalue> datavalues = new HashSet<Datavalue>();
	private String categoryPath; // 类别路径的名称形式，仅用于显示(不持久化)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExclusivename() {
		return exclusivename;
	}

	public void setExclusivename(String exclusivename) {
		this.exclusivename = exclusivename;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public Category getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(Category parentCategory) {
		this.parentCategory = parentCategory;
	}

	public Set<Category> getChildCategories() {
		return childCategories;
	}

	public void setChildCategories(Set<Category> childCategories) {
		this.childCategories = childCategories;
	}

	public Set<Datavalue> getDatavalues() {
		return datavalues;
	}

	public void setDatavalues(Set<Datavalue> datavalues) {
		this.datavalues = datavalues;
	}

	public String getCategoryPath() {
		return categoryPath;
	}

	public void setCategoryPath(String categoryPath) {
		this.categoryPath = categoryPath;
	}

	/**
	 * Does not remove the child from a previous parent's set, so moving a category also needs that
	 * removal, or it stays listed under both.
	 */
	public void addChildCategory(Category category) {
		category.setParentCategory(this);
		childCategories.add(category);
	}

	/**
	 * Does not remove the value from another category's set, so reassigning it this way leaves it
	 * in both sets.
	 */
	public void addDatavalue(Datavalue datavalue) {
		datavalue.setCategory(this);
		datavalues.add(datavalue);
	}
}
