package com.fenlazo.framework.extcomponent.organization.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.event.BizObject;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.framework.extcomponent.organization.po.UserToRole;
import com.fenlazo.framework.extcomponent.security.services.SecurityService;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Organization data service for users, departments (Group), roles, jobs and group sets, extending
 * SecurityService. Most lists are raw, and callers cast the elements.
 * ExtParticipantDecisionService expects Group from getGroupsOfUser and getGroupsOfParentGroup,
 * User from getUsersOfGroup and getGroupAssistantLeaders, and Role from getRolesOfGroup. It treats
 * a null from the last three as "none". Multiple ids are passed as one string: per the docs,
 * saveLeadersOfGroup_T takes comma-separated user ids, and getAllPrincipalIdsByUserId returns ids
 * joined by semicolons. For the child-group queries a groupId of "0" means the top level.
 */
public interface OrganizationService extends SecurityService {

	/**
	 * 发布用户登录注销事件
	 * 
	 * @param bizObject
	 */
	public void publishLoginAndLogoutEvent(BizObject bizObject);

	/**
	 * 通过用户ID获取用户信息
	 * 
	 * @param id
	 *            String 用户ID
	 * @return 用户信息
	 */
	public User getUserById(String id);

	/**
	 * 通过用户名获取用户信息
	 * 
	 * @param name
	 *            String 用户名
	 * @return 用户信息
	 */
	public User getUserByName(String name);

	/**
	 * 通过用户工号获取用户信息
	 * 
	 * @param ecid
	 *            String 用户工号
	 * @return 用户信息
	 */
	public User getUserByEcid(String ecid);

	/**
	 * 通过用户Id和部门Id获取用户信息
	 * 
	 * @param userId
	 *            String 用户Id
	 * @param groupId
	 *            String 部门Id
	 * @return 用户信息
	 */
	public User getUserOfGroup(String userId, String groupId);

	/**
	 * 通过用户名和部门id获取用户信息
	 * 
	 * @param name
	 *            String 用户名
	 * @param groupId
	 *            String 部门id
	 * @return 用户信息
	 */
	public User getUserByNameOfGroup(String name, String groupId);

	/**
	 * 通过用户登录账号获取用户信息
	 * 
	 * @param loginName
	 *            String 用户登录账号
	 * @return 用户信息
	 */
	public User getUserByLoginName(String loginName);

	/**
	 * 通过用户身份证号获取用户信息
	 * 
	 * @param cardNo
	 *            String 用户身份证号
	 * @return 用户信息
	 */
	public User getUserByCardNo(String cardNo);

	/**
	 * 通过用户手机获取用户信息
	 * 
	 * @param mobilePhone;
	 *            用户移动电话号码
	 * @return 用户信息
	 */
	public User getUserByMobilePhone(String mobilePhone);

	/**
	 * 指定的公司用户列表（无分页）
	 * 
	 * @return 用户列表
	 */
	public List getFreeUsers();

	/**
	 * 指定的公司用户列表（有分页）
	 * 
	 * @return 用户列表
	 */
	public List getFreeUsersByPage(Page page);

	/**
	 * 制定部门下的成员列表（无分页）
	 * 
	 * @param groupId
	 *            部门id
	 * @return 用户列表
	 */
	public List getUsersOfGroup(String groupId);
	/**得到一个部门中成员的个数*/
	public int getUsersNumberOfGroup(String groupId);
	/**
	 * 制定部门下的成员（有分页）
	 * 
	 * @param groupId
	 *            要查看用户所在的部门id
	 * @param page
	 *            分页
	 * @return 用户列表
	 */
	public List getUsersOfGroupByPage(String groupId, Page page);

