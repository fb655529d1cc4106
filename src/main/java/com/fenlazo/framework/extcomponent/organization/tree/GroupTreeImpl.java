/*
 * Builds one level of the organization management tree, with group-set nodes first, then role
 * nodes, then child-group nodes. Each node has an action that opens a page in the frmRight frame.
 * Only the two-argument generateTree builds nodes. It limits the "00000001" request to the
 * caller's level group and gives every child group a src for fetching its next level.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 部门树
 */
public class GroupTreeImpl implements Tree {
	/** 组织机构Service */
	private OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent(
					"organizationService");

	/**
	 * @see Tree#generateTree(String, String)
	 */
	public List generateTree(String id, String currentUserId) {
		// 定义角色集合
		List roles = null;
		// 定义组集集合
		List<GroupSet> groupSets = null;
		// 获取当前角色的根级部门ID
		String levelgroupid = SecurityContextService.getLevelGroupId();
		List childGroups = null;
        // When "00000001" is requested by a caller whose level group differs, roles and groupSets
        // stay null, so the result holds only the level group node.
        if ("00000001".equals(id)) {
        	// 如果是整个树，且不是全局维护角色
        	if(!"00000001".equals(levelgroupid)){
        		// 只显示当前角色的根级部门
            	childGroups = new ArrayList();
            	childGroups.add(organizationService.getGroupById(levelgroupid));
        	} else {
        		// 查找子部门列表，角色列表，组集列表
    			childGroups = organizationService.getGroupsOfParentGroup(id);
    			roles = organizationService.getRolesOfGroup(id);
    			groupSets = organizationService.getGroupSetsOfGroup(id);
        	}
        }else {
			// 如果不是整个树，查找子部门列表，角色列表，组集列表
			childGroups = organizationService.getGroupsOfParentGroup(id);
			roles = organizationService.getRolesOfGroup(id);
			groupSets = organizationService.getGroupSetsOfGroup(id);
		}
		// The three loops below fix the display order: group sets, then roles, then child groups.
		List nodeList = new ArrayList();
		if (groupSets != null) {
			for (GroupSet groupSet : groupSets) {
				// Group-set and role links send the requested parent id as groupId, not an id of
				// their own group.
				TreeNode node = new TreeNode();
				node.setText(groupSet.getName());
				node.setIcon("groupSet.png");
				node.setOpenIcon("groupSet.png");
				// 给右边显示内容区赋值
				node.setTarget("frmRight");
				// 点击当前节点事件的方法
				node
						.setAction("/organization/updateGroupSetInfo.action?groupSetId="
								+ groupSet.getId() + "&amp;groupId=" + id);
				nodeList.add(node);
			}
		}
		if (roles != null) {
			Iterator iter = roles.iterator();
			while (iter.hasNext()) {
				Role role = (Role) iter.next();
				TreeNode node = new TreeNode();
				node.setText(role.getName());
				node.setIcon("role.png");
				node.setOpenIcon("role.png");
				node.setTarget("frmRight");
				node
						.setAction("/organization/listUsersOfRole.action?roleId="
								+ role.getId() + "&amp;groupId=" + id);
				nodeList.add(node);
			}
		}
		if (childGroups != null) {
			Iterator iter = childGroups.iterator();
			while (iter.hasNext()) {
				Group group = (Group) iter.next();
				TreeNode node = new TreeNode();
				// Level permission is tested first, so a temporary group with level permission
				// still shows the levelorg icon. Temporary groups are listed here, unlike in the
				// checkbox and radio group trees.
				if (("true").equals(group.getLevelPermission())) {
					node.setIcon("levelorg.png");
					node.setOpenIcon("levelorg.png");
				} else if (group.getType().equals("temporary")) {// 临时部门使用单独的图标
					node.setIcon("temporg.png");
                    node.setOpenIcon("temporg.png");
				} else {
					node.setIcon("org.png");
					node.setOpenIcon("org.png");
				}
				node.setText(group.getName());
				node.setTarget("frmRight");
				node
						.setAction("/organization/listUsersOfGroup.action?groupId="
								+ group.getId());
				// The src is set for every child group. haveChild below only records whether roles
				// or sub-groups come back as non-null lists.
				node
						.setSrc("/treeServlet?kind="
								+ "com.fenlazo.framework.extcomponent.organization.tree.GroupTreeImpl"
								+ "&amp;id=" + group.getId() + "&amp;webRoot="
								+ currentUserId);
				// Two extra service calls per child group, and any non-null list, even an empty
				// one, sets haveChild.
				if (this.organizationService.getRolesOfGroup(group.getId()) != null
						|| this.organizationService
								.getGroupsOfParentGroup(group.getId()) != null) {
					node.setHaveChild("true");
				}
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
