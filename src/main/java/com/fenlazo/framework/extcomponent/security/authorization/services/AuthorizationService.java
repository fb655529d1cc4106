/*
 * Contract for changing the permissions of a principal or of a resource, for both business modules
 * and data resources. Each change string holds both the grants to add and the grants to remove.
 */
package com.fenlazo.framework.extcomponent.security.authorization.services;

import com.fenlazo.framework.extcomponent.security.services.SecurityService;

public interface AuthorizationService extends SecurityService {
	void modifyBizModulePermission(String principalID, String additionDeletionBmodule);

	void modifyDataResourcePermission(String principalID, String additionDeletionDataResource);

	void modifyBizModulePermissionByRes(String resID, String additionDeletionBmodule);

	void modifyDataResourcePermissionByRes(String resID, String additionDeletionDataResource);
}