	/**
	 * 制定部门下的成员（有分页）
	 * 
	 * @param name
	 *            要查询用户姓名
	 * @param groupId
	 *            要查看用户所在的部门id
	 * @param page
	 *            分页
	 * @return 用户列表
	 */
	public List getUsersByName(String name, String groupId, Page page);
	/**
	 * 得到同一职位的所有用户
	 * @param positionId职位Id
	 * @param groupId 所在组织Id
	 * @return 同一职位用户
	 */
	public List<User> getUsersOfPosition(String positionId,String groupId);

	/**
	 * 通过岗位名得到所有的用户
	 *
	 * @param positionName
	 * @param groupId
	 * @return 同一职位用户
	 */

	public List<User> getUsersByPositionName(String positionName,String groupId);

	/**
	 * 保存公司用户信息（Free Users）
	 * 
	 * @param user
	 *            用户信息
	 * @return 用户id
	 * @throws UserAlreadyExistsException
	 *             用户已经存在异常
	 */
	public String saveFreeUser(User user) throws UserAlreadyExistsException;

	/**
	 * 保存部门用户信息
	 *
	 * @param groupId
	 *            部门id
	 * @param user
	 *            用户信息
	 * @return 用户id
	 * @throws UserAlreadyExistsException
	 *             用户已经存在异常
	 */
	public String saveUserOfGroup(String groupId, User user) throws UserAlreadyExistsException;

	/**
	 * 更新普通用户（包括公司用户和部门用户）
	 * 
	 * @param user
	 *            用户信息
	 * @param groupId
	 *            组id
	 * @throws UserAlreadyExistsException
	 *             用户已经存在异常
	 */
	public void updateUser(User user, String groupId) throws UserAlreadyExistsException;

	/**
	 * 给成员加经理标志
	 * 
	 * @param groupId
	 *            部门id
	 * @param userIds
	 *            用户id,多个用逗号分隔
	 */
	public void saveLeadersOfGroup_T(String groupId, String userIds, String leaderType);

	/**
	 * 给成员加主管标志
	 * 
	 * @param groupId
	 *            部门id
	 * @param userId
	 *            用户id
	 */
	public void saveChiefLeaderOfGroup_T(String groupId, String userId);

	/**
	 * 给成员加书记标志
	 * 
	 * @param groupId
	 *            部门id
	 * @param userId
	 *            用户Id
	 */
	public void saveSecretaryOfGroup_T(String groupId, String userId);

	/**
	 * 取消部门领导人标志
	 * 
	 * @param groupId
	 *            部门id
	 * @param userIds
	 *            用户ids
	 */
	public void deleteLeadersSecretaryOfGroup_T(String groupId, String userIds);

	/**
	 * 删除公司成员，要求是之前是逻辑删除
	 * 
	 * @param userIds
	 *            用户ids
	 */
	public void removeFreeUsersofLogic(String userIds);

	/**
	 * 物理删除公司成员
	 * 
	 * @param userIds
	 *            用户ids
	 */
	public void deleteFreeUsers_T(String userIds);

	/**
	 * 从部门中删除成员（逻辑删除）
	 * 
	 * @param userIds
	 *            用户ids
	 * @param groupId
	 *            部门id
	 */
	public void removeUsersFromGroup_T(String userIds, String groupId);

	/**
	 * 重置用户密码
	 * 
	 * @param userId
	 *            用户id
	 */
	public void resetPassword(String userId);

	/**
	 * 修改用户密码
	 * 
	 * @param userId
	 *            用户id
	 * @param password
	 *            密码
	 */
	public void changePassword(String userId, String password);

	/**
	 * 把公司成员移到部门成员
	 * 
	 * @param userIds
	 *            用户中ids
	 * @param groupId
	 *            部门id
	 */
	public void moveFreeUsersToGroup_T(String userIds, String groupId);

	/**
	 * 修改用户挂靠的双线部门
	 * 
	 * @param userId
	 *            用户id
	 * @param oldGroupId
	 *            旧部门id
	 * @param newGroupId
	 *            新部门id
	 */
	public void moveUserInGroups_T(String userId, String oldGroupId, String newGroupId);

