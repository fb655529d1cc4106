/*
 * Builds tree nodes for picking a single user by browsing groups and roles. generateTree either
 * turns a comma-separated list of principal ids into top-level nodes, or passes one id to
 * generateSubTree. generateSubTree looks up the principal and dispatches to generateGroupTree or
 * generateRoleTree. Group and role nodes get a src link back to the tree servlet only when they
 * have children, so their contents are fetched on expansion. User nodes are radio items, and
 * webRoot is carried into every link so FrameworkUtil.containsId can pre-check the matching users
 * at each level.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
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
 * 人员树生成者。
 */
public class UserRadioTreeImpl4Workflow implements Tree {
    private static final Log log = LogFactory.getLog(UserRadioTreeImpl4Workflow.class);

    private OrganizationService organizationService;    //组织机构的管理

    private PrincipalDAO principalDAO;

    /**
     * Both services are looked up by name from the framework container, so the engine must be
     * running before an instance is built; a component of another type fails the cast with
     * ClassCastException.
     */
    public UserRadioTreeImpl4Workflow() {
        organizationService = (OrganizationService) Framework.getEngine().getContainer().getComponent("organizationService");
        principalDAO = (PrincipalDAO) Framework.getEngine().getContainer().getComponent("principalDAO");
    }


    /**
     * Any comma takes the list branch, so "a," yields one node, and StringTokenizer skips empty
     * tokens, so "a,,b" yields two nodes in token order; a null id throws at indexOf.
     */
    public List generateTree(String id, String webRoot) {
        log.debug("id = " + id);
        //此处判断id中是否有逗号，有逗号的情况是人员定位根据条件进行的初始化
        if (id.indexOf(",") != -1) {
            List nodeList = new ArrayList();
            StringTokenizer stk = new StringTokenizer(id, ",");
            while (stk.hasMoreTokens()) {
                String subId = (String) stk.nextToken();
                log.debug("subId = " + subId);
                TreeNode node = new TreeNode();
                // A null result from the lookup would throw at getName on the next line, so every
                // listed id must name an existing principal.
                Principal principal = (Principal) principalDAO.findEntityById(Principal.class, subId);
                node.setText(principal.getName());
                log.debug("type = " + principal.getClass().getName());
                if (principal instanceof Group) {
                    node.setIcon("org.png");
                    node.setOpenIcon("org.png");
                    // Only null is tested, so a group whose lists come back empty still gets an
                    // expansion link.
                    if (organizationService.getUsersOfGroup(principal.getId()) != null
                            || organizationService.getGroupsOfParentGroup(principal.getId()) != null) //如果该部门下还有用户或子部门
                    {
                        // The link's id holds one principal id with no comma, so a later call of
                        // generateTree with it takes the generateSubTree path.
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserRadioTreeImpl4Workflow&amp;id=" + principal.getId() + "&amp;webRoot=" + webRoot);
                    }
                } else if (principal instanceof Role) {
                    node.setIcon("role.png");
                    node.setOpenIcon("role.png");
                    if (organizationService.getUsersOfRole(principal.getId()) != null)//如果办角色的节点有人
                    {
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserRadioTreeImpl4Workflow&amp;id=" + principal.getId() + "&amp;webRoot=" + webRoot);
                    }
                } else {
                    // Only user nodes get an id and a radio button; group and role nodes here are
                    // containers with no id.
                    node.setId(principal.getId());
                    node.setIcon("user.png");
                    node.setOpenIcon("user.png");
                    node.setRadio("true");
                    // Defaults to unchecked, then flips to checked when webRoot contains the
                    // user's id.
                    node.setChecked("false");
                    //初次展开该树时要体现当前所管理的人员
                    if (FrameworkUtil.containsId(webRoot, principal.getId())) {
                        node.setChecked("true");
                    }
                }
                nodeList.add(node);
            }
            return nodeList;
        }
        return generateSubTree(id, webRoot);

    }

    /**
     * 根据主体类型生成部门树或角色树
     */

    public List generateSubTree(String id, String webRoot) {

        // Users and any principal type other than Group or Role fall through to a null return, so
        // callers must handle null as well as an empty list.
        Principal principal = (Principal) principalDAO.findEntityById(Principal.class, id);


        log.debug("The type of Principal is : " + principal.getClass().getName());
        log.debug("--------isRole =  " + (principal instanceof Role));
        if (principal instanceof Group) {
            return generateGroupTree(id, webRoot);
        } else if (principal instanceof Role) {
            log.debug("");
            return generateRoleTree(id, webRoot);
        }
        return null;

    }

    /**
     * Users come first, then child groups. Administrator accounts and groups of type "temporary"
     * are left out, and a group whose getType is null would throw at equals.
     */
    public List generateGroupTree(String id, String webRoot) {
        List childGroups = organizationService.getGroupsOfParentGroup(id);
        List users = organizationService.getUsersOfGroup(id);
        List nodeList = new ArrayList();

        //处理用户
        if (users != null) {
            Iterator iter = users.iterator();
            while (iter.hasNext()) {
                TreeNode node = new TreeNode();
                User user = (User) iter.next();
                if (LogicUtil.isAdminId(user.getId()))
                    continue;
                node.setText(user.getName());
                node.setId(user.getId());
                node.setIcon("user.png");
                node.setOpenIcon("user.png");
                node.setRadio("true");
                //初次展开该树时要体现当前所管理的人员
                if (FrameworkUtil.containsId(webRoot, user.getId())) {
                    node.setChecked("true");
                }
                nodeList.add(node);
            }
        }

        //处理子部门
        if (childGroups != null) {
            Iterator iter = childGroups.iterator();
            while (iter.hasNext()) {
                Group group = (Group) iter.next();
                if (group.getType().equals("temporary")) continue;
                TreeNode node = new TreeNode();
                node.setText(group.getName());
                node.setIcon("org.png");
                node.setOpenIcon("org.png");
                if (organizationService.getUsersOfGroup(group.getId()) != null
                        || organizationService.getGroupsOfParentGroup(group.getId()) != null) //如果该部门下还有用户或子部门
                {
                    // Child-group links name kind UserRadioTreeImpl rather than this class, and
                    // only non-null lists give a link.
                    node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserRadioTreeImpl&amp;id=" + group.getId() + "&amp;webRoot=" + webRoot);
                }
                nodeList.add(node);
            }
        }

        return nodeList;
    }

    /**
     * Roles hold only users, so no child containers are produced; a role with no users gives an
     * empty list, not null.
     */
    public List generateRoleTree(String id, String webRoot) {
        log.debug("-- id = " + id);
        List users = organizationService.getUsersOfRole(id);
        if (users != null) {
            log.debug("size = " + users.size());
        }
        List nodeList = new ArrayList();

        //处理用户
        if (users != null) {
            Iterator iter = users.iterator();
            while (iter.hasNext()) {
                TreeNode node = new TreeNode();
                User user = (User) iter.next();
                if (LogicUtil.isAdminId(user.getId()))
                    continue;
                node.setText(user.getName());
                node.setId(user.getId());
                node.setIcon("user.png");
                node.setOpenIcon("user.png");
                node.setRadio("true");
                //初次展开该树时要体现当前所管理的人员
                if (FrameworkUtil.containsId(webRoot, user.getId())) {
                    node.setChecked("true");
                }
                nodeList.add(node);
            }
        }

        return nodeList;
    }

    public List generateTree(String id, String action, String webRoot) {

        return null;
    }
}
