/*
 * Tells Acegi's method-security interceptor which authorities a called method needs, using the
 * class.method strings held by SecurityCacheManager. lookupAttributes loads the resource cache on
 * first use and gathers the authorities of every matching method resource into a set. It then
 * turns them into a ConfigAttributeDefinition through ConfigAttributeEditor, or returns null when
 * none apply. isMatch does the comparison by loading the named class and checking assignability
 * and the method name.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.ConfigAttributeEditor;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.intercept.method.AbstractMethodDefinitionSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

public class DBMethodDefinitionSource extends AbstractMethodDefinitionSource
{
    private static final Log logger = LogFactory.getLog(DBMethodDefinitionSource.class);

    private SecurityCacheManager securityCacheManager;
    public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
        this.securityCacheManager = securityCacheManager;
    }

    protected ConfigAttributeDefinition lookupAttributes(Method mi) {
        logger.debug("对"+mi.toString() +"方法拦截，查找缓存，决定是否对其进行权限检查");
        Assert.notNull(mi, "lookupAttrubutes in the DBMethodDefinitionSource is null");
        // The cache is filled lazily, so the first intercepted call pays the cost of loading it.
        if( !securityCacheManager.isCacheInitialized())
            securityCacheManager.initResourceCache();
        
        List methodStrings = securityCacheManager.getMethods();
        
        // A set collapses an authority granted by several matching resources into one entry, as
        // decided by its equals.
        Set auths = new HashSet();
        for (Iterator iter = methodStrings.iterator(); iter.hasNext();)
        {
            String methodString = (String) iter.next();
            if (isMatch(mi, methodString))
            {
                logger.debug("确定对"+mi.toString()+"方法拦截进行权限检查");
                ResourceDetails resourceDetails = securityCacheManager.getResourceFromCache(methodString);
                // A matched string with no cached resource, or with no authorities, adds nothing.
                if (resourceDetails == null)
                    continue;
                GrantedAuthority[] authorities = resourceDetails.getAuthorities();
                if (authorities == null || authorities.length == 0)
                    continue;
                auths.addAll(Arrays.asList(authorities));
            }
        }
        
        // Null tells Acegi the method is not secured.
        if (auths.size() == 0)
        {
            return null;
        }
        ConfigAttributeEditor configAttrEditor = new ConfigAttributeEditor();
        // Builds a comma-separated list in set order; for example, ROLE_A and ROLE_B give "
        // ROLE_A,ROLE_B," and the substring below drops the trailing comma but keeps the leading
        // space.
        String authoritiesStr = " ";
        for(Iterator iter = auths.iterator(); iter.hasNext();){
            GrantedAuthority authority = (GrantedAuthority)iter.next();
            authoritiesStr += authority.getAuthority()+",";
        }
        // auths is non-empty here, so the last character is always a comma.
        String authStr = authoritiesStr.substring(0, authoritiesStr.length()-1); 
        logger.debug("对"+mi.toString()+"方法拦截进行权限检查，需要的权限是："+authStr);
        configAttrEditor.setAsText(authStr);
        return (ConfigAttributeDefinition) configAttrEditor.getValue();
    }

    /**
     * No enumeration of all definitions is offered; callers get null.
     */
    public Iterator getConfigAttributeDefinitions() {
        return null;
    }

    /**
     * methodString has the form package.Class.method. It matches when the intercepted method's
     * declaring class is the named class or a supertype of it, and the names are equal; parameter
     * types are ignored, so every overload matches. For example, "x.UserServiceImpl.save" matches
     * save declared on interface x.UserService. A string without a dot makes substring throw, and
     * that, an unloadable class or a null string all end in false.
     */
    public static boolean isMatch(Method mi, String methodString)
    {
        boolean isMatch = true;
        try
        {
            int lastDotIndex = methodString.lastIndexOf(".");
            String className = methodString.substring(0, lastDotIndex);
            // Loads and initialises the class through the thread's context class loader on every
            // call.
            Class clazz = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            String methodName = methodString.substring(lastDotIndex + 1);
            isMatch = (mi.getDeclaringClass().isAssignableFrom(clazz));
            isMatch = isMatch && (mi.getName().equals(methodName));

        }
        catch (Exception e)
        {
            isMatch = false;
        }

        return isMatch;
    }
}
