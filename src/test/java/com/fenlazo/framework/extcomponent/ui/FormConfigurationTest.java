/*
 * Builds a form for a new module step by step through the /ui form-designer actions. It checks the
 * pagemeta XML file that those actions write, then runs PagePermissionFilter to see which
 * permissions it puts in the request. Each test creates the module under the system module.
 * cleanUp deletes the file, removes the module from both static maps of PagemetaConfigFactory and
 * deletes the module if it exists, so the next test starts with no form. Each step is a separate
 * request as admin, and the steps share state only through the stored module and its file.
 */
package com.fenlazo.framework.extcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Collection;
import java.util.Map;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.basecomponent.exception.unchecked.ServiceException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.formconfig.action.FormPermissionAction;
import com.fenlazo.framework.extcomponent.ui.formconfig.action.TabPageAction;
import com.fenlazo.framework.extcomponent.ui.formconfig.filter.PagePermissionFilter;
import com.fenlazo.framework.extcomponent.ui.formconfig.parse.ResourcePermission;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/**
 * A form designed through the form designer and the form permissions (/ui), saved to its pagemeta
 * file, read back, and applied by the page permission filter.
 */
public class FormConfigurationTest extends ApplicationTestCase {

    private static final String MODULE = "formtest";
    /**
     * The directory comes from a system property read when the class loads. If that property is
     * unset, File uses the relative path pagemeta/formtest.xml.
     */
    private static final File FILE = new File(System.getProperty("EWAY_HOME"), "pagemeta/" + MODULE + ".xml");

    @After
    public void cleanUp() throws Exception {
        SecurityContextHolder.clearContext();
        FILE.delete();
        // The factory maps are static, so without these removals a later test would still see this
        // form.
        PagemetaConfigFactory.ConfigFileMap.remove(MODULE);
        PagemetaConfigFactory.ConfigFileMapToConfig.remove(MODULE);
        BizModuleService modules = (BizModuleService) bean("bizModuleService");
        if (modules.getBizModuleByName(MODULE) != null) {
            run("/ui", "deleteChildBizModules", "parentBizModuleId", "00000000000000000000000000000010",
                    "bizModuleIdList", modules.getBizModuleByName(MODULE).getId());
        }
    }

    private static ActionProxy run(String namespace, String action, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction(namespace, action, request);
    }

    /**
     * Runs the filter without a login and returns the map it put under permissionsMap; null means
     * the filter set none.
     */
    private static Map permissions(String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        new PagePermissionFilter().doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
        return (Map) request.getAttribute("permissionsMap");
    }

