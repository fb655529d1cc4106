/*
 * Counts the rows of an HQL query or Criteria by scrolling a cursor to its last row, then runs it
 * again limited to one page to fetch that page's rows. The shorter HQL overloads pass no arguments
 * and/or true and end in the five-argument form. That form runs inside a HibernateTemplate
 * callback, while the Criteria form uses the session the criteria belongs to.
 */
package com.fenlazo.framework.basecomponent.dao.hibernate;

import java.sql.SQLException;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

import com.fenlazo.framework.basecomponent.dao.Page;

/**
 * Paged queries: pageNo is 1-based; a query with no rows gives
 * HqlPage.EMPTY_PAGE, any other a new page with its totals and rows.
 */
public class BaseHibernateWithPageDAO extends BaseHibernateDAO {

    public Page pagedQuery(String hql, int pageNo, int pageSize) {
        return pagedQuery(hql, null, pageNo, pageSize, true);
    }

    public Page pagedQuery(String hql, int pageNo, int pageSize, boolean isScroll) {
        return pagedQuery(hql, null, pageNo, pageSize, isScroll);
    }

    public Page pagedQuery(String hql, Object[] args, int pageNo, int pageSize) {
        return pagedQuery(hql, args, pageNo, pageSize, true);
    }

    /** isScroll: the totals are always counted, by scrolling to the last row. */
    public Page pagedQuery(final String hql, final Object[] args, final int pageNo,
            final int pageSize, boolean isScroll) {
        // The trailing true hands the callback the native Hibernate session instead of a proxy.
        return (Page) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = session.createQuery(hql);
                // Parameters bind positionally from index 0; null args binds nothing.
                for (int i = 0; args != null && i < args.length; i++) {
                    query.setParameter(i, args[i]);
                }
                // The count scrolls before first and max results are set, so it sees every row and
                // not just the page.
                int total = count(query.scroll(ScrollMode.SCROLL_INSENSITIVE));
                if (total == 0) {
                    // This is one shared instance, so a change made to it shows in every later
                    // empty result.
                    return HqlPage.EMPTY_PAGE;
                }
                int no = Math.max(pageNo, 1);
                // A pageNo below 1 reads as page 1. For example, page 3 at size 20 skips 40 rows
                // and takes up to 20; a page past the end gives no rows but the real total.
                query.setFirstResult((no - 1) * pageSize).setMaxResults(pageSize);
                return new HqlPage(no, pageSize, total, toArrayList(query.list()));
            }
        }, true);
    }

    /** The same over a Criteria, inside the caller's session. */
    public Page pagedQuery(Criteria criteria, int pageNo, int pageSize, boolean isScroll) {
        int total = count(criteria.scroll(ScrollMode.SCROLL_INSENSITIVE));
        if (total == 0) {
            return HqlPage.EMPTY_PAGE;
        }
        int no = Math.max(pageNo, 1);
        criteria.setFirstResult((no - 1) * pageSize).setMaxResults(pageSize);
        return new HqlPage(no, pageSize, total, toArrayList(criteria.list()));
    }

    private static int count(ScrollableResults results) {
        try {
            // last() is false on an empty result; otherwise the row number is 0-based, so a last
            // row numbered 41 means 42 rows.
            return results.last() ? results.getRowNumber() + 1 : 0;
        } finally {
            // The cursor is closed even when last() throws.
            results.close();
        }
    }
}