	/**
	 * 把部门成员挂靠到其他部门
	 * 
	 * @param userId
	 *            用户id
	 * @param groupId
	 *            部门id
	 */
	public void addUserToOtherGroup_T(String userId, String groupId);

	/**
	 * 把部门成员建到临时部门
	 * 
	 * @param userIds
	 *            用户id
	 * @param groupId
	 *            部门id
	 */
	public void addUsersToTemporaryGroup_T(String userIds, String groupId);

	/**
	 * 在指定部门找经理角色
	 * 
	 * @param groupId
	 *            部门id
	 * @return 用户信息
	 */
	public User getGroupChiefLeader(String groupId);

	/**
	 * 在指定部门找秘书角色
	 * 
	 * @param groupId
	 *            部门id
	 * @return 用户信息
	 */
	public User getGroupSecretary(String groupId);

	/**
	 * 得到一个部门的副职领导
	 *
	 * @param groupId
	 */
	public List getGroupAssistantLeaders(String groupId);

	/**
	 * 得到用户主管领导
	 * 
	 * @param userId
	 *            用户id
	 * @param groupId
	 *            部门Id
	 * @return 用户信息
	 */
	public User getUserChiefLeader(String userId, String groupId);

	/**
	 * 得到用户所在部门的秘书
	 * 
	 * @param userId
	 *            用户id
	 * @param groupId
	 *            部门id
	 * @return 用户信息
	 */
	public User getUserGroupSecretary(String userId, String groupId);

	/**
	 * 寻找用户上一级部门的秘书
	 * 
	 * @param userId
	 *            用户id
	 * @param groupId
	 *            部门id
	 * @return 用户信息
	 */
	public User getUserParentGroupSecretary(String userId, String groupId);

	/**
	 * 获取用户信息所在的主部门
	 * 
	 * @param userId
	 *            用户id
	 * @return 部门信息
	 */
	public Group getChiefGroupOfUser(String userId);

	/**
	 * 获取用户所在的临时部门
	 * 
	 * @param userId
	 *            用户id
	 * @return 部门列表
	 */
	public List getTemporaryGroupsOfUser(String userId);

	/**
	 * 根据部门id获取部门信息
	 * 
	 * @param groupId
	 *            部门id
	 * @return 部门信息
	 */
	public Group getGroupById(String groupId);

	/**
	 * 根据子部门id获取父部门信息
	 * 
	 * @param childGroupId
	 *            子部门id
	 * @return 部门信息
	 */
	public Group getParentGroupOfGroup(String childGroupId);

	/**
	 * 获取指定部门的子部门（包括临时部门和实体部门）
	 * 
	 * @param groupId
	 *            指定部门。groupId=0的时候，表示获取顶级部门
	 * @return 子部门列表
	 */
	public List getGroupsOfParentGroup(String groupId);

	/**
	 * 获得指定部门的含有层级权限的子部门
	 *
	 * @param groupId 指定部门
	 * @return 子部门列表
	 */
	public List getGroupsOfParentGroupWithLevelPermission(String groupId);

	/**
	 * 获取指定部门的子部门（包括临时部门和实体部门）
	 * 
	 * @param groupId
	 *            指定部门。groupId=0的时候，表示获取顶级部门
	 * @param page
	 *            page
	 * @return 子部门列表
	 */
	public List getGroupsOfParentGroupByPage(String groupId, Page page);

	/**
	 * 获取指定部门的子临时部门
	 * 
	 * @param groupId
	 *            指定部门。groupId=0的时候，表示获取顶级部门
	 * @return 临时子部门列表
	 */
	public List getChildTemporaryGroups(String groupId);

	/**
	 * 获取指定部门的子临时部门
	 * 
	 * @param groupId
	 *            指定部门。groupId=0的时候，表示获取顶级部门
	 * @param page
	 *            page
	 * @return 临时子部门列表
	 */
	public List getChildTemporaryGroupsByPage(String groupId, Page page);

