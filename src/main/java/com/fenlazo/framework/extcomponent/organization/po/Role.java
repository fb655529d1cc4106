package com.fenlazo.framework.extcomponent.organization.po;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.po.Principal;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 域安全实体对象
 * </p>
 *
 */
public class Role extends Principal {

    /* get the log by the CLASS */
    private Log log = LogFactory.getLog(Role.class);

    private String type; // 角色类型
    /**
     * scope holds ROLE_SCOPE_GLOBAL or ROLE_SCOPE_REGIONAL, and the user DAO queries filter on it.
     * Roles are listed with the highest weight first.
     */
    private String scope; // 角色作用范围
    private int weight; // 权重

    // 字段
    private Set roleToGroups = new HashSet(0);
    private Set userToRoles = new HashSet(0);

    public Role() {
        super();
    }

    /**
     * @return 返回 scope。
     */
    public String getScope() {
        return scope;
    }

    /**
     * @param scope 要设置的 scope。
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * @return Returns the roleToGroups.
     */
    public Set getRoleToGroups() {
        return roleToGroups;
    }

    /**
     * @param roleToGroups The roleToGroups to set.
     */
    public void setRoleToGroups(Set roleToGroups) {
        this.roleToGroups = roleToGroups;
    }

    /**
     * @return Returns the userToRoles.
     */
    public Set getUserToRoles() {
        return userToRoles;
    }

    /**
     * @param userToRoles The userToRoles to set.
     */
    public void setUserToRoles(Set userToRoles) {
        this.userToRoles = userToRoles;
    }

    /**
     * Keeps both sides of the link in step; the link's role is pointed back here.
     */
    protected void addUserToRole(final UserToRole userToRole) {
        this.userToRoles.add(userToRole);
        userToRole.setRole(this);
    }

    /**
     * Only this side changes; the link still references this role.
     */
    protected void removeUserToRole(final UserToRole userToRole) {
        this.userToRoles.remove(userToRole);
    }

    protected void addRoleToGroup(final RoleToGroup roleToGroup) {
        this.roleToGroups.add(roleToGroup);
        roleToGroup.setRole(this);
    }

    protected void removeRoleToGroup(final RoleToGroup roleToGroup) {
        this.roleToGroups.remove(roleToGroup);
    }

    /**
     * Add the relation between User and Role
     *
     * @param user the user to add
     */
    public void addUser(final User user) {

        // The link gets no levelgroupid, so queries that filter on levelgroupid never match it.
        UserToRole userRole = new UserToRole();

        this.addUserToRole(userRole);
        user.addUserToRole(userRole);
    }

    /**
     * Add the relation between User and Role, Context: Positions
     *
     * @param user the user to add
     * @param levelgroupid 岗位归属单位ID
     */
    public void addUser(final User user, String levelgroupid) {

        UserToRole userRole = new UserToRole();
        // Records the unit the position belongs to. The same user and role can be linked once per
        // unit, and the unit-scoped position queries match on this value.
        userRole.setLevelgroupid(levelgroupid);
        this.addUserToRole(userRole);
        user.addUserToRole(userRole);
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Role cloneRole = null;
        try {
            cloneRole = (Role) super.clone();
        } catch (CloneNotSupportedException e) {
            // 如果处理异常失败，重新抛出异常
            ExceptionUtil.processException(e, log, "Eway_00_00_0042");
        }
        // Null when the exception is handled without being thrown.
        return cloneRole;
    }
}
