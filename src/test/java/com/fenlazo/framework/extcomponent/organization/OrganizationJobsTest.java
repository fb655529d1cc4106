/*
 * Drives the /organization actions as admin, one test per area of the organization model. The
 * areas are free users, duplicate checks, member listing and search, moves between groups,
 * leaders, secretaries and jobs, passwords, departments, positions, global roles and group sets.
 * Static helpers run an action from name/value pairs and read its result code and action. Others
 * create departments under the root group 00000001 and members in them, and most checks then go
 * straight to OrganizationService or the DAOs. Shared data that a test changes is put back: the
 * root's name, admin's password and the default password setting. The security context is cleared
 * after each test.
 */
package com.fenlazo.framework.extcomponent.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.extcomponent.organization.action.OrganizationAction;
import com.fenlazo.framework.extcomponent.organization.dao.JobDAO;
import com.fenlazo.framework.extcomponent.organization.dao.RoleDAO;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.visiteditem.filter.SystemVisitedItemFilter;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** The organization jobs, each through its actions of xwork-organization.xml, logged in as admin. */
public class OrganizationJobsTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /** Runs /organization/name with the given name/value pairs; gives the proxy. */
    static ActionProxy run(String name, String... params) throws Exception {
        // Every call logs in as admin on a fresh request, so no session carries over between
        // calls.
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // The varargs are read in pairs: ("groupId", "g", "userId", "u") adds groupId=g and
        // userId=u.
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction("/organization", name, request);
    }

    /**
     * The result code names which result the action chose, such as success, input or a named page.
     */
    static String result(ActionProxy proxy) {
        return proxy.getInvocation().getResultCode();
    }

    static OrganizationAction action(ActionProxy proxy) {
        return (OrganizationAction) proxy.getAction();
    }

    static OrganizationService service() {
        return (OrganizationService) bean("organizationService");
    }

    /**
     * A temporary group is expected to give the result temporaryGroup and every other type
     * success. The id comes from the group held by the action after the save, and the weight is
     * always 1.
     */
    static String newGroup(String parentId, String name, String type, String level) throws Exception {
        ActionProxy proxy = run("saveChildGroup", "parentGroupId", parentId, "group.name", name, "group.type", type,
                "group.weight", "1", "group.levelPermission", level);
        assertEquals("temporary".equals(type) ? "temporaryGroup" : "success", result(proxy));
        return action(proxy).getGroup().getId();
    }

    /**
     * The display name is the login name in upper case (alice becomes ALICE). The new id is looked
     * up by login name, because the action's result gives no id.
     */
    static String newMember(String groupId, String login, String cardNo) throws Exception {
        assertEquals("success", result(run("saveUserOfGroup", "groupId", groupId, "user.loginname", login,
                "user.name", login.toUpperCase(), "user.cardNo", cardNo, "user.weight", "1")));
        return service().getUserByLoginName(login).getId();
    }

    /**
     * A null list gives an empty list, so results can be compared with Arrays.asList directly.
     */
    static List<String> loginNames(List users) {
        List<String> names = new ArrayList<String>();
        if (users != null) {
            for (Object user : users) {
                names.add(((User) user).getLoginname());
            }
        }
        return names;
    }

    @Test
    public void freeUsersAreCreatedListedDeletedAndMovedIntoADepartment() throws Exception {
        assertEquals("success", result(run("saveFreeUser", "user.loginname", "free1", "user.name", "Free One",
                "user.cardNo", "F-1")));
        assertEquals("success", result(run("saveFreeUser", "user.loginname", "free2", "user.name", "Free Two",
                "user.cardNo", "F-2")));
        assertTrue(loginNames(action(run("getFreeUsers")).getUsers()).containsAll(java.util.Arrays.asList("free1", "free2")));
        String free1 = service().getUserByLoginName("free1").getId();
        String free2 = service().getUserByLoginName("free2").getId();

        // With an empty groupId and type free_user, an update gives the result listFreeUser
        // instead of success.
        assertEquals("listFreeUser", result(run("updateUser", "groupId", "", "user.id", free1, "user.priType", "free_user",
                "user.loginname", "free1", "user.name", "Free 1", "user.cardNo", "F-1")));
        assertEquals("Free 1", service().getUserById(free1).getName());

        String dept = newGroup("00000001", "Free Dept", "fastness", "false");
        // Moving free1 into the department takes it off the free list, as the later checks show.
        assertEquals("success", result(run("moveFreeUsersToGroup", "groupId", dept, "userIdList", free1)));
        assertEquals("success", result(run("deleteFreeUsers", "userIdList", free2)));
        List<String> free = loginNames(action(run("getFreeUsers")).getUsers());
        assertFalse(free.contains("free1"));
        assertFalse(free.contains("free2"));
        // The department holds only free1.
        assertEquals(java.util.Arrays.asList("free1"), loginNames(action(run("listUsersOfGroup", "groupId", dept)).getUsers()));
    }

    @Test
    public void aDuplicateLoginNameOrCardNumberIsRefused() throws Exception {
        assertEquals("success", result(run("saveFreeUser", "user.loginname", "dup1", "user.name", "Dup", "user.cardNo", "D-1")));
        // Only the card number differs from the saved user, yet the login name is the same, so the
        // save is refused.
        ActionProxy sameLogin = run("saveFreeUser", "user.loginname", "dup1", "user.name", "Dup", "user.cardNo", "D-2");
        assertEquals("input", result(sameLogin));
        assertTrue(action(sameLogin).getActionErrors().contains("error.duplicate.user"));
        // Here the login name is new but the card number repeats D-1.
        ActionProxy sameCard = run("saveFreeUser", "user.loginname", "dup2", "user.name", "Dup", "user.cardNo", "D-1");
        assertEquals("input", result(sameCard));
        assertTrue(action(sameCard).getActionErrors().contains("error.duplicate.cardNo"));
        // A refused save leaves no user behind.
        assertNull(service().getUserByLoginName("dup2"));
    }

    @Test
    public void membersAreListedSearchedAndShown() throws Exception {
        String dept = newGroup("00000001", "Search Dept", "fastness", "false");
        String alice = newMember(dept, "alice", "S-1");
        String bob = newMember(dept, "bob", "S-2");
        assertEquals(2, action(run("listUsersOfGroup", "groupId", dept)).getUsers().size());
        // The search text ALI is upper case, like the display names newMember gives.
        assertEquals(java.util.Arrays.asList("alice"),
                loginNames(action(run("retrieveUserOfGroup", "groupId", dept, "username", "ALI")).getUsers()));
        OrganizationAction shown = action(run("getUserById", "userId", alice, "groupId", dept));
        assertEquals("ALICE", shown.getUser().getName());
        // The shown user's relation points to the department it was opened from.
        assertEquals(dept, shown.getUser().getRelationToGroup().getGroup().getId());
        // removed from a result listed without a search name
        assertEquals("success", result(run("removeUsersFromRetrieve", "groupId", dept, "userIdList", bob + "," + dept)));
        assertEquals(java.util.Arrays.asList("alice"), loginNames(service().getUsersOfGroup(dept)));
    }

    @Test
    public void membersAreUpdatedMovedGivenASecondPostAddedToATemporaryGroupAndRemoved() throws Exception {
        String from = newGroup("00000001", "Move From", "fastness", "false");
        String to = newGroup("00000001", "Move To", "fastness", "false");
        // The temporary group sits under from, not under the root.
        String temp = newGroup(from, "Move Temp", "temporary", "false");
        String carl = newMember(from, "carl", "M-1");
        String dora = newMember(from, "dora", "M-2");

        // With a groupId given, the same update action gives success instead of listFreeUser.
        assertEquals("success", result(run("updateUser", "groupId", from, "user.id", carl, "user.priType", "user",
                "user.loginname", "carl", "user.name", "Carl C", "user.cardNo", "M-1", "user.weight", "2")));
        assertEquals("Carl C", service().getUserById(carl).getName());

        // carl leaves from for to, while dora is added to to as a second post and stays in from.
        assertEquals("success", result(run("moveUserInGroups", "groupId", from, "toGroupId", to, "userId", carl)));
        assertEquals("success", result(run("addUserToOtherGroup", "groupIdList", to, "userId", dora)));
        // Several members of a temporary group are separated by semicolons.
        assertEquals("success", result(run("addUsersToTemporaryGroup", "groupId", temp, "userIdList", carl + ";" + dora)));
        assertTrue(loginNames(service().getUsersOfGroup(to)).containsAll(java.util.Arrays.asList("carl", "dora")));
        assertEquals(java.util.Arrays.asList("dora"), loginNames(service().getUsersOfGroup(from)));
        assertEquals(2, loginNames(service().getUsersOfGroup(temp)).size());

        // After the move carl's one department post is in to; removed from there, he is expected
        // to be a free_user even though he is still in temp.
        assertEquals("success", result(run("removeUsersFromGroup", "groupId", to, "userIdList", carl)));
        assertEquals("free_user", service().getUserById(carl).getPriType());
    }

    @Test
    public void leadersSecretaryJobPostsAndTheCenterGroup() throws Exception {
        String dept = newGroup("00000001", "Lead Dept", "fastness", "false");
        String eve = newMember(dept, "eve", "L-1");
        String finn = newMember(dept, "finn", "L-2");
        String gus = newMember(dept, "gus", "L-3");
        // The job type chiefleader is what finn's relation shows once the job is given.
        assertEquals("success", result(run("saveGlobalJob", "job.key", "boss", "job.name", "Boss", "job.type", "chiefleader")));

        // A chief leader set without a job, then a chief job given to another member.
        assertEquals("success", result(run("saveChiefLeaderOfGroup", "groupId", dept, "userIdList", eve)));
        assertEquals("success", result(run("saveLeadersOfGroup", "groupId", dept, "userIdList", finn, "jobKey", "boss")));
        assertEquals("success", result(run("saveSecretaryOfGroup", "groupId", dept, "userIdList", gus)));
        // The relation comes from the job's type and the key from the job's key.
        assertEquals("chiefleader", service().getUserOfGroup(dept, finn).getRelationToGroup().getRelation());
        assertEquals("boss", service().getUserOfGroup(dept, finn).getRelationToGroup().getKey());
        assertEquals("secretary", service().getUserOfGroup(dept, gus).getRelationToGroup().getRelation());
        // Removing a secretary puts the member back to staff.
        assertEquals("success", result(run("deleteLeadersSecretaryOfGroup", "groupId", dept, "userIdList", gus)));
        assertEquals("staff", service().getUserOfGroup(dept, gus).getRelationToGroup().getRelation());

        // Making a group the chief group changes its type to fastness_chief; deleteChiefGroup
        // needs no group id to change it back.
        assertEquals("success", result(run("saveChiefGroup", "groupId", dept)));
        assertEquals("fastness_chief", service().getGroupById(dept).getType());
        assertEquals("success", result(run("deleteChiefGroup")));
        assertEquals("fastness", service().getGroupById(dept).getType());
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndARightOneChangesIt() throws Exception {
        // A wrong old password gives "input" with the error text below.
        ActionProxy wrong = run("changePassword", "password", "not-admin", "newpassword", "x");
        assertEquals("input", result(wrong));
        assertEquals("原始密码输入不正确", action(wrong).getErrorInfo());
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("password", "admin");
        request.addParameter("newpassword", "admin2");
        // admin's password is admin2 from here on.
        assertEquals("success", result(runAction("/organization", "changePassword", request)));
        // Changed back in the same session: the current password is now the new one.
        MockHttpServletRequest again = new MockHttpServletRequest();
        // The second call reuses the logged-in session, because a fresh login with admin would no
        // longer match; it puts the password back to admin for the other tests.
        again.setSession(request.getSession());
        again.addParameter("password", "admin2");
        again.addParameter("newpassword", "admin");
        assertEquals("success", result(runAction("/organization", "changePassword", again)));
    }

    @Test
    public void aNewOrResetUserGetsTheDefaultPasswordOfTheSettings() throws Exception {
        // The setting is swapped for start99 and restored in the finally block, so other tests
        // keep the old default.
        StaticConfigService config = StaticConfigService.getSystemConfig();
        String password = config.getString("user.default.password");
        config.clearProperty("user.default.password");
        config.addProperty("user.default.password", "start99");
        try {
            // hal is created with no password, so logging in with start99 shows the default was
            // applied.
            String hal = newMember("00000001", "hal", "P-1");
            login(new MockHttpServletRequest(), "hal", "start99");
            service().changePassword(hal, "mine");
            // After a change to mine, the reset brings back the default, and the second login
            // checks it.
            service().resetPassword(hal);
            login(new MockHttpServletRequest(), "hal", "start99");
        } finally {
            // The old value is put back the same way it was replaced.
            config.clearProperty("user.default.password");
            config.addProperty("user.default.password", password);
        }
    }

    @Test
    public void departmentsAreCreatedUpdatedListedAndDeleted() throws Exception {
        // The parent allows level permission; its children do not.
        String parent = newGroup("00000001", "Dept Parent", "fastness", "true");
        String child = newGroup(parent, "Dept Child", "fastness", "false");
        newGroup(parent, "Dept Temp", "temporary", "false");
        // A second child named Dept Child under the same parent is refused.
        ActionProxy dup = run("saveChildGroup", "parentGroupId", parent, "group.name", "Dept Child", "group.type", "fastness");
        assertEquals("input", result(dup));

        // createGroup under this parent gives a form whose level permission is true, like the
        // parent's.
        assertEquals("true", action(run("createGroup", "parentGroupId", parent)).getLevelPermission());
        // getChildGroups leaves out the temporary group, which only getChildTemporaryGroups lists.
        assertEquals(java.util.Arrays.asList("Dept Child"), names(action(run("getChildGroups", "parentGroupId", parent)).getGroups()));
        assertEquals(java.util.Arrays.asList("Dept Temp"),
                names(action(run("getChildTemporaryGroups", "parentGroupId", parent)).getGroups()));

        // The path is read from the shown group and sent back unchanged with the update.
        Group shown = action(run("getGroupById", "groupId", child)).getGroup();
        assertEquals("success", result(run("updateGroup", "parentGroupId", parent, "group.id", child, "group.name", "Dept Child 2",
                "group.type", "fastness", "group.levelPermission", "false", "group.path", shown.getPath(),
                "group.starttime", "2026-03-01")));
        Group updated = service().getGroupById(child);
        assertEquals("Dept Child 2", updated.getName());
        // A date without a time is stored as midnight of that day.
        assertEquals(java.sql.Timestamp.valueOf("2026-03-01 00:00:00"), updated.getStarttime());

        assertEquals("success", result(run("deleteChildGroups", "parentGroupId", parent, "groupIdList", child)));
        // getGroupsOfParentGroup still lists the temporary group after the department is deleted.
        assertEquals(java.util.Arrays.asList("Dept Temp"), names(service().getGroupsOfParentGroup(parent)));

        // The root's name is kept so the rename can be undone at the end of the test.
        String root = service().getGroupById("00000001").getName();
        assertEquals("success", result(run("changeRootGroupName", "groupName", "Root Renamed")));
        assertEquals("Root Renamed", service().getGroupById("00000001").getName());
        run("changeRootGroupName", "groupName", root);
    }

    /**
     * Groups and roles are both read as Principal, so one helper gives the names of either.
     */
    static List<String> names(List principals) {
        List<String> names = new ArrayList<String>();
        if (principals != null) {
            for (Object principal : principals) {
                names.add(((com.fenlazo.framework.extcomponent.security.po.Principal) principal).getName());
            }
        }
        return names;
    }

    @Test
    public void positionsTheirMembersAndMemberWeights() throws Exception {
        String level = newGroup("00000001", "Pos Level", "fastness", "true");
        String hank = newMember(level, "hank", "P-1");
        String ivy = newMember(level, "ivy", "P-2");
        // A second position named Clerk in the same group is refused with "input".
        assertEquals("success", result(run("saveRoleOfGroup", "groupId", level, "role.name", "Clerk", "role.weight", "1")));
        assertEquals("input", result(run("saveRoleOfGroup", "groupId", level, "role.name", "Clerk")));
        // get(0) takes the first position listed; this group has only the one.
        String clerk = ((Role) action(run("listPositionsOfGroup", "groupId", level)).getRoles().get(0)).getId();

        // Each userIdList entry is "userId,groupId", and entries are separated by semicolons.
        assertEquals("success", result(run("addRoleMembers", "roleId", clerk, "userIdList", hank + "," + level + ";" + ivy + "," + level)));
        assertEquals(2, action(run("listUsersOfRole", "roleId", clerk)).getUsers().size());
        // The weight set by doModifyUserWeightOfRole is read back through modifyUserWeightOfRole.
        assertEquals("success", result(run("doModifyUserWeightOfRole", "roleId", clerk, "userId", hank, "weight", "9")));
        assertEquals(9, action(run("modifyUserWeightOfRole", "roleId", clerk, "userId", hank)).getWeight());
        assertEquals("success", result(run("deleteRoleMembers", "roleId", clerk, "userIdList", ivy + "," + level)));
        assertEquals(java.util.Arrays.asList("hank"), loginNames(action(run("listUsersOfRole", "roleId", clerk)).getUsers()));

        // fromPositionPage=true makes the update return positionPage instead of success.
        assertEquals("positionPage", result(run("updateRole", "groupId", level, "role.id", clerk, "role.name", "Clerk 2",
                "fromPositionPage", "true")));
        assertEquals("Clerk 2", service().getRoleById(clerk).getName());
        assertEquals("success", result(run("deleteRolesOfGroup", "groupId", level, "roleIdList", clerk)));
        // A deleted position is no longer found by id.
        assertNull(service().getRoleById(clerk));
    }

    @Test
    public void listingTheMembersOfARootPositionLeavesTheirLevelGroup() throws Exception {
        String level = newGroup("00000001", "Root Pos Level", "fastness", "true");
        String member = newMember(level, "rootposkim", "R-1");
        // The action's result gives no id, so the position is found by name through roleDAO.
        assertEquals("success", result(run("saveRoleOfGroup", "groupId", "00000001", "role.name", "Root Clerk")));
        String clerk = ((RoleDAO) bean("roleDAO")).getPositionByName("Root Clerk").getId();
        assertEquals("success", result(run("addRoleMembers", "roleId", clerk, "userIdList", member + ",00000001")));

        // As under jetty: one session open for the request, and the visit recorded on the forward to the page.
        List users = inView(() -> {
            MockHttpServletRequest request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            request.addParameter("roleId", clerk);
            List listed = action(runAction("/organization", "listUsersOfRole", request)).getUsers();
            // The filter runs with admin under loginUser in the session, on the same request the
            // action used.
            request.getSession().setAttribute("loginUser", service().getUserByLoginName("admin"));
            new SystemVisitedItemFilter().doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
            // The list is returned from the session block and checked after it.
            return listed;
        });
        assertEquals(java.util.Arrays.asList("rootposkim"), loginNames(users));
        // Listing the position's members must leave the member's level group as it was.
        assertEquals(level, service().getUserById(member).getLevelGroupId());
        // the root group's members stay as the other tests expect them
        assertEquals("success", result(run("deleteRolesOfGroup", "groupId", "00000001", "roleIdList", clerk)));
    }

    @Test
    public void globalRolesAreCreatedOnceAndDeleted() throws Exception {
        assertEquals("success", result(run("saveGlobalRole", "role.name", "Auditor", "role.weight", "1")));
        // A second global role with the same name is refused.
        assertEquals("input", result(run("saveGlobalRole", "role.name", "Auditor")));
        String auditor = null;
        // Other global roles may exist, so Auditor is picked out by name.
        for (Object role : action(run("getGlobalRoles")).getRoles()) {
            if ("Auditor".equals(((Role) role).getName())) {
                auditor = ((Role) role).getId();
            }
        }
        assertNotNull(auditor);
        assertEquals("success", result(run("deleteGlobalRoles", "roleIdList", auditor)));
        assertFalse(names(service().getGlobalRoles()).contains("Auditor"));
    }

    @Test
    public void jobsAreCreatedOnceRekeyedOnUpdateAndDeletedBackToStaff() throws Exception {
        String dept = newGroup("00000001", "Job Dept", "fastness", "false");
        String jack = newMember(dept, "jack", "J-1");
        assertEquals("success", result(run("saveGlobalJob", "job.key", "dep", "job.name", "Deputy", "job.type", "leader")));
        // A second job with the key dep is refused even under another name.
        assertEquals("input", result(run("saveGlobalJob", "job.key", "dep", "job.name", "Other", "job.type", "leader")));
        assertEquals("success", result(run("saveLeadersOfGroup", "groupId", dept, "userIdList", jack, "jobKey", "dep")));
        // The job's id is found by its key through jobDAO.
        String job = ((JobDAO) bean("jobDAO")).getGlobalJobByKey("dep").getId();

        // Changing the job's key carries through to the key on jack's relation.
        assertEquals("success", result(run("updateJob", "job.id", job, "job.key", "dep2", "job.name", "Deputy", "job.type", "leader")));
        assertEquals("dep2", service().getUserOfGroup(dept, jack).getRelationToGroup().getKey());
        // Deleting the job puts jack back to staff.
        assertEquals("success", result(run("deleteGlobalJobs", "jobIdList", job)));
        assertEquals("staff", service().getUserOfGroup(dept, jack).getRelationToGroup().getRelation());
    }

    @Test
    public void groupSetsAreCreatedWithDepartmentsUpdatedAndDeleted() throws Exception {
        String owner = newGroup("00000001", "Set Owner", "fastness", "false");
        String a = newGroup(owner, "Set A", "fastness", "false");
        String b = newGroup(owner, "Set B", "fastness", "false");
        // groupIdList separates the department ids with a semicolon.
        assertEquals("success", result(run("addGroupSetOfGroup", "groupId", owner, "groupSet.name", "Pair", "groupIdList", a + ";" + b)));
        // A second group set named Pair under the same owner is refused.
        assertEquals("input", result(run("addGroupSetOfGroup", "groupId", owner, "groupSet.name", "Pair", "groupIdList", a)));
        GroupSet set = action(run("getGroupSetsOfGroup", "groupId", owner)).getGroupSets().get(0);
        // updateGroupSetInfo gives the member names joined by semicolons, two here.
        assertEquals(2, action(run("updateGroupSetInfo", "groupSetId", set.getId())).getGroupSetNameList().split(";").length);

        // Dropping b from the set leaves a alone in the action's group id list.
        OrganizationAction updated = action(run("updateGroupSet", "groupSet.id", set.getId(), "groupSet.name", "Single",
                "deleteGroupIdList", b));
        assertEquals(a, updated.getGroupIdList());
        assertEquals("Single", service().getGroupSetById(set.getId()).getName());
        assertEquals("success", result(run("deleteGroupSetsOfGroup", "groupId", owner, "groupSetIdList", set.getId())));
        // Either null or an empty list counts as no group sets.
        assertTrue(service().getGroupSetsOfGroup(owner) == null || service().getGroupSetsOfGroup(owner).isEmpty());
    }
}
