/*
 * Implements the organization service on top of SecurityServiceImpl. It reads and changes users,
 * departments (groups), roles and positions, global jobs and group sets through five DAOs, which
 * must all be injected through the setters before any call. Most plain list lookups turn an empty
 * DAO result into null; the paged lookups copy total size and page count from the DAO's page into
 * the caller's Page unless the DAO returned HqlPage.EMPTY_PAGE. Batch operations take one string
 * of ids separated by ';' and handle each id on its own. A department's level group is the nearest
 * group, itself first and then its ancestors from its path, whose levelPermission is "true"; user
 * placement, role links and leader lookups are keyed to that group.
 */
package com.fenlazo.framework.extcomponent.organization.services;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.event.BizObject;
import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.extcomponent.organization.dao.GroupDAO;
import com.fenlazo.framework.extcomponent.organization.dao.GroupSetDAO;
import com.fenlazo.framework.extcomponent.organization.dao.JobDAO;
import com.fenlazo.framework.extcomponent.organization.dao.RoleDAO;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAO;
import com.fenlazo.framework.extcomponent.organization.event.UserEvent;
import com.fenlazo.framework.extcomponent.organization.po.Constants;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.framework.extcomponent.organization.po.UserToRole;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.services.SecurityServiceImpl;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.workflow.definition.centralize.service.DefinationCentralizeService;
import com.fenlazo.workflow.model.DefinationCentralize;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 组织机构模块的业务逻辑类
 * 
 */
