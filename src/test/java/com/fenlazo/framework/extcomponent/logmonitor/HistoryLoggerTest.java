/*
 * Checks visit logging from two sides. The history list saves visit rows directly through
 * historyLoggerService, then lists, shows and deletes them by day ranges through the /logmonitor
 * actions as admin. The session listener is driven by hand with session events: a login adds one
 * logger to the session, and ending the session stores a last request time later than the first.
 * The security context is cleared after each test.
 */
package com.fenlazo.framework.extcomponent.logmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;

import org.acegisecurity.context.HttpSessionContextIntegrationFilter;
import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import com.fenlazo.framework.basecomponent.services.log.SystemOperationLogger;
import com.fenlazo.framework.extcomponent.logmonitor.action.HistoryLoggerAction;
import com.fenlazo.framework.extcomponent.logmonitor.listener.SystemOperationLoggerListener;
import com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService;
import com.fenlazo.test.ApplicationTestCase;

public class HistoryLoggerTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Each inner array is one name/value pair added to a fresh request logged in as admin.
     */
    private static HistoryLoggerAction run(String name, String[][] params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (String[] p : params) {
            request.addParameter(p[0], p[1]);
        }
        return (HistoryLoggerAction) runAction("/logmonitor", name, request).getAction();
    }

    /**
     * The session length is in milliseconds, as the duration text shown for 3,725,000 proves.
     */
    private static void visit(String loginName, String time, long length) {
        SystemOperationLogger logger = new SystemOperationLogger();
        logger.setVisitorLoginName(loginName);
        logger.setFirstRequestTime(Timestamp.valueOf(time));
        logger.setSessionLength(length);
        ((HistoryLoggerService) bean("historyLoggerService")).saveEntity(logger);
    }

    @Test
    public void visitsAreListedByDayShownWithTheUsersNameAndDeleted() throws Exception {
        // The first two visits fall within the first day range listed below; the third comes two
        // days after the second, outside it.
        visit("admin", "2031-05-01 09:00:00", 3725000);
        visit("someone", "2031-05-02 10:00:00", 0);
        visit("admin", "2031-05-04 10:00:00", 0);
        HistoryLoggerAction list = run("historyLoggerList", new String[][] {{"startTime", "2031-05-01"}, {"endTime", "2031-05-02"}});
        // The range takes in both the start and the end day, so both of the first two visits are
        // listed.
        assertEquals(2, list.getHistoryLoggerList().size());
        // The first entry is the later visit, so the list runs newest first.
        SystemOperationLogger newest = (SystemOperationLogger) list.getHistoryLoggerList().iterator().next();
        assertEquals("someone", newest.getVisitorLoginName());
        // both bounds are needed
        assertNull(run("historyLoggerList", new String[][] {{"startTime", "2031-05-01"}}).getHistoryLoggerList());

        // Index 1 is the older visit, the admin one with the long session.
        SystemOperationLogger first = (SystemOperationLogger) list.getHistoryLoggerList().toArray()[1];
        SystemOperationLogger shown = run("historyLoggerItem", new String[][] {{"loggerId", first.getId()}}).getSysOperationLogger();
        // For login name admin, the display name of that user is shown.
        assertEquals("系统管理员", shown.getVisitorName());
        // 3,725,000 ms is 3,725 s, that is 3,600 + 120 + 5, giving 1 hour, 2 minutes and 5
        // seconds; the text starts with a space.
        assertEquals(" 1 hours 2 分钟 5 秒", shown.getStr_SessionLength());
        // For this login name the test creates no user, and the login name itself is expected as
        // the visitor name.
        assertEquals("someone", ((SystemOperationLogger) run("historyLoggerItem",
                new String[][] {{"loggerId", newest.getId()}}).getSysOperationLogger()).getVisitorName());

        // Without an end time the delete reports false.
        assertFalse(run("deleteHistoryLoggerItem", new String[][] {{"startTime", "2031-05-01"}}).getBFlag());
        assertTrue(run("deleteHistoryLoggerItem", new String[][] {{"startTime", "2031-05-01"}, {"endTime", "2031-05-02"}}).getBFlag());
        // Once the range is deleted the list is null rather than empty.
        assertNull(run("historyLoggerList", new String[][] {{"startTime", "2031-05-01"}, {"endTime", "2031-05-02"}}).getHistoryLoggerList());
        // The visit outside the deleted range is kept.
        assertEquals(1, run("historyLoggerList", new String[][] {{"startTime", "2031-05-03"}, {"endTime", "2031-05-04"}})
                .getHistoryLoggerList().size());
    }

    @Test
    public void aLoginIsLoggedOnceASessionAndCompletedWhenTheSessionEnds() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // The login left the session on the mock request, and the Acegi context stored there is
        // handed to the listener.
        MockHttpSession session = (MockHttpSession) request.getSession();
        SystemOperationLoggerListener listener = new SystemOperationLoggerListener();
        Object context = session.getAttribute(HttpSessionContextIntegrationFilter.ACEGI_SECURITY_CONTEXT_KEY);
        // Adding the security context is the event that makes the listener store a new logger in
        // the session under the logger's class name.
        listener.attributeAdded(new javax.servlet.http.HttpSessionBindingEvent(session,
                HttpSessionContextIntegrationFilter.ACEGI_SECURITY_CONTEXT_KEY, context));
        SystemOperationLogger logged = (SystemOperationLogger) session.getAttribute(SystemOperationLogger.class.getName());
        // Replacing the same attribute must keep the first logger; the identity check shows no
        // second one was made.
        listener.attributeReplaced(new javax.servlet.http.HttpSessionBindingEvent(session,
                HttpSessionContextIntegrationFilter.ACEGI_SECURITY_CONTEXT_KEY, context));
        assertTrue(logged == session.getAttribute(SystemOperationLogger.class.getName()));
        assertEquals("admin", logged.getVisitorLoginName());

        // The pause makes the access time later than the first request time, and
        // MockHttpSession.access sets the session's last accessed time to now.
        Thread.sleep(20);
        session.access();
        // Ending the session stores the times, which are then read back by the logger's id.
        listener.sessionDestroyed(new javax.servlet.http.HttpSessionEvent(session));
        SystemOperationLogger stored = ((HistoryLoggerService) bean("historyLoggerService"))
                .getSystemOperationLoggerById(logged.getId());
        assertTrue(stored.getLastRequestTime().after(stored.getFirstRequestTime()));
    }
}
