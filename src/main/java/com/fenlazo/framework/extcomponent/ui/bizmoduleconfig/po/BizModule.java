/*
 * Module entity built on the security Resource type, adding display data and a tree link: each
 * module holds its parent and a set of child modules. addChildBizModule and removeChildBizModule
 * keep the isLeaf flag in step with that child set, and clone defers to the superclass copy.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.po.Resource;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 功能描述：模块
 */

public class BizModule extends Resource {
	private Log log = LogFactory.getLog(BizModule.class);

	private String image; // 模块图标

	private String url; // 模块URL

	private String description; // 模块描述

	private String displayType; // 模块显示属性

	/**
	 * Starts at 0, is set to 1 by addChildBizModule, and goes back to 0 in removeChildBizModule
	 * once no children remain.
	 */
	private int isLeaf = 0; // 模块是否为子叶

	private BizModule parentBizModule; // 父模块

	/**
	 * Add and remove match members by the inherited equals and hashCode, since this class
	 * overrides neither.
	 */
	private Set childBizModules = new HashSet(0); // 子模块Set

	public BizModule() {
		super();
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BizModule getParentBizModule() {
		return this.parentBizModule;
	}

	public void setParentBizModule(BizModule parentBizModule) {
		this.parentBizModule = parentBizModule;
	}

	public Set getChildBizModules() {
		return this.childBizModules;
	}

	public void setChildBizModules(Set childBizModules) {
		this.childBizModules = childBizModules;
	}

	public int getIsLeaf() {
		return this.isLeaf;
	}

	public void setIsLeaf(int isLeaf) {
		this.isLeaf = isLeaf;
	}

	public void addChildBizModule(BizModule childBizModule) {
		this.childBizModules.add(childBizModule);
		setIsLeaf(1);
		childBizModule.setParentBizModule(this);
	}

	/**
	 * Leaves the child's own parent reference as it was; only the set and the flag change.
	 */
	public void removeChildBizModule(BizModule childBizModule) {
		childBizModules.remove(childBizModule);
		if (this.getChildBizModules().size() == 0) {
			setIsLeaf(0);
		}
	}

	/**
	 * If the superclass clone throws, the exception is handed to ExceptionUtil with a message key,
	 * and null is returned unless that call throws.
	 */
	public Object clone() throws CloneNotSupportedException {
		BizModule cloneBizModule = null;
		try {
			cloneBizModule = (BizModule) super.clone();
		} catch (CloneNotSupportedException e) {
			ExceptionUtil.processException(e, log, "Eway_00_00_0058");
		}
		return cloneBizModule;
	}

}
