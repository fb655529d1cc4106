package com.fenlazo.framework.extcomponent.organization.po;

import java.io.Serializable;

/**
 * The link between a role and a group: the role is one of the group's positions.
 */
public class RoleToGroup implements Serializable, Cloneable {

    private String id; // 主键id
    private Role role; // 角色
    private Group group; // 用户组

    public RoleToGroup() {
        super();
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Returns the role.
     */
    public Role getRole() {
        return role;
    }

    /**
     * @param role The role to set.
     */
    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * @return Returns the group.
     */
    public Group getGroup() {
        return group;
    }

    /**
     * @param group The group to set.
     */
    public void setGroup(Group group) {
        this.group = group;
    }
}
