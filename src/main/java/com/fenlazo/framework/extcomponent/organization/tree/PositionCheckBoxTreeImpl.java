/*
 * Builds one level of the position tree: the roles of a group as leaf nodes, then the
 * sub-organizations with level permission, each with a src URL back to /treeServlet naming this
 * class. The two-argument overload renders roles as checkboxes, pre-checked from the ids in
 * webRoot. The three-argument overload instead links roles to the position-user list and groups to
 * the position list in frmRight. Both narrow sub-organizations by the caller's level group unless
 * it equals Constants.GROUP_ROOT_ID.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.Constants;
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
public class PositionCheckBoxTreeImpl implements Tree {
	/**
	 * Static, so the container lookup happens once, when the class is initialized, and is shared
	 * by every instance.
	 */
	private static OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent(
					"organizationService");
	/**跳转到岗位列表的URL*/
	private static final String POSITION_LIST_URL = "/organization/listPositionsOfGroup.action?groupId=";
	/**列出岗位下用户的URL*/
	private static final String USER_LIST_URL = "/organization/listPositionUsers.action";
	/**岗位树包名*/
	private static final String TREE_CLASS = PositionCheckBoxTreeImpl.class
			.getName();
	
	public List generateTree(String id, String webRoot) {
		// 获取登陆角色的根级部门ID
		String loginLevelGroupId = SecurityContextService.getLevelGroupId();
		List nodeList = new ArrayList();
		String globalRoleIds = webRoot;
		// An id that convertToNull reports as null falls back to Constants.GROUP_ROOT_ID. The
		// three-argument overload only replaces an actual null.
		id=FrameworkUtil.convertToNull(id)!=null?id:Constants.GROUP_ROOT_ID;
		List roleList = organizationService.getRolesOfGroup(id);
		if (roleList != null) {
			for (Object orgRole : roleList) {
				Role role = (Role) orgRole;
				TreeNode node = new TreeNode();
				node.setId(role.getId());
				node.setText(role.getName());
				node.setIcon("role.png");
	            node.setOpenIcon("role.png");
				node.setCheckbox("true");
				// Only role nodes carry a checkbox. Roles that FrameworkUtil.containsId does not
				// find in webRoot get no setChecked call, and group nodes get no checkbox.
				if(FrameworkUtil.containsId(globalRoleIds, role.getId())) 
					node.setChecked("true");
				nodeList.add(node);
			}
		}
        if(Constants.GROUP_ROOT_ID.equals(loginLevelGroupId)) loginLevelGroupId=null;//如果当前用户拥有所有权限,则置为空
		List<Group> groupList = organizationService.getSubOrganizations(id,
				loginLevelGroupId);
		if (groupList != null) {
			for (Group organization : groupList) {
				// Sub-organizations whose level permission is not "true" are skipped, so only
				// level-permission groups are listed.
				if ("true".equals(organization.getLevelPermission())) {
					TreeNode node = new TreeNode();
					List childGroupList = organizationService
							.getGroupsOfParentGroupWithLevelPermission(organization.getId());
					List roleListOfGoup = organizationService
							.getRolesOfGroup(organization.getId());
					node.setId(organization.getId());
					node.setText(organization.getName());
					node.setIcon("levelorg.png");
					node.setOpenIcon("levelorg.png");
					// Emptiness counts here: haveChild needs at least one level-permission child
					// group or at least one role.
					if ((childGroupList != null && childGroupList.size() > 0)
							|| (roleListOfGoup != null && roleListOfGoup.size() > 0)) {
						node.setHaveChild("true");
					}
					StringBuffer nodeSrc = new StringBuffer(
							"/treeServlet?kind=");
					// webRoot is appended to src so the checked role ids follow the node into its
					// child level.
					nodeSrc.append(TREE_CLASS).append("&amp;id=").append(
							organization.getId())
							.append("&amp;webRoot=").append(webRoot);
					node.setSrc(nodeSrc.toString());
					nodeList.add(node);
				}
			}
		}
		return nodeList;
	}

	public List generateTree(String id, String action, String webRoot) {
		// 获取登陆角色的根级部门ID
		String loginLevelGroupId = SecurityContextService.getLevelGroupId();
		List nodeList = new ArrayList();
		id=id!=null?id:Constants.GROUP_ROOT_ID;
		List roleList = organizationService.getRolesOfGroup(id);
		if (roleList != null) {
			for (Object orgRole : roleList) {
				Role role = (Role) orgRole;
				TreeNode node = new TreeNode();
				node.setId(role.getId());
				node.setText(role.getName());
				node.setIcon("role.png");
	            node.setOpenIcon("role.png");
	            node.setTarget("frmRight");
	            // The groupId sent is the login level group id read before it is nulled below, so
	            // it may equal Constants.GROUP_ROOT_ID. Example: role "12" under level group "34"
	            // gives /organization/listPositionUsers.action?positionId=12&amp;groupId=34.
	            StringBuffer nodeSrc = new StringBuffer(USER_LIST_URL);
	            nodeSrc.append("?positionId=").append(role.getId());
	            nodeSrc.append("&amp;groupId=").append(loginLevelGroupId);
	            node.setAction(nodeSrc.toString());
				nodeList.add(node);
			}
		}
        if(Constants.GROUP_ROOT_ID.equals(loginLevelGroupId)) loginLevelGroupId=null;
		List<Group> groupList = organizationService.getSubOrganizations(id,
				loginLevelGroupId);
		if (groupList != null) {
			for (Group organization : groupList) {
				if ("true".equals(organization.getLevelPermission())) {
					TreeNode node = new TreeNode();
					List childGroupList = organizationService
							.getGroupsOfParentGroupWithLevelPermission(organization.getId());
					List roleListOfGoup = organizationService
							.getRolesOfGroup(organization.getId());
					node.setId(organization.getId());
					node.setText(organization.getName());
					node.setIcon("levelorg.png");
					node.setOpenIcon("levelorg.png");
					if ((childGroupList != null && childGroupList.size() > 0)
							|| (roleListOfGoup != null && roleListOfGoup.size() > 0)) {
						node.setHaveChild("true");
					}
					node.setTarget("frmRight");
					// A group node opens its position list in frmRight. Through src it also asks
					// for its next level, passing that same URL as the action parameter.
					node.setAction(POSITION_LIST_URL
							+ organization.getId());
					StringBuffer nodeSrc = new StringBuffer("/treeServlet?kind=");
					nodeSrc.append(TREE_CLASS).append("&amp;id=").append(
							organization.getId()).append(
							"&amp;action=").append(POSITION_LIST_URL).append(
							organization.getId()).append("&amp;webRoot=").append(webRoot);
					node.setSrc(nodeSrc.toString());
					nodeList.add(node);
				}
			}
		}
		return nodeList;
	}

}
