/*
 * Exercises DailyplanServlet, which answers XML to a POST whose kind parameter picks the
 * operation: create, query, querydetail, update, querybyid, move or delete. call() creates and
 * initialises a fresh servlet for each request, logs in as admin and returns the body. idOf()
 * reads an entry's id out of the detail XML. The second test shows that the servlet works on the
 * logged-in user's plans, whatever loginname the request gives.
 */
package com.fenlazo.framework.extcomponent.personalwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.personalwork.dailyplan.action.DailyplanServlet;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.po.PersonalAction;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.services.DailyplanService;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.util.TimeHelper;
import com.fenlazo.test.ApplicationTestCase;

public class DailyplanServletTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static String call(String[][] params) throws Exception {
        DailyplanServlet servlet = new DailyplanServlet();
        // The servlet is initialised before service() is called on it.
        servlet.init();
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/dailyplanServlet");
        login(request, "admin", "admin");
        for (String[] p : params) {
            request.addParameter(p[0], p[1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response.getContentAsString();
    }

    private static String idOf(String xml, String content) {
        // The entry with this content must be present in the XML. The code searches backwards from
        // its content attribute to the nearest id=", then adds 4 to skip the four characters of
        // id=" itself. The id is the text up to the next quote, so id must come before content in
        // the same element.
        int at = xml.indexOf("content=\"" + content + "\"");
        int id = xml.lastIndexOf("id=\"", at) + 4;
        return xml.substring(id, xml.indexOf('"', id));
    }

    @Test
    public void entriesAreCreatedQueriedUpdatedMovedAndDeleted() throws Exception {
        // This creates two entries: a timed one on the 4th, and an all-day one on the 6th that has
        // no endtime.
        call(new String[][] {{"kind", "create"}, {"loginname", "admin"}, {"content", "Review"}, {"address", "Room 5"},
                {"starttime", "09:00"}, {"endtime", "10:00"}, {"workdate", "2030-03-04"}, {"hardnews", "on"}});
        call(new String[][] {{"kind", "create"}, {"loginname", "admin"}, {"content", "Training"},
                {"starttime", "13:00"}, {"workdate", "2030-03-06"}, {"allday", "on"}});
        // The query lists the days of the month that have entries, comma-separated, and either
        // order is accepted.
        assertTrue(call(new String[][] {{"kind", "query"}, {"loginname", "admin"}, {"startDate", "2030-03-01"},
                {"endDate", "2030-03-31"}}).matches("(?s).*days=\"(4,6|6,4)\".*"));
        String detail = call(new String[][] {{"kind", "querydetail"}, {"loginname", "admin"},
                {"startDate", "2030-03-01"}, {"endDate", "2030-03-31"}});
        // a whole-day entry has no hours
        assertTrue(detail.contains("content=\"Training\" hardnews=\"false\" starttime=\"9999\" endtime=\"9999\""));
        // Both ids are read from the detail XML, because the create calls do not return them to
        // the test.
        String review = idOf(detail, "Review");
        String training = idOf(detail, "Training");

        // The update sets publiced on and leaves hardnews out, so hardnews should come back false.
        // It also moves the entry to the 5th.
        call(new String[][] {{"kind", "update"}, {"id", review}, {"loginname", "admin"}, {"content", "Review 2"},
                {"starttime", "11:00"}, {"endtime", "12:00"}, {"workdate", "2030-03-05"}, {"publiced", "on"}});
        // querybyid returns the single entry, including its day of the month and its flags.
        String byId = call(new String[][] {{"kind", "querybyid"}, {"id", review}});
        assertTrue(byId, byId.contains("content=\"Review 2\"") && byId.contains("day=\"5\"")
                && byId.contains("publiced=\"true\"") && byId.contains("hardnews=\"false\""));

        // The move call names its date parameter workDate, not the workdate used by create.
        call(new String[][] {{"kind", "move"}, {"id", training}, {"workDate", "2030-03-07"}, {"starttime", "14:00"},
                {"endtime", "15:00"}});
        call(new String[][] {{"kind", "delete"}, {"id", review}});
        // one day only: the moved entry is there, the deleted one is not
        assertTrue(call(new String[][] {{"kind", "query"}, {"loginname", "admin"}, {"startDate", "2030-03-07"},
                {"endDate", "2030-03-07"}}).contains("days=\"7\""));
        // After the delete, the 5th has no entries, so the days attribute is empty.
        assertTrue(call(new String[][] {{"kind", "query"}, {"loginname", "admin"}, {"startDate", "2030-03-05"},
                {"endDate", "2030-03-05"}}).contains("days=\"\""));
        // An unknown kind produces an empty body.
        assertEquals("", call(new String[][] {{"kind", "unknown"}}));
    }

    @Test
    public void thePlansAreTheLoggedInUsersWhateverLoginNameTheRequestNames() throws Exception {
        // Even though the request names planclerk, the entry is stored under the logged-in admin
        // and appears in admin's May query as day 2.
        call(new String[][] {{"kind", "create"}, {"loginname", "planclerk"}, {"content", "Mine"}, {"workdate", "2031-05-02"}});
        assertTrue(call(new String[][] {{"kind", "query"}, {"loginname", "admin"}, {"startDate", "2031-05-01"},
                {"endDate", "2031-05-31"}}).contains("days=\"2\""));
        // planclerk's own plan is saved through the service directly, because a request would act
        // as admin.
        newUser("planclerk");
        DailyplanService plans = (DailyplanService) bean("dailyplanService");
        PersonalAction theirs = new PersonalAction();
        theirs.setOwnername("planclerk");
        theirs.setWorkdate(TimeHelper.transDateStr2Timestamp("2031-06-03"));
        theirs.setPubliced(true);
        plans.savePersonalAction(theirs);
        // Naming planclerk in a query still returns the logged-in admin's plans, and admin has
        // none in June.
        assertTrue(call(new String[][] {{"kind", "query"}, {"loginname", "planclerk"}, {"startDate", "2031-06-01"},
                {"endDate", "2031-06-30"}}).contains("days=\"\""));
        // another user's plan is left alone; a public one can be read
        call(new String[][] {{"kind", "delete"}, {"id", theirs.getId()}});
        // Deleting a plan owned by another user leaves it stored.
        assertTrue(plans.findEntityById(PersonalAction.class, theirs.getId()) != null);
        // Because the plan is public, admin can still read it by id.
        assertTrue(call(new String[][] {{"kind", "querybyid"}, {"id", theirs.getId()}}).contains("day=\"3\""));
    }
}
