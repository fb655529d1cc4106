/*
 * Resolves a role name for each request before passing it down the filter chain. The module key
 * comes from the moduleName request parameter, or else from the request attribute of the same
 * name. When a key is present, the roleResolverService component is fetched from the framework
 * container. Its result is stored as the ROLE.RESOLVER.KEY request attribute for later code to
 * read. The chain runs whether or not a key or role was found.
 */
package com.fenlazo.framework.extcomponent.roleresolver.filter;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.roleresolver.service.RoleResolverService;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleResolverFilter implements Filter {

	private static final Log log = LogFactory.getLog(RoleResolverFilter.class);
	
	private RoleResolverService roleResolverService;
	
	public void init(FilterConfig filterConfig) throws ServletException {

	}


	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
			FilterChain filterChain) throws IOException, ServletException {
		
		/*
		 * @what 此Filter用于解析当前用户所使用的角色。
		 * @how  通过在roleresolver.properties中定义每一个模块所配置的解析类名来进行处理
		 */
		log.debug("Entering RoleResolverFilter...");

		HttpServletRequest request  = (HttpServletRequest)  servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		
		// The parameter wins over the attribute; the attribute is read only when convertToNull
		// turns the parameter into null.
		String moduleKey = request.getParameter(RoleResolverService.ROLE_MODULE_KEY);
		
		if(FrameworkUtil.convertToNull(moduleKey)  == null)
			moduleKey =(String) request.getAttribute(RoleResolverService.ROLE_MODULE_KEY);
		
		log.debug("getting the moduleKey:" + moduleKey);
		
		if(FrameworkUtil.convertToNull(moduleKey) != null) {
			// The service is looked up from the container on every request that carries a key, not
			// once in init.
			roleResolverService = (RoleResolverService) Framework.getEngine()
				.getContainer().getComponent("roleResolverService");
			String roleName =  roleResolverService.resolveRoleName(moduleKey, request, response);
			log.debug("The result of Resolve Role is : " + roleName);
			// A role that convertToNull reduces to null leaves the attribute unset instead of
			// storing it.
			if(FrameworkUtil.convertToNull(roleName) != null)
				request.setAttribute(RoleResolverService.ROLE_ROSOLVER_KEY, roleName);
		}
		log.debug("RoleResolverFilter Sucessfully executed.");
		// Only an IOException from downstream is routed to ExceptionUtil, with code
		// Eway_00_02_0001 and the filter name as argument; a ServletException propagates
		// unchanged.
		try {
			filterChain.doFilter(request, response);
		} catch (IOException e) {
			Object[] args = {"RoleResolverFilter"};
		    ExceptionUtil.processException(e,log,"Eway_00_02_0001",args);
		}
	}

	public void destroy() {
	}

}
