package com.fenlazo.test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.servlet.ServletContextEvent;

import org.acegisecurity.AuthenticationManager;
import org.acegisecurity.context.HttpSessionContextIntegrationFilter;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.context.SecurityContextImpl;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.BeforeClass;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import com.fenlazo.framework.extcomponent.database.listener.InitDatabaseListener;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.listener.InitCacheListener;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.webwork.dispatcher.SessionMap;
import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionProxy;
import com.opensymphony.xwork.ActionProxyFactory;
import com.opensymphony.xwork.ObjectFactory;
import com.opensymphony.xwork.spring.SpringObjectFactory;

/**
 * The shared test harness: the application's Spring context, from the same
 * files the web application loads, on an in-memory database (surefire's
 * system properties) initialised by the start listeners, and its actions run
 * through the real xwork.xml.
 */
public abstract class ApplicationTestCase {

    protected static ApplicationContext context;

    @BeforeClass
    public static void startApplication() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext(new String[] {"classpath:spring/applicationContext.xml",
                    "classpath*:spring/applicationContext-*.xml"});
            SpringObjectFactory factory = new SpringObjectFactory();
            factory.setApplicationContext(context);
            factory.setAutowireStrategy(AutowireCapableBeanFactory.AUTOWIRE_BY_NAME);
            ObjectFactory.setObjectFactory(factory);
            // The web application's start listeners, in web.xml's order.
            ServletContextEvent start = new ServletContextEvent(
                    new MockServletContext("file:" + new File("src/main/webapp").getAbsolutePath(),
                            new FileSystemResourceLoader()));
            new InitDatabaseListener().contextInitialized(start);
            new InitCacheListener().contextInitialized(start);
        }
    }

    /** Logs a user in through the Acegi authentication manager, as the login form does. */
    protected static void login(MockHttpServletRequest request, String loginName, String password) {
        AuthenticationManager manager = (AuthenticationManager) bean("authenticationManager");
        SecurityContext security = new SecurityContextImpl();
        security.setAuthentication(manager.authenticate(new UsernamePasswordAuthenticationToken(loginName, password)));
        SecurityContextHolder.setContext(security);
        request.getSession().setAttribute(HttpSessionContextIntegrationFilter.ACEGI_SECURITY_CONTEXT_KEY, security);
    }

    protected static Object bean(String name) {
        return context.getBean(name);
    }

    /** A new user of the root group, saved as the organization pages save one; gives its id. */
    protected static String newUser(String loginName) throws Exception {
        User user = new User();
        user.setName(loginName);
        user.setLoginname(loginName);
        OrganizationService organization = (OrganizationService) bean("organizationService");
        organization.saveUserOfGroup("00000001", user);
        return organization.getUserByLoginName(loginName).getId();
    }

    /** Runs the job in one Hibernate session held open around it, as web.xml's OpenSessionInViewFilter does for a request. */
    protected static <T> T inView(Callable<T> job) throws Exception {
        SessionFactory factory = (SessionFactory) bean("sessionFactory");
        Session session = SessionFactoryUtils.getSession(factory, true);
        session.setFlushMode(FlushMode.NEVER);
        TransactionSynchronizationManager.bindResource(factory, new SessionHolder(session));
        try {
            return job.call();
        } finally {
            TransactionSynchronizationManager.unbindResource(factory);
            SessionFactoryUtils.closeSession(session);
        }
    }

    /** Runs an action of xwork.xml on the request; gives the proxy, whose result code and action can be read. */
    protected static ActionProxy runAction(String namespace, String name, MockHttpServletRequest request)
            throws Exception {
        return runAction(namespace, name, request, new HashMap());
    }

    /** The same, with parameters that are not text (an uploaded File, as the upload interceptor would set) added to the request's. */
    protected static ActionProxy runAction(String namespace, String name, MockHttpServletRequest request, Map objectParams)
            throws Exception {
        Map extra = new HashMap();
        Map params = new HashMap(request.getParameterMap());
        params.putAll(objectParams);
        extra.put(ActionContext.PARAMETERS, params);
        extra.put(ActionContext.DEV_MODE, Boolean.FALSE);
        extra.put(ActionContext.SESSION, new SessionMap(request));
        extra.put(ServletActionContext.HTTP_REQUEST, request);
        extra.put(ServletActionContext.HTTP_RESPONSE, new MockHttpServletResponse());
        extra.put(ServletActionContext.SERVLET_CONTEXT, new MockServletContext("file:" + new File("src/main/webapp").getAbsolutePath(),
                new FileSystemResourceLoader()));
        ActionProxy proxy = ActionProxyFactory.getFactory().createActionProxy(namespace, name, extra, false, true);
        proxy.execute();
        return proxy;
    }
}
