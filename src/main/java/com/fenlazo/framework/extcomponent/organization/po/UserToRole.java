package com.fenlazo.framework.extcomponent.organization.po;

import java.io.Serializable;

/**
 * The link between a user and a role. For a position (a regional role) levelgroupid holds the ID
 * of the level group the position is held in, and weight orders the holders of a position.
 */
public class UserToRole implements Serializable, Cloneable {

    private String id; // 主键id
    private User user; // 用户
    private Role role; // 角色
    private String levelgroupid; // 岗位归属单位ID
    private int weight; // 用户在岗位中的权重

    public UserToRole() {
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
     * @return Returns the user.
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user The user to set.
     */
    public void setUser(User user) {
        this.user = user;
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
     * @return Returns the levelgroupid.
     */
    public String getLevelgroupid() {
        return levelgroupid;
    }

    /**
     * @param levelgroupid The levelgroupid to set.
     */
    public void setLevelgroupid(String levelgroupid) {
        this.levelgroupid = levelgroupid;
    }

    /**
     * @return Returns the weight.
     */
    public int getWeight() {
        return weight;
    }

    /**
     * @param weight The weight to set.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }
}
