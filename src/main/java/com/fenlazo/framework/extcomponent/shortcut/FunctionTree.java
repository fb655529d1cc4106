/*
 * Builds one level of a function tree for a given login name from the security cache manager's
 * child-function lists. getAuthedBizModuleOfUser chooses which children to show: all of them for
 * an administrator, otherwise those that the session's view authorities cover directly or through
 * a descendant. generateTree turns each chosen child into a TreeNode whose src asks the tree
 * servlet for the next level from this class. Only the three-argument generateTree builds nodes;
 * the two-argument form returns null.
 */
package com.fenlazo.framework.extcomponent.shortcut;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.ui.util.HelpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FunctionTree implements Tree {

    private static final Log log = LogFactory.getLog(FunctionTree.class);
    private SecurityCacheManager securityCacheManager;

    public FunctionTree() {
        this.securityCacheManager = (SecurityCacheManager)Framework.getEngine().
            getContainer().getComponent("securityCacheManager");
    }

    /**
    * @see Tree#generateTree(String,String)
    */
   public List generateTree(String id, String webRoot) {
       return null;
   }

   /**
    * Returns null when the child list is null, and otherwise a list that is empty if no child
    * passed the filter. loginName is echoed as the action parameter, so the next level is built
    * for the same name.
    */
   public List generateTree(String id, String loginName,String webRoot) {      
       List nodeList = new ArrayList();
       List bizModules = this.getAuthedBizModuleOfUser(id,loginName);
       if(bizModules != null ) {
           for (Iterator iter = bizModules.iterator(); iter.hasNext();) {
               FunctionDetails functionDetails = (FunctionDetails) iter.next();
               TreeNode  node = new TreeNode();
               node.setText(functionDetails.getResName());
               node.setId(functionDetails.getId());
               node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.shortcut.FunctionTree&amp;action="+ loginName + "&amp;id=" + functionDetails.getId());
               // Only a getIsLeaf() value of exactly 1 marks the node as having children; 0, 2 or
               // any other value sets "false".
               if(functionDetails.getIsLeaf()==1){
                   node.setHaveChild("true");
               }
               else{
                   node.setHaveChild("false");
               }
               nodeList.add(node);
           }
           return nodeList;
       }
       return null;

   }

    /**
     * The admin check uses userLoginName, while the authority list always comes from the session's
     * security context. Both refer to the same user only when the caller passes the logged-in
     * name.
     */
    private List<FunctionDetails> getAuthedBizModuleOfUser(String functionId, String userLoginName) {
       List<FunctionDetails> functionDetailses = new ArrayList<FunctionDetails>();
       List bizModuleNames = SecurityContextService.getBizModuleViewAuthorities();
       if (LogicUtil.isAdminName(userLoginName)) {
           if (FrameworkUtil.convertToNull(functionId) == null) {
               functionId = "null";
           }
           return this.securityCacheManager.getChildFunctions(functionId);
       } 
       if (FrameworkUtil.convertToNull(functionId) == null) {
           functionId = "null";
       }
       List<FunctionDetails> childs =  this.securityCacheManager.getChildFunctions(functionId);

       // With no children there is nothing to filter, so a fresh empty list is returned.
       if (childs.isEmpty()) {
           return functionDetailses;
       }

       // Same rule as AuthBizModuleTreeImpl: keep a child if its name is an authority, or if
       // containsFunctionString matches the authorities against its full descendant list.
       for (FunctionDetails fd : childs) {
           if (HelpUtil.containsString(bizModuleNames, fd.getName())) {
               functionDetailses.add(fd);
           } else {
               List<FunctionDetails> allChilds = securityCacheManager.getAllChildFunctions(fd.getId());
               if (allChilds != null) {
                   if (HelpUtil.containsFunctionString(bizModuleNames, allChilds)) {
                       functionDetailses.add(fd);
                   }
               }
           }
       }
       return functionDetailses;       
   }
}
