package com.fenlazo.framework.basecomponent.services;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;

/**
 * Base of the services: the generic persistence and paging operations, and
 * the application context for publishing framework events.
 */
public class BaseService extends BaseHibernateWithPageDAO implements IService, ApplicationContextAware {

    protected ApplicationContext actx;

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.actx = applicationContext;
    }
}
