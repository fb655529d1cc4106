/*
 * Answers permission checks by running an HQL query on Permission records through the inherited
 * findByOutQuery and returning true when at least one row matches. Both overloads also accept a
 * row whose operate equals Constants.PERMISSION_FUNCTION_OPERATE_BOTH, so a combined grant
 * satisfies a request for either single operate.
 */
package com.fenlazo.framework.extcomponent.security.services;

import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.security.po.Constants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ACLServiceImpl extends BaseService implements ACLService {
    private final static Log log = LogFactory.getLog(ACLServiceImpl.class);

    /**
     * True when the principal itself holds a grant on the resource with this operate; a
     * function_both grant holds either function operate.
     */
    public boolean checkACLEntry(String principalId, String resourceId, String permission) {
        log.debug("principalId = " + principalId);
        log.debug("resourceId = " + resourceId);
        log.debug("permission = " + permission);
        String hql = "from Permission b where b.principal.id=? and b.resource.id=? and (b.operate=? or b.operate=?)";
        // Positional parameters bind in array order: principal id, resource id, then the requested
        // operate and the combined constant, which fill the two operate slots.
        return !this.findByOutQuery(hql, new String[]{principalId, resourceId, permission, Constants.PERMISSION_FUNCTION_OPERATE_BOTH}).isEmpty();
    }

    /**
     * Same check, except the stored principalType and resourceType must also equal the arguments;
     * the array order must follow the six placeholders in the query.
     */
    public boolean checkACLEntry(String principalId, String principalType, String resourceId, String resourceType, String permission) {
        String hql = "from Permission b where b.principal.id=? and b.principalType=? and b.resource.id=? and b.resourceType=? and (b.operate=? or b.operate=?)";
        return !this.findByOutQuery(hql, new String[]{principalId, principalType, resourceId, resourceType, permission, Constants.PERMISSION_FUNCTION_OPERATE_BOTH}).isEmpty();
    }

}