	/**
	 * 获取指定部门的实体子部门
	 * 
	 * @param groupId
	 *            指定部门。groupId=0的时候，表示获取顶级部门
	 * @param page
	 *            page
	 * @return 子部门列表
	 */
	public List getChildSolidGroupsByPage(String groupId, Page page);

	/**
	 * 获取指定部门的主管，如果主管不存在，就反找上级的主管。
	 * 
	 * @param groupId
	 *            指定部门。groupId=0的时候，表示获取顶级部门
	 * @return 子部门列表
	 */
	public List getAllPrincipalsOfParentGroup(String groupId);

	/**
	 * 获取指定部门的父部门
	 * 
	 * @param groupId
	 *            指定部门
	 * @return 子部门列表
	 */
	public List getAllParentGroup(String groupId);

	/**
	 * 保存实体部门
	 * 
	 * @param parentGroupId
	 *            父部门
	 * @param group
	 *            部门
	 * @return Id
	 * @throws GroupAlreadyExistsException
	 *             部门已存在异常
	 */
	public String saveChildGroup(String parentGroupId, Group group) throws GroupAlreadyExistsException;

	/**
	 * 修改部门
	 * 
	 * @param group
	 *            部门信息
	 * @param groupId
	 *            要移动到groupId指定的部门id
	 * @throws GroupAlreadyExistsException
	 *             部门已存在异常
	 */
	public void updateGroup(Group group, String groupId) throws GroupAlreadyExistsException;

	/**
	 * Takes only the new name, with no group id.
	 */
	public void updateRootGroupName(String groupName);

	/**
	 * 删除部门（包括实体部门和临时部门）
	 * 
	 * @param groupIds
	 *            部门id
	 * @param parentGroupId
	 *            父id,把被删除的临时部门的用户和岗位移动移到该父id中
	 */
	public void deleteChildGroups_T(String groupIds, String parentGroupId);

	/**
	 * 将用户的跳转的主部门添加到顶级部门中
	 * 
	 * @param userIds
	 *            用户ids
	 */
	public void saveChiefGroup_T(String userIds);

	/**
	 * 将用户的主部门ID置空
	 */
	public Group getChiefGroup_T();

	/**
	 * 删除跳转部门
	 */
	public void deleteChiefGroup_T();

	/**
	 * The separator is passed per call rather than fixed, so it must match the one used to build
	 * the path.
	 */
	public String convertPathToGroupName(String path, String separator);

	/**
	 * 获取岗位信息
	 *
	 * @param roleId
	 *            岗位id
	 * @return 岗位信息
	 */
	public Role getRoleById(String roleId);

	/**
	 * 获取全局岗位（无分页）
	 * 
	 * @return 岗位信息列表
	 */
	public List getGlobalRoles();

	/**
	 * 获取有分页的全局岗位
	 * 
	 * @param page
	 *            分页
	 * @return 岗位信息列表
	 */
	public List getGlobalRolesByPage(Page page);

	/**
	 * 获取部门的岗位
	 * 
	 * @param groupId
	 *            部门id
	 * @return 岗位信息列表
	 */
	public List getRolesOfGroup(String groupId);

	/**
	 * 获取有分页的部门岗位
	 * 
	 * @param groupId
	 *            部门id
	 * @param page
	 *            分页
	 * @return 岗位信息列表
	 */
	public List getRolesOfGroupByPage(String groupId, Page page);

	/**
	 * 获取岗位下的成员（按部门分组）（无分页）
	 * 
	 * @param roleId
	 *            岗位id
	 * @return 用户列表
	 */
	public List getUsersOfRole(String roleId);

	/**
	 * 获取岗位下的成员（按部门分组）（有分页）
	 * 
	 * @param roleId
	 *            岗位id
	 * @param page
	 *            分页
	 * @return 用户列表
	 */
	public List getUsersOfRoleByPage(String roleId, Page page);

