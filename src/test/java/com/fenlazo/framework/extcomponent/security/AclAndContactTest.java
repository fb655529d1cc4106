/*
 * Exercises per-object ACLs on Contact records and data-scope filtering of queries against the
 * running application. Contacts are created as admin through the /security actions, and each test
 * makes a fresh user with AuthorizationTest.newUser. Permissions are then added or removed either
 * through the ACL actions or through the authorization service followed by a security cache
 * refresh. What a user sees is read back from the listContacts action or from
 * SecurityDAO.findByQueryObject under that user's login. The security context is cleared after
 * every test so that no login carries over into the next one.
 */
package com.fenlazo.framework.extcomponent.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.security.acltest.action.ContactAction;
import com.fenlazo.framework.extcomponent.security.acltest.po.Contact;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.domain.AclPermission;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authorization.action.AuthorizationAction;
import com.fenlazo.framework.extcomponent.security.authorization.services.AuthorizationService;
import com.fenlazo.framework.extcomponent.security.authorization.services.DataResourceService;
import com.fenlazo.framework.extcomponent.security.dao.SecurityDAO;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;
import com.fenlazo.framework.extcomponent.security.query.QueryObjectImpl;
import com.fenlazo.framework.extcomponent.security.query.QueryParam;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** Object ACLs and the contacts they protect; data scopes on queries. */
public class AclAndContactTest extends ApplicationTestCase {

    /**
     * Fully qualified class name that the ACL and data-scope records use to identify contacts.
     */
    private static final String CONTACT = Contact.class.getName();

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static ActionProxy run(String user, String action, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // admin logs in with "admin"; every other name gets the password 1234.
        login(request, user, "admin".equals(user) ? "admin" : "1234");
        // Pairs are read as name then value, so an odd number of params throws on the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction("/security", action, request);
    }

    private static String saveContact(String name, String company) throws Exception {
        ActionProxy proxy = run("admin", "saveContact", "contact.name", name, "contact.company", company,
                "contact.address", "Main Street", "contact.email", name + "@example.org", "contact.weight", "1");
        // Fails the calling test at once if the save did not succeed, so callers can rely on the
        // returned id.
        assertEquals("success", proxy.getInvocation().getResultCode());
        // After the request, the action still holds the saved contact, which carries the id
        // assigned during the save.
        return ((ContactAction) proxy.getAction()).getContact().getId();
    }

    private static List<String> names(ContactAction action) {
        List<String> names = new ArrayList<String>();
        // A null list gives the same empty result as an empty one, so callers can use isEmpty for
        // a user who sees nothing.
        if (action.getContacts() != null) {
            for (Object contact : action.getContacts()) {
                names.add(((Contact) contact).getName());
            }
        }
        return names;
    }

    @Test
    public void aContactIsListedForTheUsersItsAclNames() throws Exception {
        String clerk = AuthorizationTest.newUser("aclclerk");
        String alice = saveContact("Alice", "Acme");
        // Before any grant the clerk sees no contacts, even though Alice now exists.
        assertTrue(names((ContactAction) run("aclclerk", "listContacts").getAction()).isEmpty());

        // Grants one entry with mask 2 to the single clerk id in principalIdList; the lines below
        // read it back for this contact.
        run("admin", "addACLPermissions", "className", CONTACT, "classId", alice, "principalIdList", clerk, "mask", "2");
        List acl = ((AuthorizationAction) run("admin", "getACLPermissions", "className", CONTACT, "classId", alice)
                .getAction()).getAclPermissions();
        assertEquals(1, acl.size());
        assertEquals(clerk, ((AclPermission) acl.get(0)).getPriId());
        // The mask comes back as a display label, not as the number 2 that was sent.
        assertEquals("读", ((AclPermission) acl.get(0)).getMask());
        // With the entry in place, the clerk's list holds exactly Alice.
        assertEquals("[Alice]", names((ContactAction) run("aclclerk", "listContacts").getAction()).toString());

        // Deleting by class, object id and principal removes the entry, and the clerk's list is
        // empty again.
        run("admin", "deleteACLPermissions", "className", CONTACT, "classId", alice, "principalIdList", clerk);
        assertTrue(names((ContactAction) run("aclclerk", "listContacts").getAction()).isEmpty());
        // Removes Alice again and checks that the delete succeeds.
        assertEquals("success", run("admin", "deleteContact", "idList", alice).getInvocation().getResultCode());
    }

    @Test
    public void theSecondPageHoldsTheSecondContact() throws Exception {
        String clerk = AuthorizationTest.newUser("pageclerk");
        // Each contact is saved and at once granted to the clerk with mask 2, so the clerk holds
        // grants on both.
        for (String name : new String[] {"Carol", "Dave"}) {
            run("admin", "addACLPermissions", "className", CONTACT, "classId", saveContact(name, "Initech"),
                    "principalIdList", clerk, "mask", "2");
        }
        // With a page size of 1 and page number 2, the page holds one row while the totals still
        // count both: 2 rows at 1 per page gives 2 pages.
        ContactAction second = (ContactAction) run("pageclerk", "listContacts", "page.pageSize", "1", "currentPageNo", "2")
                .getAction();
        assertEquals(1, names(second).size());
        assertEquals(2, second.getPage().getTotalSize());
        assertEquals(2, second.getPage().getTotalPageCount());
    }

