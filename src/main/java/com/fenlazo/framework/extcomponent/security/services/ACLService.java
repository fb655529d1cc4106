/*
 * Contract for checking whether a principal holds a permission on a resource, optionally narrowed
 * by principal type and resource type.
 */
package com.fenlazo.framework.extcomponent.security.services;

import com.fenlazo.framework.basecomponent.services.IService;

public interface ACLService extends IService {
    public boolean checkACLEntry(String principalId, String resourceId, String permission);

    public boolean checkACLEntry(String principalId, String principalType, String resourceId, String resourceType, String permission);
}
