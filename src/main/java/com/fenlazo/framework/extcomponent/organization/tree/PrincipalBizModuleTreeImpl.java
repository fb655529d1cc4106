/*
 * Builds one level of a checkbox tree of principals for granting rights on a business module, with
 * each node showing the rights it already holds. generateTree(id, action, currentUserId) loads the
 * existing permissions for the resource named by action and splits them into a view id array and
 * an accredit id array. It then lists the global roles when id is "globalRole", or otherwise the
 * roles, users and subgroups of group id. An expandable group node carries a src URL that calls
 * this class again with the same action and currentUserId. The two-argument overload returns null.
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
 */

public class PrincipalBizModuleTreeImpl implements Tree {
	
	private OrganizationService organizationService; 	
	private AuthenticationService authenticationService;	
	
	public PrincipalBizModuleTreeImpl(){
		organizationService = (OrganizationService) Framework.getEngine().
			getContainer().getComponent("organizationService");
		// Both services are resolved by component name from the framework container when the tree
		// is constructed.
		authenticationService = (AuthenticationService) Framework.getEngine().
			getContainer().getComponent("authenticationService");
	}	
	
	@Override
	public List generateTree(String id, String webRoot) {
		return null;
	}
	
	/** 
	 * 根据父Id,得到子树列表，每次生成一层树 
	 * 
	 * @parm id 树Id
	 */
	@SuppressWarnings("unchecked")
	public List generateTree(String id, String action, String currentUserId) {
		// Fetched once per call and shared by every node built at this level.
		List checkedTrees = authenticationService.getBizModulePermissionByRes(action);
		// The second argument selects which operation's principal ids are collected; each node is
		// then tested against the view and accredit arrays separately.
		String[] viewID = HelpUtil.combinatonPrincipalIdByOpe(checkedTrees,"function_view");
		String[] accreditID = HelpUtil.combinatonPrincipalIdByOpe(checkedTrees,"function_accredit");
		List nodeList = new ArrayList();
		if ("globalRole".equals(id)) {
			List globalRoles = organizationService.getGlobalRoles();
			if (globalRoles != null) {
				Iterator iter = globalRoles.iterator(); 
				while (iter.hasNext()) { 
					Role role = (Role)iter.next(); 
					// The checked value is a two-bit code: 1 for view plus 2 for accredit.
					// Example: a role found in both arrays gets i = 1, then i += 2, so
					// setChecked("3"); a role only in accreditID gets "2"; a role in neither gets
					// "0".
					int i=0;
					if (HelpUtil.checked(viewID,role.getId())) i=1;
					if (HelpUtil.checked(accreditID,role.getId())) i+=2;
					TreeNode node = new TreeNode();									
					node.setText(role.getName());
					node.setIcon("role.png");
					node.setOpenIcon("role.png");
					node.setId(role.getId());
					node.setCheckbox("true");
					node.setChecked(String.valueOf(i));
					nodeList.add(node);	              
				}
			}
		} else {
			List childGroups = null;
			List roles = null;
			List users = null;			
			String levelgroupid = SecurityContextService.getLevelGroupId();
			// When id is "00000001" and the level group id from the security context is different,
			// the only child listed is the group for levelgroupid. Roles and users stay null, so
			// no role or user nodes appear at that level. If both equal "00000001", the normal
			// lookups run.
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
					int i=0;					
					if (HelpUtil.checked(viewID,role.getId())) i=1;
					if (HelpUtil.checked(accreditID,role.getId())) i+=2;
					TreeNode node = new TreeNode();		
					node.setText(role.getName());
					node.setIcon("role.png");
					node.setOpenIcon("role.png");
					node.setId(role.getId());
					node.setCheckbox("true");
					node.setChecked(String.valueOf(i));
					nodeList.add(node);	              
				}
			}
			
			if (users != null) {
				Iterator iter = users.iterator(); 
				while (iter.hasNext()) { 
					User user = (User)iter.next(); 
					int i=0;					
					if (HelpUtil.checked(viewID,user.getId())) i=1;
					if (HelpUtil.checked(accreditID,user.getId())) i+=2;
					TreeNode node = new TreeNode();	
					if (user.isPrimaryGroup())
						node.setIcon("user.png");
					else
						node.setIcon("tempuser.png");
					node.setText(user.getName());
					node.setId(user.getId());
					node.setCheckbox("true");
					node.setChecked(String.valueOf(i));
					nodeList.add(node);	              
				}
			}	
			
			if (childGroups != null) {
				Iterator iter = childGroups.iterator(); 
				while (iter.hasNext()) { 
					Group group = (Group)iter.next(); 
					int i=0;					
					if (HelpUtil.checked(viewID,group.getId())) i=1;
					if (HelpUtil.checked(accreditID,group.getId())) i+=2;
					TreeNode node = new TreeNode();
					// levelPermission is tested before type, so a temporary group whose
					// levelPermission is "true" still shows the level icon.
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
					node.setId(group.getId());	
					node.setCheckbox("true");					
					node.setChecked(String.valueOf(i));
					// Any non-null lookup, even an empty list, makes the node expandable; a group
					// where all three are null gets no src and renders as a leaf.
					if ((organizationService.getRolesOfGroup(group.getId())!=null) || (organizationService.getGroupsOfParentGroup(group.getId())!=null)
					     || (organizationService.getUsersOfGroup(group.getId())!=null))	{
						// action is passed through unchanged and currentUserId travels under the
						// webRoot key, so the child level is checked against the same resource's
						// permissions.
						node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.PrincipalBizModuleTreeImpl&amp;id=" + group.getId() + "&amp;action=" + action + "&amp;webRoot=" + currentUserId);	
					}						
					nodeList.add(node);	              
				}
			}
		}
		return nodeList;		
	}
}
