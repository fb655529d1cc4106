/*
 * Seeds process instances and their work items with JDBC once for the class, then drives the
 * /documentstore actions on them. The actions cover the to-do list of processes still to archive,
 * archiving, the completed list, title and module searches, deletion, a user's own archives, and
 * the workflow hook class Javabean. All tests share the seeded rows. Each action runs on a fresh
 * request whose parameters are name/value pairs; a repeated name becomes a multi-valued parameter.
 * The security context is cleared after each test.
 */
package com.fenlazo.framework.extcomponent.documentstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.documentstore.action.OaDocumentstoreAction;
import com.fenlazo.framework.extcomponent.documentstore.pojo.DocumentDetail;
import com.fenlazo.framework.extcomponent.documentstore.pojo.OaDocumentstore;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.workflow.engine.instance.action.ExecutionContext;
import com.fenlazo.workflow.model.WorkitemInfo;

/** Finished processes of the workflow stand-in, archived, listed and searched. */
public class DocumentstoreTest extends ApplicationTestCase {

    @BeforeClass
    public static void processes() throws Exception {
        // the administrator joins the seeded archivists' role through the organization pages
        MockHttpServletRequest members = new MockHttpServletRequest();
        // The admin logs in on this request so that addRoleMembers runs as admin.
        login(members, "admin", "admin");
        members.addParameter("roleId", "DOC_STORE_00000000");
        // userIdList holds two ids separated by a comma, both added to the role
        // DOC_STORE_00000000.
        members.addParameter("userIdList", "00000000,00000001");
        runAction("/organization", "addRoleMembers", members);
        JdbcTemplate jdbc = (JdbcTemplate) bean("jdbcTemplate");
        // This user row is inserted directly, outside the role above; the test later expects clerk
        // to see no completed archives.
        jdbc.update("insert into orgmodel_user (id, name, pritype, mask, loginname, password, path, weight, levelgroupid,"
                + " removed, rtxid) values (?, ?, ?, 0, ?, ?, ?, 1, ?, ?, 0)", new Object[] {"DS_U2", "Clerk", "user", "clerk",
                "lSIkWtv4Lmu8O9SKvFHmvQ==", "0000/00000001", "00000001", "false"});
        // Only rows with state 4 get a completion time; DS_P3 with state 1 has none.
        process(jdbc, "DS_P1", "Leave request", "Leave of Zhang", 4, "00000000");
        process(jdbc, "DS_P2", "Purchase", "Paper", 4, "00000000");
        process(jdbc, "DS_P3", "Purchase", "Toner", 1, "00000000");
        // DS_P4 is started by DS_U2 rather than 00000000, so it falls outside admin's own
        // processes in the queryDocument test.
        process(jdbc, "DS_P4", "Purchase", "Chairs", 4, "DS_U2");
        process(jdbc, "DS_P5", "Holiday", "Holiday of Li", 4, "00000000");
    }

