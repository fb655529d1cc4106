/*
 * Reads the roleName, moduleName and id request parameters, prints them to standard output, and
 * always returns the role name default.
 */
package com.fenlazo.framework.extcomponent.documentstore.service;

import com.fenlazo.framework.extcomponent.roleresolver.RoleResolver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RoleResolverOfDocumentStoreImp implements RoleResolver {
	
	public String resolveRoleName(HttpServletRequest request,
			HttpServletResponse response) {
	    String roleName=request.getParameter("roleName");
	    String moduleName=request.getParameter("moduleName");
	    String id=request.getParameter("id");
	    System.out.println("rolename-----000000000000000000"+roleName);
	    System.out.println("moduleName---000000000000000000000"+moduleName);
	    System.out.println("id-------0000000000000000000000"+id);
		// None of the parameters read above affect the returned value.
		return "default";
	}
}
