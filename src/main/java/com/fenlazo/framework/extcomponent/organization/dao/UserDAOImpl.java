package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Constants;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAOImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * User Data Access Object (DAO), and implement all local、remote interfaces of <code>UserManager</code>
 * </p>
 *
 */
public class UserDAOImpl extends PrincipalDAOImpl implements UserDAO {

    public UserDAOImpl() {
        super();
    }

    /**
     * Get all users, include the user who has delete status
     *
     * @return all user objects of the List type
     */
    public List getUsers() {
        return findAll(User.class);
    }

    /**
     * Get all users who are not free users
     *
     * @return all user objects of the List type
     */
    public List getNotFreeUsers() {

        // In SQL, a null path fails both <> and =, so users with no path appear neither here nor
        // in getFreeUsers.
        final String hql = "from User user where user.path <>? ";

        return findByOutQuery(hql, Constants.FREE_USER_PATH);
    }

    /**
     * Get the user depended on ID
     *
     * @param userId the user's ID
     * @return the user object
     */
    public User getUser(final String userId) {
        return (User) findEntityById(User.class, userId);
    }

    /**
     * Get the user based on login name
     *
     * @param loginName the user name
     * @return the user object
     */
    public User getUserByLoginName(String loginName) {
        // The argument is lower-cased and compared with lower(loginname), so the lookup ignores
        // case. A null loginName throws NullPointerException before any query runs.
        loginName = loginName.toLowerCase();

        User user = null;
        final String hql = "from User user where lower(user.loginname)=?";
        List lstUser = findByOutQuery(hql, loginName);

        // Returns null when nothing matches. If several rows match, the first returned row is
        // used; the query has no order by, so the database decides which row that is.
        if ((lstUser != null) && !lstUser.isEmpty()) {
            user = (User) lstUser.get(0);
        }

        return user;
    }

    /**
     * Get the user based on name
     *
     * @param name the user name
     * @return the user object
     */
    public User getUserByName(final String name) {
        // Exact match on name. Returns null when nothing matches, and the first returned row when
        // several do.
        User user = null;
        final String hql = "from User user where user.name=?";
        List lstUser = findByOutQuery(hql, name);

        if ((lstUser != null) && !lstUser.isEmpty()) {
            user = (User) lstUser.get(0);
        }

        return user;
    }

    /**
     * Get the user depended on ECID
     *
     * @param ecid the user's ECID
     * @return the user object
     */
    public User getUserByEcid(final String ecid) {
        // Exact match on ecid. Returns null when nothing matches, and the first returned row when
        // several do.
        User user = null;
        final String hql = "from User user where user.ecid=?";
        List lstUser = findByOutQuery(hql, ecid);

        if ((lstUser != null) && !lstUser.isEmpty()) {
            user = (User) lstUser.get(0);
        }

        return user;
    }

    /**
     * Get all users except the admin user
     *
     * @return all user objects of the List type
     */
    public List<User> getAllUsers() {
        // Only the row whose loginname equals "admin" is left out. Unlike getUserByLoginName, no
        // lower() is applied here.
        final String loginname = "admin";
        final String hql = "from User user where user.loginname<>?";

        List lstUser = findByOutQuery(hql, loginname);

        return lstUser;
    }

    /**
     * Get the user based on cardNo
     *
     * @param cardNo 动态用户编号
     * @return the user object
     */
    public User getUserByCardNo(final String cardNo) {
        User user = null;
        final String hql = "from User user where user.cardNo = ?";
        List lstUser = findByOutQuery(hql, cardNo);

        if ((lstUser != null) && !lstUser.isEmpty()) {
            user = (User) lstUser.get(0);
        }

        return user;
    }

    /**
     * Get the user based on mobilePhone
     *
     * @param wapMobilePhone 动态用户手机号
     * @return the user object
     */
    public User getUserByMobilePhone(final String wapMobilePhone) {
        User user = null;
        final String hql = "from User user where user.mobile = ?";
        List lstUser = findByOutQuery(hql, wapMobilePhone);

        if ((lstUser != null) && !lstUser.isEmpty()) {
            user = (User) lstUser.get(0);
        }

        return user;
    }

