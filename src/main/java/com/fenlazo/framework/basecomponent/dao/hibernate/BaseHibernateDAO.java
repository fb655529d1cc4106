package com.fenlazo.framework.basecomponent.dao.hibernate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.NonUniqueObjectException;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateSystemException;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.basecomponent.exception.unchecked.PersistenceException;

/**
 * Generic Hibernate persistence over Spring's HibernateTemplate.
 * Lists are never null.
 */
public class BaseHibernateDAO extends HibernateDaoSupport implements IDAO {

    protected Log log = LogFactory.getLog(getClass());

    /**
     * Saves or updates the entity and gives back the same instance, its id set; when the session
     * already holds another copy with that id (loaded earlier in the request), the entity's state
     * is copied onto that copy, which is given back.
     */
    public Object saveEntity(Object entity) {
        try {
            try {
                getHibernateTemplate().saveOrUpdate(entity);
                return entity;
            } catch (HibernateSystemException e) {
                if (!(e.getCause() instanceof NonUniqueObjectException)) {
                    throw e;
                }
                return getHibernateTemplate().merge(entity);
            }
        } catch (DataAccessException e) {
            throw new PersistenceException(e);
        }
    }

    public void deleteEntity(Object entity) {
        getHibernateTemplate().delete(entity);
    }

    public void deleteEntityById(Class entityClass, Serializable id) {
        Object entity = findEntityById(entityClass, id);
        if (entity != null) {
            deleteEntity(entity);
        }
    }

    /** The entity, or null when there is none. */
    public Object findEntityById(Class entityClass, Serializable id) {
        return getHibernateTemplate().get(entityClass, id);
    }

    public List findAll(Class entityClass) {
        return getHibernateTemplate().loadAll(entityClass);
    }

    public void deleteAll(Class entityClass) {
        getHibernateTemplate().deleteAll(findAll(entityClass));
    }

    public List findByQuery(String hql) {
        return getHibernateTemplate().find(hql);
    }

    /** One positional parameter, or an array of them. */
    public List findByOutQuery(String hql, Object param) {
        if (param instanceof Object[]) {
            return findByOutQuery(hql, (Object[]) param);
        }
        return getHibernateTemplate().find(hql, param);
    }

    public List findByOutQuery(String hql, Object[] params) {
        return getHibernateTemplate().find(hql, params);
    }

    public List findByDynamicCondition(String hql, List params) {
        return findByOutQuery(hql, params == null ? new Object[0] : params.toArray());
    }

    public String[] getPropertyNamesOfEntity(Class entityClass) {
        return getSessionFactory().getClassMetadata(entityClass).getPropertyNames();
    }

    /** A new connection of the session factory's data source; the caller closes it. */
    protected Connection getConnection() throws SQLException {
        return SessionFactoryUtils.getDataSource(getSessionFactory()).getConnection();
    }

    protected static List toArrayList(List list) {
        return list instanceof ArrayList ? list : new ArrayList(list);
    }
}
