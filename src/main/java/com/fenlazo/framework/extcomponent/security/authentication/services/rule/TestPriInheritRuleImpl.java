/*
 * Implements PrincipalInheritRule with user, group and role DAOs that are injected through
 * setters. A user's principals are the User itself, then all its groups, then its roles. One
 * variant puts the global "Everyone" role first. Filtering removes a given principal from that
 * list, together with the principal's roles when it is a group. getInfluenceUsers resolves a
 * principal id to the users it affects, according to whether it is a group, a role or a user.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.rule;

import com.fenlazo.framework.extcomponent.organization.dao.GroupDAO;
import com.fenlazo.framework.extcomponent.organization.dao.RoleDAO;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAO;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAOExtImpl;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.runtimeconfig.services.RuntimeConfigService;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 继承权限的处理.
 * 
 */
public class TestPriInheritRuleImpl implements PrincipalInheritRule
{
    /**
     * All DAOs must be set before use. runtimeConfigService is read only in getInfluenceUsers,
     * when the principal is neither a group nor a role.
     */
    private UserDAO userDAO;
    private GroupDAO groupDAO;
    private RoleDAO roleDAO;
    private static final Log log = LogFactory.getLog(TestPriInheritRuleImpl.class);
    private RuntimeConfigService runtimeConfigService;

    public void setUserDAO(UserDAO userDAO)
    {
        this.userDAO = userDAO;
    }

    public void setGroupDAO(GroupDAO groupDAO)
    {
        this.groupDAO = groupDAO;
    }

    public void setRoleDAO(RoleDAO roleDAO)
    {
        this.roleDAO = roleDAO;
    }

    public RuntimeConfigService getRuntimeConfigService()
    {
        return runtimeConfigService;
    }

    public void setRuntimeConfigService(RuntimeConfigService runtimeConfigService)
    {
        this.runtimeConfigService = runtimeConfigService;
    }

    @SuppressWarnings("unchecked")
    public List getPrincipalsOfUser(String loginName)
    {
        List principalList = new ArrayList();
        log.debug(" The loginName is : " + loginName);

        // There is no null check here, so if the lookup returns null for an unknown login name,
        // user.getId() below throws NullPointerException.
        User user = userDAO.getUserByLoginName(loginName);
        log.debug(" User = " + user);
        // The order is fixed: the user first, then all of its groups, then its roles.
        principalList.add(user);
        principalList.addAll(userDAO.getAllGroupsOfUser(user.getId()));
        principalList.addAll(userDAO.getRolesOfUser(user.getId()));

        return principalList;
    }

    @SuppressWarnings("unchecked")
    public List getPrincipalsOfUserAddEveryone(String loginName)
    {
        List principalList = new ArrayList();

        // everyone是一个全局角色,按名称获取
        principalList.add(roleDAO.getGlobalRoleByName("Everyone"));

        User user = userDAO.getUserByLoginName(loginName);

        if (user == null)
        {
            return principalList;
        }

        principalList.add(user);
        principalList.addAll(userDAO.getAllGroupsOfUser(user.getId()));
        principalList.addAll(userDAO.getRolesOfUser(user.getId()));

        return principalList;
    }

    @SuppressWarnings("unchecked")
    public List getFilterPrincipalsOfUser(String loginName,
        String principalId)
    {
        // The base list comes from getPrincipalsOfUser, so the Everyone role is never part of the
        // filtered result.
        List principalList = this.getPrincipalsOfUser(loginName);
        List returnList = new ArrayList();

        List filterList = new ArrayList();
        Principal principal = userDAO.getPrincipal(principalId);
        filterList.add(principal);

        // For a group, its roles are removed as well. Example: user principals [U, G, R, R2],
        // where group G has role R, filtered by G give [U, R2]. Matching is done by
        // HelpUtil.containsPrincipal.
        if (principal instanceof Group)
        {
            filterList.addAll(groupDAO.getRolesOfGroup(principalId));
        }

        for (Iterator it = principalList.iterator(); it.hasNext();)
        {
            Principal p = (Principal) it.next();

            if (!HelpUtil.containsPrincipal(filterList, p))
            {
                returnList.add(p);
            }
        }

        return returnList;
    }

    @SuppressWarnings("unchecked")
    public List getInfluenceUsers(String principalId)
    {
        List userList = new ArrayList();
        log.debug("******** principalId = " + principalId);

        Principal principal = userDAO.getPrincipal(principalId);
        log.debug("********* principal = " + principal);

        if (principal instanceof Group)
        {
            userList.addAll(groupDAO.getAllUsersOfGroup(principalId));
        }
        else
        {
            log.debug("******* principal class name = "
                + principal.getClass().getName());

            if (principal instanceof Role)
            {
                // Only the global "Everyone" role returns null here instead of a list of its
                // users.
                if (("Everyone".equals(principal.getName()))
                        && ("global_role".equals(principal.getPriType())))
                {
                    return null;
                }

                userList.addAll(roleDAO.getUsersOfRole(principalId));
            }
            else
            {
                User user;

                // With the HSQL dialect configured, the user is read through a newly created
                // UserDAOExtImpl instead of the injected userDAO.
                if (runtimeConfigService.getSystemConfig().getDatabaseType()
                         .equals("org.hibernate.dialect.HSQLDialect"))
                {
                    UserDAOExtImpl userDAOExtImpl = new UserDAOExtImpl();
                    user = userDAOExtImpl.getUser(principalId);
                }
                else
                {
                    user = userDAO.getUser(principalId);
                }

                userList.add(user);
            }
        }

        // An empty result, such as a group or role with no users, is reported as null rather than
        // as an empty list.
        if (userList.isEmpty())
        {
            return null;
        }

        return userList;
    }
}
