/*
 * Applies permission edits sent as one comma-separated string, whose first part lists grants to
 * add and whose second part lists grants to remove. Each method splits the string, removes first
 * and then adds. The work is passed to inherited SecurityServiceImpl helpers, keyed either by
 * principal or by resource.
 */
package com.fenlazo.framework.extcomponent.security.authorization.services;

import com.fenlazo.framework.extcomponent.security.services.SecurityServiceImpl;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;

public class AuthorizationServiceImpl extends SecurityServiceImpl implements AuthorizationService {
	public void modifyBizModulePermission(String principalID, String additionDeletionBmodule) {
		// Example: "X,Y" gives array[0]="X" to add and array[1]="Y" to remove. Index 1 is read
		// unconditionally, so HelpUtil.splitStr must return at least two elements for every input.
		String[] array = HelpUtil.splitStr(additionDeletionBmodule, ",");

		// Removal runs before addition, so a grant listed in both parts ends up present.
		if (!HelpUtil.isStrNull(array[1])) {//第一个参数：要添加的权限；第二个参数：要删除的权限
			removeBizModulePermissionOfPrincipal(principalID, array[1]);
		}
		if (!HelpUtil.isStrNull(array[0])) {
			addBizModulePermissionOfPrincipal(principalID, array[0]);
		}
	}

	public void modifyDataResourcePermission(String principalID, String additionDeletionDataResource) {
		String[] array = HelpUtil.splitStr(additionDeletionDataResource, ",");

		if (!HelpUtil.isStrNull(array[1])) {
			removePermissionOfPrincipalById(principalID, array[1]);
		}
		if (!HelpUtil.isStrNull(array[0])) {
			addPermissionOfPrincipal(principalID, array[0]);
		}
	}

	public void modifyBizModulePermissionByRes(String resID, String additionDeletionBmodule) {
		String[] array = HelpUtil.splitStr(additionDeletionBmodule, ",");

		if (!HelpUtil.isStrNull(array[1])) {//第一个参数：要添加的权限；第二个参数：要删除的权限
			removeBizModulePermissionOfResource(resID, array[1]);
		}
		if (!HelpUtil.isStrNull(array[0])) {
			addBizModulePermissionOfResource(resID, array[0]);
		}
	}

	public void modifyDataResourcePermissionByRes(String resID, String additionDeletionDataResource) {
		String[] array = HelpUtil.splitStr(additionDeletionDataResource, ",");

		if (!HelpUtil.isStrNull(array[1])) {
			removePermissionOfResourceById(resID, array[1]);
		}
		if (!HelpUtil.isStrNull(array[0])) {
			addPermissionOfResource(resID, array[0]);
		}
	}
}
