/*
 * Votes on access with Acegi's codes, granting (1) when a required attribute names a resource the
 * cached store gives the user, or when the user holds the "admin" authority. The cache manager
 * must be injected through the setter before vote runs. Otherwise it denies (-1), or abstains (0)
 * when nothing is checkable.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.vote;

import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;

import java.util.Iterator;
import java.util.List;

import org.acegisecurity.Authentication;
import org.acegisecurity.ConfigAttribute;
import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.userdetails.User;
import org.acegisecurity.vote.AccessDecisionVoter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 访问决策的实现类
 * <p/>
 * 
 */
public class PermissionVoter implements AccessDecisionVoter {

    private static final Log logger = LogFactory.getLog(PermissionVoter.class);
    /**
     * Source of each user's resource names, looked up by username.
     */
    private SecurityCacheManager securityCacheManager;

    public PermissionVoter() {
    }

    public void setSecurityCacheManager(SecurityCacheManager scm) {
        this.securityCacheManager = scm;
    }

    /**
     * Only attributes with a non-null string take part in voting.
     */
    public boolean supports(ConfigAttribute configAttribute) {
        return configAttribute.getAttribute() != null;
    }

    public boolean supports(Class aClass) {
        return true;
    }

    /**
     * The principal must be an Acegi User, or the casts throw ClassCastException.
     */
    public int vote(Authentication authentication, Object object, ConfigAttributeDefinition config) {
        List authorities;
        logger.debug((new StringBuilder()).append("voteing for the user[").append(((User) authentication.getPrincipal()).getUsername()).append("]'s permission").toString());
        authorities = securityCacheManager.getUserAuthResName(((User) authentication.getPrincipal()).getUsername());
        if (logger.isDebugEnabled()) {
            // The increment clause logs each resource name the user holds.
            for (Iterator its = authorities.iterator(); its.hasNext(); logger.debug((new StringBuilder()).append("The User [").append(((User) authentication.getPrincipal()).getUsername()).append("] has permissions:").append(its.next()).toString()));
            ConfigAttribute config2;
            // The body assigns config2 before the update clause logs it, once per required
            // attribute.
            for (Iterator it = config.getConfigAttributes(); it.hasNext(); logger.debug((new StringBuilder()).append("The operation need permission(one only): ").append(config2.getAttribute()).toString()))
                config2 = (ConfigAttribute) it.next();

        }
        // Stays 0 (abstain) only if no attribute is supported.
        int result = 0;
        ConfigAttribute attr;
        for (Iterator iter = config.getConfigAttributes(); iter.hasNext();)
            if (supports(attr = (ConfigAttribute) iter.next())) {
                // Any supported attribute turns a non-match into a denial.
                result = -1;
                for (Iterator its = authorities.iterator(); its.hasNext(); )
                    if (attr.getAttribute().equals(its.next()))
                        return 1;      // 如果该用户拥有该资源，授权通过

                // Repeated for each supported attribute; e.g. resources ["ORDER_VIEW"], required
                // "ORDER_EDIT", authorities ["ROLE_USER"] ends at -1.
                int i = 0;
                while (i < authentication.getAuthorities().length)
                    if ("admin".equals(authentication.getAuthorities()[i++].getAuthority()))
                        return 1;      // 如果该用户拥有管理权限，授权通过
            }

        return result;               // 无可判断的资源时弃权，否则授权不通过
    }
}
