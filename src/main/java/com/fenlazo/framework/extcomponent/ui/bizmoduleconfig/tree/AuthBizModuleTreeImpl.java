/*
 * Builds one level of the function tree used to grant business-module authority. For a parent id,
 * it reads the child functions from SecurityCacheManager and turns each child into a TreeNode.
 * Each node opens the principal-authorization page for that resource in the frmRight frame. The
 * three-argument form checks the logged-in user: admins get every child through the two-argument
 * form, and other users see only children named in their module-accredit authorities or having
 * such a descendant. Children with a positive getIsLeaf() carry a treeServlet src that names this
 * class as kind and the child id.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.util.HelpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthBizModuleTreeImpl implements Tree {
    private static final Log log = LogFactory.getLog(AuthBizModuleTreeImpl.class);
    private BizModuleService bizModuleService = (BizModuleService)Framework.getEngine().getContainer().getComponent("bizModuleService");
    private SecurityCacheManager securityCacheManager = (SecurityCacheManager) Framework.getEngine().getContainer().getComponent("securityCacheManager");
    public List generateTree(String id, String webRoot) {
        // When FrameworkUtil.convertToNull yields null for id, the literal string "null" is passed
        // to getChildFunctions as the parent key.
        if (FrameworkUtil.convertToNull(id) == null) id = "null"; 		
		List childTrees = securityCacheManager.getChildFunctions(id);
        
        List nodeList = new ArrayList();
        
        // A parent with no cached children gives an empty list, not null, so callers can always
        // iterate the result.
        if (childTrees == null)
            return nodeList;
        
        for (Iterator iter = childTrees.iterator(); iter.hasNext();) {
            FunctionDetails tree = (FunctionDetails) iter.next();
            TreeNode node = new TreeNode();
            
            node.setText(tree.getResName());
            node.setTarget("frmRight");
            node.setAction("/organization/getBizModuleAuthPrincipalTree.action?resId="+tree.getId());
            // Only a positive getIsLeaf() gives the node a src, and this URL always carries
            // action=admin whatever the caller passed.
            if (tree.getIsLeaf() > 0)
                node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.AuthBizModuleTreeImpl&amp;id="
                + tree.getId() + "&amp;action=admin");
            nodeList.add(node);
        }        
        return nodeList;
    }    
    
    //构造功能树
    public List generateTree(String id, String action, String webRoot) {
    	
        if(log.isDebugEnabled()) {
        	log.debug("根据用户权限构造(功能树授权反向)功能树,用户的登录名是"+action);
        }
        
        if (FrameworkUtil.convertToNull(id)==null) id = "null"; 
        
        // The admin test uses the login name from SecurityContextService, not the action argument,
        // and hands over to the unfiltered two-argument form.
        if (LogicUtil.isAdminName(SecurityContextService.getLoginName()))
            return generateTree(id,webRoot);       
        
    	List childTrees = securityCacheManager.getChildFunctions(id);

    	List bizModuleNames =SecurityContextService.getBizModuleAccreditAuthorities();

        List nodeList = new ArrayList();
        
        if (childTrees == null) return nodeList;
        
        for(Iterator iter = childTrees.iterator(); iter.hasNext(); ) {
            FunctionDetails tree = (FunctionDetails) iter.next();
            TreeNode node = new TreeNode();
            // Every node starts with the no-authorization action and only a direct name match
            // replaces it. A node kept only because a descendant matches still opens the
            // no-authorization page.
            node.setAction("/security/noAuthorization.action");
            boolean exit = false;
            if (HelpUtil.containsString(bizModuleNames, tree.getName())) {
                exit = true;
                node.setAction("/organization/getBizModuleAuthPrincipalTree.action?resId="+tree.getId());
            } else {
            	// A child whose own name is not authorized is still shown when any function in its
            	// full subtree is, which keeps the path down to that descendant visible.
            	List allChildTrees = securityCacheManager.getAllChildFunctions(tree.getId());
                if (allChildTrees!= null) {
                    if(HelpUtil.containsFunctionString(bizModuleNames,allChildTrees)) {
                        exit = true;
                     }
                }
             }
             // Children with exit still false are dropped. The src for the next level passes on
             // the caller's action rather than admin.
             if(exit) {
                 node.setText(tree.getResName());
                 node.setTarget("frmRight");
                 if(tree.getIsLeaf()>0)
                     node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.AuthBizModuleTreeImpl&amp;id="+tree.getId()+"&amp;action=" + action);
                 nodeList.add(node);
             }  }
        return nodeList;
    }
}
