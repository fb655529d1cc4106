/*
 * Builds a radio-button tree of a group's members. For the given group id it lists the non-admin
 * users as radio nodes, then the child groups that are not temporary as folder nodes. A child
 * group that has users or child groups gets a src URL carrying its id, so it can be loaded on
 * expansion. webRoot is not used. The three-argument generateTree returns null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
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
 * 用户单选树
 */
public class UserRadioTreeImpl implements Tree {
	private OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent("organizationService");

	public List generateTree(String id, String webRoot) {
		// 获得当前组织机构下的所有子组织机构
		List childGroups = organizationService.getGroupsOfParentGroup(id);
		// 获得当前组织机构下的所有用户
		List users = organizationService.getUsersOfGroup(id);

		List nodeList = new ArrayList();
		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				// Admin users, as LogicUtil.isAdminId decides, are left out. The rest come before
				// any group node.
				if (!LogicUtil.isAdminId(user.getId())) {
					TreeNode node = new TreeNode();
					node.setText(user.getName());
					node.setId(user.getId());
					node.setIcon("user.png");
					node.setOpenIcon("user.png");
					node.setRadio("true");
					nodeList.add(node);
				}
			}
		}
		if (childGroups != null) {
			Iterator iter = childGroups.iterator();
			while (iter.hasNext()) {
				Group group = (Group) iter.next();
				// Temporary child groups are dropped entirely, not shown as leaves.
				if(group.getType().equals("temporary")){
					continue;
				}
				// Group nodes get no id and no radio, so only users can be picked.
				TreeNode node = new TreeNode();
				node.setText(group.getName());

				node.setIcon("org.png");
				node.setOpenIcon("org.png");

				// The src carries only the child group's id, so webRoot is not passed on.
				if (organizationService.getUsersOfGroup(group.getId()) != null
						|| organizationService
								.getGroupsOfParentGroup(group.getId()) != null)
					node
							.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserRadioTreeImpl&amp;id="
									+ group.getId());
				nodeList.add(node);
			}
		}
		return nodeList;
	}

	/**
	 * Returns null rather than a list.
	 */
	public List generateTree(String id, String action, String webRoot) {
		return null;
	}

}
