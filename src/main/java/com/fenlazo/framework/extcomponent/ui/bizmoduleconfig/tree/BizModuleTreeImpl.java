/*
 * Builds one level of the business-module configuration tree from the function cache, with no
 * permission check. Both generateTree forms end in generateAdminTree. The two-argument form
 * supplies "/ui/getBizModule.action" as the action, and the three-argument form first turns a
 * missing id into the literal "null". Every child becomes a node that opens the module page for
 * its id in frmRight.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BizModuleTreeImpl implements Tree {
    private static final Log log = LogFactory.getLog(BizModuleTreeImpl.class);
    
    private BizModuleService bizModuleService = (BizModuleService)Framework.getEngine().getContainer().getComponent("bizModuleService");
    private SecurityCacheManager securityCacheManager = (SecurityCacheManager) Framework.getEngine().getContainer().getComponent("securityCacheManager");
    
    public List generateTree(String id, String webRoot) {
    	return generateTree(id, "/ui/getBizModule.action", webRoot);
    }
    
    //构造功能树
    public List generateTree(String id, String action, String webRoot) {
        
        if (FrameworkUtil.convertToNull(id) == null) id = "null"; 
        
        return generateAdminTree(id, action);
    }
    
    /**
     * Called directly, id is used exactly as given, with no "null" substitution.
     */
    public List generateAdminTree(String id,String action) {
    	List childTrees = securityCacheManager.getChildFunctions(id);
    	String nodeaction = "/ui/getBizModule.action";
    	List nodeList = new ArrayList();
        if (childTrees == null)
            return nodeList;
   	
        for (Iterator iter = childTrees.iterator(); iter.hasNext();) {
            FunctionDetails tree = (FunctionDetails) iter.next();
            TreeNode node = new TreeNode();

            node.setId(tree.getId());
            node.setText(tree.getResName());
            node.setTarget("frmRight");
       	
            // The node action always uses the fixed nodeaction path; the action argument travels
            // only in the src URL.
            node.setAction(nodeaction+"?id="+tree.getId());    			
            // src is set on every node regardless of getIsLeaf(), which here only controls the
            // haveChild flag.
            node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.BizModuleTreeImpl&amp;id="+tree.getId()+"&amp;action="+action);   		
        	if (tree.getIsLeaf() > 0)
        		node.setHaveChild("true");
            nodeList.add(node);
        }       
        return nodeList;
    }
}
