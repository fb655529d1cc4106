/*
 * Builds one level of a checkbox tree of principals for granting rights on a data resource,
 * pre-checking each principal that already holds a permission on it. Existing permissions for the
 * resource named by action become a single principal id array. Nodes are then built for the global
 * roles when id is "globalRole", or otherwise for the roles, users and subgroups of group id. An
 * expandable group node gets a src URL that calls this class again with the same action. The
 * two-argument overload returns null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.AuthenticationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 使用TREE授予单位，部门，员工对IT资源的权限
 *  */
 
public class PrincipalDataResTreeImpl implements Tree {
	
	private OrganizationService organizationService; 	
	private AuthenticationService authenticationService;
	
	public PrincipalDataResTreeImpl(){
		organizationService = (OrganizationService) Framework.getEngine().
			getContainer().getComponent("organizationService");
		// Both services are resolved by component name from the framework container at
		// construction.
		authenticationService = (AuthenticationService) Framework.getEngine().
			getContainer().getComponent("authenticationService");
	}	
	
	public List generateTree(String id, String webRoot) {
		return null;
	}
	
	/**
	 * currentUserId is neither read here nor carried into child URLs.
	 */
	public List generateTree(String id, String action, String currentUserId) {
		//获得当前DataResource的资源权限设定情况
		List checkedTrees = authenticationService.getDataResourcePermissionByRes(action);
		// All principals from the permission list go into one array regardless of operation, so
		// each node's checked state is only "true" or "false", not a per-operation code.
		String[] checkedID = HelpUtil.combinatonPrincipalId(checkedTrees);
		List nodeList = new ArrayList();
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
					node.setCheckbox("true");
					node.setId(role.getId());
					// Each node starts unchecked and switches to "true" only when its id is found
					// in checkedID; roles, users and groups all follow this pattern.
					node.setChecked("false");
					if (HelpUtil.checked(checkedID,role.getId())){
						node.setChecked("true");
					}
					nodeList.add(node);	              
				}
			}
		} else {
			List childGroups = null;
			List roles = null;
			List users = null;			
			String levelgroupid = SecurityContextService.getLevelGroupId();
			// When id is "00000001" and the level group id is different, only the group for
			// levelgroupid is listed. Roles and users stay null, so no role or user nodes are
			// emitted at that level.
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
					node.setCheckbox("true");	
					node.setId(role.getId());
					node.setChecked("false");	
					if (HelpUtil.checked(checkedID,role.getId())){
						node.setChecked("true");
					}						
					nodeList.add(node);	              
				}
			}
			
			if (users != null) {
				Iterator iter = users.iterator(); 
				while (iter.hasNext()) { 
					User user = (User)iter.next(); 
					TreeNode node = new TreeNode();
					if(user.isPrimaryGroup())
						node.setIcon("user.png");
					else
						node.setIcon("tempuser.png");
					node.setText(user.getName());		
					node.setCheckbox("true");
					node.setId(user.getId());
					node.setChecked("false");
					if (HelpUtil.checked(checkedID,user.getId())){
						node.setChecked("true");
					}					
					nodeList.add(node);	              
				}
			}	
			
			if (childGroups != null) {
				Iterator iter = childGroups.iterator(); 
				while (iter.hasNext()) { 
					Group group = (Group)iter.next(); 
					TreeNode node = new TreeNode();
					// levelPermission takes precedence over type when the icon is chosen.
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
					node.setCheckbox("true");
					node.setId(group.getId());						
					node.setChecked("false");
					if (HelpUtil.checked(checkedID,group.getId())){
						node.setChecked("true");
					}
					// A non-null result from any of the three lookups, even an empty list, marks
					// the group expandable; otherwise it renders as a leaf with no src.
					if ((organizationService.getRolesOfGroup(group.getId())!=null) || (organizationService.getGroupsOfParentGroup(group.getId())!=null)
					     || (organizationService.getUsersOfGroup(group.getId())!=null))	{
						// Only id and action are sent, so the next level rebuilds checkedID from
						// the same resource.
						node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.PrincipalDataResTreeImpl&amp;id=" 
								+ group.getId() + "&amp;action=" + action);	
					}						
					nodeList.add(node);	              
				}
			}
		}
		return nodeList;		
	}
}
