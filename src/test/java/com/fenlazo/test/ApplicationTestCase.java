package com.fenlazo.test;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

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
 * system properties), and its actions run through the real xwork.xml.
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
        }
    }

    protected static Object bean(String name) {
        return context.getBean(name);
    }

    /** Runs an action of xwork.xml on the request; gives the proxy, whose result code and action can be read. */
    protected static ActionProxy runAction(String namespace, String name, MockHttpServletRequest request)
            throws Exception {
        Map extra = new HashMap();
        Map params = new HashMap(request.getParameterMap());
        extra.put(ActionContext.PARAMETERS, params);
        extra.put(ActionContext.SESSION, new SessionMap(request));
        extra.put(ServletActionContext.HTTP_REQUEST, request);
        extra.put(ServletActionContext.HTTP_RESPONSE, new MockHttpServletResponse());
        extra.put(ServletActionContext.SERVLET_CONTEXT, new MockServletContext());
        ActionProxy proxy = ActionProxyFactory.getFactory().createActionProxy(namespace, name, extra, false, true);
        proxy.execute();
        return proxy;
    }
}
