/*
 * Runs the Hibernate queries behind the history log: two paged reads of SystemOperationLogger by
 * firstRequestTime range, and a range delete. Each method turns the start and end date strings
 * into timestamps with TimeHelper and binds them as the two positional parameters. The paged reads
 * go through the inherited pagedQuery, which returns a Page that the service unpacks.
 */
package com.fenlazo.framework.extcomponent.logmonitor.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;
import com.fenlazo.framework.basecomponent.services.log.SystemOperationLogger;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.util.TimeHelper;

import java.util.Collection;
import java.util.Iterator;

public class HistoryLoggerDAOImpl extends BaseHibernateWithPageDAO implements
        HistoryLoggerDAO {

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.dao.HistoryLoggerDAO#getHistoryLoggerByPage(java.lang.String,
     *      java.lang.String, com.fenlazo.framework.basecomponent.dao.Page)
     */
    public Page getHistoryLoggerByPage(String startTime, String endTime,
            Page page) {
        // Bounds are inclusive here, like the other two queries. The newest records come first.
        String historyLoggerHql = "from "
                + SystemOperationLogger.class.getName()
                + " a where a.firstRequestTime >= ? and a.firstRequestTime <= ? order by a.firstRequestTime desc";
        Object[] parmObject = new Object[2];
        // Bound in placeholder order: the start timestamp first, the end timestamp second.
        parmObject[0] = TimeHelper.getDateStartTimestamp(startTime);
        parmObject[1] = TimeHelper.getDateEndTimestamp(endTime);
        boolean isScroll = true;
        // Only the current page number and page size are read from the page argument.
        return this.pagedQuery(historyLoggerHql, parmObject, page
                .getCurrentPageNo(), page.getPageSize(), isScroll);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.dao.HistoryLoggerDAO#getHistoryLoggerByPageWithAsync(java.lang.String,
     *      java.lang.String, int, int)
     */
    public Page getHistoryLoggerByPageWithAsync(String startTime,
            String endTime, int currentPageNo, int pageSize) {
        // Same range and ordering as getHistoryLoggerByPage, plus a condition on visitorLoginName;
        // the page number and size arrive as ints instead of a Page.
        String historyLoggerHql = "from "
                + SystemOperationLogger.class.getName()
                + " a where a.firstRequestTime >= ? and a.firstRequestTime <= ? and a.visitorLoginName <> null order by a.firstRequestTime desc";

        Object[] parmObject = new Object[2];
        parmObject[0] = TimeHelper.getDateStartTimestamp(startTime);
        parmObject[1] = TimeHelper.getDateEndTimestamp(endTime);
        boolean isScroll = true;
        return this.pagedQuery(historyLoggerHql, parmObject, currentPageNo,
                pageSize, isScroll);
    }

    public boolean deleteHistoryLoggerItems(String startTime, String endTime) {
        // Uses the short entity name, whereas the paged queries use the fully qualified class
        // name.
        String hql = "from SystemOperationLogger a where a.firstRequestTime >=? and a.firstRequestTime <=?";
        Object[] parmObject = new Object[2];
        parmObject[0] = TimeHelper.getDateStartTimestamp(startTime);
        parmObject[1] = TimeHelper.getDateEndTimestamp(endTime);
        // Loads every matching record into memory, then removes them one by one through
        // deleteEntity; an empty range deletes nothing.
        Collection col = this.findByOutQuery(hql, parmObject);
        for (Iterator it = col.iterator(); it.hasNext();) {
            SystemOperationLogger sysOperationLogger = (SystemOperationLogger) it
                    .next();
            this.deleteEntity(sysOperationLogger);
        }
        // Returns true whenever no exception escapes, including when no row matched.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.dao.HistoryLoggerDAO#exportHistoryLoggerItems(java.lang.String,
     *      java.lang.String)
     */
    public boolean exportHistoryLoggerItems(String startTime, String endTime) {
        return false;
    }

}
