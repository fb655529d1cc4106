/*
 * Builds one level of a checkbox tree for picking users, grouped by organization. generateTree(id,
 * currentUserId) first lists the non-administrator users of group id through displayUsers, then
 * the non-temporary subgroups of id. Each expandable group carries a src URL that calls this class
 * again; roles are not shown. The three-argument overload returns null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 人员CheckBoxTree
 */
public class UserCheckBoxTreeImpl implements Tree {
	private OrganizationService organizationService;

	public UserCheckBoxTreeImpl() {
		// Resolved once by component name from the framework container when the tree is
		// constructed.
		organizationService = (OrganizationService) Framework.getEngine()
				.getContainer().getComponent("organizationService");
	}

	/**
	 * 根据父Id,得到子树列表，每次生成一层树
	 * 
	 * @parm id 树Id
	 */
	@SuppressWarnings("unchecked")
	public List generateTree(String id, String currentUserId) {
		List nodeList = new ArrayList();

		List childGroups = null;
		String levelgroupid = SecurityContextService.getLevelGroupId();
		// When id is "00000001" and the level group id differs, only the group for levelgroupid is
		// listed and displayUsers is skipped, so no users appear at that level.
		if ("00000001".equals(id) && !"00000001".equals(levelgroupid)) { // 读取当前单位的ID
			childGroups = new ArrayList();
			childGroups.add(organizationService.getGroupById(levelgroupid));
		} else {
			childGroups = organizationService.getGroupsOfParentGroup(id);
			nodeList.addAll(displayUsers(id)); // 显示该部门下面的人员
		}
		if (childGroups != null) {
			Iterator iter = childGroups.iterator();
			while (iter.hasNext()) {
				Group group = (Group) iter.next();
				// Temporary groups are dropped, and with them everything beneath them.
				if (!group.getType().equals("temporary")) {
					TreeNode node = new TreeNode();
					node.setText(group.getName());
					if ("true".equals(group.getLevelPermission())) {
						// 分设阶层设定的组织
						node.setIcon("levelorg.png");
						node.setOpenIcon("levelorg.png");
					} else {
						// 组织
						node.setIcon("org.png");
						node.setOpenIcon("org.png");
					}

					// Because roles are not displayed, only users and subgroups decide
					// expandability. Any non-null result, even an empty list, adds a src.
					if ((organizationService.getUsersOfGroup(group.getId()) != null)
							|| (organizationService.getGroupsOfParentGroup(group
									.getId()) != null)) {
						node
								.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl&amp;id="
										+ group.getId()
										+ "&amp;webRoot="
										+ currentUserId);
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

	/*
	 * 显示该部门下面的人员(不含管理员). @parm groupId 部门Id
	 */
	@SuppressWarnings("unchecked")
	private List<TreeNode> displayUsers(String groupId) {
		// A null user list yields an empty result, so the caller's addAll always receives a list.
		List<TreeNode> nodeList = new ArrayList<TreeNode>();
		List users = organizationService.getUsersOfGroup(groupId);
		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				// Users whose id LogicUtil.isAdminId accepts are left out. Every remaining user
				// becomes an unchecked checkbox node.
				if (!LogicUtil.isAdminId(user.getId())) {
					TreeNode node = new TreeNode();
					node.setText(user.getName());
					node.setId(user.getId());
					node.setIcon("user.png");
					node.setOpenIcon("user.png");
					node.setCheckbox("true");
					node.setChecked("false");
					nodeList.add(node);
				}
			}
		}
		return nodeList;
	}
}
