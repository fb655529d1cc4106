/*
 * Builds one level of a checkbox tree over the function cache, showing per node whether its id
 * appears among the "function_view" and "function_accredit" entries of checkedTrees. The
 * five-argument generateTree takes the parent id, an action string, the module names visible to
 * the user and checkedTrees. An admin action hands over to generateAdminTree, which shows every
 * child with a checkbox. Other callers see only children matched in bizModuleNames directly or
 * through a descendant. Both paths encode the grants of each node as a checked value from 0 to 3,
 * and mark nodes for auto-expansion when a granted function lies below them.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.AuthenticationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BizModuleCheckBoxTreeImpl implements Tree {
    private static final Log log = LogFactory.getLog(BizModuleCheckBoxTreeImpl.class);
    private BizModuleService bizModuleService = (BizModuleService)Framework.getEngine().getContainer().getComponent("bizModuleService");
    private AuthenticationService authenticationService = (AuthenticationService)Framework.getEngine().getContainer().getComponent("authenticationService");
    private SecurityCacheManager securityCacheManager = (SecurityCacheManager) Framework.getEngine().getContainer().getComponent("securityCacheManager");
    /**
     * Both shorter overloads required by Tree return null instead of a list; nodes are built only
     * through the five-argument form.
     */
    public List generateTree(String id, String webRoot) {
        return null;
    }    
    
    public List generateTree(String id, String action, String webRoot) {
        return null;
    }
    
    /*
     * 生成树节点的属性
     * 
     * checkbox : true  表示树的节点有chebox
     * checked ：0，表示树的节点的选择方式。
     * 0表示不被选中，1表示读被选中,2表示写被选中,3表示读写都被选中.
     * id : 树的节点的唯一标识一般填当前节点所有的（菜单/功能/应用）的id
     * text : 树的节点显示内容
     * autoExpand ：true	表示树自动展开
     * src ：当前节点展开的action
     * 
     */    
    public List generateTree(String id, String action, String webRoot, List bizModuleNames, List checkedTrees) {
        // A missing id becomes the literal "null" parent key before either path runs;
        // generateAdminTree itself does no such substitution when called directly.
        if (FrameworkUtil.convertToNull(id) == null) 
        	  id = "null";        
        
        if(log.isDebugEnabled()) {
        	log.debug("根据用户权限构造(功能树授权正向)功能树,用户的登录名是"+action);
        }
        
        // Here the admin test is applied to the action argument itself, not to the logged-in user,
        // and a match skips all bizModuleNames filtering.
        if (LogicUtil.isAdminName(action))
            return generateAdminTree(id, action, webRoot, checkedTrees);  
        
        //获取当前节点下所有树
    	List childTrees = securityCacheManager.getChildFunctions(id);
       
		// combinatonBizModuleIdByOpe picks from checkedTrees the ids for one operation. These two
		// arrays drive both the checked value and autoExpand below.
		String[] viewID = HelpUtil.combinatonBizModuleIdByOpe(checkedTrees,"function_view");
		String[] accreditID = HelpUtil.combinatonBizModuleIdByOpe(checkedTrees,"function_accredit");

		List nodeList = new ArrayList();
        if (childTrees == null) return nodeList;

        for(Iterator iter = childTrees.iterator(); iter.hasNext(); ) {
            FunctionDetails tree = (FunctionDetails) iter.next();
            // i sums two flags: 1 when the id is in viewID and 2 when it is in accreditID. An id
            // in both gives 3, one only in accreditID gives 2, and one in neither gives 0,
            // matching the codes listed above.
            int i = 0;
			if (HelpUtil.checked(viewID, tree.getId())) {
				i = 1;
			}
			if (HelpUtil.checked(accreditID, tree.getId())) {
				i += 2;
			}
            TreeNode node = new TreeNode();
            boolean exit = false;
            List allChildTrees = null;
            // Only a direct name match sets the checkbox attribute. A node kept because some
            // descendant matches is shown without it.
            if (com.fenlazo.framework.extcomponent.ui.util.HelpUtil.containsString(bizModuleNames, tree.getName())) {
               exit = true;
               node.setCheckbox("true");
            } else {
               allChildTrees = securityCacheManager.getAllChildFunctions(tree.getId());
               if (allChildTrees!= null) {
                  if(com.fenlazo.framework.extcomponent.ui.util.HelpUtil.containsFunctionString(bizModuleNames,allChildTrees)){
                     exit = true;
                  }
               }
            }
            if(exit) {
                node.setText(tree.getResName());
                node.setId(tree.getId());
                node.setChecked(String.valueOf(i));
                if (tree.getIsLeaf() > 0) {
                    // allChildTrees is reused when the else branch already loaded a non-null list.
                    // Otherwise it is fetched here, so a node costs at most two subtree lookups.
                    if(allChildTrees==null){
                    	allChildTrees = securityCacheManager.getAllChildFunctions(tree.getId());
                    }
                    // autoExpand is set when any function anywhere in the subtree has a view or
                    // accredit grant. For example, a parent whose grandchild id is in viewID is
                    // marked even if the parent itself has checked 0.
                    if (HelpUtil.resListChecked(viewID, allChildTrees) || HelpUtil.resListChecked(accreditID, allChildTrees))
                        node.setAutoExpand("true");
                    // The src carries action and webRoot forward along with the node id, so the
                    // next level receives the same admin string and web root.
                    node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.BizModuleCheckBoxTreeImpl&amp;id="+tree.getId()+"&amp;action="+action+"&amp;webRoot="+webRoot);
                }
                nodeList.add(node);
             }
        }        
        return nodeList;
    }

    /**
     * Admin path: every child of id becomes a checkbox node with the same 0 to 3 checked value,
     * and bizModuleNames is never consulted.
     */
    public List generateAdminTree(String id,String action,
            String webRoot, List checkedTrees){
    	
    	List childTrees = securityCacheManager.getChildFunctions(id);
    	log.debug("**************************securityCacheManager:"+securityCacheManager);
        // 前台传递过来的参数形式为 : 当前选中主体的标识+":"+登录名字 
        String prinIdAndLoginName[] = HelpUtil.splitStr(action);
        String principalId = prinIdAndLoginName[0];
        String[] viewID = HelpUtil.combinatonBizModuleIdByOpe(checkedTrees,"function_view");
        
        String[] accreditID = HelpUtil.combinatonBizModuleIdByOpe(checkedTrees,"function_accredit");

        List nodeList = new ArrayList();
        
        if (childTrees == null)
            return nodeList;
 
        for(Iterator iter = childTrees.iterator(); iter.hasNext(); ) {
            FunctionDetails tree = (FunctionDetails) iter.next();
            int i = 0;
			if (HelpUtil.checked(viewID, tree.getId())) {
				i = 1;
			}
			if (HelpUtil.checked(accreditID, tree.getId())) {
				i += 2;
			}
            TreeNode node = new TreeNode();
            node.setText(tree.getResName());
            node.setId(tree.getId());
            node.setCheckbox("true");
			node.setChecked(String.valueOf(i));
            if (tree.getIsLeaf() > 0) {
                // The subtree is fetched only for nodes with a positive getIsLeaf(), and only to
                // decide autoExpand.
                List allChildTrees = securityCacheManager.getAllChildFunctions(tree.getId());               
                if (HelpUtil.resListChecked(viewID,allChildTrees)||HelpUtil.resListChecked(accreditID,allChildTrees)) {
                    node.setAutoExpand("true");
                } 
                node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.BizModuleCheckBoxTreeImpl&amp;id="+tree.getId()+"&amp;action="+action+"&amp;webRoot="+webRoot);
            }  
            nodeList.add(node);            
        }
        return nodeList;
    }

}
