/*
 * Checks the organization trees that TreeServlet renders as XML, and the organization services
 * that resolve principals, participants and IM mirroring. tree() turns a query string into a
 * logged-in GET request, runs the servlet directly and returns the body. texts() reduces that body
 * to the node labels in document order, so list assertions also check node order. Groups and
 * members come from OrganizationJobsTest helpers and are placed under group 00000001. The IM test
 * changes the goCom.address setting and the static GoComDataModel.goComEnabled flag, which the
 * whole JVM shares, and puts both back in a finally block.
 */
package com.fenlazo.framework.extcomponent.organization;

import static com.fenlazo.framework.extcomponent.organization.OrganizationJobsTest.newGroup;
import static com.fenlazo.framework.extcomponent.organization.OrganizationJobsTest.newMember;
import static com.fenlazo.framework.extcomponent.organization.OrganizationJobsTest.result;
import static com.fenlazo.framework.extcomponent.organization.OrganizationJobsTest.run;
import static com.fenlazo.framework.extcomponent.organization.OrganizationJobsTest.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.basecomponent.services.message.im.gocom.GoComDataModel;
import com.fenlazo.framework.extcomponent.organization.dao.GroupDAO;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAOExtImpl;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.ExtParticipantDecisionService;
import com.fenlazo.framework.extcomponent.organization.services.ThirdOrganizationServiceImpl;
import com.fenlazo.framework.extcomponent.tree.TreeServlet;
import com.fenlazo.stubs.ImServerStandIn;
import com.fenlazo.test.ApplicationTestCase;

/** The trees served by /treeServlet and the organization services other parts call. */
public class OrganizationTreesAndServicesTest extends ApplicationTestCase {

    /**
     * The kind parameter carries a fully qualified class name, built by appending the tree class's
     * simple name to this prefix.
     */
    private static final String TREES = "com.fenlazo.framework.extcomponent.organization.tree.";