	/**
	 * 遍历显示
	 * 
	 * @param positionId
	 *            职位Id
	 * @param user
	 *            当前用户
	 * @param page
	 *            page
	 * @return 用户群
	 */
	public List getUsersConcernedOfPositionByPage(String positionId, User user, Page page);

	/**
	 * 保存公司岗位
	 * 
	 * @param role
	 *            岗位信息
	 * @return Id
	 * @throws RoleAlreadyExistsException
	 *             岗位已存在异常
	 */
	public String saveGlobalRole(Role role) throws RoleAlreadyExistsException;

	/**
	 * 保存部门岗位
	 * 
	 * @param groupId
	 *            部门Id
	 * @param role
	 *            岗位信息
	 * @return Id
	 * @throws RoleAlreadyExistsException
	 *             岗位已存在异常
	 */
	public String saveRoleOfGroup(String groupId, Role role) throws RoleAlreadyExistsException;

	/**
	 * 修改岗位
	 * 
	 * @param role
	 *            岗位信息
	 * @param groupId
	 *            部门id
	 * @throws RoleAlreadyExistsException
	 *             岗位已经存在
	 */
	public void updateRole(Role role, String groupId) throws RoleAlreadyExistsException;

	/**
	 * 更新岗位成员
	 * 
	 * @param roleId
	 *            岗位id
	 * @param userIds
	 *            用户ids
	 */
	public void updateRoleMembers_T(String roleId, String userIds);

	/**
	 * 删除岗位上的人员
	 * 
	 * @param userIds
	 *            用户ids
	 * @param roleId
	 *            岗位id
	 */
	public void deleteRoleMembers_T(String userIds, String roleId);

	/**
	 * 删除全局岗位
	 * 
	 * @param roleIds
	 *            岗位id
	 */
	public void deleteGlobalRoles_T(String roleIds);

	/**
	 * 删除部门岗位
	 * 
	 * @param roleIds
	 *            岗位id
	 * @param groupId
	 *            部门id
	 */
	public void deleteRolesFromGroup_T(String roleIds, String groupId);

	/**
	 * 获取所有主体的ID（包括用户Id、岗位Id、组Id。以后还有其它）
	 * 
	 * @param userId
	 *            用户id
	 * @return Id 用分号分隔
	 */
	public String getAllPrincipalIdsByUserId(String userId);

	/**
	 * 获取用户部门
	 * 
	 * @param userId
	 *            用户id
	 * @return 部门信息
	 */
	public Collection getGroupsOfUser(String userId);

	/**
	 * 获取用户岗位
	 * 
	 * @param userId
	 *            用户id
	 * @return 岗位信息
	 */
	public Collection getRolesOfUser(String userId);

	/**
	 * Get Global Roles of user
	 * 
	 * @param userId
	 */
	public List<Role> getGlobalRolesOfUser(String userId);

	/**
	 * 判断用户是否在某个岗位中
	 * 
	 * @param userId
	 *            用户id
	 * @param roleId
	 *            岗位id
	 * @return 是/否
	 */
	public boolean isUserInThisRole(String userId, String roleId);

	/**
	 * 判断用户是否是系统管理员
	 * 
	 * @param userId
	 *            用户id
	 * @return 是/否
	 */
	public boolean isAdmin(String userId);

	/**
	 * 获取一个部门或用户的权限组
	 * 
	 * @param groupId
	 *            部门id/用户id
	 * @return 权限组信息
	 */
	public Group getLevelGroupForGroup(String groupId);

	/**
	 * 获取部门父层级权限组
	 * 
	 * @param groupId
	 *            部门id
	 * @return 权限组信息
	 */
	public Group getParentLevelGroupForLevelGroup(String groupId);

	/**
	 * 获取用户的权限组信息
	 *
	 * @param userId
	 *            用户id
	 * @return 用户的权限组列表
	 * @deprecated
	 */
	@Deprecated
	public List<Group> getUserLevelGroup(String userId);

