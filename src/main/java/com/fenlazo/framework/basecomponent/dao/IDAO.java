/*
 * Declares save, delete by instance, id or class, lookup, and HQL queries with no parameter, one,
 * an array or a list of positional parameters, plus a mapped class's property names.
 */
package com.fenlazo.framework.basecomponent.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Generic persistence operations on mapped entities.
 */
public interface IDAO {

    Object saveEntity(Object entity);

    void deleteEntity(Object entity);

    void deleteEntityById(Class entityClass, Serializable id);

    Object findEntityById(Class entityClass, Serializable id);

    List findAll(Class entityClass);

    void deleteAll(Class entityClass);

    List findByQuery(String hql);

    List findByOutQuery(String hql, Object param);

    List findByOutQuery(String hql, Object[] params);

    List findByDynamicCondition(String hql, List params);

    String[] getPropertyNamesOfEntity(Class entityClass);
}
