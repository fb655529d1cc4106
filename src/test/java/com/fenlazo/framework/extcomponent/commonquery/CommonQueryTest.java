/*
 * Runs the common-query action as admin to check row selection, the display of group names and
 * dictionary values, and paging. The first test queries users by login name and weight, with the
 * conditions combined by "or" or by the default. The second creates a dictionary category with
 * three values and pages through them two at a time. Its second page re-runs the SQL returned with
 * the first page, within the same session.
 */
package com.fenlazo.framework.extcomponent.commonquery;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Properties;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.commonquery.action.CommonQueryAction;
import com.fenlazo.framework.extcomponent.datadictionary.action.DataDictionaryAction;
import com.fenlazo.framework.extcomponent.datadictionary.po.Category;
import com.fenlazo.test.ApplicationTestCase;

/** J6: the queries of eway-home/commonquery.xml. */
public class CommonQueryTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Builds a request logged in as admin, with params read as name/value pairs; an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static MockHttpServletRequest request(String... params) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return request;
    }

    private static CommonQueryAction query(MockHttpServletRequest request) throws Exception {
        return (CommonQueryAction) runAction("/commonquery", "getCommonQueryResult", request).getAction();
    }

    @Test
    public void conditionsSelectRowsAndGroupsShowTheirNames() throws Exception {
        // "dmi" is only part of "admin", yet it selects that single user, so this condition
        // matches partial text.
        List<Properties> rows = query(request("queryModuleName", "userQuery", "loginname", "dmi")).getResultList();
        assertEquals(1, rows.size());
        assertEquals("admin", rows.get(0).getProperty("loginname"));
        String root = ((com.fenlazo.framework.extcomponent.organization.services.OrganizationService) bean("organizationService"))
                .getGroupById("00000001").getName();
        // The levelgroupid column comes back holding the group's name, not the id "00000001".
        assertEquals(root, rows.get(0).getProperty("levelgroupid"));
        // "or": either condition is enough; "and": both must hold
        assertEquals(1, query(request("queryModuleName", "userQuery", "loginname", "admin", "weight", "987",
                "querytype", "or")).getResultList().size());
        // With no querytype both conditions must hold; no user matches both, and the result list
        // is null rather than empty.
        assertEquals(null, query(request("queryModuleName", "userQuery", "loginname", "admin", "weight", "987"))
                .getResultList());
    }

    @Test
    public void dictionaryKeysShowTheirValuesPageByPage() throws Exception {
        runAction("/datadict", "saveCategory", request("parentId", "", "kind", "system", "category.name", "Sex",
                "category.exclusivename", "sex"));
        Category sex = (Category) ((DataDictionaryAction) runAction("/datadict", "listChildrenCategories",
                request("kind", "all", "exclusiveName", "sex")).getAction()).getCategories().get(0);
        // All three values start with "q", so the dict_value filter "q" matches them; the page
        // below expects three in total.
        for (String value : new String[] {"qmale", "qfemale", "qother"}) {
            runAction("/datadict", "saveDatavalue", request("parentId", sex.getId(), "datavalue.value", value));
        }
        MockHttpServletRequest first = request("queryModuleName", "dictQuery", "dict_value", "q", "page.pageSize", "2");
        CommonQueryAction page1 = query(first);
        assertEquals(3, page1.getPage().getTotalSize());
        assertEquals(2, page1.getResultList().size());
        // The dict_key column shows the value, so the first row displays text starting with "q".
        String shown = ((Properties) page1.getResultList().get(0)).getProperty("dict_key");
        assertEquals(true, shown.startsWith("q"));
        // the next page runs the SQL kept in the session
        MockHttpServletRequest next = request("queryModuleName", "dictQuery", "commonSql", page1.getCommonSql(),
                "page.pageSize", "2", "page.currentPageNo", "2", "page.totalSize", "3");
        // The first request's session is reused, and login is repeated once the session is swapped
        // in.
        next.setSession(first.getSession());
        login(next, "admin", "admin");
        List rows = query(next).getResultList();
        assertEquals(1, rows.size());
        // Page 2 holds the one remaining row, which differs from the first row of page 1.
        assertEquals(false, shown.equals(((Properties) rows.get(0)).getProperty("dict_key")));
    }
}