    /**
     * Get all users who are free person。
     *
     * @return all user objects of the List type
     */
    public List getFreeUsers() {
        final String hql = "from User user where user.path=? ";

        return findByOutQuery(hql, Constants.FREE_USER_PATH);
    }

    /**
     * Get all free users in the page style
     *
     * @param page
     * @return all user objects of the Page type
     */
    public Page getFreeUsersByPage(final Page page) {
        final String hql = "from User user where user.path=?";

        final Object[] args = new Object[] { Constants.FREE_USER_PATH };

        final boolean isScroll = true;

        // Only the current page number and page size are read from page, so page must not be null.
        return pagedQuery(hql, args, page.getCurrentPageNo(), page.getPageSize(), isScroll);
    }

    /**
     * Find Roles that the specific user belong to
     *
     * @param userId the user id
     * @return List type of the roles
     */
    public List getRolesOfUser(final String userId) {
        // An HQL query with two entities in "from" and no select returns one Object[] per row.
        // Index 0 is the Role and index 1 is the UserToRole link.
        final String hql =
                "from Role a , UserToRole b where a.id=b.role.id and b.user.id=? order by a.weight desc, a.name asc";

        List result = new ArrayList();
        List list = findByOutQuery(hql, userId);

        // A role linked to the user more than once appears once per link.
        for (Object aList : list) {
            Object[] lstResult = (Object[]) aList;
            Role role = (Role) lstResult[0];
            result.add(role);
        }

        return result;
    }

    /**
     * 根据用户ID查询对应的全局角色
     *
     * @param userId 用户ID
     * @return 返回角色的List对象
     */
    public List<Role> getGlobalRolesOfUser(final String userId) {
        // Only roles whose scope is ROLE_SCOPE_GLOBAL, highest weight first.
        final String hql =
                "from Role a , UserToRole b where a.id=b.role.id and b.user.id=? and a.scope=? order by a.weight desc";

        List<Role> result = new ArrayList<Role>();

        String[] paramValues = { userId, Constants.ROLE_SCOPE_GLOBAL };
        List list = findByOutQuery(hql, paramValues);

        for (Object aList : list) {
            Object[] lstResult = (Object[]) aList;

            Role role = (Role) lstResult[0];
            result.add(role);
        }

        return result;
    }

    /**
     * 根据用户ID查询对应的区域岗位
     *
     * @param userId 用户ID
     * @return 返回角色的List对象
     */
    public List<Role> getPositionsOfUser(final String userId) {
        final String hql =
                "from Role a , UserToRole b where a.id=b.role.id and b.user.id=? and a.scope=? order by a.weight desc";

        List<Role> result = new ArrayList<Role>();

        String[] paramValues = { userId, Constants.ROLE_SCOPE_REGIONAL };
        List list = findByOutQuery(hql, paramValues);

        for (Object aList : list) {
            Object[] lstResult = (Object[]) aList;

            Role role = (Role) lstResult[0];
            result.add(role);
        }

        return result;
    }

    /**
     * 根据用户ID和岗位归属单位 查询对应的区域岗位
     *
     * @param userId 用户ID
     * @param levelgroupid 岗位归属单位ID
     * @return 返回角色的List对象
     */
    public List<Role> getPositionsOfUser(final String userId, final String levelgroupid) {
        // Filters on the levelgroupid of the link row, not of the role, so only assignments made
        // under that unit are returned.
        final String hql =
                "from Role a , UserToRole b where a.id=b.role.id and b.user.id=? and a.scope=? and b.levelgroupid=? order by a.weight desc";

        List<Role> result = new ArrayList<Role>();

        String[] paramValues = { userId, Constants.ROLE_SCOPE_REGIONAL, levelgroupid };
        List list = findByOutQuery(hql, paramValues);

        for (Object aList : list) {
            Object[] lstResult = (Object[]) aList;

            Role role = (Role) lstResult[0];
            result.add(role);
        }

        return result;
    }

    /**
     * 判断用户是否属于某角色。
     *
     * @param userId the user id
     * @param roleId the role id
     * @return the flag that judge the specified user is in the role or not
     */
    public boolean isUserInThisRole(final String userId, final String roleId) {
        final String hql = "from UserToRole a where a.role.id=? and a.user.id=? ";

        // The parameter order is roleId then userId, which matches the placeholder order in the
        // query.
        String[] paramValues = { roleId, userId };
        List list = findByOutQuery(hql, paramValues);

        // True when at least one link row exists.
        return (list != null) && !list.isEmpty();
    }

