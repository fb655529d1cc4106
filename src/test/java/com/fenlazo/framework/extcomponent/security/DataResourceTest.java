/*
 * Drives data-resource maintenance through the /security actions as admin and checks the grant
 * tree built by DataResCheckBoxTreeImpl. save creates a resource under a parent and returns its
 * id, and children lists one kind of child through a list action. The tests combine the two to
 * check counts, result codes, name uniqueness and how a parent's type changes. The last test
 * grants a resource through AuthorizationService and builds the tree for that principal.
 */
package com.fenlazo.framework.extcomponent.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.security.authorization.action.DataResourceAction;
import com.fenlazo.framework.extcomponent.security.authorization.services.AuthorizationService;
import com.fenlazo.framework.extcomponent.security.authorization.tree.DataResCheckBoxTreeImpl;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** Data-resource maintenance through its actions, and the data-resource grant tree. */
public class DataResourceTest extends ApplicationTestCase {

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
        return runAction("/security", action, request);
    }

    /**
     * Every resource saved here gets className DataResource and resString resType=data_scope,
     * whatever resType is given; the tests pass an empty parentId when a resource has no parent.
     */
    private static String save(String parentId, String resName, String resType) throws Exception {
        ActionProxy proxy = run("saveDataResource", "parentId", parentId, "dataResource.resName", resName,
                "dataResource.resType", resType, "dataResource.className",
                "com.fenlazo.framework.extcomponent.security.po.DataResource", "dataResource.resString", "resType=data_scope");
        // Fails the caller at once on any result other than success, so the returned id is always
        // from a completed save.
        assertEquals("success", proxy.getInvocation().getResultCode());
        return ((DataResourceAction) proxy.getAction()).getDataResource().getId();
    }

    private static List children(String action, String parentId) throws Exception {
        return ((DataResourceAction) run(action, "parentId", parentId).getAction()).getDataResources();
    }

    @Test
    public void dataResourcesAreCreatedListedRenamedAndDeleted() throws Exception {
        // Orders gets one data_operate child and one data_scope child: the general list counts
        // both, and each typed list counts one.
        String top = save("", "Orders", "data_abstract");
        String read = save(top, "Read orders", "data_operate");
        String own = save(top, "Own orders", "data_scope");
        assertEquals(2, children("listChildDataResources", top).size());
        assertEquals(1, children("listChildOperateDataResources", top).size());
        assertEquals(1, children("listChildScopeDataResources", top).size());

        ActionProxy view = run("getDataResource", "id", own);
        // Viewing a data_scope resource returns the result code "scope", and the action reports
        // the parent it sits under.
        assertEquals("scope", view.getInvocation().getResultCode());
        DataResourceAction action = (DataResourceAction) view.getAction();
        assertEquals(top, action.getParentId());

        // The update sets the name field, which save never sends; the next line reads it back.
        ActionProxy rename = run("updateDataResource", "parentId", top, "dataResource.id", own,
                "dataResource.name", "ownOrders", "dataResource.resName", "My orders", "dataResource.resType", "data_scope");
        assertEquals("success", rename.getInvocation().getResultCode());
        assertEquals("ownOrders", ((DataResourceAction) run("getDataResource", "id", own).getAction()).getDataResource().getName());

        ActionProxy delete = run("deleteChildDataResources", "parentId", top, "idList", read, "resType", "data_operate");
        // Deleting a data_operate child returns the result code "operate", and one child remains
        // under Orders.
        assertEquals("operate", delete.getInvocation().getResultCode());
        assertEquals(1, children("listChildDataResources", top).size());
    }

    @Test
    public void aNameAnotherResourceHoldsIsRefused() throws Exception {
        String first = save("", "First", "data_operate");
        String second = save("", "Second", "data_operate");
        // The first resource's name is read back rather than assumed, because save never sets it.
        String firstName = ((DataResourceAction) run("getDataResource", "id", first).getAction()).getDataResource().getName();
        ActionProxy proxy = run("updateDataResource", "dataResource.id", second, "dataResource.name", firstName,
                "dataResource.resName", "Second", "dataResource.resType", "data_operate");
        // Giving the second resource the first one's name sends the form back with an error on the
        // name field.
        assertEquals("input", proxy.getInvocation().getResultCode());
        assertTrue(((DataResourceAction) proxy.getAction()).getFieldErrors().containsKey("name"));
    }

    @Test
    public void aParentThatGainsAChildBecomesAbstract() throws Exception {
        String parent = save("", "Invoices", "data_operate");
        // Saving a child under a data_operate parent changes the parent's type to data_abstract.
        save(parent, "Read invoices", "data_operate");
        DataResourceAction action = (DataResourceAction) run("getDataResource", "id", parent).getAction();
        assertEquals("data_abstract", action.getDataResource().getResType());
    }

    @Test
    public void theGrantTreeOpensAFolderThatHoldsAGrantedResource() throws Exception {
        String top = save("", "Tickets", "data_abstract");
        String folder = save(top, "Ticket kinds", "data_abstract");
        String granted = save(folder, "Read tickets", "data_operate");
        // Principal that the grant below is given to; both trees are built for it.
        String everyone = "00000000000000000000000000000002";
        ((AuthorizationService) bean("authorizationService")).modifyDataResourcePermission(everyone, granted + ",null");

        // Built from top, the tree shows one node, the folder, marked to open because a granted
        // resource lies beneath it.
        List nodes = new DataResCheckBoxTreeImpl().generateTree(top, everyone, "");
        assertEquals(1, nodes.size());
        assertEquals("true", ((TreeNode) nodes.get(0)).getAutoExpand());
        // Built from the folder, the first node is the granted resource, shown as checked.
        TreeNode leaf = (TreeNode) new DataResCheckBoxTreeImpl().generateTree(folder, everyone, "").get(0);
        assertEquals(granted, leaf.getId());
        assertEquals("true", leaf.getChecked());
    }
}
