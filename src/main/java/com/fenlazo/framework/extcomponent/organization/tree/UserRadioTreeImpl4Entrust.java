/*
 * Builds a single-choice user tree for entrusting a workflow item. Both generateTree methods
 * unpack a string shaped like ",B1,!W9!" into a business id and a current work item id. They look
 * up the current user, the user's chief group, the users already passed the item and, when
 * openTreeService exists, default choice users. Users are listed as radio nodes. Child groups that
 * are neither temporary nor level teams follow. Groups on the path to the chief group are set to
 * auto-expand, and expandable groups get a src URL that re-encodes the business and work item ids.
 * The two-argument version starts from the current user's level group; the three-argument one
 * starts from the given id and also lists temporary child groups.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.PassReadObject;
import com.fenlazo.framework.extcomponent.workflowadapter.services.OpenTreeService;
import com.fenlazo.framework.extcomponent.workflowadapter.services.PassReadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * 工作流的组织树第一层选择的是不支持加签的单选树,专门用于流程的代决
 */
public class UserRadioTreeImpl4Entrust implements Tree {
	public final Log log = LogFactory.getLog(getClass());
	private OrganizationService organizationService = (OrganizationService) Framework
			.getEngine().getContainer().getComponent("organizationService");
	private PassReadService passReadService = (PassReadService) Framework
			.getEngine().getContainer().getComponent("passReadService");
	/**
	 * Stays null when the container has no openTreeService bean; the tree code checks for that
	 * before use.
	 */
	private OpenTreeService openTreeService;

	/**
	 * Joins each PassReadObject's toUserId with a trailing ";", so two items for "u1" and "u2"
	 * give "u1;u2;". A null list gives an empty string. Every element must be a PassReadObject, or
	 * the cast fails.
	 */
	public String refactorListToString(List list) {

		StringBuffer buffer = new StringBuffer();
		if (list != null) {
			Iterator items = list.iterator();
			while (items.hasNext()) {
				PassReadObject passReadObject = (PassReadObject) items.next();
				buffer.append(passReadObject.getToUserId()).append(";");
			}
		}
		return buffer.toString();

	}

	/**
	 * A missing openTreeService bean is caught here, so the tree still works without default
	 * choice users.
	 */
	public UserRadioTreeImpl4Entrust() {
		try {
			openTreeService = (OpenTreeService) Framework.getEngine()
					.getContainer().getComponent("openTreeService");
		} catch (NoSuchBeanDefinitionException e) {
			// 获取不到openTreeService
		}
	}

