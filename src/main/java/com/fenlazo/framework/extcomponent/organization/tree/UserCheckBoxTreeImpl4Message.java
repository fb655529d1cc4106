/*
 * Builds checkbox tree nodes for picking groups, roles and users as message recipients. The first
 * call passes a comma-separated list of principal ids, and generateTree turns each id into a
 * top-level node. Expanding a group or role sends a request back to treeServlet with a single id.
 * That id is then sent by type to generateGroupTree or generateRoleTree. The webRoot string holds
 * the ids to show as checked; it is re-encoded into every child URL so the checks carry on at
 * deeper levels.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserCheckBoxTreeImpl4Message implements Tree {
    private  final  static  Log log= LogFactory.getLog(UserCheckBoxTreeImpl4Message.class);
    private OrganizationService organizationService;
    private PrincipalDAO principalDAO;

    /**
     * Both services are fetched by name from the framework container when the tree is constructed,
     * so the engine must be running before any instance is created.
     */
    public UserCheckBoxTreeImpl4Message() {
        this.organizationService = (OrganizationService) Framework.getEngine().getContainer().getComponent("organizationService");
        this.principalDAO=(PrincipalDAO)Framework.getEngine().getContainer().getComponent("principalDAO");
    }

    public List generateTree(String id, String webRoot) {
        log.debug("id = "+id);
        // Only the presence of a comma picks this branch. An id with no comma, even a single
        // principal id, is treated as a node being expanded and goes to generateSubTree instead.
        if (id.indexOf(",") != -1) { // id中含有逗号,说明id是多个principalId的字符串（初始状态），需要先生成详细根节点
            List nodeList = new ArrayList();
            StringTokenizer stk = new StringTokenizer(id, ",");
            while (stk.hasMoreTokens()) {
                String subId = stk.nextToken();
                log.debug("subId = "+subId);
                TreeNode node = new TreeNode();
                // Each token is loaded as the base Principal type, and its concrete subclass
                // (Group, Role or plain principal) then decides the icon and whether the node can
                // expand.
                Principal principal = (Principal)this.principalDAO.findEntityById(Principal.class,subId);
                node.setId(principal.getId());
                node.setText(principal.getName());
                node.setCheckbox("true");
                node.setChecked("false");
                // A node is pre-checked when its id equals one of the ids in webRoot, separated
                // by ',' or ';'.
                if(FrameworkUtil.containsId(webRoot, principal.getId())){
                	node.setChecked("true");
                }
                log.debug("type = "+principal.getClass().getName());
                if (principal instanceof Group) {
                    node.setIcon("org.png");
                    node.setOpenIcon("org.png");
                    
                    // The test is only against null, so whether the group gets a child URL depends
                    // on what the service returns for its users and subgroups; a group with
                    // neither stays a leaf.
                    if (this.organizationService.getUsersOfGroup(principal.getId()) != null
                    		|| this.organizationService.getGroupsOfParentGroup(principal.getId()) != null) {
                        // The query separators are written as the literal entity &amp;. webRoot is
                        // URL-encoded so that its ',' and ';' separators arrive as one query value
                        // when the child level is requested.
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4Message&amp;id=" + principal.getId() + "&amp;webRoot=" + encodeParam(webRoot));
                    }

                } else if (principal instanceof Role) {
                    node.setIcon("role.png");
                    node.setOpenIcon("role.png");
                    // Roles hold only users, so only the role's user list decides whether the node
                    // can expand.
                    if (this.organizationService.getUsersOfRole(principal.getId()) != null) {
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4Message&amp;id=" + principal.getId() + "&amp;webRoot=" + encodeParam(webRoot));
                    }
                } else {
                    // Any principal that is neither a Group nor a Role gets the user icon and no
                    // src, so it is always a leaf.
                    node.setIcon("user.png");
                    node.setOpenIcon("user.png");
                }
                nodeList.add(node);
            }
            return nodeList;
        } else { // 处理最下层
        	// Reached when a node is expanded: the servlet passes the node's single id and the
        	// same webRoot back in.
        	return generateSubTree(id,webRoot);
        }
    }

    /*
     * 如果id是个组那么产生组树,如果id是个岗位那么产生岗位树
     */
	private List generateSubTree(String id, String webRoot) {
		// The id is looked up again so the child builder matches the principal's actual type. An
		// id that is neither a Group nor a Role yields null rather than an empty list.
		Principal principal = (Principal)this.principalDAO.findEntityById(Principal.class,id);
		log.debug("isRole =  "+(principal instanceof Role));
		if(principal instanceof Group)
			return generateGroupTree(id,webRoot);
		else if(principal instanceof Role)
			return generateRoleTree(id,webRoot);
		else
			return null;
	}

	/**
	 * Lists a group's direct users first and then its child groups, each with a checkbox that is
	 * pre-checked when its id appears in webRoot. For example, webRoot "u1;g3" checks user u1 and
	 * subgroup g3.
	 */
	public List generateGroupTree(String id, String webRoot) {
        List childGroups = this.organizationService.getGroupsOfParentGroup(id);
        List users = this.organizationService.getUsersOfGroup(id);
        // 存放返回的TreeNode的List
        List nodeList = new ArrayList();

        if (users != null) {
            Iterator iter = users.iterator();
            while (iter.hasNext()) {
                User user = (User) iter.next();
                // Users whose id LogicUtil reports as an admin id are left out of the tree
                // completely.
                if (!LogicUtil.isAdminId(user.getId())) {
                    TreeNode node = new TreeNode();
                    node.setText(user.getName());
                    node.setId(user.getId());
                    node.setIcon("user.png");
                    node.setOpenIcon("user.png");
                    node.setCheckbox("true");
                    node.setChecked("false");
                    if(FrameworkUtil.containsId(webRoot, user.getId())){
                    	node.setChecked("true");
                    }
                    nodeList.add(node);
                }
            }
        }

        if (childGroups != null) {
            Iterator iter = childGroups.iterator();
            while (iter.hasNext()) {
                Group group = (Group) iter.next();
                // Groups of type "temporary" are skipped, so only regular subgroups appear here.
                if (!group.getType().equals("temporary")) {
                    TreeNode node = new TreeNode();
                    node.setId(group.getId());
                    node.setText(group.getName());
                    node.setIcon("org.png");
                    node.setOpenIcon("org.png");
                    node.setCheckbox("true");
                    node.setChecked("false");
                    if(FrameworkUtil.containsId(webRoot, group.getId())){
                    	node.setChecked("true");
                    }
                    // As with the top level, a subgroup gets a src for lazy expansion only when it
                    // has users or further subgroups.
                    if (this.organizationService.getUsersOfGroup(group.getId()) != null
                    		|| this.organizationService.getGroupsOfParentGroup(group.getId()) != null) {
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4Message&amp;id=" + group.getId() + "&amp;webRoot=" + encodeParam(webRoot));
                    }
                    nodeList.add(node);
                }
            }
        }

        return nodeList;
    }
	
    /**
     * A role has no nested principals, so its subtree is a flat list of its non-admin users, with
     * the same webRoot pre-check rule as groups.
     */
    public List generateRoleTree(String id, String webRoot) {
    	log.debug("id = "+id);
        List users = this.organizationService.getUsersOfRole(id);
        // 存放返回的TreeNode的List
        List nodeList = new ArrayList();

        if (users != null) {
            Iterator iter = users.iterator();
            while (iter.hasNext()) {
                User user = (User) iter.next();
                if (!LogicUtil.isAdminId(user.getId())) {
                    TreeNode node = new TreeNode();
                    node.setText(user.getName());
                    node.setId(user.getId());
                    node.setIcon("user.png");
                    node.setOpenIcon("user.png");
                    node.setCheckbox("true");
                    node.setChecked("false");
                    if(FrameworkUtil.containsId(webRoot, user.getId())){
                    	node.setChecked("true");
                    }
                    nodeList.add(node);
                }
            }
        }

        return nodeList;
    }

    public List generateTree(String id, String action, String webRoot) {
        return null;
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null value into the text "null" before encoding. UTF-8 is
            // always supported by the Java platform, so the checked exception is rethrown
            // unchecked.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