    @Test
    public void aFormIsDesignedGrantedByRoleAndItsPermissionsApplied() throws Exception {
        run("/ui", "saveBizModule", "parentBizModuleId", "00000000000000000000000000000010", "bizModule.name", MODULE,
                "bizModule.resName", "Form test");
        String f = ((BizModuleService) bean("bizModuleService")).getBizModuleByName(MODULE).getId();

        // Tab pages: two new ones, named on save.
        run("/ui", "addTabPage", "functionId", f, "formconfig_moduleName", MODULE);
        run("/ui", "addTabPage", "functionId", f, "formconfig_moduleName", MODULE);
        Collection pages = ((TabPageAction) run("/ui", "saveTabPageList", "functionId", f, "formconfig_moduleName", MODULE,
                "pageId", "frmBaseInfo", "pageId", "frmList").getAction()).getTabPagesOfForm();
        assertEquals(2, pages.size());

        // A page's header, button and fields; the second field is deleted again.
        run("/ui", "addTabPageDetail", "functionId", f, "tabPageId", "frmBaseInfo", "action", "addPageHeader");
        run("/ui", "addTabPageDetail", "functionId", f, "tabPageId", "frmBaseInfo", "action", "addPageButton");
        // The repeated pageFieldName values make two fields with sequences 0 and 1, so deleting
        // sequence 1 leaves systemVisitedItem.url.
        run("/ui", "saveTabPageDetail", "functionId", f, "tabPageId", "frmBaseInfo", "entityClassName",
                "com.fenlazo.framework.extcomponent.visiteditem.po.SystemVisitedItem", "pageHeaderName", "Basic",
                "pageHeaderUrl", "/basic.action", "pageButtonName", "Save", "pageButtonUrl", "save()",
                "pageButtonImage", "save.gif", "pageFieldName", "systemVisitedItem.url", "pageFieldName", "scratch");
        TabPageAction detail = (TabPageAction) run("/ui", "deleteTabPageDetail", "functionId", f, "tabPageId",
                "frmBaseInfo", "action", "deletePageField", "pageField_sequence", "1").getAction();
        assertEquals(1, detail.getPageFields().size());
        assertEquals(1, detail.getPageHeaders().size());
        // Adding a header shows the page's fields too, so saving that screen keeps them.
        assertEquals(1, ((TabPageAction) run("/ui", "addTabPageDetail", "functionId", f, "tabPageId", "frmBaseInfo",
                "action", "addPageHeader", "pageHeaderName", "Basic", "pageHeaderUrl", "/basic.action").getAction())
                .getPageFields().size());

        // Roles, the pages of a role and the permissions on a page.
        run("/ui", "addFormRole", "functionId", f);
        // Saves two roles in order, initiator first.
        run("/ui", "saveFormRole", "functionId", f, "roleName", "initiator", "roleName", "view");
        run("/ui", "addTabPageForRole", "functionId", f, "roleName", "initiator");
        // initiator gets only frmBaseInfo, and view gets no page.
        run("/ui", "saveTabPageForRole", "functionId", f, "roleName", "initiator", "tabPageId", "frmBaseInfo");
        // The suffix 1 in each permission name pairs it with the first name of the same kind, such
        // as pageHeaderPermission1 with pageHeaderName.
        FormPermissionAction detailOfRole = (FormPermissionAction) run("/ui", "saveFormPermissionDetail",
                "functionId", f, "roleName", "initiator", "tabPageId", "frmBaseInfo", "pageHeaderName", "Basic",
                "pageHeaderPermission1", "visible", "pageButtonName", "Save", "pageButtonPermission1", "hidden",
                "formFieldName", "systemVisitedItem.url", "formFieldPermission1", "hidden").getAction();
        // The stored field first, then the entity's other properties, visible by default.
        ResourcePermission first = (ResourcePermission) detailOfRole.getFormFields().iterator().next();
        assertEquals("systemVisitedItem.url=hidden", first.getResourcename() + "=" + first.getPermission());
        // More than three fields are listed: the stored field plus the entity's other properties.
        assertTrue(detailOfRole.getFormFields().size() > 3);

        // The file is written and reads back.
        assertTrue(FILE.exists());
        // parseXml reads the file at the given path, so this checks what was written to disk.
        PagemetaConfigDocument read = PagemetaConfigFactory.getInstance().parseXml(FILE.getPath());
        assertEquals(MODULE, read.getPagemetaConfig().getModulename());
        // The first toolbar of the first page is the Save button added above.
        assertEquals("Save", read.getPagemetaConfig().getPages().getPageArray(0).getToolbarArray(0).getName());

        // The filter: the default role "initiator" on the default page, a role without the page, none.
        Map granted = permissions("moduleName", MODULE);
        assertEquals("hidden", granted.get("systemVisitedItem.url"));
        assertEquals("visible", granted.get("Basic"));
        assertEquals("hidden", granted.get("Save"));
        // Role view has no page, so the filter sets no map.
        assertNull(permissions("moduleName", MODULE, "roleName", "view"));
        // a role named in the request is not taken: the page keeps the role the filter works out
        assertEquals("hidden", permissions("moduleName", MODULE, "roleName", "approver").get("Save"));
        // initiator has no permissions on frmList, and a request with no module gets no map at
        // all.
        assertNull(permissions("moduleName", MODULE, "pageId", "frmList"));
        assertNull(permissions());
    }

    @Test
    public void aModuleWithoutAFormHasNoPagesAndItsDetailIsRefused() throws Exception {
        run("/ui", "saveBizModule", "parentBizModuleId", "00000000000000000000000000000010", "bizModule.name", MODULE,
                "bizModule.resName", "Form test");
        String f = ((BizModuleService) bean("bizModuleService")).getBizModuleByName(MODULE).getId();
        // A module with no form gives null pages, not an empty collection.
        assertNull(((TabPageAction) run("/ui", "tabPageList", "functionId", f).getAction()).getTabPagesOfForm());
        try {
            // With no functionId the action throws ServiceException, and the exception reaches
            // this caller through runAction.
            run("/ui", "tabPageList");
            fail("listed the pages of no module");
        } catch (ServiceException refused) {
            assertEquals("The functionId could not be null!", refused.getMessage());
        }
    }
}
