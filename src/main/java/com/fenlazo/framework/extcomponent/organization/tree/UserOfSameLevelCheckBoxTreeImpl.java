/*
 * Builds the tree for choosing users to receive a position within a group. The two-argument
 * generateTree takes a group id and, in its second parameter, a position id. It returns the
 * group's non-admin users first, then its non-temporary child groups. Each user node's id joins
 * the user id with the id of the group's level group. A user who already holds the position gets
 * no checkbox. Child group nodes carry a src URL that passes the position id on as webRoot. The
 * three-argument generateTree returns null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.dao.GroupDAO;
import com.fenlazo.framework.extcomponent.organization.dao.RoleDAO;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * 组织机构第一层选择的是不支持加签的级别团队树
 */
public class UserOfSameLevelCheckBoxTreeImpl implements Tree {

	private OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent("organizationService");
	private GroupDAO groupDAO = (GroupDAO) Framework.getEngine().getContainer()
			.getComponent("groupDAO");
	private RoleDAO roleDAO = (RoleDAO) Framework.getEngine().getContainer()
			.getComponent("roleDAO");

	/**
	 * The second parameter is a position id, not a web root. It feeds the role lookup in
	 * displayUsers and is copied into each child's src.
	 */
	public List generateTree(String id, String positionId) {
		List nodeList = new ArrayList();
		String groupId = id;
		// The child list is iterated without a null check, so getChildGroups must return a list,
		// possibly empty.
		List childGroups = groupDAO.getChildGroups(groupId);
		// 虚拟机构不在组织机构树中显示
		List validChildGroups = new ArrayList();
		for (Object entity : childGroups) {
			Group group = (Group) entity;
			if (!group.isTemporary())
				validChildGroups.add(group);
		}

		// 当前机构下的用户，可选的
		nodeList.addAll(displayUsers(positionId, groupId));

		Iterator iter = validChildGroups.iterator();

		while (iter.hasNext()) {
			Group group = (Group) iter.next();

			// Group nodes get neither an id nor a checkbox, so only user nodes carry a checkbox.
			TreeNode node = new TreeNode();
			node.setText(group.getName());

			if ("true".equals(group
					.getLevelPermission())) {
				node.setIcon("levelorg.png");
				node.setOpenIcon("levelorg.png");
			} else {
				node.setIcon("org.png");
				node.setOpenIcon("org.png");
			}

			List subGroupList = groupDAO.getChildGroups(group.getId());

			List validSubGroupList = new ArrayList();
			for (Object entity : subGroupList) {
				Group subGroup = (Group) entity;
				if (!subGroup.isTemporary())
					validSubGroupList.add(group);
			}

			// A src is set when the group's user list is non-null or when at least one
			// non-temporary child group exists. Otherwise the node is a plain leaf.
			if (organizationService.getUsersOfGroup(group.getId()) != null
					|| validSubGroupList.size() > 0) {
				node
						.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserOfSameLevelCheckBoxTreeImpl&amp;id="
								+ group.getId() + "&amp;webRoot=" + positionId);
			}
			nodeList.add(node);
		}
		return nodeList;
	}

	/**
	 * Returns null rather than a list, so callers must not use this overload for this tree.
	 */
	public List generateTree(String id, String action, String webRoot) {
		return null;

	}

	private List<TreeNode> displayUsers(String positionId, String groupId) {

		// The role's user list is iterated without a null check, so it must be non-null.
		List positionUsers = roleDAO.getUsersOfRole(positionId, groupId);
		// Ids are joined as "u1;u2;" and matched as whole ids at the check below.
		StringBuffer existedUserIds = new StringBuffer();
		// 收集已拥有该岗位的用户id
		for (Object entity : positionUsers) {
			User user = (User) entity;
			existedUserIds.append(user.getId()).append(";");
		}

		List<TreeNode> nodeList = new ArrayList<TreeNode>();

		List users = organizationService.getUsersOfGroup(groupId);
		// The level group of groupId must exist. Its id is appended to every user node's id, so
		// user "u7" under level group "L1" gets the id "u7,L1".
		String currentUserLevelgroupid = organizationService.getLevelGroupForGroup(groupId).getId();

		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				if (!LogicUtil.isAdminId(user.getId())) {
					TreeNode node = new TreeNode();
					node.setText(user.getName());
					node.setId(user.getId()+","+currentUserLevelgroupid);//userid,currentUserLevelgroupId
					node.setIcon("user.png");
					node.setOpenIcon("user.png");

					// A user who already holds the position is still listed, but without a
					// checkbox. With "u1;u2;", u2 shows no box while u3 gets an unchecked one.
					if (!FrameworkUtil.containsId(existedUserIds.toString(),
							user.getId())) {// 如果用户不存在
						// 添加复选框
						node.setCheckbox("true");
						node.setChecked("false");// 默认为不选中
						
					}

					nodeList.add(node);
				}
			}
		}

		return nodeList;

	}

}
