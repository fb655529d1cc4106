/*
 * Builds one level of a shortcut-configuration menu tree from the function hierarchy that the
 * security cache manager holds. The manager is looked up in the container at construction. Each
 * child function of the given id becomes a TreeNode that targets frmRight. Nodes with getIsLeaf()
 * > 0 list shortcuts and carry a treeServlet src that loads their children through this same
 * class. Other nodes open the shortcut editor with the function's url, id and name URL-encoded.
 * The three-argument form filters children by the current user's view authorities and falls back
 * to the unfiltered two-argument form for administrators.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthBizModuleTreeImpl implements Tree {

    private static final Log log = LogFactory.getLog(AuthBizModuleTreeImpl.class);
    private SecurityCacheManager securityCacheManager;

    public AuthBizModuleTreeImpl() {
        this.securityCacheManager = (SecurityCacheManager) Framework.getEngine().getContainer().getComponent("securityCacheManager");
    }

    /**
     * @see Tree#generateTree(String,String)
     */
    public List generateTree(String id, String webRoot) {
        // A blank id is replaced by the literal string "null", and that string is the key handed
        // to getChildFunctions.
        if (FrameworkUtil.convertToNull(id) == null) {
            id = "null";
        }
        List<FunctionDetails> childTrees = this.securityCacheManager.getChildFunctions(id);
        List nodeList = new ArrayList();
        if (childTrees != null) {
            Iterator iter = childTrees.iterator();
            FunctionDetails bizModule = null;
            TreeNode node = null;
            while (iter.hasNext()) {
                bizModule = (FunctionDetails)iter.next();
                node = new TreeNode();
                node.setText(bizModule.getResName());
                node.setTarget("frmRight");
                // Nodes with getIsLeaf() > 0 get a src that points the tree servlet back at this
                // class with their id, so the next level is fetched on demand; here the action
                // value is fixed to "admin". Parameters are joined with &amp;, the XML entity for
                // an ampersand.
                if (bizModule.getIsLeaf() > 0) {                   
                    node.setAction("/businessshortcut/listBusinessShortcut.action");
                    node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.shortcut.AuthBizModuleTreeImpl&amp;id=" + bizModule.getId() + "&amp;action=" + "admin");
                } else {
                    String rs_name = encode(bizModule.getResName(), "UTF-8");                    
                    // A null url becomes "" because URLEncoder.encode rejects null. With UTF-8 a
                    // name such as "a b&c" becomes "a+b%26c", so it cannot split the query string.
                    node.setAction("/businessshortcut/viewBusinessShortcut.action?url=" + encode(bizModule.getUrl()==null?"":bizModule.getUrl(), "UTF-8") + "&amp;functionId=" + bizModule.getId() + "&amp;functionName=" + rs_name + "");                    
                }
                nodeList.add(node);
            }
        }
        return nodeList;
    }

    /**
     * @see Tree#generateTree(String,String,String)
     */
    public List generateTree(String id, String action, String webRoot) {
        if (log.isDebugEnabled()) {
            log.debug("根据用户权限构造(功能树授权反向)功能树,用户的登录名是" + action);
        }

        if (FrameworkUtil.convertToNull(id) == null) {
            id = "null";
        }

        // The admin check uses the login name from the security context, not the action argument.
        // Administrators see every child, and their child src links carry "admin" instead of
        // action.
        if (LogicUtil.isAdminName(SecurityContextService.getLoginName())) {
            return generateTree(id, webRoot);
        }
        List<FunctionDetails> childTrees = this.securityCacheManager.getChildFunctions(id);
        List bizModuleNames = SecurityContextService.getBizModuleViewAuthorities();
        List nodeList = new ArrayList();
        if (childTrees != null) {             
            Iterator iter = childTrees.iterator();
            FunctionDetails bizModule = null;
            TreeNode node = null;
            while (iter.hasNext()) {
                bizModule = (FunctionDetails) iter.next();
                node = new TreeNode();
                // A child is shown when its own name is among the authorities, or when
                // HelpUtil.containsFunctionString matches the authorities against what
                // getAllChildFunctions returns for it. For example, with authorities [A], a node B
                // whose descendants include A stays visible. A null descendant list hides the
                // node.
                boolean exit = false;
                if (HelpUtil.containsString(bizModuleNames, bizModule.getName())) {
                    exit = true;
                } else {
                    List allChilds = securityCacheManager.getAllChildFunctions(bizModule.getId());
                    if (allChilds != null) {
                        if (HelpUtil.containsFunctionString(bizModuleNames, allChilds)) {
                            exit = true;
                        }
                    }

                }
                if (exit) {
                    node.setText(bizModule.getResName());
                    node.setTarget("frmRight");
                    if (bizModule.getIsLeaf() > 0) {                        
                        node.setAction("/businessshortcut/listBusinessShortcut.action");
                        // Unlike the admin path, the src forwards the caller's action value to the
                        // next level.
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.shortcut.AuthBizModuleTreeImpl&amp;id=" + bizModule.getId() + "&amp;action=" + action);
                    } else {
                        String rs_name = encode(bizModule.getResName(), "UTF-8");
                        node.setAction("/businessshortcut/viewBusinessShortcut.action?url=" + encode(bizModule.getUrl()==null?"":bizModule.getUrl(), "UTF-8") + "&amp;functionId=" + bizModule.getId() + "&amp;functionName=" + rs_name);                        
                    }
                    nodeList.add(node);

                }
            }
        }

        return nodeList;
    }

    /**
     * If the charset is unsupported, the input is returned unencoded instead of failing the tree
     * build; every Java platform supports UTF-8, so the calls here never take that branch.
     */
    private String encode(String toEncode, String charset) {
        try {
            return URLEncoder.encode(toEncode, charset);
        } catch (UnsupportedEncodingException e) {
            return toEncode;
        }
    }
}
