package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl;

import java.lang.reflect.Constructor;

import org.acegisecurity.acl.basic.AclObjectIdentity;
import org.acegisecurity.acl.basic.AclObjectIdentityAware;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ACL工具：由业务对象得到其AclObjectIdentity
 */
public class AclUtils {
    private static final Log logger = LogFactory.getLog(AclUtils.class);

    private AclUtils() {
    }

    /**
     * An AclObjectIdentityAware domain object gives its own identity. Otherwise identityClass is
     * built through its public constructor taking one Object (as NamedEntityObjectIdentity, which
     * reads the domain's class name and getId()).
     *
     * @return the identity, or null when the domain object is null or cannot be converted
     */
    public static AclObjectIdentity obtainIdentity(Object domainInstance, Class identityClass) {
        if (domainInstance == null) {
            return null;
        }
        if (domainInstance instanceof AclObjectIdentityAware) {
            return ((AclObjectIdentityAware) domainInstance).getAclObjectIdentity();
        }
        if (identityClass == null) {
            return null;
        }
        try {
            Constructor constructor = identityClass.getConstructor(new Class[] { Object.class });
            return (AclObjectIdentity) constructor.newInstance(new Object[] { domainInstance });
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                logger.debug("Error attempting construction of " + identityClass + " for "
                        + domainInstance.getClass().getName(), e);
            }
            return null;
        }
    }
}
