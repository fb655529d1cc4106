package com.fenlazo.framework.extcomponent.organization.po;

import com.fenlazo.framework.basecomponent.event.BizObject;
import com.fenlazo.framework.extcomponent.security.po.Principal;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A user. Its path is the path of its primary group plus that group's ID ("freeUser" for a user
 * in no group); its groups and roles are held as UserToGroup and UserToRole links. The transient
 * members (relationToGroup, globalRoles, globalJobKey, groupId, ...) are filled in by the service
 * for one view, or come from the forms.
 */
public class User extends Principal implements BizObject {

    private String loginname; // 登录名
    private String password; // 密码（加密后）
    private String path; // 用户路径
    private int weight; // 权重
    private String levelGroupId; // 所属层级单位ID
    private String cardNo; // 卡号
    private String email; // 电子邮件
    private String mobile; // 手机
    private String phone; // 电话
    private String description; // 描述
    private String ecid; // 员工编号
    private String photo; // 照片（文档ID）
    private String removed; // 是否已删除（"true"/"false"）
    private int rtxId;

    private Set userToGroups = new HashSet(0);
    private Set userToRoles = new HashSet(0);

    /* 以下为非持久化属性 */
    private UserToGroup relationToGroup; // 当前查询的部门关系
    private boolean primaryGroup; // 当前部门是否为主单位
    private List globalRoles; // 用户的角色
    private String globalRoleIds; // 用户的角色ID，以";"分隔
    private String globalJobKey; // 职务key
    private String globalJobName; // 职务名称
    private String groupRelation; // 在部门中的关系（职务类型）
    private String groupId; // 当前部门ID
    private String groupName; // 当前部门名称
    private String recursiveGroupsPath; // 部门路径名称
    private int count; // 在线用户数

    public User() {
        super();
    }

    /**
     * @return Returns the loginname.
     */
    public String getLoginname() {
        return loginname;
    }

