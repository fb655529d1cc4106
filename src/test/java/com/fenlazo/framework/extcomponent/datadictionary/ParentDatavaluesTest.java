/*
 * Drives the data dictionary actions under /datadict as three users, passing parameters as
 * name/value pairs and reading results from the returned proxy. The admin first saves a business
 * category with two values. A user of a level group directly below the root then lists, copies and
 * re-copies those values. A user of a level group one step deeper, whose parent has no values,
 * inherits them instead. The security context is cleared after the test, so the last login cannot
 * leak into a later test on the same thread.
 */
package com.fenlazo.framework.extcomponent.datadictionary;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.datadictionary.action.DataDictionaryAction;
import com.fenlazo.framework.extcomponent.datadictionary.po.Category;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** J3: a level group below the root inherits or copies the root's values. */
public class ParentDatavaluesTest extends ApplicationTestCase {

    @After
    public void logout() {
        // Acegi keeps the security context per thread, and each run logs in again, so the last
        // login is dropped here.
        SecurityContextHolder.clearContext();
    }

    /**
     * The varargs are read in pairs: ("parentId", "x", "kind", "all") adds parentId=x and
     * kind=all. An odd count makes params[i + 1] go out of bounds.
     */
    private static ActionProxy run(String user, String password, String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, user, password);
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        // The proxy is returned rather than the action, so callers can read both the action's data
        // and the invocation's result code.
        return runAction("/datadict", name, request);
    }

    /** A level group below parentGroupId with one user (password 1234); gives the group's id. */
    private static String levelGroupUser(String parentGroupId, String groupName, String loginName) throws Exception {
        // The group and its member are saved under an admin login on a throwaway request, whatever
        // user ran before.
        login(new MockHttpServletRequest(), "admin", "admin");
        OrganizationService organization = (OrganizationService) bean("organizationService");
        Group group = new Group();
        group.setName(groupName);
        // The type and level permission set here are what this test relies on to make a level
        // group.
        group.setType("fastness");
        group.setLevelPermission("true");
        String groupId = organization.saveChildGroup(parentGroupId, group);
        User user = new User();
        user.setName(loginName);
        user.setLoginname(loginName);
        // No password is set on the user; the callers later log this user in with 1234.
        organization.saveUserOfGroup(groupId, user);
        return groupId;
    }

    /**
     * Gives the values that listChildDatavalues shows this user for the category passed as
     * parentId.
     */
    private static List values(String user, String categoryId) throws Exception {
        return ((DataDictionaryAction) run(user, "1234", "listChildDatavalues", "parentId", categoryId).getAction())
                .getDatavalues();
    }

    @Test
    public void copyAndInheritFromTheParentOrganization() throws Exception {
        // The save's own result is not read, so the new category is found next by its exclusive
        // name cityT.
        run("admin", "admin", "saveCategory", "parentId", "", "kind", "business", "category.name", "City",
                "category.exclusivename", "cityT");
        // get(0) takes the first category found, assuming cityT names only this one.
        Category city = (Category) ((DataDictionaryAction) run("admin", "admin", "listChildrenCategories", "kind",
                "all", "exclusiveName", "cityT").getAction()).getCategories().get(0);
        run("admin", "admin", "saveDatavalue", "parentId", city.getId(), "datavalue.value", "Paris");
        run("admin", "admin", "saveDatavalue", "parentId", city.getId(), "datavalue.value", "Rome");

        // The returned group id is not needed; only the member branchA is used afterwards.
        levelGroupUser("00000001", "Branch A", "branchA");
        String copier = "branchA";
        // Seen by branchA, the values of the group above are the two that admin saved, Paris and
        // Rome.
        List parents = ((DataDictionaryAction) run(copier, "1234", "listParentDatavalues", "parentId", city.getId())
                .getAction()).getDatavalues();
        assertEquals(2, parents.size());
        // The order of the two values is not assumed, so Paris's id is picked out by its value.
        String paris = ((Datavalue) parents.get(0)).getValue().equals("Paris") ? ((Datavalue) parents.get(0)).getId()
                : ((Datavalue) parents.get(1)).getId();
        // idList is a list of ids, each ending in a semicolon, here holding the single id of
        // Paris.
        assertEquals("success", run(copier, "1234", "copyParentDatavalues", "parentId", city.getId(), "idList", paris + ";")
                .getInvocation().getResultCode());
        assertEquals(1, values(copier, city.getId()).size());
        // A second copy of the same parent value is refused with "input", and the count stays at
        // 1, so duplicates are not copied.
        assertEquals("input", run(copier, "1234", "copyParentDatavalues", "parentId", city.getId(), "idList", paris + ";")
                .getInvocation().getResultCode());
        assertEquals(1, values(copier, city.getId()).size());

        // Branch C's parent level group, Branch B, has no values: the root's are inherited.
        levelGroupUser(levelGroupUser("00000001", "Branch B", "branchB"), "Branch C", "branchC");
        String heir = "branchC";
        // Only the result of the listing below is checked, not this action's result code.
        run(heir, "1234", "succeedParentDatavalues", "parentId", city.getId());
        List inherited = values(heir, city.getId());
        assertEquals(2, inherited.size());
        // The inherited values still belong to the city category, not to a copy of it.
        assertEquals(city.getId(), ((Datavalue) inherited.get(0)).getCategory().getId());
    }
}