	/**
	 * 获取用户挂职部门（只包括权限组）
	 *
	 * @param userId
	 *            用户id
	 * @return 用户挂职的权限组
	 * @deprecated
	 */
	@Deprecated
	public List<Group> getUserChiefLevelGroup(String userId, boolean parentorsub);

	/**
	 * 查找某一机构的组织(某个部门，所管辖的总公司或者分公司)
	 * 
	 * @param groupId
	 *            机构id
	 * @param orgLevel
	 *            Group.level_type
	 * @return 分组信息
	 */
	public List<Group> getSubOrganizations(String groupId, String orgLevel);

	/**
	 * Group-set operations: members are given as a single userIds string, in the same style as the
	 * other multi-id parameters.
	 */
	public List<GroupSet> getGroupSetsOfGroup(String groupId);

	public void deleteGroupSetsOfGroup(String groupId);

	/**
	 * Throws GroupSetAlreadyExistsException when the set being added already exists for the
	 * department.
	 */
	public void addGroupSetOfGroup(String groupId, GroupSet groupSet, String userIds) throws GroupSetAlreadyExistsException;

	public GroupSet getGroupSetById(String groupSetId);

	/**
	 * Receives both the changed object and the id of the set to update, plus the new member ids.
	 */
	public void updateGroupSet(GroupSet groupSet, String groupSetId, String userIds) throws GroupSetAlreadyExistsException;

	public List<User> getUsersOfGroupSet(String groupSetId);
	//根据用户ID和组织ID获取岗位Key
	public String getJobKeyByUserIdAndGroupId(String userId,String groupId);

	//获取所有集团级岗位
	public List getGlobalJobsByPage(Page page);

	//保存集团级岗位
	public void saveGlobalJob(Job job) throws JobAlreadyExistsException;

	//删除集团级岗位,物理删除
	public void deleteGlobalJobs_T(String jobKeys);

	/**
	 * 修改岗位.
	 *
	 * @param job
	 *            岗位信息
	 * @throws JobAlreadyExistsException
	 *             岗位已经存在异常
	 */
	public void updateJob(Job job) throws JobAlreadyExistsException ;

	//按岗位类型获取集团级岗位
	public List<Job> getGlobalJobsByType(String jobType);

	/**
	 * 根据岗位key获取岗位对象.
	 *
	 */
	public Job getGlobalJobById(String jobKey);
	/**
	 * 查出同一职位的所有用户
	 * @param jobKey
	 */
	public List<UserToGroup> getAllUsersOfGroupByJobKey(String jobKey);

	/**
	 * 更新被删除岗位用户对象
	 *
	 * @param userIds
	 * @param otherJob
	 */
	public void updateJobKey(String userIds,Job otherJob);
	/**
	 * 判断是否存在以输入用户其在父节点的主管
	 * @param groupId
	 * @param leaderType
	 * @param userId
	 */
	void judgeExistsTheSameChiefLeaderOrOtherLeader(
			String groupId, String leaderType
			, String userId) ;

	/**
	 * 查看用户的主体中，是否含有此主体.
	 *
	 * @param pricipalId
	 *            主体ID
	 */
	public Set<User> getUsersByPrincipal(String pricipalId);
	/**
	 * 获取用户挂靠岗位实体.
	 */
	UserToRole getUserToRoleEntity(String userId, String roleId);
	/**
	 * Overload that also takes groupId, for a user whose role link differs by department.
	 */
	UserToRole getUserToRoleEntity(String userId,String roleId,String groupId);
	List getPrincipalsOfGroup(String groupId);
	//判断该部门名称是否已使用
	public boolean doValidateGroupName(String groupName);

	/**
	 * Department names are matched as plain strings elsewhere (see doValidateGroupName), so
	 * callers should not assume a name is unique.
	 */
	public Group getGroupByName(String groupName);
	/**
	 * Unpaged, unlike getFreeUsersByPage and getUsersOfGroupByPage.
	 */
	List<User> getAllUsers();

}