    /**
     * Acegi keeps the authentication set by login() in a thread-bound holder. Without clearing it,
     * the admin login would carry over into the next test that runs on the same thread.
     */
    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /** The XML /treeServlet answers to the query string. */
    static String tree(String query) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/treeServlet");
        login(request, "admin", "admin");
        // Each pair is split on its first '=' only, so a value that contains '=' stays whole.
        // Every pair must contain '=', or nameValue[1] throws. For example, "kind=X&id=00000001"
        // gives the two parameters kind and id.
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            request.addParameter(nameValue[0], nameValue[1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        new TreeServlet().service(request, response);
        return response.getContentAsString();
    }

    static List<String> texts(String xml) {
        List<String> texts = new ArrayList<String>();
        // Only text attributes that directly follow "<tree " are captured, one per node element,
        // in the order they appear in the XML.
        Matcher m = Pattern.compile("<tree text=\"([^\"]*)\"").matcher(xml);
        while (m.find()) {
            texts.add(m.group(1));
        }
        return texts;
    }

    @Test
    public void theGroupTreeLoadsItsChildLevelsFromTheSrcOfEachNode() throws Exception {
        String top = newGroup("00000001", "Tree Top", "fastness", "true");
        newGroup(top, "Tree Leaf", "fastness", "false");
        // The first request asks only for the top level, with 00000001 as the starting id.
        String xml = tree("kind=" + TREES + "GroupTreeImpl&id=00000001&webRoot=00000000");
        assertTrue(texts(xml).contains("Tree Top"));

        // This captures the query part of the src attribute that points at the top group's id. The
        // XML escapes '&' as "&amp;", so the next line turns it back into '&' before passing it to
        // tree() as a query string.
        Matcher src = Pattern.compile("src=\"/treeServlet\\?([^\"]*id=" + top + "[^\"]*)\"").matcher(xml);
        assertTrue(xml, src.find());
        // Following that src loads exactly one level: the single child and nothing else.
        assertEquals(java.util.Arrays.asList("Tree Leaf"), texts(tree(src.group(1).replace("&amp;", "&"))));
    }

    @Test
    public void thePickersListTheUsersOfADepartmentAndOfAListOfPrincipals() throws Exception {
        String a = newGroup("00000001", "Pick A", "fastness", "false");
        String b = newGroup("00000001", "Pick B", "fastness", "false");
        newMember(a, "kim", "T-1");
        newMember(b, "lou", "T-2");
        // The single-department picker lists the department's one member, kim, whose label is
        // expected as KIM.
        assertEquals(java.util.Arrays.asList("KIM"), texts(tree("kind=" + TREES + "UserCheckBoxTreeImpl&id=" + a)));
        // The message and workflow variants take a comma-separated list of group ids and show the
        // groups themselves as nodes, in the order given.
        assertEquals(java.util.Arrays.asList("Pick A", "Pick B"),
                texts(tree("kind=" + TREES + "UserCheckBoxTreeImpl4Message&id=" + a + "," + b)));
        assertEquals(java.util.Arrays.asList("Pick A", "Pick B"),
                texts(tree("kind=" + TREES + "UserCheckBoxTreeImpl4Workflow&id=" + a + "," + b)));
        assertEquals("success", result(run("selUserFromTree", "groupId", a)));
    }

    @Test
    public void principalsResolveToTheirUsers() throws Exception {
        String dept = newGroup("00000001", "Principal Dept", "fastness", "false");
        String mia = newMember(dept, "mia", "T-3");
        String ned = newMember(dept, "ned", "T-4");
        List<String> logins = new ArrayList<String>();
        // Principals are separated by ';' and a group entry carries the "group:" prefix. The
        // department expands to mia and ned, and naming ned again directly must not add a second
        // ned, so exactly two logins come back.
        for (User user : service().getUsersByPrincipal("group:" + dept + ";" + ned)) {
            logins.add(user.getLoginname());
        }
        // The service's return order is not part of what is checked, so the logins are sorted
        // before comparing.
        java.util.Collections.sort(logins);
        assertEquals(java.util.Arrays.asList("mia", "ned"), logins);
        // Principal ids come back wrapped in single quotes, so the membership check looks for the
        // quoted department id.
        assertTrue(service().getAllPrincipalIdsByUserId(mia).contains("'" + dept + "'"));
        // For a department created directly under 00000001, the level group is 00000001 itself.
        assertEquals("00000001", service().getLevelGroupForGroup(dept).getId());
        // User id 00000000 is the administrator account.
        assertEquals("admin", new UserDAOExtImpl().getUser("00000000").getLoginname());
    }

    @Test
    public void theCurrentDepartmentParticipantIsTheUsersDepartment() throws Exception {
        String dept = newGroup("00000001", "Flow Dept", "fastness", "false");
        String olga = newMember(dept, "olga", "T-5");
        // The third argument is passed as null. Each participant is a map, and its entityId holds
        // the department id.
        Collection<Map<String, String>> participants = new ExtParticipantDecisionService().getParticipants("当前部门", olga, null);
        assertEquals(1, participants.size());
        assertEquals(dept, participants.iterator().next().get("entityId"));
    }

    @Test
    public void aUserOutsideAnyDepartmentHasNoDepartmentLeaders() throws Exception {
        // saveFreeUser creates a user that belongs to no department.
        assertEquals("success", result(run("saveFreeUser", "user.loginname", "flowfree", "user.name", "Flow Free",
                "user.cardNo", "T-6")));
        String free = service().getUserByLoginName("flowfree").getId();
        // For a user with no department, the department-leaders rule gives an empty collection
        // rather than an error.
        assertTrue(new ExtParticipantDecisionService().getParticipants("所有部门领导", free, null).isEmpty());
    }

    @Test
    public void aNewUserIsMirroredToTheImServerWhenTheSettingsEnableIt() throws Exception {
        StaticConfigService config = StaticConfigService.getSystemConfig();
        String address = config.getString("goCom.address");
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        ImServerStandIn im = new ImServerStandIn(port);
        im.start();
        config.clearProperty("goCom.address");
        config.addProperty("goCom.address", "127.0.0.1:" + port);
        try {
            String dept = newGroup("00000001", "Sync Dept", "fastness", "false");
            ThirdOrganizationServiceImpl sync = new ThirdOrganizationServiceImpl();
            sync.setGroupDAO((GroupDAO) bean("groupDAO"));
            // With goComEnabled still false, adding the user must not reach the IM server at all.
            sync.AddUser("u-sync", dept, "sync", "pw", "Sync", "", "", "", "", "");
            assertTrue(im.calls.isEmpty());

            // This static flag is seen by every test in the JVM. The finally block resets it so
            // later tests do not mirror users to a server that has been stopped.
            GoComDataModel.goComEnabled = true;
            // Adding the same user again, now with mirroring on, must produce exactly one AddUser
            // call.
            sync.AddUser("u-sync", dept, "sync", "pw", "Sync", "", "", "", "", "");
            assertEquals(1, im.calls.size());
            assertTrue(String.valueOf(im.calls.get(0)), String.valueOf(im.calls.get(0)).startsWith("AddUser"));
            // The empty optional fields must not reach the IM server as the text "null".
            assertFalse(String.valueOf(im.calls.get(0)).contains("null"));
        } finally {
            GoComDataModel.goComEnabled = false;
            config.clearProperty("goCom.address");
            config.addProperty("goCom.address", address);
            im.stop();
        }
    }
}
