/*
 * Persistent organizational unit that forms a parent/child tree and links to users, roles and
 * group sets. The add methods register each association on both sides, so the owner's set holds
 * the link and the link points back here. For users, an add may also rewrite the user's path to
 * this group's path followed by its id. The remove methods only drop the entry from this group's
 * set, except removeGroupSet, which also clears the back-reference.
 */
package com.fenlazo.framework.extcomponent.organization.po;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.po.Principal;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Group extends Principal {

    /* get the log by the CLASS */
    private Log log = LogFactory.getLog(Group.class);

    /**
     * Slash-separated chain of ancestor ids; a group with path "0000/A" and id "B" gives its
     * primary users the path "0000/A/B".
     */
    private String path; // 单位路径
    private int weight; // 权重
    /**
     * Compared case-insensitively with "temporary" by isTemporary.
     */
    private String type; // 用户组的类型（temporary：临时用户组）
    private java.sql.Timestamp starttime; // 开始时间
    private java.sql.Timestamp endtime; // 结束时间
    private int rtxId;
    /**
     * isTemporary does not read this field; its answer comes from type alone.
     */
    private boolean temporary = false; // 是否临时用户组
    private String levelPermission;
    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelPermission() {
        return levelPermission;
    }

    public void setLevelPermission(String levelPermission) {
        this.levelPermission = levelPermission;
    }

    /**
     * Every association set starts empty rather than null, so the add methods work on a new group
     * before any setter has run.
     */
    private Set childGroups = new HashSet(0);
    private Set roleToGroups = new HashSet(0);
    private Set userToGroups = new HashSet(0);
    private Set groupSets = new HashSet(0);

    // 父组
    private Group parentGroup;

    public Group() {
        super();
    }

    /**
     * @return 返回 path。
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path 要设置的 path。
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return 返回 weight。
     */
    public int getWeight() {
        return weight;
    }

    /**
     * @param weight 要设置的 weight。
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * @return 返回 type。
     */
    public String getType() {
        return type;
    }

    /**
     * @param type 要设置的 type。
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return 返回 rtxId。
     */
    public int getRtxId() {
        return rtxId;
    }

    /**
     * @param rtxId 要设置的 rtxId。
     */
    public void setRtxId(int rtxId) {
        this.rtxId = rtxId;
    }

    public java.sql.Timestamp getStarttime() {
        return starttime;
    }

    public void setStarttime(Timestamp starttime) {
        this.starttime = starttime;
    }

    public java.sql.Timestamp getEndtime() {
        return endtime;
    }

    public void setEndtime(Timestamp endtime) {
        this.endtime = endtime;
    }

    /**
     * @return 返回 parentGroup。
     */
    public Group getParentGroup() {
        return parentGroup;
    }

    /**
     * @param parentGroup 要设置的 parentGroup。
     */
    public void setParentGroup(Group parentGroup) {
        this.parentGroup = parentGroup;
    }

    /**
     * @return 返回 childGroups。
     */
    public Set getChildGroups() {
        return childGroups;
    }

    /**
     * @param childGroups 要设置的 childGroups。
     */
    public void setChildGroups(Set childGroups) {
        this.childGroups = childGroups;
    }

    /**
     * @return 返回 roleToGroups。
     */
    public Set getRoleToGroups() {
        return roleToGroups;
    }

    /**
     * @param roleToGroups 要设置的 roleToGroups。
     */
    public void setRoleToGroups(Set roleToGroups) {
        this.roleToGroups = roleToGroups;
    }

    /**
     * @return 返回 userToGroups。
     */
    public Set getUserToGroups() {
        return userToGroups;
    }

    /**
     * @param userToGroups 要设置的 userToGroups。
     */
    public void setUserToGroups(Set userToGroups) {
        this.userToGroups = userToGroups;
    }

    /**
     * @return the temporary
     */
    public boolean isTemporary() {
        // A null type gives false, and "Temporary" in any letter case gives true.
        return Constants.GROUP_IS_TEMPORARY.equalsIgnoreCase(type);
    }

    /**
     * @param temporary the temporary to set
     */
    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    /**
     * @return the groupSets
     */
    public Set getGroupSets() {
        return groupSets;
    }

    /**
     * @param groupSets the groupSets to set
     */
    public void setGroupSets(Set groupSets) {
        this.groupSets = groupSets;
    }

    /**
     * Keeps both ends consistent by adding the link here and pointing it back at this group;
     * protected so that only package members and subclasses build links.
     */
    protected void addRoleToGroup(final RoleToGroup roleToGroup) {
        this.roleToGroups.add(roleToGroup);
        roleToGroup.setGroup(this);
    }

    /**
     * Leaves the link's own group reference unchanged.
     */
    protected void removeRoleToGroup(final RoleToGroup roleToGroup) {
        this.roleToGroups.remove(roleToGroup);
    }

    protected void addUserToGroup(final UserToGroup userToGroup) {
        this.userToGroups.add(userToGroup);
        userToGroup.setGroup(this);
    }

    protected void removeUserToGroup(final UserToGroup userToGroup) {
        this.userToGroups.remove(userToGroup);
    }

    /**
     * @param childGroup the childGroup to add
     */
    public void addChildGroup(final Group childGroup) {
        // The child's parent is set here, but removeChildGroup does not clear it.
        this.childGroups.add(childGroup);
        childGroup.setParentGroup(this);
    }

    /**
     * @param childGroup the childGroup to remove
     */
    public void removeChildGroup(final Group childGroup) {
        this.childGroups.remove(childGroup);
    }

    /**
     * @param user the user to add
     */
    public void addUser(final User user) {
        // Every link made here is marked primary, and the user's weight is copied onto it.
        UserToGroup userGroup = new UserToGroup();
        userGroup.setIsPrimary(Constants.GROUP_IS_PRIMARY);
        userGroup.setWeight(user.getWeight());
        // 添加群众信息
        if ("".equals(user.getGlobalJobKey())
                || (user.getGlobalJobKey() == null)) {
            userGroup.setRelation(Constants.USER_GROUP_STAFF);
            userGroup.setKey(null);
        } else {
            userGroup.setRelation(user.getGroupRelation());
            userGroup.setKey(user.getGlobalJobKey());
        }
        // The link is added to both this group and the user, so either side can reach it.
        this.addUserToGroup(userGroup);
        user.addUserToGroup(userGroup);

        // 设定user path
        String userPath = this.path + "/" + this.getId();
        user.setPath(userPath);
    }

    /**
     * @param user the user to add
     */
    public void addMoveUser(final User user) {
        // The user's primary-group flag decides the link's isPrimary value; only a primary
        // membership moves the user's path here.
        UserToGroup userGroup = new UserToGroup();
        userGroup.setRelation(Constants.USER_GROUP_STAFF);
        if (user.isPrimaryGroup()) {
            userGroup.setIsPrimary(Constants.GROUP_IS_PRIMARY);
            // 如果是组移动，之前的主单位跟随则需要路径跟随
            String userPath = this.path + "/" + this.getId();
            user.setPath(userPath);
        } else {
            userGroup.setIsPrimary(Constants.GROUP_IS_NOT_PRIMARY);
        }
        this.addUserToGroup(userGroup);
        user.addUserToGroup(userGroup);
    }

    /**
     * @param user the user to add
     */
    public void addSidelineUser(final User user) {
        // Secondary membership: non-primary staff, and the user's path is left untouched.
        UserToGroup userGroup = new UserToGroup();
        userGroup.setRelation(Constants.USER_GROUP_STAFF);
        userGroup.setIsPrimary(Constants.GROUP_IS_NOT_PRIMARY);
        this.addUserToGroup(userGroup);
        user.addUserToGroup(userGroup);
    }

    /**
     * Add the relation between Role and Group
     *
     * @param role the role to add
     */
    public void addRole(final Role role) {

        // The role link carries no extra data and changes no paths; each side records it through
        // its own protected add method.
        RoleToGroup roleGroup = new RoleToGroup();
        this.addRoleToGroup(roleGroup);
        role.addRoleToGroup(roleGroup);
    }

    public void addGroupSet(final GroupSet groupSet) {
        this.groupSets.add(groupSet);
        groupSet.setGroup(this);
    }

    /**
     * 判断GroupSet的名称是否存在
     *
     * @param groupSet
     * @return
     */
    public boolean isGroupSetNameAlreadyExist(GroupSet groupSet) {
        // Linear scan by exact name; an empty set gives false, and a GroupSet already in this set
        // matches itself.
        Set<GroupSet> groupSets = this.getGroupSets();

        for (GroupSet g : groupSets) {
            if (g.getName().equals(groupSet.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除GroupSet
     *
     * @param groupSet
     */
    public void removeGroupSet(final GroupSet groupSet) {
        // Unlike the other remove methods, this one also clears the removed object's group
        // reference.
        this.groupSets.remove(groupSet);
        groupSet.setGroup(null);
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // If super.clone throws, the exception is passed to processException, and if that call
        // returns, null is returned.
        Group cloneGroup = null;
        try {
            cloneGroup = (Group) super.clone();
        } catch (CloneNotSupportedException e) {
            // 如果处理异常失败，重新抛出异常
            ExceptionUtil.processException(e, log, "Eway_00_00_0041");
        }
        return cloneGroup;
    }
}
