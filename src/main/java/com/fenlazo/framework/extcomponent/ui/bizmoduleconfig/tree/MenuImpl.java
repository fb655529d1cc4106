/*
 * Builds one level of the navigation menu from the function cache. Nodes with a positive
 * getIsLeaf() get a treeServlet src naming this class, and the rest open their function URL in the
 * contentRight frame. The three-argument form reads the login name from SecurityContextService. An
 * admin gets the unfiltered two-argument form, and other users see only children whose name is
 * among the resource names from getUserAuthResName or that have such a descendant.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.util.HelpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuImpl implements Tree {
    private static final Log log = LogFactory.getLog(MenuImpl.class);
    
    private BizModuleService bizModuleService = (BizModuleService)Framework.getEngine().getContainer().getComponent("bizModuleService");
    
    private SecurityCacheManager securityCacheManager = (SecurityCacheManager) Framework.getEngine().getContainer().getComponent("securityCacheManager");
    
    public List generateTree(String id, String webRoot) {
        // id is passed to the cache as given; this form does not map an empty id to "null".
        List childTrees = securityCacheManager.getChildFunctions(id);
        
        List nodeList = new ArrayList();
        
        if (childTrees == null)
            return nodeList;
        
		for(Iterator iter = childTrees.iterator(); iter.hasNext(); ) {
			FunctionDetails tree = (FunctionDetails) iter.next();

			TreeNode node = new TreeNode();
			
			node.setText(tree.getResName());
			
			// A node gets either a src or an action and target, never both; the admin src always
			// fixes action=admin.
			if (tree.getIsLeaf() > 0)
				node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.MenuImpl&amp;id="+tree.getId()+"&amp;action=admin");
			else {
				node.setAction(tree.getUrl());
				node.setTarget("contentRight");
			}
			nodeList.add(node);
		}
        
        return nodeList;
    }    
    
    //构造功能树
    public List generateTree(String id, String action, String webRoot) {
        // The login name, not the action argument, decides both the admin test and which resource
        // names are loaded.
        String loginName = SecurityContextService.getLoginName();
        if(log.isDebugEnabled()) {
        	log.debug("根据用户权限构造功能树菜单,用户的登录名是"+loginName);
        }
        
        if (LogicUtil.isAdminName(loginName))
            return generateTree(id,webRoot);
        
    	List childTrees = securityCacheManager.getChildFunctions(id);
    	List bizModuleNames = securityCacheManager.getUserAuthResName(loginName);
    	
        List nodeList = new ArrayList();
        
        if (childTrees == null)
            return nodeList;
        
        for(Iterator iter = childTrees.iterator(); iter.hasNext(); ) {
            FunctionDetails tree = (FunctionDetails) iter.next();
            boolean exit = false;
            // A child is kept on a direct name match, or when any function in its whole subtree
            // matches; getAllChildFunctions is queried only when the direct match fails.
            if (HelpUtil.containsString(bizModuleNames, tree.getName())) {
            	exit = true;
            } else {
                List allChildTrees = securityCacheManager.getAllChildFunctions(tree.getId());
                
                if (allChildTrees!= null) {
                	
                    if (HelpUtil.containsFunctionString(bizModuleNames,allChildTrees)) {
                    	exit = true;
                    }
                }        	
            }
            // No placeholder action is set: a kept node without src opens its own URL, and
            // rejected children create no node at all.
            if (exit) {
            	TreeNode node = new TreeNode();

            	node.setText(tree.getResName());
            	
				if(tree.getIsLeaf()>0)
					node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.MenuImpl&amp;id="+tree.getId()+"&amp;action="+action);
				else {
					node.setAction(tree.getUrl());
					node.setTarget("contentRight");
				}
				nodeList.add(node);
            }
        }
        
        return nodeList;
    }
}
