package com.fenlazo.framework.extcomponent.organization.po;

import java.io.Serializable;

/**
 * The link between a user and a group. isPrimary holds Constants.GROUP_IS_PRIMARY ("1") for the
 * user's primary group and Constants.GROUP_IS_NOT_PRIMARY ("2") for any other; relation holds the
 * user's post in the group (staff, leader, chiefleader, secretary, other) and key the job key.
 */
public class UserToGroup implements Serializable, Cloneable {

    private String id; // 主键id
    private User user; // 用户
    private Group group; // 用户组
    private String isPrimary; // 是否为主单位
    private String relation; // 用户在组中的关系
    private int weight; // 权重
    private String key; // 职务key
    private String positionName; // 职位名称

    public UserToGroup() {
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

    /**
     * @return Returns the isPrimary.
     */
    public String getIsPrimary() {
        return isPrimary;
    }

    /**
     * @param isPrimary The isPrimary to set.
     */
    public void setIsPrimary(String isPrimary) {
        this.isPrimary = isPrimary;
    }

    /**
     * @return Returns the relation.
     */
    public String getRelation() {
        return relation;
    }

    /**
     * @param relation The relation to set.
     */
    public void setRelation(String relation) {
        this.relation = relation;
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

    /**
     * @return Returns the job key.
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key The job key to set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return Returns the positionName.
     */
    public String getPositionName() {
        return positionName;
    }

    /**
     * @param positionName The positionName to set.
     */
    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