    /**
     * Get all groups that the user belongs to
     *
     * @param userId the user ID
     * @return all Group objects of the List type
     */
    public List getGroupsOfUser(final String userId) {
        final String hql =
                "from Group a , UserToGroup b where a.id=b.group.id and b.user.id=? order by a.weight desc, a.name asc";

        List result = new ArrayList();

        List list = findByOutQuery(hql, userId);

        for (Object aList : list) {
            Object[] lstResult = (Object[]) aList;

            Group group = (Group) lstResult[0];
            result.add(group);
        }

        return result;
    }

    /**
     * 查询用户的所有组 (包括上层组)
     *
     * @param userId the user ID
     * @return all Group objects of the List type
     */
    public List getAllGroupsOfUser(final String userId) {
        // Because of "select a", each row is a Group itself rather than an Object[], which is why
        // the loop below casts directly to Group.
        final String hql =
                "Select a from Group a , UserToGroup b where a.id=b.group.id and b.user.id=? order by a.weight desc, a.name asc";

        List result = new ArrayList();

        List list = findByOutQuery(hql, userId);

        // The group DAO is fetched from the container by name once, before the loop.
        GroupDAO groupDAO = (GroupDAO) Framework.getEngine().getContainer().getComponent(
                "groupDAO");
        for (Object aList : list) {
            Group group = (Group) aList;

            result.add(group);
            // 根据 Path, 添加上层组
            StringTokenizer token = new StringTokenizer(group.getPath(), "/");

            while (token.hasMoreTokens()) {
                String tempToken = token.nextToken();

                if (Constants.SYSTEM_ROOT_ID.equals(tempToken)) {
                    continue;
                }

                Group parentGroup = groupDAO.getGroup(tempToken);

                result.add(parentGroup);
            }
        }

        return result;

    }

    /**
     * Get the user's temporary groups
     *
     * @param userId the user ID
     * @return all Group objects of the List type
     */
    public List getTemporaryGroupsOfUser(final String userId) {
        final String hql =
                "from Group a , UserToGroup b where a.id=b.group.id and b.user.id=? and a.type=? order by a.weight desc, a.name asc";

        List result = new ArrayList();

        String[] paramValues = { userId, Constants.GROUP_IS_TEMPORARY };
        List list = findByOutQuery(hql, paramValues);

        for (Object aList : list) {
            Object[] lstResult = (Object[]) aList;

            Group group = (Group) lstResult[0];
            result.add(group);
        }

        return result;
    }

    public Group getChiefGroupOfUser(final String userId) {
        Group group = null;

        // The primary link is the one whose isPrimary equals GROUP_IS_PRIMARY. Returns null when
        // there is none, and the first row when there are several.
        final String hql = "from Group a , UserToGroup b where a.id=b.group.id and b.user.id=? and b.isPrimary=?";

        String[] paramValues = { userId, Constants.GROUP_IS_PRIMARY };
        List list = findByOutQuery(hql, paramValues);

        if ((list != null) && !list.isEmpty()) {
            Object[] lstResult = (Object[]) list.get(0);
            group = (Group) lstResult[0];
        }

        return group;
    }

    /**
     * save the current user information, register user if the user does not exist
     *
     * @param user the user want register or modify
     * @return the ID of the user
     */
    public String saveUser(final User user) {
        User u = (User) saveEntity(user);

        // The ID is taken from the entity returned by saveEntity.
        return u.getId();
    }

    /**
     * Remove the user depended on ID
     *
     * @param userId the user ID
     */
    public void deleteUser(final String userId) {
        deleteEntityById(User.class, userId);
    }

    /**
     * Delete user of logic
     *
     * @param userId the user ID
     */
    public void removeUserofLogic(final String userId) {
        // Logical delete: the row is kept and only its removed flag is set to the string "true".
        User user = this.getUser(userId);
        user.setRemoved("true");

        saveUser(user);
    }