    /**
     * Queries Contact through SecurityDAO for emails matching a LIKE pattern under the current
     * login, so the result shows which rows that user's data scopes let through. Names are sorted
     * so the assertions do not depend on row order.
     */
    private static List<String> scopedNames(String email) {
        QueryObject query = new QueryObjectImpl();
        query.setPersistentClass(Contact.class);
        query.setQueryParam(new QueryParam("email", QueryParam.OPERATOR_LIKE, email));
        List<String> names = new ArrayList<String>();
        List contacts = ((SecurityDAO) bean("securityDAO")).findByQueryObject(query);
        if (contacts != null) {
            for (Object contact : contacts) {
                names.add(((Contact) contact).getName());
            }
        }
        java.util.Collections.sort(names);
        return names;
    }

    @Test
    public void aDataScopeHidesTheRowsOfValuesTheUserDoesNotHold() throws Exception {
        String clerk = AuthorizationTest.newUser("scopeclerk");
        for (String[] c : new String[][] {{"Erin", "Scope Street"}, {"Frank", "Other Street"}}) {
            // Two contacts that differ only by address share the @scope.test email domain, so
            // scopedNames picks out just these two.
            run("admin", "saveContact", "contact.name", c[0], "contact.address", c[1], "contact.email", c[0] + "@scope.test");
        }
        // Creates a scope whose condition is address=Scope Street; this condition matches Erin's
        // address.
        String id = scope("address=Scope Street");
        // Logging in again before each check makes the query run under the clerk's current
        // authorities.
        login(new MockHttpServletRequest(), "scopeclerk", "1234");
        // Only Frank shows, because Erin's row matches the scope that the clerk does not hold yet.
        assertEquals("[Frank]", scopedNames("%@scope.test").toString());

        // Once the clerk holds the scope, Erin is visible as well.
        grant(clerk, id);
        login(new MockHttpServletRequest(), "scopeclerk", "1234");
        assertEquals("[Erin, Frank]", scopedNames("%@scope.test").toString());
    }

    /**
     * Saves a data_scope resource for Contact whose name and condition are both resString, with a
     * null parent id. It then loads the resource into the security cache, so that queries can use
     * it right away, and returns its id.
     */
    private static String scope(String resString) throws Exception {
        DataResource scope = new DataResource();
        scope.setResName(resString);
        scope.setResType("data_scope");
        scope.setClassName(CONTACT);
        scope.setResString(resString);
        String id = ((DataResourceService) bean("dataResourceService")).saveChildDataResource(null, scope);
        ((SecurityCacheManager) bean("securityCacheManager")).modifyDataResInCache(id);
        return id;
    }

    /**
     * Stores data-resource permissions for the principal and then refreshes that principal in the
     * cache so the next login picks them up. resIds may hold several ids joined by ';', and the
     * ",null" suffix is appended to every list this helper sends.
     */
    private static void grant(String principalId, String resIds) {
        ((AuthorizationService) bean("authorizationService")).modifyDataResourcePermission(principalId, resIds + ",null");
        ((SecurityCacheManager) bean("securityCacheManager")).modifyPrincipalInCache(principalId, false);
    }

    @Test
    public void aRangeScopeShowsRowsBelowTheNextThresholdAndAllToTheHolderOfTheTopOne() throws Exception {
        AuthorizationTest.newUser("scopeclerk2");
        String low = AuthorizationTest.newUser("lowclerk");
        String top = AuthorizationTest.newUser("topclerk");
        // Weights 1, 4 and 6 fall below, between and above the two thresholds 3 and 5.
        for (String[] c : new String[][] {{"Gina", "1"}, {"Hank", "4"}, {"Ivan", "6"}}) {
            run("admin", "saveContact", "contact.name", c[0], "contact.weight", c[1], "contact.address", "Range Road",
                    "contact.email", c[0] + "@range.test");
        }
        // weight>=3 matches Hank (4) and Ivan (6); weight>=5 matches only Ivan.
        String three = scope("weight>=3");
        String five = scope("weight>=5");
        grant(low, three);
        // The top clerk holds both scopes, joined by a semicolon.
        grant(top, three + ";" + five);
        login(new MockHttpServletRequest(), "scopeclerk2", "1234");
        // A user holding neither scope sees only Gina, whose weight of 1 is below both thresholds.
        assertEquals("[Gina]", scopedNames("%@range.test").toString());
        login(new MockHttpServletRequest(), "lowclerk", "1234");
        // Holding weight>=3 but not weight>=5, the low clerk sees the rows under 5: Gina and Hank.
        assertEquals("[Gina, Hank]", scopedNames("%@range.test").toString());
        login(new MockHttpServletRequest(), "topclerk", "1234");
        // Holding the top threshold as well shows all three rows.
        assertEquals("[Gina, Hank, Ivan]", scopedNames("%@range.test").toString());
    }
}
