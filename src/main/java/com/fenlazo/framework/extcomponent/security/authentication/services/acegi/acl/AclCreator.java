/*
 * Declares the contract for components that create or update ACL objects from an authentication, a
 * secured object, its configuration attributes and the returned object. Both operations may refuse
 * with AccessDeniedException, and the supports overloads report whether an implementation applies.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl;

import org.acegisecurity.AccessDeniedException;
import org.acegisecurity.Authentication;
import org.acegisecurity.ConfigAttribute;
import org.acegisecurity.ConfigAttributeDefinition;

public interface AclCreator {

	/**
	 * Create Acl object.
	 */
	public void creat(Authentication auth, Object object,
			ConfigAttributeDefinition config, Object returnedObject)
			throws AccessDeniedException;

	/**
	 * Update a existed Acl object.
	 */
	public void update(Authentication auth, Object object,
			ConfigAttributeDefinition config, Object returnedObject)
			throws AccessDeniedException;
	
	
	public boolean supports(ConfigAttribute attribute);

	public boolean supports(Class clazz);

	public boolean supports(Object methodInvocation, Object object);
	
}
