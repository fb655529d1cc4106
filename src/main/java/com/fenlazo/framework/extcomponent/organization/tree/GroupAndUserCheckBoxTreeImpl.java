/*
 * Produces one level of a lazily loaded group-and-user checkbox tree. A call for a group returns
 * that group's users first, followed by its child groups that are not of type "temporary". Each
 * child node that gets a src points back to this class through /treeServlet, so expanding it calls
 * generateTree again with the child's id. The level group id taken from SecurityContextService
 * decides what is shown for the id "00000001".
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
 * 组织机构及用户checkbox树
 */
public class GroupAndUserCheckBoxTreeImpl implements Tree {
	/**
	 * Looked up from the framework container when the tree is created.
	 */
	private OrganizationService organizationService = (OrganizationService) Framework.getEngine()
    .getContainer().getComponent("organizationService");
	/*
	 * (非 Javadoc)
	 * 
	 * @see com.fenlazo.framework.extcomponent.tree.Tree#generateTree(java.lang.String,
	 *      java.lang.String)
	 */
	public List generateTree(String id, String currentUserId) {
		List nodeList = new ArrayList();
		List childGroups ;
		// This branch applies when id is "00000001" and the level group id is anything else. The
		// level group alone then replaces the children of "00000001", and no users are listed at
		// that level. In every other case, including a level group id of "00000001", the real
		// child groups of id and its direct users are used.
		String levelgroupid = SecurityContextService.getLevelGroupId();
		//根节点依据分级安保管理员的所属组织进行显示。
		if("00000001".equals(id)&&!"00000001".equals(levelgroupid)){
			childGroups = new ArrayList();
			childGroups.add(organizationService.getGroupById(levelgroupid));
		}else{
			childGroups = organizationService.getGroupsOfParentGroup(id);
			//显示当前组织机构中的用户
			nodeList.addAll(displayUsers(id));
		}
		if(childGroups!=null){
			Iterator iter = childGroups.iterator();
			while(iter.hasNext()){
				Group group = (Group)iter.next();
				// 排除临时组织
				if(group.getType().equals("temporary")){
					continue ;
				}
				TreeNode node = new TreeNode();
				node.setText(group.getName());
				node.setId(group.getId());
				// Group nodes carry checkboxes with no checked state set. The levelorg icon is
				// used only when levelPermission equals "true" exactly.
				node.setCheckbox("true");
				//显示分级组织机构
				if("true".equals(group.getLevelPermission())){
					node.setIcon("levelorg.png");
					node.setOpenIcon("levelorg.png");
				}else{
					node.setIcon("org.png");
					node.setOpenIcon("org.png");	
				}
				//在组用户或下级组织机构不为空，则追加子节点
				if (organizationService.getUsersOfGroup(group.getId())!=null
						|| organizationService.getGroupsOfParentGroup(group.getId())!=null) {
					// The &amp; separators suit a URL embedded in markup. currentUserId is sent as
					// webRoot so the child request receives it back as its second argument.
					node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.GroupAndUserCheckBoxTreeImpl&amp;id=" + group.getId()+"&amp;webRoot="+currentUserId);
				}
				// The node is added whether or not it got a src. A src is set when either lookup
				// returns a non-null list, even an empty one; only when both lookups return null
				// does the node stay without a src.
				nodeList.add(node);
			}
		}
		return nodeList;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.fenlazo.framework.extcomponent.tree.Tree#generateTree(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public List generateTree(String id, String action,String webRoot) {
		return null;
	}
	
	/**
	 * 获取制定分组中的用户
	 */
	private List<TreeNode> displayUsers(String groupId) {
		// Users whose id LogicUtil.isAdminId accepts are left out. Every other user becomes a
		// checkbox node that starts unchecked, because no selection is looked up. A null user list
		// gives an empty list.
		List<TreeNode> nodeList = new ArrayList<TreeNode>();
		List users = organizationService.getUsersOfGroup(groupId);
		if (users != null) {
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				User user = (User) iter.next();
				// 添加对管理员登录帐密的过滤。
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
