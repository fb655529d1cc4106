/*
 * Builds one level of the group tree as checkbox TreeNodes. It makes one node per child group that
 * is not of type "temporary", and each node starts unchecked. Both generateTree overloads read the
 * caller's level group from SecurityContextService and load children through organizationService.
 * When a child's sub-group list is non-null, they give that child a src URL to /treeServlet naming
 * this class and the child id, so deeper levels come from later calls. The three-argument overload
 * also pre-checks nodes whose ids occur in webRoot and forwards that string and the action to the
 * next level.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GroupCheckBoxTreeImpl  implements Tree {
    /**
     * Resolved from the framework container when each instance is constructed, so the engine must
     * be running before this class is instantiated.
     */
    private OrganizationService organizationService = (OrganizationService) Framework.getEngine().getContainer()
            .getComponent("organizationService");

    /**
     * @see Tree#generateTree(String, String)
     */
    public List generateTree(String id, String currentUserId) {
        List nodeList = new ArrayList();
        List childGroups = null;
        // Only the id "00000001" consults the level group. If the level group is also "00000001",
        // a node for that group is emitted ahead of its children. Otherwise the child list holds
        // just the level group itself, and no leading node is added.
        if ("00000001".equals(id)) {
            String levelgroupid = SecurityContextService.getLevelGroupId();
            if ("00000001".equals(levelgroupid)) { 
            childGroups = this.organizationService
                .getGroupsOfParentGroup(id);
            Group root = organizationService.getGroupById(id);
            TreeNode node = new TreeNode();
            node.setText(root.getName());
            node.setId(root.getId());
            node.setIcon("org.png");
            node.setOpenIcon("org.png");
            node.setCheckbox("true");
            node.setChecked("false");
            nodeList.add(node);
            } else {
            	childGroups = new ArrayList();
            	childGroups.add(organizationService.getGroupById(levelgroupid));
            }
        } else {
            childGroups = this.organizationService
                .getGroupsOfParentGroup(id);
        }
        // A null child list yields an empty result. Groups of type "temporary" are skipped
        // entirely, so they get neither a node nor a src.
        if (childGroups != null) {
            for (Object childGroup : childGroups) {
                Group group = (Group) childGroup;
                if (!group.getType().equals("temporary")) {
                    TreeNode node = new TreeNode();
                    node.setText(group.getName());
                    node.setId(group.getId());
                    if (("true").equals(group.getLevelPermission())) {
                        node.setIcon("levelorg.png");
                        node.setOpenIcon("levelorg.png");
                    } else {
                        node.setIcon("org.png");
                        node.setOpenIcon("org.png");
                    }
                    node.setCheckbox("true");
                    node.setChecked("false");

                    // An empty but non-null list still counts here, and this check costs one extra
                    // service call per listed group.
                    if (this.organizationService
                        .getGroupsOfParentGroup(group.getId()) != null) {
                        // Separators are written as the entity &amp;, and currentUserId travels
                        // under the webRoot parameter name.
                        node
                            .setSrc("/treeServlet?kind="
                                    + "com.fenlazo.framework.extcomponent.organization.tree.GroupCheckBoxTreeImpl"
                                    + "&amp;id=" + group.getId()
                                    + "&amp;webRoot=" + currentUserId);
                    }
                    nodeList.add(node);
                }
            }
        }
        return nodeList;
    }

	public List generateTree(String id, String action, String webRoot) {
		
		List nodeList = new ArrayList();
        List childGroups = null;
        // webRoot carries the ids to pre-check. StringUtils.contains returns false when that
        // string is null and is otherwise a plain substring test, so "00000012,00000034" checks
        // the node "00000034".
        String checkedGroupIds = webRoot;
        String levelgroupid = SecurityContextService.getLevelGroupId();
        // A level group that convertToNull reports as null falls back to "00000001". An id
        // reported as null then marks the top request: the level group becomes the id and its own
        // node goes first. Example: both blank gives a node for "00000001", followed by its
        // children.
        if(FrameworkUtil.convertToNull(levelgroupid)==null)
		levelgroupid = "00000001";
		if (FrameworkUtil.convertToNull(id)==null) {
        	id=levelgroupid;
            Group root = organizationService.getGroupById(id);
            TreeNode node = new TreeNode();
            node.setText(root.getName());
            node.setId(root.getId());
            node.setIcon("org.png");
            node.setOpenIcon("org.png");
            node.setCheckbox("true");
            node.setChecked("false");
         if(StringUtils.contains(checkedGroupIds, levelgroupid))
         	node.setChecked("true");
            nodeList.add(node);
        }
        childGroups = this.organizationService
            .getGroupsOfParentGroup(id);
        if (childGroups != null) {
            for (Object childGroup : childGroups) {
                Group group = (Group) childGroup;
                if (!group.getType().equals("temporary")) {
                    TreeNode node = new TreeNode();
                    node.setText(group.getName());
                    node.setId(group.getId());
                    if (("true").equals(group.getLevelPermission())) {
                        node.setIcon("levelorg.png");
                        node.setOpenIcon("levelorg.png");
                    } else {
                        node.setIcon("org.png");
                        node.setOpenIcon("org.png");
                    }
                    node.setCheckbox("true");
                    node.setChecked("false");
                    if(StringUtils.contains(checkedGroupIds, group.getId()))
                 	node.setChecked("true");

                    if (this.organizationService
                        .getGroupsOfParentGroup(group.getId()) != null) {
                        // Forwarding action and webRoot keeps the same pre-checked ids in force
                        // when the child level is requested.
                        node
                            .setSrc("/treeServlet?kind="
                                    + "com.fenlazo.framework.extcomponent.organization.tree.GroupCheckBoxTreeImpl"
                                    + "&amp;id=" + group.getId() + "&amp;action=" + action
                                    + "&amp;webRoot=" + webRoot);
                    }
                    nodeList.add(node);
                }
            }
        }
        return nodeList;
	}
}