    /**
     * @param loginname The loginname to set.
     */
    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    /**
     * @return Returns the password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password The password to set.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return Returns the path.
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path The path to set.
     */
    public void setPath(String path) {
        this.path = path;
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
     * @return Returns the levelGroupId.
     */
    public String getLevelGroupId() {
        return levelGroupId;
    }

    /**
     * @param levelGroupId The levelGroupId to set.
     */
    public void setLevelGroupId(String levelGroupId) {
        this.levelGroupId = levelGroupId;
    }

    /**
     * @return Returns the cardNo.
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @param cardNo The cardNo to set.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * @return Returns the email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email to set.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return Returns the mobile.
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile The mobile to set.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @return Returns the phone.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The phone to set.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return Returns the ecid.
     */
    public String getEcid() {
        return ecid;
    }

    /**
     * @param ecid The ecid to set.
     */
    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    /**
     * @return Returns the photo (the ID of the document holding it).
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * @param photo The photo to set.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * @return Returns the removed.
     */
    public String getRemoved() {
        return removed;
    }

    /**
     * @param removed The removed to set.
     */
    public void setRemoved(String removed) {
        this.removed = removed;
    }

    /**
     * @return Returns the rtxId.
     */
    public int getRtxId() {
        return rtxId;
    }

    /**
     * @param rtxId The rtxId to set.
     */
    public void setRtxId(int rtxId) {
        this.rtxId = rtxId;
    }

    /**
     * @return Returns the userToGroups.
     */
    public Set getUserToGroups() {
        return userToGroups;
    }

    /**
     * @param userToGroups The userToGroups to set.
     */
    public void setUserToGroups(Set userToGroups) {
        this.userToGroups = userToGroups;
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
     * Keeps both sides of the link in step; the link's user is pointed back here.
     */
    protected void addUserToGroup(final UserToGroup userToGroup) {
        this.userToGroups.add(userToGroup);
        userToGroup.setUser(this);
    }

    /**
     * Keeps both sides of the link in step; the link's user is pointed back here.
     */
    protected void addUserToRole(final UserToRole userToRole) {
        this.userToRoles.add(userToRole);
        userToRole.setUser(this);
    }

    /**
     * @return Returns the relationToGroup.
     */
    public UserToGroup getRelationToGroup() {
        return relationToGroup;
    }

    /**
     * Sets the relation to the group being viewed; primaryGroup follows its isPrimary flag.
     *
     * @param relationToGroup The relationToGroup to set.
     */
    public void setRelationToGroup(UserToGroup relationToGroup) {
        this.relationToGroup = relationToGroup;
        if (relationToGroup != null) {
            this.primaryGroup = Constants.GROUP_IS_PRIMARY.equals(relationToGroup.getIsPrimary());
        }
    }

    /**
     * @return whether the group being viewed is the user's primary group
     */
    public boolean isPrimaryGroup() {
        return primaryGroup;
    }

    /**
     * @param primaryGroup The primaryGroup to set.
     */
    public void setPrimaryGroup(boolean primaryGroup) {
        this.primaryGroup = primaryGroup;
    }

    /**
     * @return Returns the globalRoles.
     */
    public List getGlobalRoles() {
        return globalRoles;
    }

    /**
     * @param globalRoles The globalRoles to set.
     */
    public void setGlobalRoles(List globalRoles) {
        this.globalRoles = globalRoles;
    }

    /**
     * @return the role IDs joined with ";": the IDs that were set, else the IDs of globalRoles
     */
    public String getGlobalRoleIds() {
        if (globalRoleIds == null && globalRoles != null) {
            StringBuffer ids = new StringBuffer();
            for (Iterator it = globalRoles.iterator(); it.hasNext();) {
                Role role = (Role) it.next();
                if (ids.length() > 0) {
                    ids.append(";");
                }
                ids.append(role.getId());
            }
            return ids.toString();
        }
        return globalRoleIds;
    }

    /**
     * @param globalRoleIds The globalRoleIds to set.
     */
    public void setGlobalRoleIds(String globalRoleIds) {
        this.globalRoleIds = globalRoleIds;
    }

    /**
     * @return Returns the globalJobKey.
     */
    public String getGlobalJobKey() {
        return globalJobKey;
    }

    /**
     * @param globalJobKey The globalJobKey to set.
     */
    public void setGlobalJobKey(String globalJobKey) {
        this.globalJobKey = globalJobKey;
    }

    /**
     * @return Returns the globalJobName.
     */
    public String getGlobalJobName() {
        return globalJobName;
    }

    /**
     * @param globalJobName The globalJobName to set.
     */
    public void setGlobalJobName(String globalJobName) {
        this.globalJobName = globalJobName;
    }

    /**
     * @return Returns the groupRelation.
     */
    public String getGroupRelation() {
        return groupRelation;
    }

    /**
     * @param groupRelation The groupRelation to set.
     */
    public void setGroupRelation(String groupRelation) {
        this.groupRelation = groupRelation;
    }

    /**
     * @return Returns the groupId.
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId The groupId to set.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return Returns the groupName.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName The groupName to set.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return Returns the recursiveGroupsPath.
     */
    public String getRecursiveGroupsPath() {
        return recursiveGroupsPath;
    }

    /**
     * @param recursiveGroupsPath The recursiveGroupsPath to set.
     */
    public void setRecursiveGroupsPath(String recursiveGroupsPath) {
        this.recursiveGroupsPath = recursiveGroupsPath;
    }

    /**
     * @return Returns the count.
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count The count to set.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The primary group is the last segment of the path, which is the primary group's path plus
     * its ID. A free user has none.
     *
     * @return the ID of the user's primary group, or null
     */
    public String getCheifGroupId() {
        if (path == null || "".equals(path) || Constants.FREE_USER_PATH.equals(path)) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * @return the groups of the user and all their ancestors
     */
    public Set getRecursiveGroups() {
        Set groups = new HashSet();
        for (Iterator it = this.userToGroups.iterator(); it.hasNext();) {
            UserToGroup userToGroup = (UserToGroup) it.next();
            Group group = userToGroup.getGroup();
            while (group != null && !groups.contains(group)) {
                groups.add(group);
                group = group.getParentGroup();
            }
        }
        return groups;
    }

    /**
     * @param groupId the ID of a group
     * @return whether the user is in that group or in one of its descendants
     */
    public boolean isMember(String groupId) {
        if (groupId == null) {
            return false;
        }
        for (Iterator it = this.getRecursiveGroups().iterator(); it.hasNext();) {
            Group group = (Group) it.next();
            if (groupId.equals(group.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether this is the administrator
     */
    public boolean isAdmin() {
        return Constants.ADMIN_USER_ID.equals(this.getId());
    }

    /**
     * Users are equal when they have the same ID; a user without ID is only equal to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        String id = this.getId();
        return id != null && id.equals(((User) obj).getId());
    }

    @Override
    public int hashCode() {
        String id = this.getId();
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
