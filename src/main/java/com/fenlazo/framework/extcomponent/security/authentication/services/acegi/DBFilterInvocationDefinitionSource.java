/*
 * Turns a request URL into the Acegi security attributes it needs, using the shared security
 * cache. Each lookup fills the cache on first use, drops any query string, and builds one
 * SecurityConfig per authority of the cached resource. Any step that finds nothing returns null,
 * which Acegi takes to mean the URL carries no attributes here.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;

import java.util.Iterator;

import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.SecurityConfig;
import org.acegisecurity.intercept.web.AbstractFilterInvocationDefinitionSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Gives Acegi the URL-security attributes from the security cache: a URL that a function module
 * names (without its query string) needs one of the module's authorities. Other URLs get null and
 * are not checked here.
 */
public class DBFilterInvocationDefinitionSource extends AbstractFilterInvocationDefinitionSource
{
    private static final Log logger = LogFactory.getLog(DBFilterInvocationDefinitionSource.class);

    private SecurityCacheManager securityCacheManager;

    public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
        this.securityCacheManager = securityCacheManager;
    }

    /**
     * For "/a/list.do?x=1" only "/a/list.do" is looked up; a URL with no "?" is used as it is.
     */
    public ConfigAttributeDefinition lookupAttributes(String url) {
        // The cache is filled lazily, so the first request triggers loading the resources.
        if( !securityCacheManager.isCacheInitialized())
            securityCacheManager.initResourceCache();
        int index = url.indexOf("?");
        if (index != -1)
            url = url.substring(0, index);
        // Checking the URL list first means a cached resource of another type under the same
        // string is never used for URL checks.
        if (!securityCacheManager.getUrlResStrings().contains(url))
            return null;
        ResourceDetails resourceDetails = securityCacheManager.getResourceFromCache(url);
        if (resourceDetails == null)
            return null;
        GrantedAuthority[] authorities = resourceDetails.getAuthorities();
        // An empty authority list counts as unprotected, not as "nobody may enter".
        if (authorities == null || authorities.length == 0)
            return null;
        ConfigAttributeDefinition definition = new ConfigAttributeDefinition();
        for (int i = 0; i < authorities.length; i++)
            definition.addConfigAttribute(new SecurityConfig(authorities[i].getAuthority()));
        logger.debug("对"+url+"进行权限检查，需要的权限是："+definition);
        return definition;
    }

    /**
     * Always null, so callers that list every definition get none from this source.
     */
    public Iterator getConfigAttributeDefinitions() {
        return null;
    }
}
