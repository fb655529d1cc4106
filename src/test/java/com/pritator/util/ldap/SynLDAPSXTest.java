/*
 * Checks how SynLDAPSX builds a group's or a user's path from a directory organization id. It also
 * checks that deleting a user the way deleteUser does removes the user's group links and
 * permissions. The second test gives a new user a position and a module permission and runs the
 * two delete statements directly. It then grants the same module to another user and expects
 * exactly one principal.
 */
package com.pritator.util.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authorization.services.AuthorizationService;
import com.fenlazo.test.ApplicationTestCase;

/**
 * Where the directory sync puts a group and a user, from the directory's 20-digit organization ids,
 * and what its delete of a user the directory lacks takes with it.
 */
public class SynLDAPSXTest extends ApplicationTestCase {

    @Test
    public void pathsFollowTheLevelsOfTheOrganizationId() {
        SynLDAPSX sync = new SynLDAPSX();
        // A group's path ends at its parent, which is the id with its last non-zero level cleared:
        // 00410001000020000300 gives the parent 00410001000020000000. Ids at the first two levels
        // sit directly under 00000001.
        assertEquals("0000", sync.transPath("00000001"));
        assertEquals("0000/00000001", sync.transPath("00410000000000000000"));
        assertEquals("0000/00000001", sync.transPath("00410001000000000000"));
        assertEquals("0000/00000001/00410001000000000000", sync.transPath("00410001000020000000"));
        assertEquals("0000/00000001/00410001000000000000/00410001000020000000", sync.transPath("00410001000020000300"));
        // transPath_user adds the id's own group at the end, so a user in 00410001000000000000
        // sits one level deeper than that group. An empty id gives the root alone.
        assertEquals("0000/00000001", sync.transPath_user("00000001"));
        assertEquals("0000/00000001/00410001000000000000", sync.transPath_user("00410001000000000000"));
        assertEquals("0000/00000001/00410001000000000000/00410001000020000000", sync.transPath_user("00410001000020000000"));
        assertEquals("0000", sync.transPath_user(""));
    }

    @Test
    public void deletingAUserTakesItsPositionAndGrantsWithIt() throws Exception {
        OrganizationService organization = (OrganizationService) bean("organizationService");
        AuthorizationService authorization = (AuthorizationService) bean("authorizationService");
        String module = "00000000000000000000000000000019";
        String gone = newUser("ldapgone");
        Role position = new Role();
        position.setName("Ldap Clerk");
        organization.updateRoleMembers_T(organization.saveRoleOfGroup("00000001", position), gone + ",00000001");
        authorization.modifyBizModulePermission(gone, module + ":function_view,null");

        // The statements of SynLDAPSX.deleteUser, on the schema the mappings give.
        JdbcTemplate jdbc = (JdbcTemplate) bean("jdbcTemplate");
        // The group links are removed before the user row they refer to.
        jdbc.update("delete orgmodel_usertogroup where userid=?", new Object[] {gone});
        jdbc.update("delete orgmodel_user where id=?", new Object[] {gone});
        assertNull(organization.getUserById(gone));
        // No permission rows may remain for the deleted user, although only the two tables above
        // were deleted from directly.
        assertEquals(0, jdbc.queryForInt("select count(*) from sec_permission where principal_id=?", new Object[] {gone}));

        String next = newUser("ldapnext");
        authorization.modifyBizModulePermissionByRes(module, next + ":function_view,null");
        // The module is expected to list only the new user.
        assertEquals(1, authorization.getPrincipalOfResource(module).size());
    }
}
