/*
 * Builds checkbox tree nodes for picking principals in a workflow, and marks each node checked
 * when its id appears in the webRoot argument, which carries the ids already chosen. The
 * two-argument generateTree handles two cases. A comma in the id makes it a list of principal ids,
 * returned as a flat list of nodes. A single id is handed to generateGroupTree, which lists the
 * group's parent, child groups, non-admin users and group sets. Group nodes that have users or
 * child groups get a src URL for lazy loading, and that URL carries webRoot forward. The
 * three-argument generateTree returns only the non-admin users of a group.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作流的组织树第一层选择的是支持加签的组织树
 */
public class UserCheckBoxTreeImpl4Workflow implements Tree {

	private static final Log log = LogFactory
			.getLog(UserCheckBoxTreeImpl4Workflow.class);

	/**
	 * Both services are fetched by name from the framework container when each instance is
	 * created, so the container must be up before this class is instantiated.
	 */
	private OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent("organizationService");

	private PrincipalDAO principalDAO = (PrincipalDAO) Framework.getEngine()
			.getContainer().getComponent("principalDAO");

	public List generateTree(String id, String webRoot) {
		log.debug("id = " + id + " webRoot = " + webRoot);
		// A single id with no comma is treated as a group and expanded by generateGroupTree. With
		// a comma, each token is a principal id. StringTokenizer skips empty tokens, so "g1,,u2"
		// yields two nodes, and "g1," yields a one-node flat list rather than a group expansion.
		if (id.indexOf(",") != -1) {//if id includes one or more groups
			List nodeList = new ArrayList();
			StringTokenizer stk = new StringTokenizer(id, ",");
			String subId;
			while (stk.hasMoreTokens()) {
				subId = stk.nextToken();
				log.debug("subId = " + subId);
				TreeNode node = new TreeNode();
				// The principal is used without a null check, so every token must name an existing
				// principal.
				Principal principal = (Principal) principalDAO.findEntityById(
						Principal.class, subId);
				// groupSet may be null; then only the principal's own id decides the check mark.
				GroupSet groupSet = organizationService.getGroupSetById(subId);
				node.setId(principal.getId());
				node.setText(principal.getName());
				node.setCheckbox("true");
				node.setChecked("false");//默认为未选中
				// A node is checked when its id equals one of the ids in webRoot, separated by ','
				// or ';'.
				if (FrameworkUtil.containsId(webRoot, principal.getId()))
					node.setChecked("true");
				else if (groupSet != null && FrameworkUtil.containsId(webRoot, groupSet.getId()))
					node.setChecked("true");
				log.debug("type = " + principal.getClass().getName());
				// Only Group principals can get a src and be expanded. Every other principal
				// becomes a leaf with the group-set icon.
				if (principal instanceof Group) {
					node.setIcon("org.png");
					node.setOpenIcon("org.png");
					// A non-null list, even an empty one, is enough to give the node a src. The
					// URL calls this same tree with the group's id and the unchanged webRoot, so
					// checked state survives lazy expansion. Separators are written as &amp;
					// because the URL sits inside entity-escaped markup.
					if (organizationService.getUsersOfGroup(principal.getId()) != null
							|| organizationService
									.getGroupsOfParentGroup(principal.getId()) != null)
						node
								.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4Workflow&amp;id="
										+ principal.getId()
										+ "&amp;webRoot="
										+ webRoot);
				} else {
					node.setIcon("groupSet.png");
					node.setOpenIcon("groupSet.png");
				}
				nodeList.add(node);
			} //end while
			return nodeList;
		} else
			return generateGroupTree(id, webRoot);
	}

	public List generateGroupTree(String id, String webRoot) {
		List nodeList = new ArrayList();
		//以当前点击的组织机构为当前组织机构
		Group currentGroup = organizationService.getGroupById(id);

		// The parent node is added only when the current group exists, its id is not "00000001",
		// and its parent exists with a type other than "temporary". It is added first, so it heads
		// the list.
		if (currentGroup != null
				&& !"00000001".equals(currentGroup.getId())) {
			Group parentGroup = organizationService
					.getParentGroupOfGroup(currentGroup.getId());
			if (parentGroup != null && !"temporary".equals(parentGroup.getType())) {
				// 把父组织机构放到树的第一个节点
				TreeNode node = new TreeNode();
				node.setId(parentGroup.getId());
				node.setText(parentGroup.getName());

				// Icon precedence: levelPermission "true" wins over the type, so a level group of
				// type "temporary" still shows levelorg.png.
				if ("true".equals(parentGroup
						.getLevelPermission())) {
					node.setIcon("levelorg.png");
					node.setOpenIcon("levelorg.png");
				} else if (parentGroup.getType().equals("temporary")) {
					node.setIcon("temporg.png");
					node.setOpenIcon("temporg.png");
				} else {
					node.setIcon("org.png");
					node.setOpenIcon("org.png");
				}
				node.setCheckbox("true");
				node.setChecked("false");
				// 如果webRoot里面含有父组织机构的id则选中
				if (FrameworkUtil.containsId(webRoot, parentGroup.getId())) {
					node.setChecked("true");
				}
				nodeList.add(node);
			}
		}

		// 获得当前组织机构下的所有子组织机构
		List childGroups = organizationService.getGroupsOfParentGroup(id);
		if (childGroups != null) {
			Iterator iter = childGroups.iterator();
			while (iter.hasNext()) {
				Group group = (Group) iter.next();
				TreeNode node = new TreeNode();
				node.setId(group.getId());
				node.setText(group.getName());

				if ("true".equals(group
						.getLevelPermission())) {
					node.setIcon("levelorg.png");
					node.setOpenIcon("levelorg.png");
				} else if (group.getType().equals("temporary")) {
					node.setIcon("temporg.png");
					node.setOpenIcon("temporg.png");
				} else {
					node.setIcon("org.png");
					node.setOpenIcon("org.png");
					// Only ordinary groups reach this branch, so level-permission and temporary
					// child groups get no src and no lazy loading. Unlike the comma-list branch,
					// this URL also ends with an empty-valued action parameter.
					if (organizationService.getUsersOfGroup(group.getId()) != null
							|| organizationService
									.getGroupsOfParentGroup(group.getId()) != null)
						node
								.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4Workflow&amp;id="
										+ group.getId()
										+ "&amp;webRoot="
										+ webRoot + "&amp;action= ");
				}
				node.setCheckbox("true");
				node.setChecked("false");
				// 如果webRoot里面含有当前组织机构的id则选中
				if (FrameworkUtil.containsId(webRoot, group.getId())) {
					node.setChecked("true");
				}
				nodeList.add(node);
			}
		}

		// 获得当前组织机构下的所有用户
		List users = organizationService.getUsersOfGroup(id);
		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				// Users whose id LogicUtil.isAdminId accepts are left out.
				if (!LogicUtil.isAdminId(user.getId())) {
					TreeNode node = new TreeNode();
					node.setText(user.getName());
					node.setId(user.getId());
					node.setIcon("user.png");
					node.setOpenIcon("user.png");
					node.setCheckbox("true");
					node.setChecked("false");
					if (FrameworkUtil.containsId(webRoot, user.getId())) {
						node.setChecked("true");
					}
					nodeList.add(node);
				}
			}
		}
		// 获得当前组织机构下的所有用户组
		List<GroupSet> groupSets = organizationService.getGroupSetsOfGroup(id);
		if (groupSets != null) {
			for (GroupSet groupSet : groupSets) {
				TreeNode node = new TreeNode();
				node.setId(groupSet.getId());
				node.setText(groupSet.getName());
				node.setIcon("groupSet.png");
				node.setOpenIcon("groupSet.png");
				node.setCheckbox("true");
				node.setChecked("false");
				// The node is added before its check state is final. The list holds the same
				// object, so the later setChecked still shows in the returned list.
				nodeList.add(node);
				if (FrameworkUtil.containsId(webRoot, groupSet.getId())) {
					node.setChecked("true");
				}
			}
		}

		// Result order: parent group, child groups, users, then group sets of the group.
		return nodeList;
	}

	/**
	 * The action argument is unused. Only the group's non-admin users are returned, checked by the
	 * same webRoot rule, with no groups or group sets.
	 */
	public List generateTree(String id, String action, String webRoot) {
		List nodeList = new ArrayList();
		// 获得当前组织机构下的所有用户
		List users = organizationService.getUsersOfGroup(id);
		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				if (!LogicUtil.isAdminId(user.getId())) {
					TreeNode node = new TreeNode();
					node.setText(user.getName());
					node.setId(user.getId());
					node.setIcon("user.png");
					node.setOpenIcon("user.png");
					node.setCheckbox("true");
					node.setChecked("false");
					if (FrameworkUtil.containsId(webRoot, user.getId())) {
						node.setChecked("true");
					}
					nodeList.add(node);
				}
			}
		}

		return nodeList;
	}
}
