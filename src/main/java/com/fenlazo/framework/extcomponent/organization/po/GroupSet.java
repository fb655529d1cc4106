package com.fenlazo.framework.extcomponent.organization.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A named set of groups (部门群) that belongs to a group. The included groups are held as
 * GroupToSet links by group ID; positionId and positionName optionally restrict the set to the
 * holders of one position.
 */
public class GroupSet implements Serializable, Cloneable {

    private String id; // 主键id
    private String name; // 名称
    private int weight; // 权重
    private String positionId; // 岗位ID
    private String positionName; // 岗位名称
    private Group group; // 所属用户组

    private Set groupToSets = new HashSet(0);

    public GroupSet() {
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
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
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
     * @return Returns the positionId.
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * @param positionId The positionId to set.
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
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
     * @return Returns the groupToSets.
     */
    public Set getGroupToSets() {
        return groupToSets;
    }

    /**
     * @param groupToSets The groupToSets to set.
     */
    public void setGroupToSets(Set groupToSets) {
        this.groupToSets = groupToSets;
    }

    /**
     * Includes a group in this set: a new link is created and both of its sides are wired.
     *
     * @param groupId the ID of the group to include
     */
    public void addGroup(String groupId) {
        GroupToSet groupToSet = new GroupToSet();
        groupToSet.setGroupId(groupId);
        groupToSet.setGroupSet(this);
        this.groupToSets.add(groupToSet);
    }

    /**
     * @return the IDs of the included groups joined with ";", or "" when there is none
     */
    public String getIncludeGroupIds() {
        StringBuffer ids = new StringBuffer();
        for (Iterator it = this.groupToSets.iterator(); it.hasNext();) {
            GroupToSet groupToSet = (GroupToSet) it.next();
            if (ids.length() > 0) {
                ids.append(";");
            }
            ids.append(groupToSet.getGroupId());
        }
        return ids.toString();
    }
}
