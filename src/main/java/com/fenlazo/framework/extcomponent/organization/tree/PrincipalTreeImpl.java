/*
 * Builds one level of a navigation tree of principals whose nodes open a permission page in the
 * "frmRight" frame. The action argument chooses the page: "function" selects the business-module
 * authorization URL and any other value selects the data-resource one. Each node's action is that
 * URL prefix plus the principal id. Children are the global roles when id is "globalRole", or else
 * the roles, users and subgroups of group id, and expandable group nodes get a src URL that calls
 * this class again. No node has a checkbox, and the two-argument overload returns null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 单位,部门,员工Tree定义 
 */

public class PrincipalTreeImpl implements Tree {
	
	private OrganizationService organizationService;
	
	public PrincipalTreeImpl(){
		organizationService = (OrganizationService) Framework.getEngine().
		getContainer().getComponent("organizationService");
	}
	
	public List generateTree(String id, String webRoot) {
		return null;
	}
	
	/** 
	 * 根据父Id,得到子树列表，每次生成一层树 
	 * 
	 * @parm id 树Id
	 */
	public List generateTree(String id, String action, String currentUserId) {
		List nodeList = new ArrayList();
		// The raw action is saved before action is overwritten with a URL prefix. Child src URLs
		// must carry resType, because the prefix would fail the "function" test on the next level
		// and always select the data-resource page.
		String resType = action;
		// Example: action "function" with role id "R1" gives the node action
		// "/security/getAuthBizModuleTree.action?principalId=R1". A null or any other action gives
		// the getAuthDataResTree prefix instead.
		if ("function".equals(action)) action="/security/getAuthBizModuleTree.action?principalId="; 
		else action = "/security/getAuthDataResTree.action?principalId=";
		if ("globalRole".equals(id)) {
			List globalRoles = organizationService.getGlobalRoles();
			if (globalRoles != null) {
				Iterator iter = globalRoles.iterator(); 
				while (iter.hasNext()) { 
					Role role = (Role)iter.next(); 
					TreeNode node = new TreeNode();									
					node.setText(role.getName());
					node.setIcon("role.png");
					node.setOpenIcon("role.png");
					// target names the frame in which the node's action URL opens.
					node.setTarget("frmRight");
					node.setAction(action+role.getId());
					nodeList.add(node);	              
				}
			}
		} else {
			List childGroups = null;
			List roles = null;
			List	users = null;			
			String levelgroupid = SecurityContextService.getLevelGroupId();
			// When id is "00000001" and the level group id differs, only the group for
			// levelgroupid is listed. Roles and users stay null, so that level shows no role or
			// user nodes.
			if ("00000001".equals(id) && !"00000001".equals(levelgroupid)) { //读取当前单位的ID				
				childGroups = new ArrayList();
				childGroups.add(organizationService.getGroupById(levelgroupid));				
			} else {
				childGroups = organizationService.getGroupsOfParentGroup(id);			
				roles = organizationService.getRolesOfGroup(id);
				users = organizationService.getUsersOfGroup(id);
			}
			
			if (roles != null) {
				Iterator iter = roles.iterator(); 
				while (iter.hasNext()) { 
					Role role = (Role)iter.next(); 
					TreeNode node = new TreeNode();									
					node.setText(role.getName());
					node.setIcon("role.png");
					node.setOpenIcon("role.png");					
					node.setTarget("frmRight");
					node.setAction(action+role.getId());
					nodeList.add(node);	              
				}
			}
			
			if (users != null) {
				Iterator iter = users.iterator(); 
				while (iter.hasNext()) { 
					User user = (User)iter.next(); 
					TreeNode node = new TreeNode();
					if (user.isPrimaryGroup())
						node.setIcon("user.png");
					else
						node.setIcon("tempuser.png");
					node.setText(user.getName());		
					node.setTarget("frmRight");
					node.setAction(action+user.getId());					
					nodeList.add(node);	              
				}
			}	
			
			if (childGroups != null) {
				Iterator iter = childGroups.iterator(); 
				while (iter.hasNext()) { 
					Group group = (Group)iter.next(); 
					TreeNode node = new TreeNode();	
					// levelPermission is checked before type, so a temporary group with
					// levelPermission "true" gets the level icon.
					if ("true".equals(group.getLevelPermission())) {
						//分设阶层设定的组织
						node.setIcon("levelorg.png");
						node.setOpenIcon("levelorg.png");
					} else if (group.getType().equals("temporary")) {
						//临时组织
						node.setIcon("temporg.png");
						node.setOpenIcon("temporg.png");
					} else {
						//组织
						node.setIcon("org.png");
						node.setOpenIcon("org.png");
					}
					node.setText(group.getName());	
					node.setTarget("frmRight");
					node.setAction(action+group.getId());	
					
					// Any non-null lookup, even an empty list, adds a src; a group where all three
					// are null stays a leaf.
					if ((organizationService.getRolesOfGroup(group.getId())!=null) || (organizationService.getGroupsOfParentGroup(group.getId())!=null)
					     || (organizationService.getUsersOfGroup(group.getId())!=null))	{
						// resType and currentUserId are echoed under the action and webRoot keys,
						// so the next level rebuilds the same URL prefix.
						node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.PrincipalTreeImpl&amp;id="
								+ group.getId() + "&amp;action=" + resType + "&amp;webRoot=" + currentUserId);
					}			
					nodeList.add(node);	              
				}
			}
		}
		return nodeList;		
	}
}
