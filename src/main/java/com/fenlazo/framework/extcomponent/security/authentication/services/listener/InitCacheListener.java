/*
 * Fills the security cache once when the web application starts, fetching the manager from the
 * framework container under the name "securityCacheManager"; shutdown does nothing.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.listener;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 初始化安全缓存管理器
 * <p/>
 * 
 */
public class InitCacheListener implements ServletContextListener {

    public InitCacheListener() {
    }

    public void contextInitialized(ServletContextEvent servletContextEvent) {
        // Needs the framework engine running before this listener fires, and a component
        // registered under that name.
        SecurityCacheManager getCacheManager = (SecurityCacheManager) Framework.getEngine().getContainer().getComponent("securityCacheManager");
        getCacheManager.initCache();
    }

    public void contextDestroyed(ServletContextEvent servletcontextevent) {
    }
}
