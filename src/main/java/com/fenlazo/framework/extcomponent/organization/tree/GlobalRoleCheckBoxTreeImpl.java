/*
 * Builds a flat checkbox tree of the global roles, leaving out the role named exactly "Everyone".
 * Each node is pre-checked when organizationService reports the given id in that role. Only the
 * two-argument generateTree does any work; the three-argument form returns null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 角色checkbox树。
 */
public class GlobalRoleCheckBoxTreeImpl implements Tree {
	/**
	 * Looked up from the framework container at construction, so the "organizationService"
	 * component must already be registered.
	 */
	private OrganizationService organizationService = (OrganizationService) Framework
        .getEngine().getContainer().getComponent("organizationService");
	/*
	 * (非 Javadoc)
	 * 
	 * @see com.fenlazo.framework.extcomponent.tree.Tree#generateTree(java.lang.String,
	 *      java.lang.String)
	 */
	public List generateTree(String id, String webRoot) {
		// id is passed to isUserInThisRole as the subject whose roles are marked, so one
		// membership query runs for each listed role. A null role list returns an empty list.
		List nodeList = new ArrayList();
		List globalRoles = organizationService.getGlobalRoles();
		if(globalRoles!=null){
		    	for (Iterator iter = globalRoles.iterator();iter.hasNext();) {
				Role role =(Role) iter.next();
				//添加过滤Everyone 角色
				if(!"Everyone".equals(role.getName())){
					TreeNode node = new TreeNode();
					node.setId(role.getId());
					node.setText(role.getName());
					node.setIcon("role.png");
					node.setOpenIcon("role.png");
					node.setCheckbox("true");
					//根据id判断节点是否选中
					if(organizationService.isUserInThisRole(id,role.getId())){
						node.setChecked("true");
					}else{
						node.setChecked("false");
					}
					nodeList.add(node);
				}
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
	public List generateTree(String id, String jobType,String webRoot){
		return null;
	}
}
