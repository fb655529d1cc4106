/*
 * Turns a module key into a role name by looking the key up in roleresolver.properties under
 * EWAY_HOME. It instantiates the named RoleResolver class by reflection and delegates to it. Any
 * failure to find or create the resolver yields null rather than an exception.
 */
package com.fenlazo.framework.extcomponent.roleresolver.service;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.extcomponent.roleresolver.RoleResolver;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleResolverServiceImpl implements RoleResolverService {

	/**
     * 定义角色解析的静态配置服务
     */
    private static StaticConfigService    staticConfigService = null;
    
    //Common logging
    private static final Log log = LogFactory.getLog(RoleResolverServiceImpl.class);
    
    public String resolveRoleName(String roleResolverKey, HttpServletRequest request, HttpServletResponse response) {
    	
        // The path is rebuilt from the EWAY_HOME system property on every call; for example,
        // /opt/eway gives /opt/eway/conf/roleresolver.properties where the separator is a slash.
        String roleResolverPath = System.getProperty("EWAY_HOME");
        roleResolverPath += File.separator;
        roleResolverPath += "conf";
        roleResolverPath += File.separator;
        roleResolverPath += "roleresolver.properties";
        
        log.debug("the role resolver properties path is :" + roleResolverPath);
        
        // The static field is reassigned on each call with the instance for the current path.
        staticConfigService = StaticConfigService.getInstance(roleResolverPath);
    	String resolverClassName = staticConfigService.getString(roleResolverKey);
        log.debug("get the role resolver className : " + resolverClassName);
        RoleResolver roleResolver = null;
        try {
			// A missing key gives a null class name, whose NullPointerException is caught without
			// logging. An absent class, one without a usable no-argument constructor, or one not
			// implementing RoleResolver is caught and logged.
			roleResolver = (RoleResolver) Class.forName(resolverClassName).newInstance();
		} catch (Exception e) {
			if (resolverClassName != null)
				log.error("can not create the role resolver for key : " + roleResolverKey + ", className : " + resolverClassName, e);
			// 没有找到正确匹配的实现RoleResolver 接口的类时返回null
		}
        return  roleResolver != null? roleResolver.resolveRoleName(request, response) : null;
    }

}
