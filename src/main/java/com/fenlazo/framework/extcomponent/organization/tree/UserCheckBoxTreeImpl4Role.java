/*
 * Builds a group-and-user tree for role assignment. It expands lazily through treeServlet, and the
 * second argument is passed on as the webRoot query value. Each level lists a group's non-admin
 * users and then its non-temporary subgroups. User node ids join the user id and the group's level
 * group id with a comma.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserCheckBoxTreeImpl4Role implements Tree {

    private OrganizationService organizationService; 
 
    public UserCheckBoxTreeImpl4Role() {
        // The service is fetched by name from the framework container when the tree is
        // constructed.
        this.organizationService = (OrganizationService) Framework.getEngine().getContainer().getComponent("organizationService");
    }
   
    public List generateTree(String id, String currentUserId) {
    	//存放返回的TreeNode的List
        List nodeList=new ArrayList();
        List childGroups ;
        String levelgroupid=SecurityContextService.getLevelGroupId();
        // When id is the literal "00000001" and the session's level group is a different one, the
        // level shows only that level group as a single child, with no users. Otherwise it shows
        // the real children of id together with its users.
        if("00000001".equals(id)&&!"00000001".equals(levelgroupid)){
			childGroups=new ArrayList();
			childGroups.add(organizationService.getGroupById(levelgroupid));
		}else{
       	 childGroups = this.organizationService.getGroupsOfParentGroup(id);
       	// Users of the expanded group are added before its subgroups.
       	nodeList.addAll(this.displayUsers(id));
      }
        if (childGroups != null) {
            Iterator iter = childGroups.iterator();
            while (iter.hasNext()) {
                Group group = (Group) iter.next();
                if (!group.getType().equals("temporary")) {
                    TreeNode node = new TreeNode();
                    node.setText(group.getName());
                    // A levelPermission of "true" only changes the icon; such groups still appear
                    // and can still expand.
                    if("true".equals(group.getLevelPermission())){
                    	node.setIcon("levelorg.png");
                   	 	node.setOpenIcon("levelorg.png");
                   }else{
                   node.setIcon("org.png");
                   node.setOpenIcon("org.png");
                   }
                    if (this.organizationService.getUsersOfGroup(group.getId()) != null||this.organizationService.getGroupsOfParentGroup(group.getId())!=null) {
                        // currentUserId goes out under the webRoot parameter name, so it comes
                        // back as the second argument when the subgroup is expanded.
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4Role&amp;id=" + group.getId() + "&amp;webRoot=" + encodeParam(currentUserId));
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

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

/**
 * 
 * Description: 显示组下面的用户
 *@param groupId
 *@return
 */
    private List<TreeNode> displayUsers(String groupId) {
        // 存放返回的TreeNode的List
        List<TreeNode> nodeList = new ArrayList ();
        // 用户列表
	    List users = this.organizationService.getUsersOfGroup(groupId);
	    //获取部门的等级部门id
	    String currentUserLevelgroupid=this.organizationService.getLevelGroupForGroup(groupId).getId();
	    // Admin users are skipped. The level group is looked up once for the whole group, and
	    // every user node shares it.
	    if (users != null) {
	        Iterator iter = users.iterator();
	        while (iter.hasNext()) {
	            User user = (User) iter.next();
	            if (!LogicUtil.isAdminId(user.getId())){ // 不是管理员
	                TreeNode node = new TreeNode();
	                node.setText(user.getName()); // 用户名称
	                // The node id is composite, e.g. user u5 under level group g2 gives "u5,g2",
	                // so whoever reads the checked node ids has to split on ','.
	                node.setId(user.getId()+","+currentUserLevelgroupid); // 用户id
	                node.setIcon("user.png"); //  图标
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
