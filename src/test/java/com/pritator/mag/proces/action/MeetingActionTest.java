/*
 * Drives the meeting actions of the /mag namespace as a logged-in admin: two meetings are added
 * through meetingUpdate and found with meetingList. One of them is read with meetingDetail, then
 * moved to another day, and the day lists are checked. The id used for the detail and the update
 * is cut out of the list reply, so the steps must run in this order.
 */
package com.pritator.mag.proces.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;

/**
 * Meetings for mobile, stored through dailyplanService.
 */
public class MeetingActionTest extends ApplicationTestCase {

    /**
     * Parameters come as name, value pairs, so params must have an even length. The action is cast
     * to MeetingAction to read its XML reply.
     */
    private static String run(String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return ((MeetingAction) runAction("/mag", name, request).getAction()).getContent();
    }

    /**
     * Builds the reqxml body with the start and end times fixed at 09:00 and 10:00. The test
     * expects an empty id to give the add reply and a known id to give the update reply.
     */
    private static String meeting(String id, String title, String date, String allday) {
        return "<request><agendadetail id=\"" + id + "\"><title>" + title + "</title><date>" + date
                + "</date><allday>" + allday + "</allday><starttime>09:00</starttime><endtime>10:00</endtime>"
                + "<meeting>true</meeting><place>一号会议室</place><detail>议程</detail></agendadetail></request>";
    }

    @Test
    public void meetingsAreAddedListedShownAndUpdated() throws Exception {
        assertTrue(run("meetingUpdate", "username", "admin", "reqxml", meeting("", "例会", "2031-03-02", "false"))
                .contains("会议添加成功"));
        assertTrue(run("meetingUpdate", "username", "admin", "reqxml", meeting("", "总结会", "2031-03-05", "true"))
                .contains("会议添加成功"));
        String list = run("meetingList", "username", "admin", "type", "list", "date", "2031-03-01");
        assertTrue(list, list.contains("<title>例会</title><time>09:00到10:00</time>"));
        // With allday true, the list shows the all-day label in place of the 09:00 to 10:00 span.
        assertTrue(list, list.contains("<title>总结会</title><time>全天</time>"));
        // The regex keeps only the id attribute of the item whose title starts with the first
        // meeting's title. If nothing matches, replaceAll returns the whole list unchanged.
        String id = list.replaceAll("(?s).*<item id=\"([^\"]+)\"><title>例会.*", "$1");
        assertTrue(run("meetingDetail", "id", id).contains("<place>一号会议室</place>"));
        assertTrue(run("meetingUpdate", "username", "admin", "reqxml", meeting(id, "例会改期", "2031-03-03", "false"))
                .contains("会议更新成功"));
        // without a type, only the given day
        String day = run("meetingList", "username", "admin", "date", "2031-03-03");
        assertTrue(day, day.contains("例会改期"));
        assertFalse(day, day.contains("总结会"));
        // After the move, no item remains on 2031-03-02.
        assertFalse(run("meetingList", "username", "admin", "date", "2031-03-02").contains("<item"));
    }
}
