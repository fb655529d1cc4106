/*
 * Runs the /ui function-module actions as admin to create, view, update and delete children of the
 * system module, and to check that duplicate names and titles are refused. run logs in on a new
 * request for each call and passes name, value parameter pairs. childNames reads a module's
 * children from the security cache and idOf looks a module up by name through the service, so the
 * checks see stored state rather than action fields. Each test deletes the modules it made, so
 * their names are free again for the next run.
 */
package com.fenlazo.framework.extcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.action.BizModuleAction;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** The function-module admin (/ui): create, refuse duplicates, view, update, delete. */
public class BizModuleAdminTest extends ApplicationTestCase {

    private static final String SYSTEM = "00000000000000000000000000000010";

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static ActionProxy run(String action, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction("/ui", action, request);
    }

    private static List<String> childNames(String parentId) {
        List<String> names = new ArrayList<String>();
        // Reads the security cache, not the database, so it shows whether saves and deletes also
        // reached the cache.
        for (FunctionDetails f : ((SecurityCacheManager) bean("securityCacheManager")).getChildFunctions(parentId)) {
            names.add(f.getName());
        }
        return names;
    }

    private static String idOf(String name) {
        // getBizModuleByName gives null for an unknown name, in which case idOf throws
        // NullPointerException.
        return ((BizModuleService) bean("bizModuleService")).getBizModuleByName(name).getId();
    }

    @Test
    public void modulesAreCreatedViewedUpdatedAndDeleted() throws Exception {
        assertEquals("success", run("saveBizModule", "parentBizModuleId", SYSTEM, "bizModule.name", "adminA",
                "bizModule.resName", "Admin A", "bizModule.url", "/a.action", "bizModule.priority", "7")
                .getInvocation().getResultCode());
        run("saveBizModule", "parentBizModuleId", SYSTEM, "bizModule.name", "adminB", "bizModule.resName", "Admin B");
        assertTrue(childNames(SYSTEM).containsAll(java.util.Arrays.asList("adminA", "adminB")));

        BizModule a = ((BizModuleAction) run("getBizModule", "id", idOf("adminA")).getAction()).getBizModule();
        // The stored url gets the module's name appended, so /a.action becomes
        // /a.action?moduleName=adminA.
        assertEquals("/a.action?moduleName=adminA", a.getUrl());
        assertEquals("first_level/" + SYSTEM, a.getPath());
        // A module is a function resource: the security cache reloads it at the next start.
        assertEquals("function", a.getResType());
        ((SecurityCacheManager) bean("securityCacheManager")).initResourceCache();

        // Passing the same name again means only the title and priority change, with priority
        // going from 7 to 8.
        run("updateBizModule", "parentBizModuleId", SYSTEM, "bizModule.id", idOf("adminA"), "bizModule.name", "adminA",
                "bizModule.resName", "Admin A2", "bizModule.priority", "8");
        assertEquals("Admin A2", ((BizModuleService) bean("bizModuleService")).getBizModule(idOf("adminA")).getResName());

        // bizModuleIdList separates ids with ';'.
        run("deleteChildBizModules", "parentBizModuleId", SYSTEM, "bizModuleIdList", idOf("adminA") + ";" + idOf("adminB"));
        assertTrue(!childNames(SYSTEM).contains("adminA") && !childNames(SYSTEM).contains("adminB"));
        // An unknown parent id gives null, not an empty list.
        assertNull(((BizModuleService) bean("bizModuleService")).getChildBizModules(SYSTEM + "x"));
    }

    @Test
    public void duplicateNamesAndTitlesAreRefusedAndTheModuleStaysInTheMenu() throws Exception {
        run("saveBizModule", "parentBizModuleId", SYSTEM, "bizModule.name", "dupA", "bizModule.resName", "Dup A");
        run("saveBizModule", "parentBizModuleId", SYSTEM, "bizModule.name", "dupB", "bizModule.resName", "Dup B");
        // The name is unique everywhere, the title under one parent.
        ActionProxy sameName = run("saveBizModule", "parentBizModuleId", "", "bizModule.name", "dupA",
                "bizModule.resName", "Other");
        // A repeated name is refused with result input and a field error under name, even when
        // another parent is given, here an empty parentBizModuleId.
        assertEquals("input", sameName.getInvocation().getResultCode());
        assertEquals("A module with this name exists already.",
                ((List) ((BizModuleAction) sameName.getAction()).getFieldErrors().get("name")).get(0));
        ActionProxy sameTitle = run("saveBizModule", "parentBizModuleId", SYSTEM, "bizModule.name", "dupC",
                "bizModule.resName", "Dup A");
        // dupC is a new name, but its title repeats a sibling's title, so the error is under
        // resName.
        assertEquals("input", sameTitle.getInvocation().getResultCode());
        assertTrue(((BizModuleAction) sameTitle.getAction()).getFieldErrors().containsKey("resName"));

        // A refused rename leaves the module as it was, in the database and in the menu.
        ActionProxy rename = run("updateBizModule", "parentBizModuleId", SYSTEM, "bizModule.id", idOf("dupB"), "bizModule.name", "dupA",
                "bizModule.resName", "Dup B");
        // Renaming dupB to dupA is refused, and the cache still lists dupB.
        assertEquals("input", rename.getInvocation().getResultCode());
        assertTrue(childNames(SYSTEM).contains("dupB"));
        run("deleteChildBizModules", "parentBizModuleId", SYSTEM, "bizModuleIdList", idOf("dupA") + ";" + idOf("dupB"));
    }
}
