package com.fenlazo.framework.extcomponent.security.authentication.services.rule;

import java.util.List;

/**
 * 用于模块的继承关系处理.
 */
public interface ResourceInheritRule {

	/**
	 * 定义资源通过继承后所关联的资源列表信息
	 * 
	 * @param resId
	 * @return
	 */
	public List getResourcesByResource(String resId);

	/**
	 * 获取此资源所影响的子项资源
	 * 
	 * @param resId
	 * @return
	 */
	public List getInfluenceResources(String resId);
}
