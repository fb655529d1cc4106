/*
 * Contract the filter calls to turn a module key into a role name. It also fixes the names both
 * sides share: moduleName, read from the request, and the attribute under which the resolved role
 * is stored.
 */
package com.fenlazo.framework.extcomponent.roleresolver.service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface RoleResolverService {
	
	/**
	 * 此常量为请求中保存角色解析结果所使用的属性名
	 */
	public static final String ROLE_ROSOLVER_KEY = "ROLE.RESOLVER.KEY";
	
	/**
	 * 此常量的前台代码中指定的模块的moduleKey名字就是本属性的值
	 */
	public static final String ROLE_MODULE_KEY = "moduleName";
	
	/**
	 * 通过前台代码所得到的roleResolverKey只是一个定义分类的key
	 * 通过此key得到roleresolver.properties中所指定的相对应的角色解析类名，
	 * 再通过java.lang.Class->.newInstance()中产生的角色解析实例
	 * @param roleResolverKey
	 * @param request
	 * @param response
	 * @return 角色分配的名字
	 */
	String resolveRoleName(String roleResolverKey, HttpServletRequest request, HttpServletResponse response);
	
}
