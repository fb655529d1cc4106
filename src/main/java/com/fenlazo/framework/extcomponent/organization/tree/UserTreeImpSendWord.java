/*
 * Builds the nodes of a group-browsing tree for choosing recipients. For one selected group,
 * generateGroupTree emits nodes in a fixed order: optionally its parent, then its group sets, a
 * virtual "all users of this group" node, its child groups and its users. generateTree(id,
 * webRoot) expects id as "groupId,showParent,showChild" and passes it straight to
 * generateGroupTree. The three-argument generateTree serves later expansions, returning a group's
 * child groups for action "2" or its users for action "1". Icons mark level-permission groups,
 * temporary groups and ordinary ones alike across both paths.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.services.config.ConfigService;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 人员树生成者
 */
public class UserTreeImpSendWord implements Tree {
    private static final Log log = LogFactory.getLog(UserCheckBoxTreeImpl4Workflow.class);

    private OrganizationService organizationService;    //用户业务类
    private ConfigService configService;
    /**
     * Read once in the constructor, so a later change to the groupuser_all setting does not reach
     * existing instances.
     */
    String name;    //配置文件中读取的“部门所有人员”节点名称

    /**
     * configService has to be fetched before name can be read from it; organizationService is
     * independent of both.
     */
    public UserTreeImpSendWord() {
        configService = (ConfigService) Framework.getEngine().getContainer().getComponent("configService");
        name = configService.getString("groupuser_all");
        organizationService = (OrganizationService) Framework.getEngine().getContainer().getComponent("organizationService");
    }


    public List generateTree(String id, String webRoot) {
        return generateGroupTree(id, webRoot);
    }

    public List generateGroupTree(String id, String webRoot) {
        List nodeList = new ArrayList();
        // Exactly three parts are read, so fewer throw ArrayIndexOutOfBoundsException;
        // String.split drops trailing empties, so "g1,," has length 1 and fails. Example:
        // "g1,true,false" shows the parent but hides level-permission child groups.
        String[] ids = id.split(",");
        String groupId = ids[0];    //当前选中部门的ID
        String isShowParent = ids[1];   //是否显示父部门
        String isShowChild = ids[2];    //是否显示子部门
        TreeNode node;

        //生成父部门。在这里要进行层级管理判断。
        Group currentGroup = organizationService.getGroupById(groupId); //得到当前选中的部门
        //当前部门为00000001或不显示父部门时，不生成上级部门
        if (currentGroup!=null&&!"00000001".equals(currentGroup.getId())&&!isShowParent.equals("false")) {
            // Reached only when the current group exists, its id is not 00000001, and showParent
            // is anything but exactly "false", so "False" or "no" still show the parent.
            Group parentGroup = organizationService.getParentGroupOfGroup(currentGroup.getId());    //父部门
            if (parentGroup != null) {  //当前部门非最高级部门
                //临时部门类型的父部门不添加到树中
                if (!"temporary".equals(parentGroup.getType())) {
                    node = new TreeNode();
                    node.setId(parentGroup.getId());
                    node.setText(parentGroup.getName());
                    // Level permission is tested first, so a level-permission group gets
                    // levelorg.png whatever its type.
                    if ("true".equals(parentGroup.getLevelPermission())) {
                        node.setIcon("levelorg.png");
                        node.setOpenIcon("levelorg.png");
                    } else {
                        if (parentGroup.getType().equals("temporary")) {
                            node.setIcon("temporg.png");
                            node.setOpenIcon("temporg.png");
                        } else {
                            node.setIcon("org.png");
                            node.setOpenIcon("org.png");
                        }
                    }
                    nodeList.add(node);
                }
            } else {    //若为最高部门，向上展开
                parentGroup = organizationService.getParentGroupOfGroup(currentGroup.getId());
                if (parentGroup != null) {
                    node = new TreeNode();
                    node.setId(parentGroup.getId());
                    node.setText(parentGroup.getName());
                    node.setIcon("levelorg.png");
                    node.setOpenIcon("levelorg.png");
                    nodeList.add(node);
                }
            }
        }

        //部门组
        List<GroupSet> groupSets = organizationService.getGroupSetsOfGroup(groupId);
        // Group sets are added as leaves with no src, placed between the parent and the virtual
        // node.
        if (groupSets != null) {
            for (GroupSet groupSet : groupSets) {
                node = new TreeNode();
                node.setId(groupSet.getId());
                node.setText(groupSet.getName());
                node.setIcon("groupSet.png");
                node.setOpenIcon("groupSet.png");
                nodeList.add(node);
            }
        }

        //生成 “部门所有人员” 虚节点
        node = new TreeNode();

        log.debug("name = " + name);
        node.setText(name);
        // For group g1 the id becomes "groupuser_all:g1"; the prefix keeps it apart from real
        // group ids, and the group id can be recovered after the colon.
        node.setId("groupuser_all" + ":" + groupId);
        node.setIcon("temporg.png");
        node.setOpenIcon("temporg.png");
        nodeList.add(node);

        //生成子部门
        List childGroups = organizationService.getGroupsOfParentGroup(groupId);
        if (childGroups != null) {
            Iterator iter = childGroups.iterator();
            while (iter.hasNext()) {
                // Level-permission children appear only when showChild is not exactly "false";
                // temporary children always appear with no link; ordinary children always appear,
                // with a link only when they have users or subgroups.
                Group group = (Group) iter.next();
                node = new TreeNode();
                node.setId(group.getId());
                node.setText(group.getName());
                // Every child group node targets the frame named frmRight, unlike the parent,
                // group-set and user nodes.
                node.setTarget("frmRight");
                if ("true".equals(group.getLevelPermission())) {
                    node.setIcon("levelorg.png");
                    node.setOpenIcon("levelorg.png");
                    if (!isShowChild.equals("false")) {
                        nodeList.add(node);
                    }
                } else if (group.getType().equals("temporary")) {
                    //非层级下展开临时部门
                    node.setIcon("temporg.png");
                    node.setOpenIcon("temporg.png");
                    nodeList.add(node);

                } else {
                    node.setIcon("org.png");
                    node.setOpenIcon("org.png");
                    if (organizationService.getUsersOfGroup(group.getId()) != null
                            || organizationService.getGroupsOfParentGroup(group.getId()) != null) //如果该部门下还有用户或子部门 action参数用于指定是显示部门还是显示用户
                    {
                        // The link carries action=1, which in the three-argument generateTree
                        // selects the users branch, with the bare group id as id.
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserTreeImpSendWord" +
                                "&amp;id=" + group.getId() + "&amp;webRoot=" + webRoot + "&amp;action=1 ");
                    }
                    nodeList.add(node);
                }
            }
        }

