/*
 * Builds one level of a radio-button position tree: roles of the requested group first, then its
 * sub-organizations from getSubOrganizations. Each sub-organization node gets haveChild and a src
 * URL naming this class. The role whose id equals webRoot exactly is the one marked checked.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位树
 */
public class PositionRadioTreeImpl implements Tree {

	private static OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent(
					"organizationService");
	private static final String TREE_CLASS = PositionRadioTreeImpl.class
			.getName();
	
	public List generateTree(String id, String webRoot) {
		// 获取登陆角色的根级部门ID
		String levelGroupId = SecurityContextService.getLevelGroupId();
		String loginname = SecurityContextService.getLoginName();
		List nodeList = new ArrayList();
		// Only a null id falls back to "00000001"; an empty string is passed through as is.
		String parentGroupId = "00000001";
		if (null != id) {
			parentGroupId = id;
		}
		List roleList = organizationService.getRolesOfGroup(parentGroupId);
		if (roleList != null) {
			for (Object orgRole : roleList) {
				Role role = (Role) orgRole;
				TreeNode node = new TreeNode();
				node.setId(role.getId());
				node.setText(role.getName());
				node.setIcon("role.png");
	            node.setOpenIcon("role.png");
				node.setRadio("true");
				// Equality rather than a substring test, so webRoot is matched as one whole role
				// id.
				if(role.getId().equals(webRoot)){
					node.setChecked("true");
				}
				nodeList.add(node);
			}
		}
        // For the login name "admin" no level group is passed, so getSubOrganizations is not
        // narrowed by it.
        if(loginname.equals("admin")) levelGroupId=null;
		List<Group> groupList = organizationService.getSubOrganizations(
				parentGroupId, levelGroupId);
		if (groupList != null) {
			// No level-permission filter applies here, unlike the checkbox position tree.
			for (Group organization : groupList) {
				TreeNode node = new TreeNode();
				node.setId(organization.getId());
				node.setText(organization.getName());
				node.setIcon("levelorg.png");
				node.setOpenIcon("levelorg.png");
				node.setHaveChild("true");
				StringBuffer nodeSrc = new StringBuffer(
						"/treeServlet?kind=");
				nodeSrc.append(TREE_CLASS).append("&amp;id=").append(
						organization.getId()).append("&amp;webRoot=").append(webRoot);
				node.setSrc(nodeSrc.toString());
				nodeList.add(node);
			}
		}
		return nodeList;
	}

	/**
	 * Always returns null rather than an empty list.
	 */
	public List generateTree(String id, String action, String webRoot) {
		return null;
	}
}