public class OrganizationServiceImpl extends SecurityServiceImpl implements
        OrganizationService {
    private static final Log log = LogFactory
            .getLog(OrganizationServiceImpl.class);

    /**
     * DAO collaborators are set by the setters below and stay null until then, so every service
     * method assumes injection has happened first.
     */
    private UserDAO userDAO;

    private GroupDAO groupDAO;

    private RoleDAO roleDAO;

    private GroupSetDAO groupSetDAO;

    private JobDAO jobDAO;

    /**
     * Receives the outward sync calls (AddUser, UpdateUser, DeleteUser, UpdateDept, DeleteDept)
     * made by the user and department mutations in this class.
     */
    private ThirdOrganizationService thirdOrganizationService;

    /**
     * Used only when a group's level permission flips, to refresh each affected user's cached
     * principal after that user's levelGroupId changes.
     */
    private SecurityCacheManager securityCacheManager;

    /**
     * Package-visible rather than private; read only by deleteChildGroups_T, which deletes the
     * workflow centralization definitions tied to a removed group's id.
     */
    DefinationCentralizeService definationCentralizeService;

    /**
     * Encrypts default and new passwords before they are stored, and decrypts a stored password
     * when a free user is pushed to the third-party organization.
     */
    private PasswordEncryptService passwordEncryptService;

    public void setPasswordEncryptService(
            PasswordEncryptService passwordEncryptService) {
        this.passwordEncryptService = passwordEncryptService;
    }

    public void setDefinationCentralizeService(
            DefinationCentralizeService definationCentralizeService) {
        this.definationCentralizeService = definationCentralizeService;
    }

    /**
     * 第三方组织机构接口业务类
     * 
     * @param thirdOrganizationService
     *            第三方组织机构接口业务类
     */
    public void setThirdOrganizationService(
            ThirdOrganizationService thirdOrganizationService) {
        this.thirdOrganizationService = thirdOrganizationService;
    }

    /**
     * @param securityCacheManager
     *            securityCacheManager to set
     */
    public void setSecurityCacheManager(
            SecurityCacheManager securityCacheManager) {
        this.securityCacheManager = securityCacheManager;
    }

    /**
     * 用户登录登出时发布用户事件
     * 
     */
    public void publishLoginAndLogoutEvent(BizObject user) {
        // Publishes through the application context held by the superclass (actx), so any
        // registered listeners receive a UserEvent wrapping the given object.
        actx.publishEvent(new UserEvent(user));
    }

    /**
     * 用户数据操作类
     * 
     * @param userDAO
     */
    public void setUserDAO(UserDAO userDAO) {
        this.userDAO = userDAO;
    }

    /**
     * 组数据操作类
     * 
     * @param groupSetDAO
     */
    public void setGroupSetDAO(GroupSetDAO groupSetDAO) {
        this.groupSetDAO = groupSetDAO;
    }

    /**
     * 部门数据操作类
     * 
     * @param groupDAO
     */
    public void setGroupDAO(GroupDAO groupDAO) {
        this.groupDAO = groupDAO;
    }

    /**
     * 角色数据操作类
     * 
     * @param roleDAO
     *            角色数据操作类
     */
    public void setRoleDAO(RoleDAO roleDAO) {
        this.roleDAO = roleDAO;
    }

    /**
     * 职务数据操作类
     * 
     * @param jobDAO
     */
    public void setJobDAO(JobDAO jobDAO) {
        this.jobDAO = jobDAO;
    }

    /**
     * 根据id查询用户信息
     * 
     * @param userId
     *            用户id
     * @return 用户实体
     */
    @SuppressWarnings("unchecked")
    public User getUserById(String userId) {
        // Returns null when no user has the id, and the position lookup is skipped in that case;
        // otherwise the user's positions from getPositionsOfUser(userId) are attached as its
        // global roles.
        User user = userDAO.getUser(userId);

        if (user != null) {
            List<Role> globalRoles = this.getPositionsOfUser(userId);

            user.setGlobalRoles(globalRoles);
        }

        return user;
    }

    /**
     * 根据name查询用户信息
     * 
     * @param name
     *            用户名称
     * @return 用户实体
     */
    @SuppressWarnings("unchecked")
    public User getUserByName(String name) {
        User user = userDAO.getUserByName(name);

        return user;
    }

    /**
     * 根据ecid查询用户信息
     * 
     * @param ecid
     *            用户的员工编号
     * @return 用户实体
     */
    @SuppressWarnings("unchecked")
    public User getUserByEcid(String ecid) {
        User user = userDAO.getUserByEcid(ecid);

        return user;
    }

    public User getUserOfGroup(String groupId, String userId) {
        // Admin ids short-circuit to a plain load, so the result carries no group-scoped roles or
        // job data.
        if (LogicUtil.isAdminId(userId)) {
            return userDAO.getUser(userId);
        }

        User user = groupDAO.getUserOfGroup(groupId, userId);

        // The group's level group is resolved even before the membership check, and the roles
        // attached below are only those scoped to that level group.
        String levelgroupid = this.getLevelGroupForGroup(groupId).getId();

        if (user != null) {
            List<Role> globalRoles = this.getPositionsOfUser(userId,
                    levelgroupid);

            user.setGlobalRoles(globalRoles);
            // Only the first UserToGroup row for this user and group is used; its key is the
            // global job key, and a null or empty key leaves the job name null, while any other
            // key is resolved through jobDAO to a name.
            List<UserToGroup> list = groupDAO.getUserOfGroupByUserIdAndGroupId(
                    userId, groupId);
            if (list != null && !list.isEmpty()) {
                UserToGroup userToGroup = (UserToGroup) list.iterator().next();
                user.setGlobalJobKey(userToGroup.getKey());
                if (userToGroup.getKey() != null
                        && !"".equals(userToGroup.getKey())) {
                    String jobName = jobDAO.getGlobalJobByKey(
                            userToGroup.getKey()).getName();
                    user.setGlobalJobName(jobName);
                } else {
                    user.setGlobalJobName(null);
                }
            }
        }

        return user;
    }

    /**
     * 根据name查询部门内的用户信息
     * 
     * @param name
     *            用户名称
     * @param groupId
     *            部门id
     * @return 用户实体
     */
    public User getUserByNameOfGroup(String groupId, String name) {
        User user = groupDAO.getUserByNameOfGroup(groupId, name);

        return user;
    }

    /**
     * 根据login name查询用户信息
     * 
     * @param loginName
     *            用户登录名
     * @return 用户实体
     */
    public User getUserByLoginName(String loginName) {
        return userDAO.getUserByLoginName(loginName);
    }

    /**
     * 根据卡号查询用户信息
     * 
     * @param cardNo
     *            用户卡号
     * @return 用户实体
     */
    public User getUserByCardNo(String cardNo) {
        return userDAO.getUserByCardNo(cardNo);
    }

    /**
     * 根据移动电话查询用户信息
     * 
     * @param wapMobilePhone
     *            移动电话号码
     * @return 用户实体
     */
    public User getUserByMobilePhone(String wapMobilePhone) {
        return userDAO.getUserByMobilePhone(wapMobilePhone);
    }

    /**
     * 查找自由用户列表
     * 
     * @return 用户列表
     */
    @SuppressWarnings("unchecked")
    public List getFreeUsers() {
        List userList = userDAO.getFreeUsers();
        // hibernate的List查询方法若没有查出数据，则会返回一个长度为0的空列表，为了使用<c:iftest="${}">判断是否有查询到数据，对于空列表返回null
        if (userList.isEmpty()) {
            return null;
        }
        return userList;
    }

    /**
     * 以分页列表的形式查找自由用户列表
     * 
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getFreeUsersByPage(Page page) {
        Page userPage = userDAO.getFreeUsersByPage(page);
        // hibernate的List查询方法若没有查出数据，则会返回一个长度为0的空列表，为了使用<c:iftest="${}">判断是否有查询到数据，对于空列表返回null
        if (userPage != HqlPage.EMPTY_PAGE) {
            // The caller's Page receives the totals so a view can page through results; the
            // returned list is the DAO page's raw result.
            page.setTotalSize(userPage.getTotalSize());
            page.setTotalPageCount(userPage.getTotalPageCount());
            return (List) userPage.getResult();
        }
        return null;
    }

    /**
     * 根据部门Id查找用户列表
     * 
     * @param groupId
     *            部门Id
     * @return 用户列表
     */
    @SuppressWarnings("unchecked")
    public List getUsersOfGroup(final String groupId) {
        List userList = groupDAO.getUsersOfGroup(groupId);
        // hibernate的List查询方法若没有查出数据，则会返回一个长度为0的空列表，为了使用<c:iftest="${}">判断是否有查询到数据，对于空列表返回null
        if (userList.isEmpty()) {
            return null;
        }
        return userList;
    }

    /**
     * 根据部门id以分页列表的形式查找用户列表
     * 
     * @param groupId
     *            部门id
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getUsersOfGroupByPage(final String groupId, Page page) {
        // Each row in this page's result is an Object[] holding the User at index 0 and its
        // UserToGroup link at index 1; the loop flattens that into User objects carrying the link,
        // job name and group id.
        Page userPage = groupDAO.getUsersOfGroupByPage(groupId, page);
        // hibernate的List查询方法若没有查出数据，则会返回一个长度为0的空列表，为了使用<c:iftest="${}">判断是否有查询到数据，对于空列表返回null
        if (userPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(userPage.getTotalSize());
            page.setTotalPageCount(userPage.getTotalPageCount());
            List result = new ArrayList();
            List list = (List) userPage.getResult();
            for (Object listItem : list) {
                Object[] lstResult = (Object[]) listItem;
                User user = (User) lstResult[0];
                UserToGroup userGroup = (UserToGroup) lstResult[1];
                user.setRelationToGroup(userGroup);
                // A null or empty job key means no job, so the name is cleared; any other key is
                // looked up in jobDAO to fill in the job name.
                if ("".equals(userGroup.getKey())
                        || userGroup.getKey() == null) {
                    user.setGlobalJobName(null);
                } else {
                    Job job = jobDAO.getGlobalJobByKey(userGroup.getKey());
                    user.setGlobalJobName(job.getName());
                }
                // The group id comes from the link row rather than a parameter, so each returned
                // user records the group its row belongs to.
                user.setGroupId(userGroup.getGroup().getId());
                result.add(user);
            }
            return result;
        }
        return null;
    }

    /**
     * 根据部门和关键字查询
     * 
     * @param groupId
     * @param name
     * @param page
     * @return
     */
    public List getUsersByName(String groupId, String name, Page page) {
        Page userPage = null;
        // A null or empty name falls back to the unfiltered paged search of the group; any other
        // value uses the name search.
        if (null != name && !"".equals(name)) {
            userPage = groupDAO.searchUsersOfGroupByName(groupId, name, page);
        } else {
            userPage = groupDAO.searchUsersOfGroupByPage(groupId, page);
        }
        // hibernate的List查询方法若没有查出数据，则会返回一个长度为0的空列表，为了使用<c:iftest="${}">判断是否有查询到数据，对于空列表返回null
        if (userPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(userPage.getTotalSize());
            page.setTotalPageCount(userPage.getTotalPageCount());
            List result = new ArrayList();
            List list = (List) userPage.getResult();
            for (Object listItem : list) {
                Object[] lstResult = (Object[]) listItem;

                // The loaded user's properties are copied into a fresh User, so the settings below
                // go onto the copy and not onto the instance the DAO returned; a copy failure is
                // only printed and the partly filled copy is still returned.
                User user = new User();
                try {
                    // 复制用户属性
                    BeanUtils.copyProperties(user, (User) lstResult[0]);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                UserToGroup userGroup = (UserToGroup) lstResult[1];
                user.setRelationToGroup(userGroup);
                if ("".equals(userGroup.getKey())
                        || userGroup.getKey() == null) {
                    user.setGlobalJobName(null);
                } else {
                    Job job = jobDAO.getGlobalJobByKey(userGroup.getKey());
                    user.setGlobalJobName(job.getName());
                }
                // The link's isPrimary flag is a string, and only the exact value "1" marks the
                // primary group; any other value yields false.
                if (userGroup.getIsPrimary().equals("1")) {
                    user.setPrimaryGroup(true);
                } else {
                    user.setPrimaryGroup(false);
                }
                user.setGroupId(userGroup.getGroup().getId());
                // The display name is the converted ancestor path joined with '>' plus the group's
                // own name; for a group C whose path is "0000/A/B" this gives "nameA>nameB>nameC".
                user.setGroupName(groupDAO.convertPathToGroupName(userGroup
                        .getGroup().getPath(), ">")
                        + ">" + userGroup.getGroup().getName());
                result.add(user);
            }
            return result;
        }
        return null;
    }

    /**
     * 根据岗位id和组织id得到该岗位下的人员
     * 
     */
    public List<User> getUsersOfPosition(final String positionId,
            final String groupId) {
        Group group = groupDAO.getGroup(groupId);
        // Groups with levelPermission "true" restrict the position's users to that group; for any
        // other group the position's full user list is returned and groupId is ignored.
        if ("true".equals(group.getLevelPermission())) {
            return userDAO.getUsersOfPosition(positionId, groupId);
        } else {
            return roleDAO.getUsersOfRole(positionId);
        }
    }

    /**
     * 根据岗位name和组织id得到该岗位下的人员，组织包含其路径上的上级组织
     * 
     */
    public List<User> getUsersByPositionName(final String levelGroupId,
            String positionName) {
        Group group = groupDAO.getGroup(levelGroupId);
        // Builds levelGroupId followed by each path id joined with "','", skipping "0000"; for
        // levelGroupId "G3" and path "0000/G1/G2" the string is "G3','G1','G2", with no outer
        // quotes added here.
        StringTokenizer token = new StringTokenizer(group.getPath(), "/");
        String orgids = levelGroupId;
        while (token.hasMoreTokens()) {
            String tempToken = token.nextToken();
            if ("0000".equals(tempToken)) {
                continue;
            } else {
                orgids += "','" + tempToken;
            }
        }
        return userDAO.getUsersByPositionName(levelGroupId, orgids,
                positionName);
    }

    /**
     * 保存自由用户（集团级用户）
     * 
     * @param user
     * @return
     * @throws UserAlreadyExistsException
     */
    public String saveFreeUser(final User user)
            throws UserAlreadyExistsException {
        // UserAlreadyExistsException当用户登录名已经被使用时抛出
        User stored = userDAO.getUserByLoginName(user.getLoginname());
        // A stored user with the same login name that does not equal the incoming one means the
        // login name is taken; an equal stored user is treated as the same record and allowed.
        if (stored != null && !user.equals(stored)) {
            throw new UserAlreadyExistsException("error.duplicate.user");
        }

        // 当用户卡号已经被使用时抛出
        if (FrameworkUtil.convertToNull(user.getCardNo()) != null) {
            stored = userDAO.getUserByCardNo(user.getCardNo());
            if (stored != null && !user.equals(stored)) {
                throw new UserAlreadyExistsException("error.duplicate.cardNo");
            }
        }
        // 设置用户为自由用户
        user.setPath("freeUser");
        user.setPriType("free_user");
        user.setPassword(passwordEncryptService.encryptPassword(defaultPassword()));
        return userDAO.saveUser(user);
    }

    /**
     * 保存部门内的用户
     * 
     * @param groupId
     *            要入部门的id
     * @param user
     *            要保存的用户
     * @return 保存后的用户id
     * @throws UserAlreadyExistsException
     *             当用户登录名已经被使用时抛出
     */
    public String saveUserOfGroup(final String groupId, User user)
            throws UserAlreadyExistsException {
        log.debug("user.getName = " + user.getName());

        // The level group is resolved from groupId and stored on the user before the group link is
        // made, and the password is always reset to the encrypted default.
        Group group = groupDAO.getGroup(groupId);
        setLevelGroupOfUser(groupId, user);
        user.setPriType("user");
        user.setPassword(passwordEncryptService.encryptPassword(defaultPassword()));
        // 建立组与用户的双向关联后再保存
        group.addUser(user);
        return userDAO.saveUser(user);
    }

    /**
     * 接收按键操作，退出jvm
     * 
     */
    private void receiveKeyIn() {
        System.out.println("\u8bf7\u8f93\u5165Y\u952e\uff0c\u6267\u884c\u9000\u51fa!");
        byte buff[] = new byte[1024];
        while (true) {
            try {
                System.in.read(buff);
                if (buff[0] == 121) {
                    System.exit(-1);
                }
            } catch (Exception e) {
                // 如果发生io异常则立即退出
                System.exit(1);
            }
        }
    }

    /**
     * 更新用户信息
     * 
     * @param user
     *            要更新的用户
     * @throws UserAlreadyExistsException
     *             当该用户已经存在时抛出
     */
    public void updateUser(final User user, final String groupId)
            throws UserAlreadyExistsException {
        // Loads the stored user (with its positions attached by getUserById) and copies selected
        // fields from the incoming object onto it; fields not copied here, such as login name and
        // password, keep their stored values.
        User oldUser = this.getUserById(user.getId());
        // A free user (updateUser's listFreeUser result) has no department and so no level group.
        String levelgroupid = groupId == null ? null : this.getLevelGroupForGroup(groupId).getId();

        // 当用户卡号被另外一个用户使用时抛出
        if (FrameworkUtil.convertToNull(user.getCardNo()) != null) {
            // A card number clash is decided by comparing login names, so another record with the
            // same login name does not count as a conflict.
            User sameCardUser = userDAO.getUserByCardNo(user.getCardNo());
            if (sameCardUser != null
                    && !sameCardUser.getLoginname().equals(user.getLoginname())) {
                throw new UserAlreadyExistsException("error.duplicate.cardNo");
            }
        }

        oldUser.setName(user.getName());
        oldUser.setCardNo(user.getCardNo());
        oldUser.setEmail(user.getEmail());
        oldUser.setMobile(user.getMobile());
        oldUser.setPhone(user.getPhone());
        oldUser.setEcid(user.getEcid());
        oldUser.setWeight(user.getWeight());
        System.out.println("-------user.getWeight():" + user.getWeight());
        // A null photo in the incoming object keeps the stored photo instead of clearing it.
        if (user.getPhoto() != null) {
            oldUser.setPhoto(user.getPhoto());
        }
        oldUser.setDescription(user.getDescription());

        // 处理用户的角色。先将用户的原先的所有角色删除,再新增新增的角色
        String oldGlobalRoleIds = oldUser.getGlobalRoleIds();
        // Roles are replaced in two passes scoped to the same level group: every old id is
        // unlinked, then every new id is linked; with old "r1;r2" and new "r2;r3", r1 and r2 are
        // removed and r2 and r3 are added back.
        if (oldGlobalRoleIds != null && !"".equals(oldGlobalRoleIds)) {
            log.debug("\u5220\u9664\u7528\u6237:" + oldUser.getLoginname() + "\u5176\u539f\u5148\u6240\u5c5e\u7684\u5168\u5c40\u89d2\u8272IDs:"
                    + oldGlobalRoleIds);
            String[] roleIds = StringUtils.split(oldGlobalRoleIds, ";");
            for (String roleId : roleIds) {
                roleDAO.removeUser(roleId, user.getId(), levelgroupid);
            }
        }
        String globalRoleIds = user.getGlobalRoleIds();
        if (globalRoleIds != null && !"".equals(globalRoleIds)) {
            log.debug("\u4fee\u6539\u7528\u6237:" + user.getLoginname() + ",\u589e\u52a0\u5176\u6240\u5c5e\u7684\u5168\u5c40\u89d2\u8272IDs:"
                    + globalRoleIds);
            String[] roleIds = StringUtils.split(globalRoleIds, ";");
            for (String roleId : roleIds) {
                Role role = this.getRoleById(roleId);
                // Each role is loaded by id and linked to the stored user, not the incoming
                // object, so the saved user below carries the new links.
                role.addUser(oldUser, levelgroupid);
            }
        }

        // 保存更新后的用户
        userDAO.saveUser(oldUser);

        log.debug("groupId = " + groupId);
        log.debug("user.getPriType() = " + oldUser.getPriType());
        // 判断是否是集团级组织机构的人员
        if (FrameworkUtil.convertToNull(groupId) != null
                && "user".equals(oldUser.getPriType())) {
            log.debug("\u5f00\u59cb\u4ece\u7b2c\u4e09\u65b9\u7ec4\u7ec7\u4e2d\u66f4\u65b0\u7528\u6237!");
        }
    }

    /**
     * 保存部门内的多个领导
     * 
     * @param groupId
     *            部门Id
     * @param userIdList
     *            领导Id
     * @param jobKey
     *            领导的职务key
     */
    public void saveLeadersOfGroup_T(String groupId, String userIdList,
            final String jobKey) {
        // 删除同一职务名称的旧领导
        StringTokenizer userToken = new StringTokenizer(userIdList, ";");
        // The job name is looked up before branching, so an unknown jobKey makes
        // getGlobalJobByKey(...).getName() fail before any leader is saved.
        String newJobName = jobDAO.getGlobalJobByKey(jobKey).getName();

        // With exactly one user id, any existing chief leader of the group is cleared first when
        // the job type is chiefleader; with several ids each is saved as a leader without that
        // clearing step.
        if (userToken.countTokens() == 1) {
            this.judgeExistsTheSameChiefLeaderOrOtherLeader(jobKey, newJobName,
                    groupId);

            String userId = userToken.nextToken();
            groupDAO.saveLeaderOfGroup(groupId, userId, jobKey);

        } else {
            while (userToken.hasMoreTokens()) {
                String userId = userToken.nextToken();
                if (userId != null && !userId.equals("")) {
                    // 保存领导
                    groupDAO.saveLeaderOfGroup(groupId, userId, jobKey);
                }
            }
        }
    }

    /**
     * @param groupId
     *            部门Id
     * @param userId
     *            正职领导Id
     */
    public void saveChiefLeaderOfGroup_T(String groupId, String userId) {
        // 如果已经存在正职领导,那么就删除正职领导
        User oldleader = groupDAO.getGroupChiefLeader(groupId);
        // A group keeps one chief leader: the current one's leader/secretary link is deleted
        // before the new user is recorded.
        if (null != oldleader) {
            groupDAO.deleteLeaderSecretaryOfGroup(groupId, oldleader.getId());
        }
        // 添加正职领导
        groupDAO.saveChiefLeaderOfGroup(groupId, userId);
    }

    /**
     * 保存文书
     * 
     * @param groupId
     *            部门Id
     * @param userId
     *            文书Id
     */
    public void saveSecretaryOfGroup_T(String groupId, String userId) {
        // 如果已经存在文书,那么就删除文书
        User oldsecretary = groupDAO.getGroupSecretary(groupId);
        // A group keeps one secretary: the current one's link is deleted before the new secretary
        // is saved.
        if (null != oldsecretary) {
            groupDAO.deleteLeaderSecretaryOfGroup(groupId, oldsecretary.getId());
        }
        // 添加文书
        groupDAO.saveSecretaryOfGroup(groupId, userId);
    }

    /**
     * 删除领导或者文书
     * 
     * @param groupId
     *            部门Id
     * @param userIdList
     *            领导或者文书Id列表
     */
    public void deleteLeadersSecretaryOfGroup_T(final String groupId,
            String userIdList) {
        // StringTokenizer collapses repeated ';' so "a;;b" yields just a and b; the empty-string
        // check guards the same cases in every batch loop.
        StringTokenizer userToken = new StringTokenizer(userIdList, ";");
        while (userToken.hasMoreTokens()) {
            String userId = userToken.nextToken();
            if (userId != null && !userId.equals("")) {
                groupDAO.deleteLeaderSecretaryOfGroup(groupId, userId);
            }
        }
    }

    /**
     * 从集团移除并删除用户的关系
     */
    public void removeFreeUsersofLogic(String userIdList) {
        StringTokenizer userToken = new StringTokenizer(userIdList, ";");
        while (userToken.hasMoreTokens()) {
            String userId = userToken.nextToken();
            if (userId != null && !userId.equals("")) {
                // 删除用户的集团角色
                List roles = userDAO.getRolesOfUser(userId);
                if (!roles.isEmpty()) {
                    for (Object roleItem : roles) {
                        Role role = (Role) roleItem;
                        roleDAO.removeUser(role.getId(), userId);
                    }
                }
                // 删除集团用户
                userDAO.removeUserofLogic(userId);
            }
        }
    }

    /**
     * 删除自由用户
     * 
     * @param userIdList
     *            用户Id列表
     */
    public void deleteFreeUsers_T(String userIdList) {
        StringTokenizer userToken = new StringTokenizer(userIdList, ";");
        while (userToken.hasMoreTokens()) {
            String userId = userToken.nextToken();
            if (userId != null && !userId.equals("")) {
                // 删除用户的集团角色
                List roles = userDAO.getRolesOfUser(userId);
                if (!roles.isEmpty()) {
                    for (Object roleItem : roles) {
                        Role role = (Role) roleItem;
                        roleDAO.removeUser(role.getId(), userId);
                    }
                }
                // 删除自由用户
                userDAO.deleteUser(userId);
            }
        }
    }

    /**
     * 批量移除用户
     * 
     * @param groupId
     *            部门Id
     * @param userIdList
     *            用户Id列表
     */
    public void removeUsersFromGroup_T(final String groupId, String userIdList) {
        StringTokenizer userToken = new StringTokenizer(userIdList, ";");
        while (userToken.hasMoreTokens()) {
            String userId = userToken.nextToken();
            if (userId != null && !userId.equals("")) {
                // The user is loaded through its membership in this group; the third-party
                // DeleteUser call is made before any local change, using that user's login name.
                User user = groupDAO.getUserOfGroup(groupId, userId);
                // 调用第三方接口，同步组织机构
                log.debug("\u5f00\u59cb\u4ece\u7b2c\u4e09\u65b9\u7ec4\u7ec7\u4e2d\u5220\u9664\u7528\u6237!");
                thirdOrganizationService.DeleteUser(userId, user.getLoginname(),
                        groupId);
                // Roles and groups are captured before any unlinking, so the level-group
                // comparison at the end still sees the groups the user belonged to originally.
                List oldRoles = userDAO.getRolesOfUser(userId);
                List oldGroups = userDAO.getGroupsOfUser(userId);

                // Removing a user from the primary group detaches the user from every group, drops
                // only its "regional" roles, turns the user into a free user with weight 0, and
                // clears the user's permissions.
                if (user.isPrimaryGroup()) {
                    user.setLevelGroupId(null);
                    if (!oldRoles.isEmpty()) {
                        for (Object oldRole : oldRoles) {
                            Role role = (Role) oldRole;
                            if (role.getScope().equals("regional")) {
                                roleDAO.removeUser(role.getId(), userId);
                            }
                        }
                    }

                    List groups = userDAO.getGroupsOfUser(userId);
                    if (!groups.isEmpty()) {
                        for (Object group : groups) {
                            Group grp = (Group) group;
                            groupDAO.removeUser(grp.getId(), userId);
                            // 更改其用户类别为自由用户
                            user.setPath("freeUser");
                            user.setPriType("free_user");
                            user.setWeight(0);
                            userDAO.saveUser(user);
                        }
                    }
                    // 删除用户的权限
                    removePermissionOfPrincipal(userId);
                } else {
                    // 从组中移除用户
                    groupDAO.removeUser(groupId, userId);
                    userDAO.saveUser(user);
                    if (!oldRoles.isEmpty()) {
                        Set recursiveGroups = user.getRecursiveGroups();
                        List newRoles = new ArrayList();
                        for (Object recursiveGroup : recursiveGroups) {
                            Group grp = (Group) recursiveGroup;
                            List grpRoles = groupDAO.getRolesOfGroup(grp
                                    .getId());
                            if (!grpRoles.isEmpty()) {
                                newRoles.addAll(grpRoles);
                            }
                        }

                        for (Object oldRole : oldRoles) {
                            Role role = (Role) oldRole;
                            if (!newRoles.contains(role)
                                    && role.getScope()
                                            .equals("regional")) {
                                roleDAO.removeUser(role.getId(), userId);
                            }
                        }
                    }

                    // 将该人员从原来所在的领导下移除
                    List<Group> newGroups = userDAO.getGroupsOfUser(userId);
                    List newLevelgroupids = new ArrayList();
                    for (Iterator newGroupIterator = newGroups.iterator(); newGroupIterator
                            .hasNext();) {
                        Group newGroup = (Group) newGroupIterator.next();
                        String levelgroupid = this.getLevelGroupForGroup(
                                newGroup.getId()).getId();
                        newLevelgroupids.add(levelgroupid);
                    }

                    if (!newGroups.isEmpty()) {
                        for (Iterator oldGroupIterator = oldGroups.iterator(); oldGroupIterator
                                .hasNext();) {
                            Group oldGroup = (Group) oldGroupIterator.next();
                            String levelgroupid = this.getLevelGroupForGroup(
                                    oldGroup.getId()).getId();
                            if (!newLevelgroupids.contains(levelgroupid)) {
                                roleDAO.removeUserFromGlobleRole(userId,
                                        levelgroupid);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 恢复密码到默认值
     * 
     * @param userId
     *            用户Id
     */
    public void resetPassword(String userId) {
        // Stores the encrypted default password, then sends the plain default to the third-party
        // UpdateUser along with the user's chief group id.
        User user = userDAO.getUser(userId);
        user.setPassword(passwordEncryptService.encryptPassword(defaultPassword()));
        userDAO.saveUser(user);

        Group group = getChiefGroupOfUser(user.getId());
        // 调用第三方接口，同步组织机构
        log.debug("\u5f00\u59cb\u4ece\u7b2c\u4e09\u65b9\u7ec4\u7ec7\u4e2d\u6062\u590d\u5bc6\u7801\u5230\u9ed8\u8ba4\u503c\uff01");
        log.debug("\u4fee\u6539password");
        thirdOrganizationService.UpdateUser(user.getId(), user.getCardNo(),
                group.getId(), user.getLoginname(), defaultPassword(), user.getName(),
                null, user.getMobile(), user.getPhone(), user.getEmail(),
                String.valueOf(user.getWeight()));
        log.debug("\u6062\u590d\u5bc6\u7801\u5230\u9ed8\u8ba4\u503c\u6210\u529f\uff01");
    }

    /**
     * 新建或恢复的用户的默认密码：系统设置 user.default.password
     */
    private static String defaultPassword() {
        return StaticConfigService.getSystemConfig().getString("user.default.password",
                Constants.DEFAULT_USER_PASSWORD);
    }

    /**
     * 修改密码的实现
     * 
     * @param userId
     *            用户Id
     * @param newPassword
     *            用户新密码
     */
    public void changePassword(String userId, String newPassword) {
        User user = userDAO.getUser(userId);
        user.setPassword(passwordEncryptService.encryptPassword(newPassword));
        userDAO.saveUser(user);

        // The chief group is needed only for the sync call; admin users skip the third-party
        // update entirely.
        Group group = getChiefGroupOfUser(user.getId());

        // 调用第三方接口，同步组织机构
        if (!user.isAdmin()) {
            log.debug("\u5f00\u59cb\u4ece\u7b2c\u4e09\u65b9\u7ec4\u7ec7\u4e2d\u4fee\u6539\u5bc6\u7801\uff01");
            log.debug("\u4fee\u6539password");
            thirdOrganizationService
                    .UpdateUser(user.getId(), user.getCardNo(), group.getId(),
                            user.getLoginname(), newPassword, user.getName(),
                            null, user.getMobile(), user.getPhone(), user
                                    .getEmail(), String.valueOf(user.getWeight()));
            log.debug("\u6062\u590d\u5bc6\u7801\u5230\u9ed8\u8ba4\u503c\u6210\u529f\uff01");
        }

    }

    /**
     * 将自由用户增加到部门中
     * 
     * @param groupId
     *            部门Id
     * @param userIdList
     *            用户Id列表
     */
    public void moveFreeUsersToGroup_T(final String groupId, String userIdList) {
        // The target group and its level group are resolved once before the loop and shared by
        // every user moved.
        Group group = groupDAO.getGroup(groupId);
        Group levelgroup = this.getLevelGroupForGroup(groupId);

        StringTokenizer userToken = new StringTokenizer(userIdList, ";");
        while (userToken.hasMoreTokens()) {
            String userId = userToken.nextToken();
            if (userId != null && !userId.equals("")) {
                User user = userDAO.getUser(userId);
                user.setPriType("user");
                user.setLevelGroupId(levelgroup.getId());
                // 建立组与用户的双向关联后再保存
                group.addUser(user);
                userDAO.saveUser(user);

                // 调用第三方接口，同步组织机构
                log.debug("\u5f00\u59cb\u4ece\u7b2c\u4e09\u65b9\u7ec4\u7ec7\u4e2d\u589e\u52a0\u81ea\u7531\u7528\u6237\u5230\u90e8\u95e8\uff01");
                thirdOrganizationService.AddUser(userId, user.getCardNo(),
                        groupId, user.getLoginname(), passwordEncryptService
                                .decryptPassword(user.getPassword()), user
                                .getName(), null, user.getMobile(), user
                                .getPhone(), user.getEmail(), String.valueOf(user.getWeight()));
            }
        }
    }

    /**
     * 普通人员同步调岗
     * 
     */
    public void moveUserInGroups_T(String fromGroupId, String toGroupId,
            String userId) {
        Group toGroup = groupDAO.getGroup(toGroupId);
        // The user is read through the fromGroup membership before that membership is removed, so
        // the primary-group flag reflects the old link; if the user was not in fromGroup,
        // getUserById is used instead.
        User user = groupDAO.getUserOfGroup(fromGroupId, userId);

        log.debug("\u540c\u6b65\u8c03\u804c!");

        groupDAO.removeUser(fromGroupId, userId);

        System.out.println("@@@@@@@@@@@@@@@@  User = null?"
                + (user == null)
                + "; userId=" + userId + ";fromGroupId=" + fromGroupId + ";toGroupId"
                + toGroupId);
        if (user == null)
            user = this.getUserById(userId);
        // A primary membership replaces any existing link to the target group and moves the user's
        // level group to the target's; a non-primary membership is added only when the user is not
        // already in the target group.
        if (user.isPrimaryGroup()) {
            if (groupDAO.haveUser(toGroupId, userId)) {
                groupDAO.removeUser(toGroupId, userId);
            }
            setLevelGroupOfUser(toGroupId, user);
            toGroup.addMoveUser(user);
        } else {
            if (!groupDAO.haveUser(toGroupId, userId)) {
                // 建立组与用户的双向关联后再保存
                toGroup.addMoveUser(user);
            }
        }
        userDAO.saveUser(user);

        // As in removeUsersFromGroup_T, only regional roles no longer granted by any of the user's
        // recursive groups are unlinked.
        List oldRoles = userDAO.getRolesOfUser(userId);

        if (!oldRoles.isEmpty()) {
            Set recursiveGroups = user.getRecursiveGroups();
            List newRoles = new ArrayList();
            for (Object recursiveGroup : recursiveGroups) {
                Group grp = (Group) recursiveGroup;
                List grpRoles = groupDAO.getRolesOfGroup(grp.getId());
                if (!grpRoles.isEmpty()) {
                    newRoles.addAll(grpRoles);
                }
            }

            for (Object oldRole : oldRoles) {
                Role role = (Role) oldRole;
                if (!newRoles.contains(role)
                        && role.getScope().equals("regional")) {
                    roleDAO.removeUser(role.getId(), userId);
                }
            }
        }

        String fromLevelGroupId = this.getLevelGroupForGroup(fromGroupId)
                .getId();
        String toLevelGroupId = this.getLevelGroupForGroup(toGroupId).getId();

        // 将该人员从原来所在的领导下移除
        List<Group> newGroups = userDAO.getGroupsOfUser(userId);
        List newLevelgroupids = new ArrayList();
        for (Iterator newGroupIterator = newGroups.iterator(); newGroupIterator
                .hasNext();) {
            Group newGroup = (Group) newGroupIterator.next();
            String levelgroupid = this
                    .getLevelGroupForGroup(newGroup.getId()).getId();
            newLevelgroupids.add(levelgroupid);
        }

        // Global-role links are dropped only when the move crosses level groups and no remaining
        // group still lies under the old one; moving from F (level L1) to T (level L2) with no
        // other L1 group removes the L1 links.
        if (!fromLevelGroupId.equals(toLevelGroupId)) {
            if (!newLevelgroupids.contains(fromLevelGroupId)) {
                roleDAO.removeUserFromGlobleRole(userId, fromLevelGroupId);
            }
        }

    }

    /**
     * 把人员添加到多个独立组
     */
    public void addUserToOtherGroup_T(final String groupIdList,
            final String userId) {
        // The user is loaded once; each group id in the list is linked as a sideline membership,
        // skipping groups the user already belongs to, and the user is saved after each new link.
        User user = userDAO.getUser(userId);
        StringTokenizer groupToken = new StringTokenizer(groupIdList, ";");
        while (groupToken.hasMoreTokens()) {
            String groupId = groupToken.nextToken();
            if (groupId != null && !groupId.equals("")) {
                Group group = groupDAO.getGroup(groupId);
                // 判断不重复
                if (!groupDAO.haveUser(groupId, userId)) {
                    // 建立组与用户的双向关联后再保存
                    group.addSidelineUser(user);
                    userDAO.saveUser(user);
                }
            }
        }
    }

    /**
     * 将多个用户添加到临时部门
     * 
     * @param groupId
     *            部门Id
     * @param userIdList
     *            用户列表
     */
    public void addUsersToTemporaryGroup_T(String groupId, String userIdList) {
        // Same sideline linking as addUserToOtherGroup_T but with one group and many users; users
        // already in the group are skipped.
        Group group = groupDAO.getGroup(groupId);
        StringTokenizer userToken = new StringTokenizer(userIdList, ";");
        while (userToken.hasMoreTokens()) {
            String userId = userToken.nextToken();
            if (userId != null && !userId.equals("")) {
                User user = userDAO.getUser(userId);

                // 判断不重复
                if (!groupDAO.haveUser(groupId, userId)) {
                    // 建立组与用户的双向关联后再保存
                    group.addSidelineUser(user);
                    userDAO.saveUser(user);
                }
            }
        }
    }

    /**
     * 获取部门的正职领导
     * 
     * @param groupId
     *            部门Id
     * @return 正职领导
     */
    public User getGroupChiefLeader(String groupId) {
        return groupDAO.getGroupChiefLeader(groupId);
    }

    /**
     * 获取部门的文书
     * 
     * @param groupId
     *            部门Id
     * @return 文书
     */
    public User getGroupSecretary(String groupId) {
        return groupDAO.getGroupSecretary(groupId);
    }

    /**
     * 获取部门的副职领导
     * 
     * @param groupId
     *            部门Id
     * @return 副职领导列表
     */
    @SuppressWarnings("unchecked")
    public List getGroupAssistantLeaders(String groupId) {
        List list = groupDAO.getGroupAssistantLeaders(groupId);
        // An empty DAO result becomes null so callers test for null rather than size.
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * 获取用户的分管正职领导
     * 
     * @param userId
     *            用户Id
     * @param groupId
     *            部门Id
     * @return 用户的分管正职领导
     */
    public User getUserChiefLeader(String userId, String groupId) {
        Group group;
        // A null groupId means the user's chief group from userDAO is used as the starting point.
        if (null == groupId) {
            group = userDAO.getChiefGroupOfUser(userId);
        } else {
            group = groupDAO.getGroup(groupId);
        }
        if (group != null) {
            // For group "00000001", if it has no chief leader or the user is that leader, the
            // leader of the group recorded by saveChiefGroup_T is returned, or null if none is
            // recorded.
            if ("00000001".equals(group.getId())) {
                User user = groupDAO.getGroupChiefLeader(group.getId());
                if (user == null || userId.equals(user.getId())) {
                    Group parent = this.getChiefGroup_T();
                    if (null != parent) {
                        user = groupDAO.getGroupChiefLeader(parent.getId());
                    } else {
                        return null;
                    }
                }
                return user;
            } else {
                User user = groupDAO.getGroupChiefLeader(group.getId());
                if (null == user) {
                    return null;
                } else if (userId.equals(user.getId())) {
                    return this.getUserChiefLeader(userId, group
                            .getParentGroup().getId());
                } else {
                    return user;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用户的所在部门文书
     * 
     * @param userId
     *            用户Id
     * @param groupId
     *            部门Id
     * @return 所在部门文书
     */
    public User getUserGroupSecretary(String userId, String groupId) {
        if (null == groupId) {
            // A null groupId makes this use the user's chief group, so a user with no chief group
            // reaches getId on null.
            Group group = userDAO.getChiefGroupOfUser(userId);
            return groupDAO.getGroupSecretary(group.getId());
        } else {
            return groupDAO.getGroupSecretary(groupId);
        }
    }

    /**
     * 获取用户的分管部门文书
     * 
     * @param userId
     *            用户Id
     * @param groupId
     *            部门Id
     * @return 分管部门文书
     */
    public User getUserParentGroupSecretary(String userId, String groupId) {
        Group group;
        if (null == groupId) {
            group = userDAO.getChiefGroupOfUser(userId);
        } else {
            group = groupDAO.getGroup(groupId);
        }
        // For group "00000001" the secretary of the group recorded by saveChiefGroup_T is
        // returned; for any other group, the secretary of its parent group.
        if ("00000001".equals(group.getId())) {
            Group parent = this.getChiefGroup_T();
            if (null != parent) {
                return groupDAO.getGroupSecretary(parent.getId());
            } else {
                return null;
            }
        } else {
            return groupDAO.getGroupSecretary(group.getParentGroup().getId());
        }
    }

    /**
     * 根据部门Id查询部门信息
     * 
     * @param groupId
     *            部门id
     * @return 部门实体，如果该部门id在库中不存在，则返回null
     */
    public Group getGroupById(final String groupId) {
        return groupDAO.getGroup(groupId);
    }

    /**
     * 获取部门的上级组
     * 
     * @param groupId
     *            部门Id
     * @return 上级组
     */
    public Group getParentGroupOfGroup(final String groupId) {
        Group parentGroup = null;
        Group group = groupDAO.getGroup(groupId);
        if (group != null) {
            parentGroup = group.getParentGroup();
            if (parentGroup != null) {
                // 解决延迟加载的问题
                parentGroup.getType();
            }
        }
        return parentGroup;
    }

    /**
     * 获取部门的首层子组.
     * 
     * @param parentGroupId
     *            部门Id
     * @return 首层子组列表
     */
    @SuppressWarnings("unchecked")
    public List getGroupsOfParentGroup(final String parentGroupId) {
        List childGroups = groupDAO.getChildGroups(parentGroupId);
        if (childGroups.isEmpty()) {
            return null;
        }
        return childGroups;
    }

    /**
     * 获取部门的子组（包含领导）.
     * 
     * @param parentGroupId
     *            部门Id
     * @return 子组（包含领导） 列表
     */
    @SuppressWarnings("unchecked")
    public List getGroupsOfParentGroupWithLevelPermission(
            final String parentGroupId) {
        List childGroups = groupDAO
                .getChildGroupsWithLevelPermisson(parentGroupId);
        if (childGroups.isEmpty()) {
            return null;
        }
        return childGroups;
    }

    /**
     * 以分页列表的形式获取部门的子组
     * 
     * @param parentGroupId
     *            部门id
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getGroupsOfParentGroupByPage(final String parentGroupId,
            final Page page) {
        Page groupPage = groupDAO.getChildGroupsByPage(parentGroupId, page);
        if (groupPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(groupPage.getTotalSize());
            page.setTotalPageCount(groupPage.getTotalPageCount());
            return (List) groupPage.getResult();
        }
        return null;
    }

    /**
     * 获取部门的子临时组列表
     * 
     * @param parentGroupId
     *            部门Id
     * @return 部门的子临时组列表
     */
    @SuppressWarnings("unchecked")
    public List getChildTemporaryGroups(final String parentGroupId) {
        List childTemporaryGroups = groupDAO
                .getChildTemporaryGroups(parentGroupId);
        if (childTemporaryGroups.isEmpty()) {
            return null;
        }
        return childTemporaryGroups;
    }

    /**
     * 以分页列表的形式获取部门的子临时组
     * 
     * @param parentGroupId
     *            部门id
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getChildTemporaryGroupsByPage(final String parentGroupId,
            final Page page) {
        Page groupPage = groupDAO.getChildTemporaryGroupsByPage(parentGroupId,
                page);
        if (groupPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(groupPage.getTotalSize());
            page.setTotalPageCount(groupPage.getTotalPageCount());
            return (List) groupPage.getResult();
        }
        return null;
    }

    /**
     * 以分页列表的形式获取部门的子实体组
     * 
     * @param parentGroupId
     *            部门id
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getChildSolidGroupsByPage(final String parentGroupId,
            final Page page) {
        Page groupPage = groupDAO.getChildSolidGroupsByPage(parentGroupId, page);
        if (groupPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(groupPage.getTotalSize());
            page.setTotalPageCount(groupPage.getTotalPageCount());
            return (List) groupPage.getResult();
        }
        return null;
    }

    /**
     * 获取部门下的所有分支部门
     * 
     * @param parentGroupId
     *            部门Id
     * @return 分支部门列表
     */
    @SuppressWarnings("unchecked")
    public List getAllParentGroup(final String parentGroupId) {
        // Recursively collects every descendant: direct children first, then each child's
        // descendants appended after all children; A with children B, C and B with child D gives
        // [B, C, D]. A group with no children yields null.
        List childList = groupDAO.getChildGroups(parentGroupId);

        List treeList = new ArrayList();
        treeList.addAll(childList);

        if (treeList.isEmpty()) {
            return null;
        }

        List returnList = new ArrayList();

        for (Object childItem : childList) {
            Group b = (Group) childItem;
            List list = getAllParentGroup(b.getId());
            if (list != null) {
                returnList.addAll(list);
            }
        }

        treeList.addAll(returnList);

        return treeList;
    }

    /**
     * 获取部门下的所有分支部门、角色和用户
     * 
     * @param parentGroupId
     *            部门Id
     * @return 所有分支部门、角色和用户列表
     */
    @SuppressWarnings("unchecked")
    public List getAllPrincipalsOfParentGroup(final String parentGroupId) {
        // Like getAllParentGroup but each level contributes its child groups, roles and users in
        // that order before the descendants' lists; null only when the group has no children,
        // roles or users.
        List childList = groupDAO.getChildGroups(parentGroupId);

        List treeList = new ArrayList();
        treeList.addAll(childList);
        treeList.addAll(groupDAO.getRolesOfGroup(parentGroupId));
        treeList.addAll(groupDAO.getUsersOfGroup(parentGroupId));

        if (treeList.isEmpty()) {
            return null;
        }

        List returnList = new ArrayList();

        for (Object childItem : childList) {
            Group b = (Group) childItem;
            List list = getAllPrincipalsOfParentGroup(b.getId());
            if (list != null) {
                returnList.addAll(list);
            }
        }

        treeList.addAll(returnList);

        return treeList;
    }

    /**
     * 新增保存部门
     * 
     * @param parentGroupId
     *            新增部门的父部门id
     * @param group
     *            要新增的部门
     * @return 新增的部门的id
     * @throws GroupAlreadyExistsException
     *             如果该部门下已经建立相同名称的子部门则抛出该异常
     */
    public String saveChildGroup(final String parentGroupId, Group group)
            throws GroupAlreadyExistsException {
        // Child group names must be unique under one parent; a clash throws before anything is
        // loaded or saved.
        if (groupDAO.haveChildGroupName(parentGroupId, group.getName())) {
            // 当该部门下已经建立相同名称的子部门时抛出exception:GroupAlreadyExistsException
            throw new GroupAlreadyExistsException();
        }

        Group parentGroup = groupDAO.getGroup(parentGroupId);
        // Type "fastness" makes a regular group (priType "group"); any other type makes a
        // temporary group.
        if (group.getType().equals("fastness")) {
            group.setPriType("group");
        } else {
            group.setPriType("temporary_group");
        }
        // A group's path lists its ancestors, not itself: a parent with path "0000/P1" and id "P2"
        // gives the child path "0000/P1/P2".
        group.setPath(parentGroup.getPath() + "/" + parentGroup.getId());

        parentGroup.addChildGroup(group);
        String groupId = groupDAO.saveGroup(group);

        return groupId;
    }

    /**
     * @param group
     *            要更新的部门
     * @throws GroupAlreadyExistsException
     *             如果该部门下已经建立相同名称的子部门则抛出该异常
     */
    public void updateGroup(Group group, String parentGroupId)
            throws GroupAlreadyExistsException {
        Group oldGroup = groupDAO.getGroup(group.getId());

        // The operator is the logged-in user, whose id is passed to the third-party service; this
        // assumes a login name in the security context that matches a user.
        User operator = userDAO.getUserByLoginName(SecurityContextService
                .getLoginName());
        // The parentGroupId argument is overwritten with the stored parent's id, so the passed
        // value never affects the name check or the sync call.
        parentGroupId = oldGroup.getParentGroup().getId();
        if (!oldGroup.getName().equals(group.getName())) {
            if (groupDAO.haveChildGroupName(parentGroupId, group.getName())) {
                // 当该部门下已经建立相同名称的子部门时抛出exception:GroupAlreadyExistsException
                throw new GroupAlreadyExistsException();
            }
        }

        oldGroup.setName(group.getName());
        oldGroup.setPath(group.getPath());
        oldGroup.setType(group.getType());
        oldGroup.setStarttime(group.getStarttime());
        oldGroup.setEndtime(group.getEndtime());
        oldGroup.setWeight(group.getWeight());

        // The type tested here has just been copied from the incoming group, so level permission
        // is applied for any new type other than "temporary".
        if (!oldGroup.getType().equals("temporary")) {
            // 当层级不是临时组时，设置层级权限
            this.setLevelPermissionOfGroup(oldGroup, group.getLevelPermission());
        }

        // 调用第三方接口，同步组织机构
        log.debug("\u5f00\u59cb\u66f4\u65b0RTX\u4e2d\u7684\u90e8\u95e8!");
        // The third-party department update happens before the local save below; if it throws, the
        // local group is not saved by this method.
        thirdOrganizationService.setOperatorId(operator.getId());
        thirdOrganizationService.UpdateDept(oldGroup.getId(), parentGroupId,
                oldGroup.getName(), String.valueOf(oldGroup.getWeight()));
        log.debug("\u66f4\u65b0RTX\u4e2d\u7684\u90e8\u95e8\u6210\u529f!");

        groupDAO.saveGroup(oldGroup);
    }

    /**
     * 更新集团名称
     * 
     * @param name
     */
    public void updateRootGroupName(final String name) {
        // Loads the fixed group id "00000001", the same id the leader and principal lookups in
        // this class treat specially.
        Group rootGroup = groupDAO.getGroup("00000001");
        rootGroup.setName(name);
        groupDAO.saveGroup(rootGroup);
    }

    /**
     * 删除部分子部门
     * 
     * @param parentGroupId
     *            要删除的子部门的父部门Id
     * @param groupIdList
     *            要删除的部分子部门的id列表
     */
    public void deleteChildGroups_T(String parentGroupId, String groupIdList) {
        Group parentGroup = groupDAO.getGroup(parentGroupId);
        StringTokenizer groupToken = new StringTokenizer(groupIdList, ";");

        while (groupToken.hasMoreTokens()) {
            String groupId = groupToken.nextToken();
            if (groupId != null && !groupId.equals("")) {
                // 第三方组织机构同步接口--删除部门
                log.debug("\u5f00\u59cb\u5220\u9664\u90e8\u95e8!");
                // The third-party department is deleted first, then local members, roles,
                // permissions and workflow definitions are removed before the group is detached
                // from its parent.
                thirdOrganizationService.DeleteDept(groupId);

                Group group = groupDAO.getGroup(groupId);

                // 获取部门的所有用户
                List users = groupDAO.getUsersOfGroup(groupId);
                if (!users.isEmpty()) {
                    // Builds a ';'-joined id string for removeUsersFromGroup_T; its trailing ';'
                    // is harmless because the tokenizer ignores empty tokens.
                    StringBuffer userIdList = new StringBuffer();
                    for (Object user : users) {
                        String userId = ((User) user).getId();
                        userIdList.append(userId).append(";");
                    }

                    userIdList.substring(userIdList.length() - 1);
                    this.removeUsersFromGroup_T(groupId,
                            userIdList.toString());
                }

                // 获取部门的所有角色
                List roles = groupDAO.getRolesOfGroup(groupId);
                if (!roles.isEmpty()) {
                    for (Object roleItem : roles) {
                        Role role = (Role) roleItem;
                        // Each role is unlinked from the group, its permissions cleared, then the
                        // role deleted, so no permission row outlives the role.
                        groupDAO.removeRole(groupId, role.getId());
                        removePermissionOfPrincipal(role.getId());
                        roleDAO.deleteRole(role.getId());
                    }
                }
                removePermissionOfPrincipal(groupId);
                // Workflow centralization definitions whose principal is this group are deleted
                // one by one; a null list skips the step.
                List list = definationCentralizeService
                        .getDefinationCentralizeByPrincipalId(groupId);
                if (list != null) {
                    for (Object item : list) {
                        DefinationCentralize defCentralize = (DefinationCentralize) item;
                        definationCentralizeService
                                .deleteDefinationCentralize(defCentralize
                                        .getId());
                    }

                }

                parentGroup.removeChildGroup(group);
                groupDAO.saveGroup(parentGroup);
            }
        }
    }

    /**
     * 初始化最高领导
     * 
     * @param groupId
     *            部门id
     */
    public void saveChiefGroup_T(String groupId) {
        // Clears any previously recorded chief group before recording the new one, so a later
        // getChiefGroup_T sees only this group.
        groupDAO.deleteChiefGroup();
        groupDAO.saveChiefGroup(groupId);
    }

    /**
     * 获取最高领导所在的部门
     * 
     * @return 最高领导所在的部门
     */
    public Group getChiefGroup_T() {
        return groupDAO.getChiefGroup();
    }

    /**
     * 删除最高领导
     * 
     */
    public void deleteChiefGroup_T() {
        groupDAO.deleteChiefGroup();
    }

    /**
     * 获取用户的最高级别的有效部门
     * 
     * @param userId
     *            用户Id
     * @return 用户的最高部门层级
     */

    public Group getChiefGroupOfUser(String userId) {
        return userDAO.getChiefGroupOfUser(userId);
    }

    /**
     * 获取用户的所有临时组
     * 
     * @param userId
     *            用户Id
     * @return 临时组列表
     */
    @SuppressWarnings("unchecked")
    public List getTemporaryGroupsOfUser(String userId) {
        List list = userDAO.getTemporaryGroupsOfUser(userId);
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * 根据角色id查找角色实体
     * 
     * @param roleId
     *            角色id
     * @return 角色实体
     */
    public Role getRoleById(String roleId) {
        return roleDAO.getRole(roleId);
    }

    /**
     * 获取集团的所有全局角色
     * 
     * @return 全局角色列表
     */
    @SuppressWarnings("unchecked")
    public List getGlobalRoles() {
        List roleList = roleDAO.getGlobalRoles();
        if (roleList.isEmpty()) {
            return null;
        }
        return roleList;
    }

    /**
     * 以分页列表的形式获取集团的所有全局角色
     * 
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getGlobalRolesByPage(Page page) {
        Page rolePage = roleDAO.getGlobalRolesByPage(page);
        if (rolePage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(rolePage.getTotalSize());
            page.setTotalPageCount(rolePage.getTotalPageCount());
            return (List) rolePage.getResult();
        }
        return null;
    }

    /**
     * 获取部门拥有的角色列表
     * 
     * @param groupId
     *            部门id
     * @return 角色列表
     */
    @SuppressWarnings("unchecked")
    public List getRolesOfGroup(String groupId) {
        List roleList = groupDAO.getRolesOfGroup(groupId);
        if (roleList.isEmpty()) {
            return null;
        }
        return roleList;
    }

    /**
     * 以分页列表的形式获取部门拥有的角色列表
     * 
     * @param groupId
     *            部门id
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getRolesOfGroupByPage(String groupId, Page page) {
        Page rolePage = groupDAO.getRolesOfGroupByPage(groupId, page);
        if (rolePage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(rolePage.getTotalSize());
            page.setTotalPageCount(rolePage.getTotalPageCount());
            List result = new ArrayList();
            List list = (List) rolePage.getResult();
            for (Object listItem : list) {
                Object[] lstResult = (Object[]) listItem;
                Role role = (Role) lstResult[0];
                result.add(role);
            }
            return result;
        }
        return null;
    }

    /**
     * 获取角色拥有的用户列表
     * 
     * @param roleId
     *            角色id
     * @return 用户列表
     */
    @SuppressWarnings("unchecked")
    public List getUsersOfRole(String roleId) {
        // An empty list becomes null; otherwise each user gets a display path built from its own
        // path with '/' between group names.
        List userList = roleDAO.getUsersOfRole(roleId);
        if (userList.isEmpty()) {
            return null;
        }

        // 获取角色内各用户的组织机构路径
        for (Object userItem : userList) {
            User user = (User) userItem;
            user.setRecursiveGroupsPath(this.convertPathToGroupName(user
                    .getPath(), "/"));
        }
        return userList;
    }

    /**
     * 以分页列表的形式获取角色拥有的用户列表
     * 
     * @param roleId
     *            角色id
     * @param page分页信息对象
     */
    @SuppressWarnings("unchecked")
    public List getUsersOfRoleByPage(String roleId, Page page) {
        Page userPage = roleDAO.getUsersOfRoleByPage(roleId, page);
        if (userPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(userPage.getTotalSize());
            page.setTotalPageCount(userPage.getTotalPageCount());
            List result = new ArrayList();
            List list = (List) userPage.getResult();
            for (Object listItem : list) {
                Object[] lstResult = (Object[]) listItem;
                User user = (User) lstResult[0];
                UserToRole usertorole = (UserToRole) lstResult[1];
                // Rows are {User, UserToRole}; the display path is the role link's level group
                // path plus its id, so a level group L with path "0000/A" gives "nameA/nameL". The
                // user's levelGroupId is set from the link.
                user.setRecursiveGroupsPath(this.convertPathToGroupName(
                        groupDAO.getGroup(usertorole.getLevelgroupid())
                                .getPath()
                                + "/" + usertorole.getLevelgroupid(), "/"));
                user.setLevelGroupId(usertorole.getLevelgroupid());
                result.add(user);
            }
            return result;
        }
        return null;
    }

    /**
     * 岗位查询用户,登录人是admin可以查看所有岗位
     * 
     */
    public List getUsersConcernedOfPositionByPage(String positionId,
            User loginUser, Page page) {
        String levelId = loginUser.getLevelGroupId();
        Page userPage = null;

        // Admin logins see every holder of the position; others see only holders scoped to their
        // own levelGroupId. Unlike the other paged lookups, an empty page yields an empty list,
        // not null.
        if (loginUser.isAdmin()) {
            userPage = roleDAO.getUsersOfRoleByPage(positionId, page);
        } else {
            userPage = roleDAO.getUsersConcernedOfPositionByPage(positionId,
                    levelId, page);
        }

        List result = new ArrayList();
        if (userPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(userPage.getTotalSize());
            page.setTotalPageCount(userPage.getTotalPageCount());
            List list = (List) userPage.getResult();
            for (Object listItem : list) {
                Object[] lstResult = (Object[]) listItem;
                User user = (User) lstResult[0];
                UserToRole usertorole = (UserToRole) lstResult[1];
                user.setRecursiveGroupsPath(this.convertPathToGroupName(
                        groupDAO.getGroup(usertorole.getLevelgroupid())
                                .getPath()
                                + "/" + usertorole.getLevelgroupid(), "/"));
                result.add(user);
            }
        }
        return result;
    }

    /**
     * 新增保存集团角色
     * 
     * @param role
     *            要新增的角色
     * @return 新增角色的id
     * @throws RoleAlreadyExistsException
     *             如果该集团下已经建立相同名称的角色则抛出该异常
     */
    public String saveGlobalRole(Role role) throws RoleAlreadyExistsException {
        // Global role names are unique across all global roles; the saved role is always priType
        // "global_role", scope "global", type "role".
        if (roleDAO.getGlobalRoleByName(role.getName()) != null) {
            // 当该部门下已经建立相同名称的角色时抛出exception:RoleAlreadyExistsException
            throw new RoleAlreadyExistsException();
        }
        role.setPriType("global_role");
        role.setScope("global");
        role.setType("role");

        return roleDAO.saveRole(role);
    }

    /**
     * 新增保存部门角色
     * 
     * @param groupId
     *            要新增的角色的父部门id
     * @param role
     *            要新增的角色
     * @return 新增角色的id
     * @throws RoleAlreadyExistsException
     *             如果该部门下已经建立相同名称的角色则抛出该异常
     */
    public String saveRoleOfGroup(String groupId, Role role)
            throws RoleAlreadyExistsException {
        // Role names are unique within the group; group roles get priType "role" and scope
        // "regional", the scope the membership changes above test before unlinking.
        if (groupDAO.haveRoleName(groupId, role.getName())) {
            // 当该部门下已经建立相同名称的角色时抛出exception:RoleAlreadyExistsException
            throw new RoleAlreadyExistsException();
        }

        Group group = groupDAO.getGroup(groupId);

        role.setPriType("role");
        role.setScope("regional");
        role.setType("role");
        group.addRole(role);
        return roleDAO.saveRole(role);
    }

    /**
     * 更新角色
     * 
     * @param role
     *            要更新的角色
     * @param groupId
     *            角色所对应的部门id
     * @throws RoleAlreadyExistsException
     *             当该角色已经存在时抛出
     */
    public void updateRole(final Role role, String groupId)
            throws RoleAlreadyExistsException {
        Role oldRole = roleDAO.getRole(role.getId());

        // Uniqueness is rechecked only on rename: within the group when groupId is given,
        // otherwise across global roles. Only name and weight are copied to the stored role.
        if (!oldRole.getName().equals(role.getName())) {
            if (groupId != null) {
                if (groupDAO.haveRoleName(groupId, role.getName())) {
                    // 当该部门下已经建立相同名称的角色时抛出exception:RoleAlreadyExistsException
                    throw new RoleAlreadyExistsException();
                }
            } else {
                if (roleDAO.getGlobalRoleByName(role.getName()) != null) {
                    // 当该集团下已经建立相同名称的角色时抛出exception:RoleAlreadyExistsException
                    throw new RoleAlreadyExistsException();
                }
            }
        }

        oldRole.setName(role.getName());
        oldRole.setWeight(role.getWeight());
        roleDAO.saveRole(oldRole);
    }

    /**
     * 将多个用户增加到角色
     * 
     * @param roleId
     *            角色Id
     * @param userIdList
     *            用户Id和用户所在的级别部门Id列表，中间用逗号分隔
     */
    public void updateRoleMembers_T(String roleId, String userIdList) {
        Role role = roleDAO.getRole(roleId);

        // Entries are "userId,levelgroupid" separated by ';', e.g. "u1,L1;u2,L2"; an entry without
        // a comma makes split(",")[1] throw ArrayIndexOutOfBoundsException.
        StringTokenizer userToken = new StringTokenizer(userIdList,
                ";");
        while (userToken.hasMoreTokens()) {
            String userIdAndLevelgroupid = userToken.nextToken();
            if (userIdAndLevelgroupid != null
                    && !userIdAndLevelgroupid.equals("")) {
                String userId = userIdAndLevelgroupid.split(",")[0];
                String levelgroupid = userIdAndLevelgroupid.split(",")[1];//分管领导的领导部门id

                User user = userDAO.getUser(userId);

                // 判断不重复，与group与user关联不同，role关联user时，可以不用设置具体的递归部门
                if (!roleDAO.haveUser(roleId, userId, levelgroupid)) {
                    role.addUser(user, levelgroupid);
                    roleDAO.saveRole(role);
                }
            }
        }
    }

    /**
     * 将角色中多个成员移除
     * 
     * @param roleId
     *            角色Id
     * @param userIdList
     *            用户Id和用户所在的级别部门Id列表，中间用逗号分隔
     */
    public void deleteRoleMembers_T(String roleId, String userIdList) {
        StringTokenizer userToken = new StringTokenizer(userIdList,
                ";");
        while (userToken.hasMoreTokens()) {
            String userIdAndLevelgroupid = userToken.nextToken();
            if (userIdAndLevelgroupid != null
                    && !userIdAndLevelgroupid.equals("")) {
                // Each entry removes only the link for that user and level group; the user's links
                // to the same role under other level groups stay.
                String userId = userIdAndLevelgroupid.split(",")[0];
                String levelgroupid = userIdAndLevelgroupid.split(",")[1];

                roleDAO.removeUser(roleId, userId, levelgroupid);
            }
        }
    }

    /**
     * 删除多个集团角色
     * 
     * @param roleIdList
     *            要删除的多个角色Id列表
     */
    public void deleteGlobalRoles_T(String roleIdList) {
        StringTokenizer roleToken = new StringTokenizer(roleIdList, ";");

        while (roleToken.hasMoreTokens()) {
            String roleId = roleToken.nextToken();
            if (roleId != null && !roleId.equals("")) {
                // All user links go first, then the role's permissions, then the role itself.
                List users = roleDAO.getUsersOfRole(roleId);
                if (!users.isEmpty()) {
                    // 去除角色与用户ID的关联关系
                    for (Object userItem : users) {
                        User user = (User) userItem;
                        roleDAO.removeUser(roleId, user.getId());
                    }
                }
                this.removePermissionOfPrincipal(roleId);

                roleDAO.deleteRole(roleId);
            }
        }
    }

    /**
     * 删除多个部门角色
     * 
     * @param groupId
     *            部门Id
     * @param roleIdList
     *            要删除的多个角色Id列表
     */
    public void deleteRolesFromGroup_T(String groupId, String roleIdList) {
        StringTokenizer roleToken = new StringTokenizer(roleIdList, ";");

        while (roleToken.hasMoreTokens()) {
            String roleId = roleToken.nextToken();
            if (roleId != null && !roleId.equals("")) {
                // Same order as deleteGlobalRoles_T, with the group's link to the role removed
                // before the role is deleted.
                Role role = roleDAO.getRole(roleId);

                List users = roleDAO.getUsersOfRole(roleId);
                if (!users.isEmpty()) {
                    // 去除角色与用户Id的关联关系
                    for (Object userItem : users) {
                        User user = (User) userItem;
                        roleDAO.removeUser(roleId, user.getId());
                    }
                }

                this.removePermissionOfPrincipal(roleId);
                groupDAO.removeRole(groupId, role.getId());
                roleDAO.deleteRole(roleId);
            }
        }
    }

    /**
     * 将用户、角色的组织机构路径转换成组织机构名称的路径，以便于前台界面显示
     * 
     * @param path
     *            组织机构路径
     * @param separator
     *            分隔符，如果为空则默认为">"
     * @return 用分隔符分隔的组织机构名称路径
     */
    public String convertPathToGroupName(String path, String separator) {
        // Null, empty and "freeUser" paths give an empty string; a null or empty separator
        // defaults to ">".
        if (path == null || "".equals(path) || "freeUser".equals(path)) {
            return "";
        }
        if (separator == null || "".equals(separator)) {
            separator = ">";
        }
        StringBuffer tempPath = new StringBuffer("");
        StringTokenizer token = new StringTokenizer(path, "/");

        while (token.hasMoreTokens()) {
            String tempToken = token.nextToken();
            if ("0000".equals(tempToken)) {
                continue;
            }
            // Ids with no matching group are written as-is; "0000/A/X" with "/" gives "nameA/X"
            // when X has no group.
            Group group = groupDAO.getGroup(tempToken);
            tempPath.append(group == null ? tempToken : group.getName());
            tempPath.append(separator);
        }
        if (tempPath.length() > 0) {
            // Drops the last separator by its length, so multi-character separators are removed
            // whole.
            tempPath.setLength(tempPath.length() - separator.length());
        }
        return tempPath.toString();
    }

    /**
     * 根据用户的userId取得该用户所拥有的全部参与者Id， 参与者Id包涵 用户Id， 部门IdRoleId
     */
    public String getAllPrincipalIdsByUserId(String userId) {
        Collection<String> colGroups = userDAO.getGroupIdsOfUser(userId);
        Collection<String> colRoles = userDAO.getRoleIdsOfUser(userId);

        // Produces quoted ids joined by commas with the user id first, e.g. "'u1','g1','r1'";
        // since the user id is always written, removing the final comma never empties the result.
        StringBuffer participantIdBuf = new StringBuffer("'");
        participantIdBuf.append(userId);
        participantIdBuf.append("'");
        participantIdBuf.append(",");
        for (String groupId : colGroups) {
            participantIdBuf.append("'");
            participantIdBuf.append(groupId);
            participantIdBuf.append("'");
            participantIdBuf.append(",");
        }
        for (String roleId : colRoles) {
            participantIdBuf.append("'");
            participantIdBuf.append(roleId);
            participantIdBuf.append("'");
            participantIdBuf.append(",");
        }
        participantIdBuf.delete(participantIdBuf.length() - 1, participantIdBuf
                .length());

        log.debug("all of the principal ids is : "
                + participantIdBuf.toString());
        return participantIdBuf.toString();
    }

    /**
     * 取得该用户所拥有的全部部门
     * 
     * @param userId
     *            用户ID
     * @return Collection
     */
    public Collection getGroupsOfUser(String userId) {
        return userDAO.getGroupsOfUser(userId);
    }

    /**
     * 取该用户所拥有的全部角色
     * 
     * @param userId
     *            用户ID
     * @return Collection
     */
    public Collection getRolesOfUser(String userId) {
        return userDAO.getRolesOfUser(userId);
    }

    /**
     * 取该用户的全局角色
     * 
     * @param userId
     *            用户ID
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List<Role> getGlobalRolesOfUser(String userId) {
        List<Role> roles = userDAO.getGlobalRolesOfUser(userId);
        if (roles.isEmpty()) {
            return null;
        }
        return roles;
    }

    /**
     * 取用户的主岗位
     * 
     */
    @SuppressWarnings("unchecked")
    public List<Role> getPositionsOfUser(String userId) {
        // Returns the DAO list as-is, without the empty-to-null mapping used by
        // getGlobalRolesOfUser.
        List<Role> roles = userDAO.getPositionsOfUser(userId);
        return roles;
    }

    /**
     * 取居于层级授权主部门的领导的所有岗位
     * 
     * @param userId
     *            用户ID
     * @param levelgroupid
     *            领导的id
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List<Role> getPositionsOfUser(String userId, String levelgroupid) {
        List<Role> roles = userDAO.getPositionsOfUser(userId, levelgroupid);
        return roles;
    }

    /**
     * 判断该用户是否拥有指定的角色
     * 
     * @param userId
     *            用户ID
     * @param roleId
     *            角色ID
     * @return 如果拥有，则返回true；反之则返回false
     */
    public boolean isUserInThisRole(String userId, String roleId) {
        return userDAO.isUserInThisRole(userId, roleId);
    }

    /**
     * 判断改用户是否是Admin用户
     * 
     */
    public boolean isAdmin(String userId) {
        // Loads through getUserById, so an unknown id reaches getId on null; only the id
        // "00000000" counts as admin.
        User user = this.getUserById(userId);
        if ("00000000".equals(user.getId()))
            return true;
        return false;
    }

    /**
     * 获取部门所在的领导
     * 
     */

    public Group getLevelGroupForGroup(String groupId) {
        Group group = this.getGroupById(groupId);

        // A group with levelPermission "true" is its own level group; otherwise path ids are
        // checked nearest ancestor first, so for path "0000/A/B" the order is B, A, "0000".
        // Returns null if none qualifies, which callers that call getId() directly do not expect.
        if ("true".equals(group.getLevelPermission())) {
            return group;
        }

        String path = group.getPath();

        String[] groupIds = path.split("/");

        ArrayUtils.reverse(groupIds);

        for (String id : groupIds) {
            Group levelGroup = (Group) this.getGroupById(id);
            if ("true".equals(levelGroup.getLevelPermission())) {
                return levelGroup;
            }
        }
        return null;
    }

    /**
     * 获取上一级领导
     * 
     */

    public Group getParentLevelGroupForLevelGroup(String levelGroupId) {
        // The group "00000001" has no parent level group. Unlike getLevelGroupForGroup, the group
        // itself is never returned; only its ancestors are checked, nearest first.
        if ("00000001".equals(levelGroupId)) {
            return null;
        }

        Group group = this.getGroupById(levelGroupId);

        String path = group.getPath();

        String[] groupIds = path.split("/");

        ArrayUtils.reverse(groupIds);

        for (String id : groupIds) {
            Group levelGroup = (Group) this.getGroupById(id);
            if ("true".equals(levelGroup.getLevelPermission())) {
                return levelGroup;
            }
        }
        return null;
    }

    /**
     * 得到用户的所有领导
     * 
     */
    public List<Group> getUserLevelGroup(String userId) {
        // One level group per membership, de-duplicated with List.contains, so two departments
        // under the same level group give one entry.
        Collection coll = this.getGroupsOfUser(userId);
        Group group;
        Iterator item = coll.iterator();
        ArrayList<Group> levelGroups = new ArrayList<Group>();

        while (item.hasNext()) {
            group = (Group) item.next();
            Group levelGroup = (Group) this.getLevelGroupForGroup(group.getId());
            if (!levelGroups.contains(levelGroup))
                levelGroups.add(levelGroup);
        }
        return levelGroups;
    }

    /**
     * 获取最上级别的领导，因为领导之间也存在上下级关系
     * 
     */
    private ArrayList<Group> filterChildGroups(ArrayList<Group> groupList) {
        log.debug("\u5bf9\u5206\u652f\u7ed3\u6784\u6309\u7167\u4e0a\u4e0b\u7ea7\u5173\u7cfb\u518d\u8fdb\u884c\u8fc7\u6ee4");
        if (groupList.isEmpty()) {
            return groupList;
        } else if (groupList.size() == 1) {
            return groupList;
        } else {
            Group firstGroup = groupList.get(0);
            String firstGroupPath = firstGroup.getPath() + "/"
                    + firstGroup.getId();
            for (int i = 1; i < groupList.size(); i++) {
                Group group = groupList.get(i);
                String path = group.getPath() + "/" + group.getId();
                if (firstGroupPath.contains(path)) {
                    groupList.remove(firstGroup);
                    return filterChildGroups(groupList);
                }
                if (path.contains(firstGroupPath)) {
                    groupList.remove(group);
                    return filterChildGroups(groupList);
                }
            }
        }
        return groupList;
    }

    public List<Group> getUserChiefLevelGroup(String userId,
            boolean isContainsRoot) {
        // Builds the chief group's path plus its own id, optionally drops "00000001", always drops
        // "0000", then reverses so the chief group comes first.
        Group chiefGroup = this.getChiefGroupOfUser(userId);
        List allGroup = new ArrayList();
        String path = chiefGroup.getPath() + "/" + chiefGroup.getId();
        String[] groupIds = path.split("/");
        List<Group> list = new ArrayList<Group>();
        for (String groupId : groupIds) {
            if (isContainsRoot) {
                if (!"0000".equals(groupId))
                    list.add(this.getGroupById(groupId));
            } else if (!("00000001".equals(groupId) || "0000".equals(groupId)))
                list.add(this.getGroupById(groupId));
        }
        Collections.reverse(list);
        allGroup.add(list);
        // allGroup holds a single list, so at most one group is returned: the nearest group in
        // that reversed chain whose levelPermission is "true".
        Set<Group> resultGroup = new HashSet<Group>();
        for (Iterator items = allGroup.iterator(); items.hasNext();) {
            List oneGroups = (List) items.next();
            for (Iterator iters = oneGroups.iterator(); iters.hasNext();) {
                Group group = (Group) iters.next();
                if ("true".equals(group.getLevelPermission())) {
                    resultGroup.add(group);
                    break;
                }
            }
        }

        List<Group> levelGroups = new ArrayList<Group>();
        for (Group group : resultGroup) {
            levelGroups.add(group);
        }
        return levelGroups;
    }

    /**
     * 给用户设置归属部门
     * 
     */
    private void setLevelGroupOfUser(String groupId, User user) {
        // Assumes groupId has a level group; a null result from getLevelGroupForGroup fails on
        // getId().
        Group levelgroup = this.getLevelGroupForGroup(groupId);
        user.setLevelGroupId(levelgroup.getId());
    }

    /**
     * 给部门设置权限
     * 
     */
    private void setLevelPermissionOfGroup(Group group, String levelPermission) {
        String oldLevelPermission = group.getLevelPermission();
        // No change means nothing to do; otherwise the branch depends on whether the old value was
        // exactly "false".
        if (oldLevelPermission.equals(levelPermission)) {
            return;
        } else {
            boolean grouptolevel = "false".equals(oldLevelPermission);

            group.setLevelPermission(levelPermission);

            String groupId = group.getId();

            if (grouptolevel) {
                // Turning a group into a level group points its members' levelGroupId at it,
                // refreshes each cached principal, then moves their role links from the parent's
                // level group to this group.
                List<User> users = groupDAO
                        .getAllUsersOfGroupWithoutPluralize(groupId);
                for (User user : users) {
                    user.setLevelGroupId(groupId);
                    securityCacheManager.modifyPrincipalInCache(user.getId(),
                            false);
                    userDAO.saveUser(user);
                }

                // The parent's level group is looked up from the parent's id, so the new
                // permission set on this group does not affect it.
                String parentLevelGroupId = this.getLevelGroupForGroup(
                        group.getParentGroup().getId()).getId();

                for (User user : users) {
                    List listRoles = userDAO.getRolesOfUserAndLevelgroupid(user
                            .getId(), parentLevelGroupId);
                    for (Object listItem : listRoles) {
                        Object[] lstResult = (Object[]) listItem;
                        UserToRole usertorole = (UserToRole) lstResult[1];
                        usertorole.setLevelgroupid(groupId);
                    }
                }

                group.setLevelPermission(levelPermission);

            } else {
                // Clearing the permission must come before getLevelGroupForGroup below; otherwise
                // that lookup would still return this group instead of the nearest ancestor level
                // group.
                group.setLevelPermission(levelPermission);

                Group levelgroup = this.getLevelGroupForGroup(groupId);
                String levelgroupId = levelgroup.getId();

                // Users and role links that pointed at this group are moved to the ancestor level
                // group found above.
                List<User> users = groupDAO.getUsersByLevelGroupId(groupId);
                for (User user : users) {
                    user.setLevelGroupId(levelgroupId);
                    securityCacheManager.modifyPrincipalInCache(user.getId(),
                            false);
                    userDAO.saveUser(user);
                }

                for (User user : users) {
                    List listRoles = userDAO.getRolesOfUserAndLevelgroupid(user
                            .getId(), groupId);
                    for (Object listItem : listRoles) {
                        Object[] lstResult = (Object[]) listItem;
                        UserToRole usertorole = (UserToRole) lstResult[1];
                        usertorole.setLevelgroupid(levelgroupId);
                    }
                }
            }

        }

    }

    /**
     * 获取领导下的所有人员，不管是否在分支领导下
     * 
     */
    private List<User> getAbsoluteUsersOfGroup(String groupId) {
        List<Group> childgroups = groupDAO.getChildGroups(groupId);
        List<User> resultlist = new ArrayList<User>();
        resultlist.addAll(groupDAO.getUsersOfGroup(groupId));

        if (childgroups.isEmpty()) {
            return resultlist;
        } else {
            List<User> outerlist = new ArrayList<User>();
            for (Group childgroup : childgroups) {
                if (!"true".equals(childgroup.getLevelPermission())) {
                    List<User> list = this.getAbsoluteUsersOfGroup(childgroup
                            .getId());
                    if (!list.isEmpty()) {
                        outerlist.addAll(list);
                    }
                }
            }
            resultlist.addAll(outerlist);
            return resultlist;
        }
    }

    /**
     * 获取子部门
     * 
     */
    public List<Group> getSubOrganizations(String parentOrganizationId,
            String levelGroupId) {
        if (levelGroupId != null) {
            // Builds a condition of the form "('0000','A','L') or a.path like '%L%' " for a level
            // group L with path "0000/A", passed to the DAO; a null levelGroupId passes null
            // instead.
            Group levelGroup = (Group) findEntityById(Group.class, levelGroupId);
            StringBuffer path = new StringBuffer(levelGroup.getPath());
            path.append("/").append(levelGroupId);

            String[] displayGroups = path.toString().split("/");
            StringBuffer containSql = new StringBuffer("(");
            for (String group : Arrays.asList(displayGroups)) {
                containSql.append("'").append(group).append("',");
            }
            containSql = containSql.replace(containSql.length() - 1,
                    containSql.length(), ")");

            containSql.append(" or a.path like '%").append(levelGroupId)
                    .append("%' ");

            return groupDAO.getSubOrganizations(parentOrganizationId,
                    containSql.toString());
        } else {
            return groupDAO.getSubOrganizations(parentOrganizationId, null);
        }
    }

    /**
     * 获取部门下的组集
     * 
     */
    public List<GroupSet> getGroupSetsOfGroup(String groupId) {
        List<GroupSet> list = groupSetDAO.getGroupSetsOfGroup(groupId);
        return list.isEmpty() ? null : list;
    }

    /**
     * 删除组集
     * 
     */
    public void deleteGroupSetsOfGroup(String groupSetIds) {
        // StringUtils.split drops empty parts, so "a;;b" deletes a and b.
        String[] ids = StringUtils.split(groupSetIds, ";");
        for (String id : ids) {
            groupSetDAO.deleteGroupSet(id);
        }
    }

    /**
     * 为部门添加组集
     * 
     */
    public void addGroupSetOfGroup(String groupId, GroupSet groupSet,
            String includeIds) throws GroupSetAlreadyExistsException {
        Group group = groupDAO.getGroup(groupId);
        // A name clash within the group throws before any ids are added; the set is attached to
        // the group here with no explicit save call.
        if (group.isGroupSetNameAlreadyExist(groupSet))
            throw new GroupSetAlreadyExistsException();
        String[] ids = StringUtils.split(includeIds, ";");
        for (String id : ids) {
            groupSet.addGroup(id);
        }
        group.addGroupSet(groupSet);
    }

    /**
     * 获取组集
     * 
     */
    public GroupSet getGroupSetById(String groupSetId) {
        return groupSetDAO.getGroupSet(groupSetId);
    }

    /**
     * 修改组集
     * 
     */
    public void updateGroupSet(GroupSet groupSet, String addIncludeIds,
            String deleteIncludeIds) throws GroupSetAlreadyExistsException {
        String groupSetId = groupSet.getId();
        GroupSet old = groupSetDAO.getGroupSet(groupSetId);
        // The name check runs only on rename and uses the set's owning group.
        if (!old.getName().equals(groupSet.getName())) {
            Group group = old.getGroup();
            if (group.isGroupSetNameAlreadyExist(groupSet))
                throw new GroupSetAlreadyExistsException();
        }

        // Removals run before additions, so an id present in both lists ends up included.
        if (null != deleteIncludeIds && !"".equals(deleteIncludeIds)) {
            String[] ids = StringUtils.split(deleteIncludeIds, ";");
            for (String id : ids) {
                groupSetDAO.deleteIncludeGroupOfGroupSet(groupSetId, id);
            }
        }

        old.setName(groupSet.getName());
        old.setPositionId(groupSet.getPositionId());
        old.setPositionName(groupSet.getPositionName());
        old.setWeight(groupSet.getWeight());

        if (null != addIncludeIds && !"".equals(addIncludeIds)) {
            String[] ids = StringUtils.split(addIncludeIds, ";");
            for (String id : ids) {
                old.addGroup(id);
            }
        }
    }

    /**
     * 根据组集过滤符合条件的用户
     * 
     */
    public List<User> getUsersOfGroupSet(String groupSetId) {
        GroupSet groupSet = groupSetDAO.getGroupSet(groupSetId);
        String groupIds = groupSet.getIncludeGroupIds();
        String positionId = groupSet.getPositionId();

        // Both a position and included groups are required; otherwise null is returned.
        if (positionId != null && !"".equals(positionId) && groupIds != null
                && !"".equals(groupIds)) {
            List<User> result = new ArrayList<User>();
            String[] filtergroupids = StringUtils.split(groupIds, ";");
            List<User> users = roleDAO.getUsersOfRole(positionId);
            for (User user : users) {
                // A holder of the position is kept if it is a member of any included group, and
                // break stops it being added twice; with groups "g1;g2" a user in both is added
                // once.
                for (String groupId : filtergroupids) {
                    if (user.isMember(groupId)) {
                        result.add(user);
                        break;
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * 根据用户的Id和部门的Id获取用户在全局职务下的职务类型的key
     * 
     */
    @SuppressWarnings("unchecked")
    public String getJobKeyByUserIdAndGroupId(String userId, String groupId) {
        UserToGroup userToGroup = groupDAO.getJobKey(userId, groupId);
        // Assumes a link row exists for the user and group; a null result fails on getKey().
        return userToGroup.getKey();
    }

    /**
     * 获取全局的职务列表
     * 
     * @param page
     *            分页信息对象
     * @return 全局的职务列表
     */
    @SuppressWarnings("unchecked")
    public List getGlobalJobsByPage(Page page) {
        Page jobPage = jobDAO.getGlobalJobsByPage(page);
        if (jobPage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(jobPage.getTotalSize());
            page.setTotalPageCount(jobPage.getTotalPageCount());
            return (List) jobPage.getResult();
        }
        return null;
    }

    /**
     * 新增保存全局职务
     * 
     * @param job
     *            要新增的职务
     * @throws JobAlreadyExistsException
     *             如果该集团下已经建立相同职务类型key的职务则抛出该异常
     */
    public void saveGlobalJob(Job job) throws JobAlreadyExistsException {
        // Job keys are unique across global jobs.
        if (jobDAO.getGlobalJobByKey(job.getKey()) != null) {
            // 当该集团下已经建立该职务时抛出exception:JobAlreadyExistsException
            throw new JobAlreadyExistsException();
        }
        jobDAO.saveJob(job);
    }

    /**
     * 批量删除多个全局职务
     * 
     * @param jobIdList
     *            要删除的多个职务Id列表，以;分割
     */
    public void deleteGlobalJobs_T(final String jobIdList) {
        StringTokenizer jobToken = new StringTokenizer(jobIdList, ";");

        while (jobToken.hasMoreTokens()) {
            String jobId = jobToken.nextToken();
            if (jobId != null && !jobId.equals("")) {
                // Memberships holding this job's key are reset to relation "staff" with no key
                // before the job is deleted, so later key lookups such as getUserOfGroup's never
                // meet a key with no job.
                String jobKey = jobDAO.getJob(jobId).getKey();
                // 获得该全局职务key的所有的用户
                List<UserToGroup> list = this
                        .getAllUsersOfGroupByJobKey(jobKey);
                for (UserToGroup userToGroup : list) {
                    userToGroup.setRelation("staff");
                    userToGroup.setKey(null);
                    this.saveEntity(userToGroup);
                }

                // 删除职务
                jobDAO.deleteJob(jobId);
            }
        }
    }

    /**
     * 更新全局职务
     * 
     * @param job
     *            要更新的职务
     * @throws JobAlreadyExistsException
     *             如果该集团下已经建立相同职务类型key的职务则抛出该异常
     */
    public void updateJob(final Job job) throws JobAlreadyExistsException {
        Job oldJob = jobDAO.getJob(job.getId());
        // Uniqueness is rechecked only when the key changes. Memberships holding the old key are
        // not updated here; updateJobKey does that and needs the old key.
        if (!oldJob.getKey().equals(job.getKey())) {
            // 如果key值变了，需要重新判断该key是否已经存在
            if (jobDAO.getGlobalJobByKey(job.getKey()) != null) {
                // 当该集团下已经建立该key的职务时抛出exception:JobAlreadyExistsException
                throw new JobAlreadyExistsException();
            }
        }

        oldJob.setKey(job.getKey());
        oldJob.setName(job.getName());
        oldJob.setType(job.getType());
        oldJob.setWeight(job.getWeight());
        oldJob.setDescription(job.getDescription());
        jobDAO.saveJob(oldJob);
    }

    /**
     * 获取集团的指定类型的所有全局职务
     * 
     * @return 指定类型的所有全局职务列表
     */
    @SuppressWarnings("unchecked")
    public List<Job> getGlobalJobsByType(final String jobType) {
        return jobDAO.getJobsByType(jobType);
    }

    /**
     * 根据职务id查询该职务
     * 
     * @param jobId
     *            职务id
     * @return 职务实体
     */
    public Job getGlobalJobById(String jobId) {
        return jobDAO.getJob(jobId);
    }

    /**
     * 获取根据用户的职务key，返回部门内的所有人员
     */
    @SuppressWarnings("unchecked")
    public List<UserToGroup> getAllUsersOfGroupByJobKey(String key) {
        return groupDAO.getAllUsersOfGroupByJobKey(key);
    }

    /**
     * 当修改全局职务KEY时，相应的人员的key也需要做相应的修改
     */
    @SuppressWarnings("unchecked")
    public void updateJobKey(String oldKey, Job job) {
        // 获得设置了该职务key的人员
        List<UserToGroup> list = this.getAllUsersOfGroupByJobKey(oldKey);

        if (list != null && !list.isEmpty()) {
            for (UserToGroup userToGroup : list) {
                userToGroup.setKey(job.getKey());
                this.saveEntity(userToGroup);
            }
        }

    }

    /**
     * 当职务类型为正职领导时，删除部门中已经存在的正职领导
     */
    @SuppressWarnings("unchecked")
    public void judgeExistsTheSameChiefLeaderOrOtherLeader(String globalJobKey,
            String globalJobName, String groupId) {
        String oldUserId = "";
        // Acts only for jobs of type "chiefleader"; other keys, null or empty keys leave the group
        // unchanged.
        if (globalJobKey != null && !"".equals(globalJobKey)) {
            String jobType = jobDAO.getGlobalJobByKey(globalJobKey).getType();
            if (jobType.equals("chiefleader")) {
                // 获取部门中的老正职领导
                String oldChiefLeaderName = "";
                List<UserToGroup> list = groupDAO.getAllUsersOfGroupByGroupId(
                        groupId, jobType);
                if (list != null && !list.isEmpty()) {
                    // The loop leaves oldUserId and oldChiefLeaderName holding values from the
                    // last entry, so only that entry's user is removed, and only when its job has
                    // a non-empty name.
                    for (UserToGroup userToGroup : list) {
                        // 根据key获取全局职务
                        Job oldChiefLeaderJob = jobDAO.getGlobalJobByKey(userToGroup.getKey());
                        oldChiefLeaderName = oldChiefLeaderJob == null ? "" : oldChiefLeaderJob.getName();
                        oldUserId = userToGroup.getUser().getId();
                    }

                    if (oldChiefLeaderName == null
                            || "".equals(oldChiefLeaderName)) {
                    } else {
                        // 删除已经存在的老领导
                        groupDAO.deleteLeaderSecretaryOfGroup(groupId,
                                oldUserId);
                    }
                }
            }
        }

    }

    /*
     * 传入principalIds字符串，解析出真实的participantId，并把所有的用户都添加到Set中返回
     */
    public Set<User> getUsersByPrincipal(String principalIds) {
        StringTokenizer token = new StringTokenizer(principalIds, ";");
        String principalId = null;
        Set userSet = new HashSet();
        while (token.hasMoreTokens()) {
            principalId = null;
            String priId = token.nextToken();
            // A token containing ':' contributes the part after the first colon, otherwise the
            // token itself; "user:U1;G1" yields principals U1 and G1.
            if (priId.contains(":")) {
                String[] priIds = priId.split(":");
                principalId = (String) priIds[1];
            } else {
                if (!"".equals(priId))
                    principalId = priId;
            }
            log.debug("principalId = " + principalId);
            if (principalId != null) {
                userSet = getUserById(principalId, userSet);
            }
        }
        // The Set de-duplicates users reached through several principals, relying on User's equals
        // and hashCode.
        return userSet;
    }

    /**
     * 根据角色ID和用户ID取得UserToRole实体
     * 
     */
    public UserToRole getUserToRoleEntity(String roleId, String userId) {
        // Positional parameters bound by the superclass's findByOutQuery; the first match is
        // returned, or null when none.
        String hql = "from UserToRole a where a.role.id = ? and a.user.id =? ";

        Object[] params = { roleId, userId };

        List entityList = findByOutQuery(hql, params);
        if (!entityList.isEmpty()) {
            return (UserToRole) (entityList.get(0));
        }
        return null;
    }

    /*
     * 根据用户ID，角色ID，级别部门ID取得UserToRole实体
     */
    public UserToRole getUserToRoleEntity(String roleId, String userId,
            String levelgroupid) {
        // Same as the two-argument version but also matches the level group, so it picks one link
        // when a user holds the role under several level groups.
        String hql = "from UserToRole a where a.role.id = ? and a.user.id =? and a.levelgroupid=? ";

        Object[] params = { roleId, userId, levelgroupid };

        List entityList = findByOutQuery(hql, params);
        if (!entityList.isEmpty()) {
            return (UserToRole) (entityList.get(0));
        }
        return null;
    }

    /*
     * 根据传入的ParticipantId将Id对应的用户都放入Set中
     */
    private Set getUserById(String id, Set userSet) {
        // A user id adds that user, a group id adds the group's direct users, a role id adds the
        // role's users, and an id that matches no principal is treated as a group set id.
        Principal principal = userDAO.getPrincipal(id);
        if (principal instanceof User) {
            userSet.add((User) principal);
        }

        if (principal instanceof Group) {
            List<User> users = this.getUsersOfGroup(principal.getId());
            if (users != null && !users.isEmpty()) {
                for (User user : users) {
                    userSet.add(user);
                }
            }
        }

        if (principal instanceof Role) {
            List<User> users = roleDAO.getUsersOfRole(principal.getId());
            if (users != null && !users.isEmpty()) {
                for (User user : users) {
                    userSet.add(user);
                }
            }
        }

        if (principal == null) {
            List<User> users = this.getUsersOfGroupSet(id);
            if (users != null && !users.isEmpty()) {
                for (User user : users) {
                    userSet.add(user);
                }
            }
        }
        return userSet;
    }

    /*
     * 根据部门的id得到该部门下面人员的数目,包括该部门的子部门的人员数目
     */
    public int getUsersNumberOfGroup(String groupId) {
        return groupDAO.getUserNumberOfGroup(groupId);
    }

    /**
     * 根据部门的id获取该部门本身、部门的角色和用户，根部门还包含全局角色
     * 
     */
    public List getPrincipalsOfGroup(String groupId) {
        List<Principal> principals = new ArrayList<Principal>();

        // The group itself is added first, even if the lookup returned null, then its roles and
        // users; group "00000001" also gets all global roles.
        Group self = this.getGroupById(groupId);
        List roles = this.getRolesOfGroup(groupId);
        List users = this.getUsersOfGroup(groupId);

        principals.add(self);

        if (roles != null) {
            principals.addAll(roles);
        }

        if (users != null) {
            principals.addAll(users);
        }

        if ("00000001".equals(groupId)) {
            // 获取全局角色
            List globalroles = this.getGlobalRoles();
            if (globalroles != null) {
                principals.addAll(globalroles);
            }
        }

        return principals;
    }

    /**
     * 用户登录帐号不允许有相同情况
     * 
     * @param loginName
     * @return
     */
    public boolean doValidateUserLoginName(String loginName) {
        // Returns true when the login name is already taken by a user with a non-empty login name.
        User user = userDAO.getUserByLoginName(loginName);
        if (user != null && user.getLoginname() != null
                && !user.getLoginname().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 用户卡片号不允许有相同情况
     * 
     * @param cardNo
     * @return
     */
    public boolean doValidateUserCardNo(String cardNo) {
        // Returns true when a user already has this non-empty card number.
        User user = userDAO.getUserByCardNo(cardNo);
        if (user != null && user.getCardNo() != null
                && !user.getCardNo().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 同一个公司不允许有相同名称的部门
     * 
     * @param groupName
     * @return
     */
    public boolean doValidateGroupName(String groupName) {
        // Group names are checked across all groups, not within one parent; true means the name is
        // taken.
        Group group = groupDAO.getGroupByName(groupName);
        if (group != null) {
            return true;
        }
        return false;
    }

    
    public Group getGroupByName(String groupName)
    {
    	Group group = groupDAO.getGroupByName(groupName);
    	if (group!= null){
    		return group;
    	}
    	return null;
    }
    
    /**
     * 获取所有的用户
     * @return
     */
    public List<User> getAllUsers(){
    	return userDAO.getAllUsers();
    }
    /**
     * 同一部门下不允许有相同名称的部门
     * 
     * @param parentGroupId
     * @param groupName
     * @return
     */
    public boolean doValidateUserGroupName(String parentGroupId, String groupName) {
        // True means the parent already has a child group with this name.
        return groupDAO.haveChildGroupName(parentGroupId, groupName);
    }

    /**
     * 岗位名称不允许相同
     * 
     * @param roleName
     * @return
     */
    public boolean doValidateRoleName(String roleName) {
        // True means a position with this name already exists.
        Role role = roleDAO.getPositionByName(roleName);
        if (role == null) {
            return false;
        }
        return true;
    }

    /**
     * 同一部门下的用户组名称不允许相同
     * 
     * @param groupSetName
     * @return
     */
    public boolean doValidateGroupSetName(String groupSetName, String groupId) {
        // True means the group already has a group set with this name.
        GroupSet groupSet = groupSetDAO.getGroupSet(groupSetName, groupId);
        if (groupSet == null) {
            return false;
        }
        return true;
    }

    /**
     * True means a global job with this key already exists.
     */
    public boolean doValidateGlobalJob(String job_key) {
        Job job = jobDAO.getGlobalJobByKey(job_key);
        if (job == null) {
            return false;
        }
        return true;
    }

}
