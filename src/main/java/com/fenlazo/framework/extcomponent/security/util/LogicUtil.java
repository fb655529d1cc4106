/*
 * Answers admin checks for the security module. By login name it asks the organization service and
 * remembers each answer per login name for later calls. By ID it compares against one fixed
 * literal.
 */
package com.fenlazo.framework.extcomponent.security.util;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 逻辑判断工具类
 */
public class LogicUtil {

	/**
	 * Looked up once from the framework container when the class loads, so that component must be
	 * available before LogicUtil is first used.
	 */
	private static OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent("organizationService");

	/**
	 * Synchronized because it is shared across callers; entries are never removed, so a change to
	 * a user's admin status is not seen for an already cached login name.
	 */
	private static Map<String, Boolean> isAdminMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
	
	/**
	 * 判断是否是系统管理员
	 * @param loginname
	 * @return
	 */
	public static boolean isAdminName(String loginname){
		// Two threads can both miss here and query the service; each then stores the same answer,
		// so this costs a call but does not conflict.
		if (isAdminMap.containsKey(loginname)) {
			return isAdminMap.get(loginname);
		}
		User user = organizationService.getUserByLoginName(loginname);
		boolean isAdmin = organizationService.isAdmin(user.getId());
		isAdminMap.put(loginname, isAdmin);
		return isAdmin;
	}
	
	public static boolean isAdminId(String id){
		return id.equals("00000000");
	}
}
