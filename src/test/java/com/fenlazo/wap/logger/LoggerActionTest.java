/*
 * Runs the log-management actions loggerSearch, loggerView, loggerDelete and loggerList as a
 * logged-in admin, against rows written through LogUtil.recordWap. Each test records its rows
 * under a corp name of its own, so a search by corp name sees only that test's rows. The security
 * context is cleared after each test, so one test's login does not carry into the next.
 */
package com.fenlazo.wap.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.logger.action.LoggerAction;
import com.fenlazo.wap.logger.pojo.Logger;

public class LoggerActionTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Writes one row whose request data comes from the operator: operator X gives "X request",
     * which loggerView must return. The row is returned so its generated id can be used.
     */
    private static Logger record(String corpname, String operator) {
        Logger row = new Logger();
        row.setVCorpname(corpname);
        row.setVOperatorname(operator);
        row.setTRequestdata(operator + " request");
        LogUtil.recordWap(row);
        return row;
    }

    /**
     * Each call builds a fresh request and logs in again; the pairs bind to action properties such
     * as logger.VCorpname.
     */
    private static LoggerAction run(String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return (LoggerAction) runAction("/wap", name, request).getAction();
    }

    @Test
    public void recordedRowsAreSearchedViewedAndDeleted() throws Exception {
        Logger first = record("LogCorp", "zhang");
        record("LogCorp", "li");
        // The operator name matches a fragment, so "zha" finds only the first row, and blank dates
        // leave the search unrestricted.
        List found = run("loggerSearch", "logger.VCorpname", "LogCorp", "logger.VOperatorname", "zha",
                "logger.VStartdate", "", "logger.VEnddate", "").getListloggers();
        assertEquals(1, found.size());
        assertEquals(first.getId(), ((Logger) found.get(0)).getId());
        // With paratype in, the viewed parameter is the row's request data.
        assertEquals("zhang request", run("loggerView", "id", first.getId(), "paratype", "in").getStrViewParameter());
        run("loggerDelete", "listloggerId", first.getId());
        // After the delete only the second row is left under this corp name.
        assertEquals(1, run("loggerSearch", "logger.VCorpname", "LogCorp", "logger.VOperatorname", "",
                "logger.VStartdate", "", "logger.VEnddate", "").getListloggers().size());
    }

    @Test
    public void aDateRangeWithoutMatchesAndAPagePastTheEndGiveNoRows() throws Exception {
        record("RangeCorp", "wang");
        // A date range with no rows gives a null list rather than an empty one, while a page far
        // past the end gives an empty list.
        assertNull(run("loggerSearch", "logger.VCorpname", "RangeCorp", "logger.VOperatorname", "",
                "logger.VStartdate", "2000-01-01 00:00:00", "logger.VEnddate", "2000-12-31 23:59:59").getListloggers());
        assertEquals(0, run("loggerList", "currentPageNum", "1000").getListloggers().size());
    }

    @Test
    public void aSearchWithEveryFieldBlankListsTheRows() throws Exception {
        // Blank fields filter nothing, so at least the row just recorded is listed.
        record("BlankCorp", "zhao");
        assertFalse(run("loggerSearch", "logger.VCorpname", "", "logger.VOperatorname", "",
                "logger.VStartdate", "", "logger.VEnddate", "").getListloggers().isEmpty());
    }
}
