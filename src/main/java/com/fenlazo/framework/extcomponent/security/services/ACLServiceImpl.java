package com.fenlazo.framework.extcomponent.security.services;

import com.fenlazo.framework.basecomponent.services.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ACLServiceImpl extends BaseService implements ACLService {
    private final static Log log = LogFactory.getLog(ACLServiceImpl.class);

    public boolean checkACLEntry(String principalId, String resourceId, String permission) {
        log.debug("principalId = " + principalId);
        log.debug("resourceId = " + resourceId);
        log.debug("permission = " + permission);
        return true;
    }

    public boolean checkACLEntry(String principalId, String principalType, String resourceId, String resourceType, String permission) {
        return false;
    }

}