        //生成人员
        List users = organizationService.getUsersOfGroup(groupId);
        // Users are added last as plain leaves with no radio or check box, and administrator
        // accounts are skipped.
        if (users != null) {
            Iterator iter = users.iterator();
            while (iter.hasNext()) {
                User user = (User) iter.next();
                //如果是系统管理员，则不显示
                if (LogicUtil.isAdminId(user.getId()))
                    continue;
                node = new TreeNode();
                node.setText(user.getName());
                node.setId(user.getId());
                node.setIcon("user.png");
                node.setOpenIcon("user.png");
                nodeList.add(node);
            }
        }

        return nodeList;
    }

    /**
     * Only "2" or "1" produce nodes, and the two tests exclude each other, so at most one branch
     * runs. Any other action, including null, returns an empty list.
     */
    public List generateTree(String id, String action, String webRoot) {
        log.debug("action = " + action);
        System.out.println("action = " + action);
        List nodeList = new ArrayList();
        TreeNode node;
        //生成部门树
        if ("2".equals(action)) {
            // Child groups here get icons and the frmRight target but no src, so this path gives
            // no further expansion links.
            List childGroups = organizationService.getGroupsOfParentGroup(id);
            if (childGroups != null) {
                Iterator iter = childGroups.iterator();
                while (iter.hasNext()) {
                    Group group = (Group) iter.next();
                    node = new TreeNode();
                    node.setId(group.getId());
                    node.setText(group.getName());
                    node.setTarget("frmRight");
                    //若是层级下展开层级组织
                    if ("true".equals(group.getLevelPermission())) {
                        node.setIcon("levelorg.png");
                        node.setOpenIcon("levelorg.png");
                        nodeList.add(node);
                    } else if (group.getType().equals("temporary")) {
                        //非层级下展开临时部门
                        node.setIcon("temporg.png");
                        node.setOpenIcon("temporg.png");
                        nodeList.add(node);
                    } else {
                        node.setIcon("org.png");
                        node.setOpenIcon("org.png");
                        nodeList.add(node);
                    }
                }
            }
        }

        //生成人员树
        if ("1".equals(action)) {
            // Same user filtering as generateGroupTree: administrator accounts are skipped and
            // nodes carry only id, name and icon.
            List users = organizationService.getUsersOfGroup(id);
            if (users != null) {
                Iterator iter = users.iterator();
                while (iter.hasNext()) {
                    User user = (User) iter.next();
                    //如果是系统管理员，则不显示
                    if (LogicUtil.isAdminId(user.getId()))
                        continue;
                    node = new TreeNode();
                    node.setText(user.getName());
                    node.setId(user.getId());
                    node.setIcon("user.png");
                    node.setOpenIcon("user.png");
                    nodeList.add(node);
                }
            }
        }

        return nodeList;
    }
}
