/*
 * Exercises the /visiteditem actions against data seeded once for the class: two visit records and
 * two workflow processes, all under the department id visitgroup, with different times and states.
 * The run helper logs in as admin, turns name/value pairs into request parameters and returns the
 * action after it has run, so each assertion reads a list that the action built. The first test
 * filters visits by department, time bound and subtree, and also drives the recording filter
 * directly. The second filters processes by title, step name, state and start day.
 */
package com.fenlazo.framework.extcomponent.visiteditem;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.visiteditem.action.SystemVisitedItemAction;
import com.fenlazo.framework.extcomponent.visiteditem.filter.SystemVisitedItemFilter;
import com.fenlazo.framework.extcomponent.visiteditem.po.SystemVisitedItem;
import com.fenlazo.framework.extcomponent.visiteditem.services.SystemVisitedItemService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.workflow.engine.instance.pojo.InstProcess;

/** Visit monitoring and the pending-task summary of a department (/visiteditem). */
public class SystemVisitedItemTest extends ApplicationTestCase {

    /**
     * Runs once before all tests. The data is shared, so the counts asserted below hold only while
     * nothing else adds visits or processes under visitgroup.
     */
    @BeforeClass
    public static void visitsAndProcesses() throws Exception {
        SystemVisitedItemService service = (SystemVisitedItemService) bean("systemVisitedItemService");
        // The two visits are a month apart, so a bound placed between them keeps exactly one: a
        // start bound keeps the later visit and an end bound keeps the earlier one.
        for (String time : new String[] {"2020-01-05 10:00:00", "2020-02-05 10:00:00"}) {
            SystemVisitedItem visit = new SystemVisitedItem();
            visit.setUserid("visitor");
            visit.setUserlevelgroupid("visitgroup");
            visit.setUrl("/ui/getMenu.action");
            visit.setVisitedtime(time);
            service.saveSystemVisitedItem(visit);
        }
        // Each row holds a title, a step name, a state code and a start time. The states differ so
        // the state filter can pick one row, and the start days are one day apart so a day bound
        // can split them.
        String[][] processes = {{"Leave request", "Approve", "3", "2020-03-01 09:00:00"},
                {"Travel request", "Archive", "4", "2020-03-02 09:00:00"}};
        for (String[] p : processes) {
            InstProcess process = new InstProcess();
            // The id is built from the title, which gives the two rows distinct ids.
            process.setId("visit-" + p[0]);
            process.setLevelGroupId("visitgroup");
            process.setBusinessTitle(p[0]);
            process.setName(p[1]);
            process.setState(Integer.valueOf(p[2]));
            process.setStarted(Timestamp.valueOf(p[3]));
            service.saveEntity(process);
        }
    }

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * params is read in name/value pairs and must hold an even count; otherwise params[i + 1] runs
     * past the end.
     */
    private static SystemVisitedItemAction run(String action, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return (SystemVisitedItemAction) runAction("/visiteditem", action, request).getAction();
    }

    @Test
    public void visitsAreRecordedAndListedByDepartmentAndTime() throws Exception {
        assertEquals(2, run("listSystemVisitedItem", "visitefrm.userlevelgroupid", "visitgroup").getVisiteList().size());
        assertEquals(1, run("listSystemVisitedItem", "visitefrm.userlevelgroupid", "visitgroup",
                "visitefrm.stime", "2020-02-01 00:00:00").getVisiteList().size());
        assertEquals(1, run("listSystemVisitedItem", "visitefrm.userlevelgroupid", "visitgroup",
                "visitefrm.etime", "2020-02-01 00:00:00").getVisiteList().size());
        // With no department parameter the list is empty; it does not fall back to all visits.
        assertEquals(0, run("listSystemVisitedItem").getVisiteList().size());

        // A logged-in user's page is recorded under the user's department; the whole subtree
        // ("isShow" 1) matches the department's id in the users' paths.
        MockHttpServletRequest page = new MockHttpServletRequest("GET", "/ui/menu.jsp");
        // The filter reads the forward URI attribute, not the request path. The URL asserted below
        // is this action path, not /ui/menu.jsp.
        page.setAttribute("javax.servlet.forward.request_uri", "/ui/getMenu.action");
        page.getSession().setAttribute("loginUser",
                ((OrganizationService) bean("organizationService")).getUserByLoginName("admin"));
        new SystemVisitedItemFilter().doFilter(page, new MockHttpServletResponse(), new MockFilterChain());
        List visits = run("listSystemVisitedItem", "visitefrm.userlevelgroupid", "00000001").getVisiteList();
        assertEquals("/ui/getMenu.action", ((SystemVisitedItem) visits.get(0)).getUrl());
        // The subtree query from the prefix 0000 with isShow 1 must find exactly as many visits as
        // the single-department query above.
        assertEquals(visits.size(), run("listSystemVisitedItem", "visitefrm.userlevelgroupid", "0000",
                "visitefrm.isShow", "1").getVisiteList().size());
    }

    @Test
    public void theProcessesOfADepartmentAreSummedUpByTitleStepStateAndDay() throws Exception {
        // The title and name parameters are sent empty so they do not narrow the list. Each later
        // query appends one more pair through concat.
        String[] all = {"visitefrm.userlevelgroupid", "visitgroup", "visitefrm.title", "", "visitefrm.name", ""};
        assertEquals(2, run("selectInstProcessList", all).getInstProcessList().size());
        // Only the second process has state 4, so this filter keeps exactly one row.
        assertEquals(1, run("selectInstProcessList", concat(all, "visitefrm.state", "4")).getInstProcessList().size());
        // A start day keeps the processes started on or after that day, which is only the second
        // process.
        assertEquals(1, run("selectInstProcessList", concat(all, "visitefrm.stime", "2020-03-02")).getInstProcessList().size());
        // The end day equals the first process's day and that process started at 09:00, so the end
        // bound takes in the whole day.
        assertEquals(1, run("selectInstProcessList", concat(all, "visitefrm.etime", "2020-03-01")).getInstProcessList().size());
        // The state map is keyed by the code as a string, so the lookup uses "3" rather than an
        // Integer.
        assertEquals("处理中", run("selectInstProcessList", all).getStateMap().get("3"));
        // A date in another form is caught: the list stays empty.
        assertEquals(0, run("selectInstProcessList", concat(all, "visitefrm.stime", "2020/03/02")).getInstProcessList().size());
    }

    /**
     * Builds a new array holding a's elements followed by b's. a is not changed, so the shared all
     * array can be reused as the base of every query.
     */
    private static String[] concat(String[] a, String... b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
