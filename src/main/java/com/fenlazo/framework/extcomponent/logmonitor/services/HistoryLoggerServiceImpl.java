/*
 * Service layer of the history log: it turns the DAO's Page results into plain collections and
 * prepares single records for display. The paged list copies the total page count and total size
 * into the caller's Page and returns only the rows. The async list instead puts both totals, as
 * strings, at the head of the returned collection, followed by copies of the rows. On each copy,
 * visitorName is resolved to the user's name through OrganizationService. The single-record lookup
 * clones the entity, resolves the name the same way, and builds readable session-length text.
 * Deletion is passed straight to the DAO.
 */
package com.fenlazo.framework.extcomponent.logmonitor.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.exception.unchecked.ServiceException;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.basecomponent.services.log.SystemOperationLogger;
import com.fenlazo.framework.extcomponent.logmonitor.dao.HistoryLoggerDAO;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HistoryLoggerServiceImpl extends BaseService implements
        HistoryLoggerService {
    private static final Log log = LogFactory
            .getLog(HistoryLoggerServiceImpl.class);

    /**
     * Injected through its setter; every query and the delete go through it.
     */
    private HistoryLoggerDAO historyLoggerDAO;
    private BizModuleService bizModuleService;
    /**
     * Maps a visitor's login name to a user, whose name is shown instead of the login.
     */
    private OrganizationService organizationService;

    public HistoryLoggerDAO getHistoryLoggerDAO() {
        return historyLoggerDAO;
    }

    public void setHistoryLoggerDAO(HistoryLoggerDAO historyLoggerDAO) {
        this.historyLoggerDAO = historyLoggerDAO;
    }

    public BizModuleService getBizModuleService() {
        return bizModuleService;
    }

    public void setBizModuleService(BizModuleService bizModuleService) {
        this.bizModuleService = bizModuleService;
    }

    public OrganizationService getOrganizationService() {
        return organizationService;
    }

    public void setOrganizationService(OrganizationService organizationService) {
        this.organizationService = organizationService;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService#getHistoryLoggerByPage(java.lang.String,
     *      java.lang.String, com.fenlazo.framework.basecomponent.dao.Page)
     */
    public Collection getHistoryLoggerByPage(String startTime, String endTime,
            Page page) {
        Page historyLoggerPage = this.historyLoggerDAO.getHistoryLoggerByPage(
                startTime, endTime, page);
        // Compared by reference against HqlPage.EMPTY_PAGE, so only that shared instance skips the
        // totals; any other page, even one with zero rows, has its totals copied.
        if (historyLoggerPage != HqlPage.EMPTY_PAGE) {
            // The totals travel back through the caller's page because the return value carries
            // only the rows.
            page.setTotalPageCount(historyLoggerPage.getTotalPageCount());
            page.setTotalSize(historyLoggerPage.getTotalSize());
            if (historyLoggerPage.getTotalSize() > 0) {
                Collection dbLoggerList = (Collection) historyLoggerPage
                        .getResult();
                return dbLoggerList;
            }
        }

        // Null both for the empty page and for a total size of zero, so callers must test for null
        // rather than for an empty collection.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService#getHistoryLoggerByPageWithAsync(java.lang.String,
     *      java.lang.String, int, int)
     */
    public Collection getHistoryLoggerByPageWithAsync(String startTime,
            String endTime, int currentPageNo, int pageSize) {
        Page historyLoggerPage = this.historyLoggerDAO
                .getHistoryLoggerByPageWithAsync(startTime, endTime,
                        currentPageNo, pageSize);
        if (historyLoggerPage != HqlPage.EMPTY_PAGE) {
            // Layout: element 0 is the total page count and element 1 the total size, both as
            // strings, followed by the rows. With 3 pages and 45 rows, the collection starts with
            // "3" and "45".
            Collection col = new ArrayList();
            col.add(String.valueOf(historyLoggerPage.getTotalPageCount()));
            col.add(String.valueOf(historyLoggerPage.getTotalSize()));
            if (historyLoggerPage.getTotalSize() > 0) {
                try {
                    Collection dbLoggerList = (Collection) historyLoggerPage
                            .getResult();
                    for (Iterator it = dbLoggerList.iterator(); it.hasNext();) {
                        SystemOperationLogger logger = (SystemOperationLogger) it
                                .next();
                        String userLoginName = logger.getVisitorLoginName();
                        // Works on a clone, so setting visitorName changes the display copy and
                        // not the object the query returned.
                        SystemOperationLogger displayLogger = (SystemOperationLogger) logger
                                .clone();
                        User user = this.organizationService
                                .getUserByLoginName(userLoginName);
                        // When no user has that login name, the login name itself is shown as the
                        // visitor name.
                        if (user != null)
                            displayLogger.setVisitorName(user.getName());
                        else
                            displayLogger.setVisitorName(userLoginName);
                        col.add(displayLogger);
                    }
                } catch (CloneNotSupportedException e) {
                    ExceptionUtil.processException(e, this.log,
                            "Eway_00_05_0003");
                }
            }
            // Returned even when the total size is zero, in which case it holds only the two count
            // strings; null comes back only for the empty page.
            return col;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService#getSystemOperationLoggerById(java.lang.String)
     */
    public SystemOperationLogger getSystemOperationLoggerById(String loggerId) {
        // Loaded through the inherited findEntityById; the stored visitorName is logged before the
        // copy's name is replaced.
        SystemOperationLogger sysOperationLogger = (SystemOperationLogger) this
                .findEntityById(SystemOperationLogger.class, loggerId);
        log.debug("vistorName = " + sysOperationLogger.getVisitorName());
        try {
            // Cloned so that the resolved name and the session text are set on a copy, leaving the
            // loaded entity unchanged.
            SystemOperationLogger systemOperationLogger = (SystemOperationLogger) sysOperationLogger
                    .clone();
            String vistorLoginName = systemOperationLogger
                    .getVisitorLoginName();
            User user = this.organizationService
                    .getUserByLoginName(vistorLoginName);
            if (user != null)
                systemOperationLogger.setVisitorName(user.getName());
            else
                systemOperationLogger.setVisitorName(vistorLoginName);

            // The session length is read in milliseconds from the loaded record.
            long streamLength = sysOperationLogger.getSessionLength();
            // Formats milliseconds as hours, minutes and seconds, each part with a leading space.
            // Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5.
            // Hours and minutes appear once the length reaches that unit; seconds appear only when
            // the length is strictly above one second, so anything up to 1,000 ms gives
            // an empty string. Hours are not reduced.
            String strSessionLength = ((streamLength >= 60 * 60 * 1000) ? " "
                    + streamLength / (60 * 60 * 1000) + " hours" : "")
                    + ((streamLength >= 1 * 60 * 1000) ? " "
                            + (streamLength / (1 * 60 * 1000)) % 60
                            + " \u5206\u949f" : "")
                    + ((streamLength > 1 * 1000) ? " "
                            + (streamLength / (1 * 1000)) % 60 + " \u79d2"
                            : "");
            // The formatted text goes into Str_SessionLength, and the numeric session length is
            // left as loaded.
            systemOperationLogger.setStr_SessionLength(strSessionLength);
            return systemOperationLogger;
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService#deleteHistoryLoggerItems(java.lang.String,
     *      java.lang.String)
     */
    public boolean deleteHistoryLoggerItems(String startTime, String endTime) {
        // Passes the date strings through unchanged; the DAO converts them to timestamps and
        // returns true unless an exception escapes.
        return this.historyLoggerDAO.deleteHistoryLoggerItems(startTime,
                endTime);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService#exportHistoryLoggerItems(java.lang.String,
     *      java.lang.String)
     */
    public boolean exportHistoryLoggerItems(String startTime, String endTime) {
        return false;
    }

}
