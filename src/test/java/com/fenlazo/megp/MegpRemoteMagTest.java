/*
 * Drives the /megp remote-log actions while logged in as admin. save posts one entry to
 * remoteMagSave and asserts success. filter posts a user, a business and a day range to
 * remoteMagList and returns the list the action built. The tests cover filtering, a round trip in
 * which the date shown by remoteMagView is posted back unchanged, and the input result for a date
 * that does not parse.
 */
package com.fenlazo.megp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.megp.remote.mag.action.MegpRemoteMagAction;
import com.fenlazo.megp.remote.mag.pojo.MegpRemoteMag;
import com.fenlazo.megp.remote.mag.service.MegpRemoteMagService;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

public class MegpRemoteMagTest extends ApplicationTestCase {

    /**
     * The date is sent as a day-only string for the action to convert. A failed conversion gives
     * the result input instead of success, as the last test shows.
     */
    private static void save(String user, String business, String date) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("megpRemoteMag.remoteOpepName", user);
        request.addParameter("megpRemoteMag.remoteBusiness", business);
        request.addParameter("megpRemoteMag.remoteOpepDate", date);
        assertEquals("success", runAction("/megp", "remoteMagSave", request).getInvocation().getResultCode());
    }

    /**
     * Returns the list exactly as the action left it. It can be null rather than empty when
     * nothing matches or a bound does not parse.
     */
    private static List filter(String user, String business, String from, String to) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("megpRemoteMag.remoteOpepName", user);
        request.addParameter("megpRemoteMag.remoteBusiness", business);
        request.addParameter("megpRemoteMag.opepStartDate", from);
        request.addParameter("megpRemoteMag.opepEndDate", to);
        ActionProxy proxy = runAction("/megp", "remoteMagList", request);
        return ((MegpRemoteMagAction) proxy.getAction()).getMegpRemoteMags();
    }

    @Test
    public void theLogIsFilteredByUserBusinessAndDays() throws Exception {
        save("megp-a", "oa", "2026-12-01");
        save("megp-a", "mail", "2026-12-02");
        save("megp-b", "oa", "2026-12-03");
        // Of the three saves, only the first has user megp-a, business oa and a day inside the
        // range.
        List found = filter("megp-a", "oa", "2026-12-01", "2026-12-31");
        assertEquals(1, found.size());
        assertEquals("oa", ((MegpRemoteMag) found.get(0)).getRemoteBusiness());
        // megp-b's only entry falls on the day before the range starts, so nothing matches and the
        // list is null, not empty.
        assertNull(filter("megp-b", "oa", "2026-12-04", "2026-12-31"));
        // An empty user does not filter by user. A range from a day to the same day still includes
        // that day's entry, so the end bound covers the whole day.
        assertEquals(1, filter("", "oa", "2026-12-03", "2026-12-03").size());
    }

    @Test
    public void aRecordOfTheGatewayIsSavedAgainAsItsFormShowsIt() throws Exception {
        // The record is saved through the service with a time of day. The view shows only the day,
        // which is the value a form would post back.
        MegpRemoteMag mag = new MegpRemoteMag();
        mag.setRemoteOpepName("megp-d");
        mag.setRemoteOpepDate(Timestamp.valueOf("2026-11-05 10:30:00"));
        ((MegpRemoteMagService) bean("megpRemoteMagService")).saveMegpRemoteMag(mag);
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("id", mag.getId());
        String shown = (String) runAction("/megp", "remoteMagView", request).getInvocation().getStack()
                .findValue("megpRemoteMag.remoteOpepDate", String.class);
        assertEquals("2026-11-05", shown);
        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // Posting megpRemoteMag.id points this save at the same record. The day-only string is
        // accepted, and the record is then found on that day with business oa.
        request.addParameter("megpRemoteMag.id", mag.getId());
        request.addParameter("megpRemoteMag.remoteOpepName", "megp-d");
        request.addParameter("megpRemoteMag.remoteBusiness", "oa");
        request.addParameter("megpRemoteMag.remoteOpepDate", shown);
        assertEquals("success", runAction("/megp", "remoteMagSave", request).getInvocation().getResultCode());
        assertEquals(1, filter("megp-d", "oa", "2026-11-05", "2026-11-05").size());
    }

    @Test
    public void aDateThatDoesNotParseGivesTheInputFormAndNoList() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("megpRemoteMag.remoteOpepName", "megp-c");
        // "2026-99" does not parse as a date, so the conversion fails and the action returns
        // input.
        request.addParameter("megpRemoteMag.remoteOpepDate", "2026-99");
        assertEquals("input", runAction("/megp", "remoteMagSave", request).getInvocation().getResultCode());
        // A start bound that is not a date gives a null list.
        assertNull(filter("megp-c", "", "xx", "2026-12-31"));
    }
}
