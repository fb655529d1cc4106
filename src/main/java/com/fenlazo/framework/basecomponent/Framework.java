package com.fenlazo.framework.basecomponent;

import java.io.File;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.ServletContextAware;

/**
 * The code's door to the Spring container. Declared as the first bean of the
 * context, so that Spring hands it the context (and, in the web application,
 * the servlet context) before any other bean is made.
 */
public class Framework implements ApplicationContextAware, ServletContextAware {

    private static Engine engine;

    private static String webappRoot;

    public static Engine getEngine() {
        return engine;
    }

    /** The web application's folder, ending in a separator. */
    public static String getWebappRoot() {
        if (webappRoot == null) {
            webappRoot = new File("src/main/webapp").getAbsolutePath() + File.separator;
        }
        return webappRoot;
    }

    public void setApplicationContext(ApplicationContext context) throws BeansException {
        engine = new Engine(new Container(context));
    }

    public void setServletContext(ServletContext servletContext) {
        String root = servletContext.getRealPath("/");
        if (root != null) {
            webappRoot = root.endsWith(File.separator) ? root : root + File.separator;
        }
    }

    public static class Engine {
        private final Container container;

        Engine(Container container) {
            this.container = container;
        }

        public Container getContainer() {
            return container;
        }
    }

    public static class Container {
        private final ApplicationContext context;

        Container(ApplicationContext context) {
            this.context = context;
        }

        /** A bean by name; "&amp;name" gives the factory bean itself. */
        public Object getComponent(String name) {
            return context.getBean(name);
        }
    }
}