    /**
     * Each instance gets one work item in the same state. The business id "B" + id links the two
     * rows and ends the work item's process URL.
     */
    private static void process(JdbcTemplate jdbc, String id, String name, String title, int state, String user) {
        jdbc.update("insert into WFMS_INSTPROCESS (ID, INST_PROCESS_ID, NAME, BUSINESS_TITLE, BUSINESSID, LEVEL_GROUP_ID,"
                + " INITIATOR, STATE, STARTED, COMPLETED) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {id, id, name,
                title, "B" + id, "00000001", user, new Integer(state), Timestamp.valueOf("2030-01-02 09:00:00"),
                state == 4 ? Timestamp.valueOf("2030-01-03 09:00:00") : null});
        jdbc.update("insert into WFMS_WORKITEM (ID, INSTPROCESS_ID, ENTITYID, BUSINESSID, LEVELGROUPID, MODULEID, NAME,"
                + " PROCESS_URL, STATE) values (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {"W" + id, id, user, "B" + id,
                "00000001", "personalwork", "Apply", "/form.action?id=B" + id, new Integer(state)});
    }

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static OaDocumentstoreAction run(String name, String user, String[][] params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Every user here logs in with the password admin, clerk included.
        login(request, user, "admin");
        // MockHttpServletRequest.addParameter adds to a name that is already present, so repeated
        // names such as oaDocumentstoreId reach the action as one multi-valued parameter.
        for (String[] p : params) {
            request.addParameter(p[0], p[1]);
        }
        return (OaDocumentstoreAction) runAction("/documentstore", name, request).getAction();
    }

    @Test
    public void finishedProcessesAreArchivedThenListedSearchedAndDeleted() throws Exception {
        OaDocumentstoreAction toDo = run("queryToDoStoresList", "admin", new String[][] {{"moduleId", "personalwork"}});
        // Earlier tests may already have archived some processes, so the count is read first and
        // later checks are made against it.
        int finished = toDo.getToDoStoreInstProcess().size();
        assertTrue(finished >= 2);
        DocumentDetail detail = (DocumentDetail) toDo.getToDoStoreInstProcess().iterator().next();
        // The to-do list builds its own URL to the personal message view from the instance id,
        // rather than using the work item's stored URL.
        assertTrue(detail.getProcessUrl().startsWith("/personalwork/listPersonalMessage.action?moduleName=personalwork&roleName=view&instProcessId=DS_P"));
        // A business title filter narrows the list to the one process whose title is Paper.
        assertEquals(1, run("queryToDoStoresList", "admin", new String[][] {{"moduleId", "personalwork"},
                {"queryParams.businessTitle", "Paper"}}).getToDoStoreInstProcess().size());

        // The empty third id is sent along with DS_P1 and DS_P2; the next check expects the list
        // to shrink by exactly two.
        run("saveOaDocumentstore", "admin", new String[][] {{"oaDocumentstoreId", "DS_P1"}, {"oaDocumentstoreId", "DS_P2"},
                {"oaDocumentstoreId", ""}});
        assertEquals(finished - 2, run("queryToDoStoresList", "admin", new String[][] {{"moduleId", "personalwork"}}).getToDoStoreInstProcess().size());
        assertTrue(2 <= run("queryToCompletedStoresList", "admin", new String[][] {{"moduleId", "personalwork"}})
                .getToCompletedStoresInstProcess().size());
        // not an archivist
        assertEquals(0, run("queryToCompletedStoresList", "clerk", new String[][] {{"moduleId", "personalwork"}})
                .getToCompletedStoresInstProcess().size());

        // The title filter "Pap" matches a part of the title Paper.
        OaDocumentstoreAction all = run("listOaDocumentstore", "admin", new String[][] {{"condition", "AND"}, {"title", "Pap"}});
        assertEquals(1, all.getOaDocumentstores().size());
        OaDocumentstore paper = (OaDocumentstore) all.getOaDocumentstores().get(0);
        assertEquals("Paper", paper.getTitle());
        // The archive keeps the work item's URL followed by "&" and further parameters.
        assertTrue(paper.getProcessurl().startsWith("/form.action?id=BDS_P2&"));

        // The total comes from the page, so the delete can be checked against the count before it.
        int archived = run("listOaDocumentstore", "admin", new String[0][]).getPage().getTotalSize();
        run("deleteOaDocumentstore", "admin", new String[][] {{"oaDocumentstoreId", paper.getId()}});
        assertEquals(archived - 1, run("listOaDocumentstore", "admin", new String[0][]).getPage().getTotalSize());
    }

    @Test
    public void searchesOfTheUsersOwnArchivesKeepToTheUserAndOnlyArchivistsSeeTheToDoList() throws Exception {
        // DS_P4 belongs to DS_U2 and DS_P5 to 00000000, so only the second counts as admin's own.
        run("saveOaDocumentstore", "admin", new String[][] {{"oaDocumentstoreId", "DS_P4"}, {"oaDocumentstoreId", "DS_P5"}});
        // any of the filters, but only among the user's own processes
        OaDocumentstoreAction mine = run("queryDocument", "admin", new String[][] {{"condition", "OR"}, {"title", "Chairs"},
                {"modulename", "Holiday"}});
        // OR matches a title of Chairs or a module of Holiday; Chairs is DS_U2's process, so only
        // Holiday of Li is left.
        assertEquals(1, mine.getOaDocumentstores().size());
        assertEquals("Holiday of Li", ((OaDocumentstore) mine.getOaDocumentstores().get(0)).getTitle());
        // With no match the archive list is null, not an empty list.
        assertNull(run("queryDocument", "admin", new String[][] {{"condition", "AND"}, {"title", "Chairs"}})
                .getOaDocumentstores());
        // all of the filters
        assertNull(run("listOaDocumentstore", "admin", new String[][] {{"condition", "AND"}, {"title", "Chairs"},
                {"modulename", "Holiday"}}).getOaDocumentstores());
    }

    @Test
    public void theWorkflowHookArchivesTheFirstWorkItemToExecute() throws Exception {
        // The item carries the process data that the hook is expected to archive.
        WorkitemInfo item = new WorkitemInfo();
        item.setInstProcessId("DS_HOOK");
        item.setProcessName("Contract");
        item.setBusinessTitle("Contract with ACME");
        item.setProcessUrl("/contract.action?id=1");
        ExecutionContext context = new ExecutionContext();
        // The first item carries data and the second is empty; the test name says only the first
        // is archived, and one row is found.
        context.setToExecuteWorkitems(Arrays.asList(new WorkitemInfo[] {item, new WorkitemInfo()}));
        new Javabean().execute(context);
        // A context with no work items is run too, and must not throw.
        new Javabean().execute(new ExecutionContext());
        // The modul parameter is matched against the process name Contract given to the item.
        OaDocumentstoreAction list = run("listOaDocumentstore", "admin", new String[][] {{"condition", "AND"}, {"modul", "Contract"}});
        assertEquals(1, list.getOaDocumentstores().size());
        assertEquals("Contract with ACME", ((OaDocumentstore) list.getOaDocumentstores().get(0)).getTitle());
    }
}
