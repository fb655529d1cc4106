/*
 * Builds one level of a lazily expanded checkbox tree of principals for ACL assignment.
 * generateTree(id, webRoot) returns the children of id: the global roles when id is "globalRole",
 * or otherwise the roles, users and subgroups of group id, in that order. A group node that has
 * anything beneath it gets a src URL pointing back at this class with its id, so the client
 * fetches the next level only when that node is expanded. The three-argument overload returns
 * null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 使用TREE进行权限分配
 */

public class PrincipalAclTreeImpl implements Tree {
	
	private OrganizationService organizationService; 
	
	public PrincipalAclTreeImpl(){
		// Resolved once by component name from the framework container, so the container must hold
		// "organizationService" when the tree is instantiated.
		organizationService = (OrganizationService) Framework.getEngine().
		getContainer().getComponent("organizationService");
	}	
	/** 
	 * 根据父Id,得到子树列表，每次生成一层树 
	 * 
	 * @parm id 树Id
	 */
	public List generateTree(String id, String webRoot) {
		List nodeList = new ArrayList();
		// Putting the constant first keeps a null id from throwing here; a null id falls through
		// to the group branch.
		if ("globalRole".equals(id)) {//得到集团级设定
			List globalRoles = organizationService.getGlobalRoles();
			if (globalRoles != null) {
				Iterator iter = globalRoles.iterator(); 
				while (iter.hasNext()) { 
					Role role = (Role)iter.next(); 
					TreeNode node = new TreeNode();				
					node.setText(role.getName());
					node.setIcon("role.png");
					node.setOpenIcon("role.png");
					node.setCheckbox("true");
					node.setId(role.getId());	
					nodeList.add(node);	              
				}
			}
		} else {
			// All three lookups run before any node is built, and a null result only skips its own
			// section, so a group with no roles still lists its users and subgroups.
			List childGroups = organizationService.getGroupsOfParentGroup(id);
			List roles = organizationService.getRolesOfGroup(id);
			List users = organizationService.getUsersOfGroup(id);
			if (roles != null) {
				Iterator iter = roles.iterator(); 
				while (iter.hasNext()) { 
					Role role = (Role)iter.next(); 
					TreeNode node = new TreeNode();				
					node.setText(role.getName());
					node.setIcon("role.png");
					node.setOpenIcon("role.png");	
					node.setCheckbox("true");
					node.setId(role.getId());
					nodeList.add(node);	              
				}
			}
			
			if (users != null) {
				Iterator iter = users.iterator(); 
				while (iter.hasNext()) { 
					User user = (User)iter.next(); 
					TreeNode node = new TreeNode();	
					if (user.isPrimaryGroup()){
						node.setIcon("user.png");	
						
					}else
						node.setIcon("tempuser.png");
					node.setText(user.getName());		
					node.setCheckbox("true");
					node.setId(user.getId());	
					// Only user nodes get an explicit unchecked state; role and group nodes keep
					// whatever TreeNode defaults to.
					node.setChecked("false");
					nodeList.add(node);	              
				}
			}		
			if (childGroups != null) {
				Iterator iter = childGroups.iterator(); 
				while (iter.hasNext()) { 
					Group group = (Group)iter.next(); 
					TreeNode node = new TreeNode();				
					if (group.getType().equals("temporary")) {
						//临时组织
						node.setIcon("temporg.png");
						node.setOpenIcon("temporg.png");
					} else {
						//组织
						node.setIcon("org.png");
						node.setOpenIcon("org.png");
					}
					node.setText(group.getName());										
					node.setCheckbox("true");
					node.setId(group.getId());			
					// Any non-null lookup, even an empty list, makes the child expandable; if all
					// three are null no src is set and the node renders as a leaf.
					if ((organizationService.getRolesOfGroup(group.getId())!=null) || (organizationService.getGroupsOfParentGroup(group.getId())!=null)
					     || (organizationService.getUsersOfGroup(group.getId())!=null))	{
						// Only id is passed on, so webRoot plays no part in building deeper
						// levels.
						node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.PrincipalAclTreeImpl&amp;id=" + group.getId() );						
					}
					nodeList.add(node);	              
				}
			}
		}
		return nodeList;		
	}
	@Override
	public List generateTree(String id, String action, String webRoot) {
		return null;
	}		
}