	/**
	 * The id argument is not read; the starting group comes from getLevelGroup. allId is the
	 * packed string, not a web root.
	 */
	public List generateTree(String id, String allId) {

		// substringBetween takes the text between the first "," and the next ",", and between ",!"
		// and the next "!". For ",B1,!W9!" this gives businessId "B1" and currentWorkitemId "W9";
		// a string without those markers yields null.
		String businessId = StringUtils.substringBetween(allId, ",", ",");
		String currentWorkitemId = StringUtils.substringBetween(allId, ",!",
				"!");

		// The login name from the security context must map to an existing user, since getId is
		// called directly.
		String userId = organizationService.getUserByLoginName(
				SecurityContextService.getLoginName()).getId();
		log.debug("userId = " + userId);
		log.debug("currentWorkitemId = " + currentWorkitemId);
		// The user must have a chief group. With path "/a/b" and id "c", chiefGroupPath is
		// "/a/b/c". Any child group whose id is a segment of that path is auto-expanded below, which
		// opens the branch leading to the chief group.
		Group chiefGroup=organizationService.getChiefGroupOfUser(userId);
		String chiefGroupPath=chiefGroup.getPath()+"/"+chiefGroup.getId();
		log.debug("chiefGroupPath : "+chiefGroupPath);

		List list = passReadService.getPassReadByWorkItemId(currentWorkitemId,
				userId, null);
		// 取出已经传阅的用户
		String selectedPassRead = refactorListToString(list);
		List defaultChoiceUsers = null;
		// 判断容器中是否存在预留的OpenTreeService
		if (openTreeService != null) {
			defaultChoiceUsers = openTreeService.getDefaultChoiceUsers(
					currentWorkitemId, userId, businessId);
		}
		// A null from the service, or a missing service, becomes an empty list, so the contains
		// checks below need no null guard.
		if (defaultChoiceUsers == null) {
			defaultChoiceUsers = new ArrayList();
		}
		log.debug("defaultChoiceUsers = " + defaultChoiceUsers);

		// 取当前用户的级别团队级别
		Group curGroup = getLevelGroup(userId);

		List nodeList = new ArrayList();
		List users = null;
		// childGroups is fetched from curGroup, so getLevelGroup must not return null.
		List childGroups = organizationService
				.getGroupsOfParentGroup(curGroup.getId());
		organizationService.getChildTemporaryGroups(curGroup.getId());
		users = organizationService.getUsersOfGroup(curGroup.getId());
		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				TreeNode node = new TreeNode();
				node.setText(user.getName());
				node.setId(user.getId());
				node.setIcon("user.png");
				node.setOpenIcon("user.png");
				node.setRadio("true");

				if (selectedPassRead.contains(user.getId())
						|| defaultChoiceUsers.contains(user.getId())) {
					node.setRadio("true");
				}
				nodeList.add(node);
			}
		}

		// 虚拟机构和级别团队不在树中显示
		if (childGroups != null) {
			Iterator iter = childGroups.iterator();
			while (iter.hasNext()) {
				Group group = (Group) iter.next();
				if (group.getType().equals("temporary")) {
					continue;
				}
				if("true".equals(group.getLevelPermission())){
					//级别团队不显示
					continue;
				}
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
				}

				// Wrapping both sides in slashes matches whole path segments only. With
				// chiefGroupPath "/a/b/c" the test string is "//a/b/c/", which contains "/b/" for
				// group "b" but not "/bb/".
				if (("/" + chiefGroupPath + "/").contains("/" + group.getId() + "/")) {
					//如果是主职组则展开
					node.setAutoExpand("true");
				}
				if (selectedPassRead.contains(group.getId())) {
				}
				if (organizationService.getUsersOfGroup(group.getId()) != null
						|| organizationService.getGroupsOfParentGroup(group
								.getId()) != null)
					node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserRadioTreeImpl4Entrust&amp;id="
							+ group.getId()
							+ "&amp;webRoot=," + businessId + ",!" + currentWorkitemId + "!&amp;action= ");
				nodeList.add(node);
			}
		}

		return nodeList;
	}

	/**
	 * ids uses the same packed ",businessId,!workitemId!" form as allId. The given id, not the
	 * level group, is the group being expanded, and action is not read.
	 */
	public List generateTree(String id, String action, String ids) {
		log.debug("ids------------>>>" + ids);
		String businessId = StringUtils.substringBetween(ids, ",", ",");
		String currentWorkitemId = StringUtils.substringBetween(ids, ",!", "!");
		String userId = organizationService.getUserByLoginName(
				SecurityContextService.getLoginName()).getId();

		List list = passReadService.getPassReadByWorkItemId(currentWorkitemId,
				userId, null);

		String userIds = refactorListToString(list);

		log.debug("businessId = " + businessId);
		log.debug("userId = " + userId);
		log.debug("userIds = " + userIds);

		Group chiefGroup=organizationService.getChiefGroupOfUser(userId);
		String chiefGroupPath=chiefGroup.getPath()+"/"+chiefGroup.getId();
		List nodeList = new ArrayList();
		List users = null;
		List childGroups = organizationService.getGroupsOfParentGroup(id);
		List<Group> childTemporaryGroups = organizationService
				.getChildTemporaryGroups(id);

		users = organizationService.getUsersOfGroup(id);
		List defaultChoiceUsers = null;
		// 判断容器中是否存在预留的OpenTreeService
		if (openTreeService != null) {
			defaultChoiceUsers = openTreeService.getDefaultChoiceUsers(
					currentWorkitemId, userId, businessId);
		}
		if (defaultChoiceUsers == null) {
			defaultChoiceUsers = new ArrayList();

		}
		log.debug("defaultChoiceUsers = " + defaultChoiceUsers);

		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				TreeNode node = new TreeNode();
				node.setText(user.getName());
				node.setId(user.getId());
				node.setIcon("user.png");
				node.setOpenIcon("user.png");
				node.setRadio("true");
				if (userIds.contains(user.getId())
						|| defaultChoiceUsers.contains(user.getId())) {
					node.setRadio("true");
				}
				nodeList.add(node);
			}
		}

		// Temporary child groups appear here, after the users and before the ordinary child
		// groups. They get the temporg icon but no src and no radio.
		if (childTemporaryGroups != null) {
			for (Group group : childTemporaryGroups) {
				TreeNode node = new TreeNode();
				node.setId(group.getId());
				node.setText(group.getName());
				node.setIcon("temporg.png");
				node.setOpenIcon("temporg.png");
				nodeList.add(node);
			}
		}
		// 虚拟机构和级别团队不在树中显示
		if (childGroups != null) {
			Iterator iter = childGroups.iterator();
			while (iter.hasNext()) {
				Group group = (Group) iter.next();
				if (group.getType().equals("temporary")) {
					continue;
				}
				if("true".equals(group.getLevelPermission())){
					//级别团队不显示
					continue;
				}

				TreeNode node = new TreeNode();
				node.setId(group.getId());
				node.setText(group.getName());

				if ("true".equals(group.getLevelPermission())) {
					node.setIcon("levelorg.png");
					node.setOpenIcon("levelorg.png");
				} else if (group.getType().equals("temporary")) {
					node.setIcon("temporg.png");
					node.setOpenIcon("temporg.png");
				} else {
					node.setIcon("org.png");
					node.setOpenIcon("org.png");
				}
				
				if (("/" + chiefGroupPath + "/").contains("/" + group.getId() + "/")) {
					//如果是主职组则展开
					node.setAutoExpand("true");
				}

				if (userIds.contains(group.getId())) {
				}
				if (organizationService.getUsersOfGroup(group.getId()) != null
						|| organizationService.getGroupsOfParentGroup(group
								.getId()) != null)
					node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserRadioTreeImpl4Entrust&amp;id="
							+ group.getId()
							+ "&amp;webRoot=," + businessId + ",!" + currentWorkitemId + "!&amp;action= ");
				nodeList.add(node);
			}
		}

		return nodeList;
	}
	
	/**
	 * The level group id comes from the security context; the userId argument plays no part in the
	 * lookup.
	 */
	private Group getLevelGroup(String userId){
		String levelGroupId = SecurityContextService.getLevelGroupId();
		Group group = organizationService.getGroupById(levelGroupId);
		return group;
	}

}
