/*
 * Adds paged HQL queries, with or without positional arguments, to the entity operations; pageNo
 * is 1-based.
 */
package com.fenlazo.framework.basecomponent.services;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.basecomponent.dao.Page;

/**
 * The generic persistence and paging operations every service offers.
 */
public interface IService extends IDAO {

    Page pagedQuery(String hql, int pageNo, int pageSize);

    Page pagedQuery(String hql, Object[] args, int pageNo, int pageSize);

    Page pagedQuery(String hql, Object[] args, int pageNo, int pageSize, boolean isScroll);
}