    /**
     * 获取岗位某单位下的用户
     *
     * @param positionId
     * @param levelGroupId
     * @return 用户的List对象
     */
    public List<User> getUsersOfPosition(final String positionId, final String levelGroupId) {

        // The unit filter is on the user's levelGroupId, not on the link's levelgroupid.
        final String hql =
                "from User a , UserToRole b where a.id=b.user.id and b.role.id=? and a.levelGroupId=? order by a.weight desc ";
        String[] paramValues = new String[] { positionId, levelGroupId };

        List<User> result = new ArrayList<User>();

        List list = findByOutQuery(hql, paramValues);

        for (Object o : list) {
            Object[] lstResult = (Object[]) o;

            User user = (User) lstResult[0];
            result.add(user);
        }
        return result;

    }

    public List<User> getUsersByPositionName(final String levelGroupId, final String orgids,
            final String positionName) {

        // orgids is a comma-separated list of group IDs, optionally single-quoted. Each ID gets
        // its own placeholder, so IDs are bound as parameters and never pasted into the query.
        List<String> groupIds = splitGroupIds(orgids);

        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < groupIds.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }

        final String hql =
                "select a from User a , UserToRole b, RoleToGroup c where a.id=b.user.id and b.role.name=? "
                        + " and b.role.id=c.role.id and c.group.id in (" + placeholders + ") "
                        + "and b.levelgroupid=? order by a.weight desc ";

        // Parameters must follow placeholder order: positionName, then each group ID, then
        // levelGroupId. Example: orgids "'g1','g2'" gives "in (?,?)" and values [positionName, g1,
        // g2, levelGroupId].
        String[] paramValues = new String[groupIds.size() + 2];
        paramValues[0] = positionName;
        for (int i = 0; i < groupIds.size(); i++) {
            paramValues[i + 1] = groupIds.get(i);
        }
        paramValues[paramValues.length - 1] = levelGroupId;

        // Without distinct, a user whose role is linked to several listed groups is returned once
        // per group.
        List result = findByOutQuery(hql, paramValues);
        return result;

    }

    /**
     * The limit of -1 keeps empty trailing parts, so an empty string yields one empty ID and the
     * in-list always has at least one placeholder. A null orgids becomes the single ID "null".
     * Each part is trimmed, then at most one leading and one trailing quote is stripped. Example:
     * " 'a' ,b" gives [a, b].
     */
    private static List<String> splitGroupIds(final String orgids) {
        List<String> ids = new ArrayList<String>();
        for (String part : String.valueOf(orgids).split(",", -1)) {
            String id = part.trim();
            if (id.startsWith("'")) {
                id = id.substring(1);
            }
            if (id.endsWith("'")) {
                id = id.substring(0, id.length() - 1);
            }
            ids.add(id);
        }
        return ids;
    }

    public Collection<String> getGroupIdsOfUser(String userId) {
        // Selecting a.id returns the ID values themselves, not entities.
        final String hql =
                "select a.id from Group a , UserToGroup b where a.id=b.group.id and b.user.id=? order by a.weight desc, a.name asc";

        return findByOutQuery(hql, userId);
    }

    public Collection<String> getRoleIdsOfUser(String userId) {
        final String hql =
                "select a.id from Role a , UserToRole b where a.id=b.role.id and b.user.id=? order by a.weight desc, a.name asc";

        return findByOutQuery(hql, userId);
    }

    /**
     * 根据用户ID和岗位归属单位 查询对应的区域岗位
     *
     * @param userId 用户ID
     * @param levelgroupid 岗位归属单位ID
     * @return 返回角色的List对象
     */
    public List getRolesOfUserAndLevelgroupid(String userId, String levelgroupid) {
        // Unlike getPositionsOfUser(userId, levelgroupid), the raw rows are returned: each element
        // is an Object[] of {Role, UserToRole}.
        final String hql =
                "from Role a , UserToRole b where a.id=b.role.id and b.user.id=? and a.scope=? "
                        + "and b.levelgroupid=? order by a.weight desc";

        String[] paramValues =
                new String[] { userId, Constants.ROLE_SCOPE_REGIONAL, levelgroupid };
        return findByOutQuery(hql, paramValues);
    }
}
