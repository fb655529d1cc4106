/*
 * Declares operations for granting, revoking and listing links between principals and resources,
 * and for maintaining ACL records keyed by class name and object id.
 */
package com.fenlazo.framework.extcomponent.security.services;

import com.fenlazo.framework.basecomponent.services.IService;

import java.util.List;

/**
 * 对于开发者的注意事项：
 * 本接口主要用于访问前台与库之间的方法接口
 */
public interface SecurityService extends IService {
    /**
     * The list getters return null rather than an empty list when nothing is linked.
     */
    public List getResourceOfPrincipal(String principalId);

    public List getResourceOfPrincipalByType(String principalId, String resType);

    /**
     * Id-list arguments hold several ids separated by ';', and each id is handled in turn.
     */
    public void addPermissionOfPrincipal(String principalId, String resIdList);

    /**
     * BizModule variants expect each list entry as 'id:operate', pairing an id with the function
     * operate to add or remove.
     */
    public void addBizModulePermissionOfPrincipal(String principalId, String resIdList);

    public void removePermissionOfPrincipal(String principalId);

    public void removePermissionOfPrincipalById(String principalId, String resIdList);

    public void removeBizModulePermissionOfPrincipal(String principalId, String resIdList);

    public List getPrincipalOfResource(String resourceId);

    public void addPermissionOfResource(String resId, String principalIdList);

    public void addBizModulePermissionOfResource(String resId, String principalIdList);

    public void removePermissionOfResourceById(String resId, String principalIdList);

    public void removeBizModulePermissionOfResource(String resId, String principalIdList);

    public void removePermissionOfResource(String resourceId);

    public List getACLPermissions(String className, String id);

    public void deleteACLPermissions(String className, String id, String principalIdList);

    /**
     * The same mask is applied to every principal in the list.
     */
    public void createACLPermission(String className, String id, int mask, String principalIdList);

    public void changeMaskOfACLPermission(String className, String id, int mask, String principalId);
}
