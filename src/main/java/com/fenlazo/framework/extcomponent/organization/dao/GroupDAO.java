/*
 * Declares data access for the organization tree: groups and their parent links, user memberships
 * stored as UserToGroup links carrying weight, relation and job key, role grants stored as
 * RoleToGroup links, and a chief group marked by its type. It extends PrincipalDAO, whose
 * operations GroupDAOImpl inherits from PrincipalDAOImpl. List methods return whole results. Page
 * methods use only the given Page's current number and size. The save and delete methods change
 * links or group types in place.
 */
package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;

import java.util.List;

public interface GroupDAO extends PrincipalDAO {

  /**
   * 获取所有的Group
   */
  List getGroups();

  /**
   * 列出某组织下的所有单主体
   */
  List getUsersOfGroup(String groupid);

  /**
   * 列出某组织及子组织下的所有用户
   */
  List getAllUsersOfGroup(String groupId);

  /*
   * 列出某组织及子组织下的主岗用户(非兼职)
   */
  List getAllUsersOfGroupWithoutPluralize(String groupId);

  /*
   * 列出某用户组下的人数
   */
  int getUserNumberOfGroup(String groupId);

  /*
   * 通过用户的保密等级得到用户
   */
  List<User> getUsersByLevelGroupId(String levelgroupId);

  /**
   * In GroupDAOImpl every Page method passes the page number, page size and a scroll flag to
   * pagedQuery and returns the Page it builds, without unpacking rows.
   */
  Page getUsersOfGroupByPage(String groupId, Page page);

  Page getUsersOfGroupByName(
    String groupId,
    final String name,
    Page page
  );

  Page searchUsersOfGroupByPage(String groupId, Page page);

  Page searchUsersOfGroupByName(
    String groupId,
    final String name,
    Page page
  );

  /**
   * 取单个User
   */
  User getUserOfGroup(String groupId, String userId);

  /**
   * 取单个User
   */
  User getUserByNameOfGroup(String groupId, String name);

  /**
   * A null or empty key changes only the weight; a non-empty key also sets the relation and key
   * from the global job with that key.
   */
  void saveUserWeightInGroup(
    final String groupId,
    final String userId,
    final int weight,
    String key
  );

  /**
   * 列出某Group下的所有角色（单个的）
   */
  List getRolesOfGroup(final String groupId);

  Page getRolesOfGroupByPage(String groupId, Page page);

  /**
   * 列出某组织的直接子组织
   */
  List getChildGroups(String pId);

  List getAllChildLevelGroups(String pId);

  List getChildGroupsWithLevelPermisson(String pId);

  Page getChildGroupsByPage(String pId, Page page);

  List getChildTemporaryGroups(String parentGroupId);

  Page getChildTemporaryGroupsByPage(String pId, Page page);

  Page getChildSolidGroupsByPage(String pId, Page page);

  Group getGroup(String groupId);

  Group getGroupByName(final String GroupName);

  public String saveGroup(Group group);

  void saveLeaderOfGroup(String groupId, String userId, final String jobKey);

  void saveChiefLeaderOfGroup(String groupId, String userId);

  void saveSecretaryOfGroup(String groupId, String userId);

  /**
   * Resets the member's relation to "staff" and clears the job key, whatever relation the member
   * held before.
   */
  void deleteLeaderSecretaryOfGroup(String groupId, String userId);

  /*
   * 查询组织中是否已经有相同名称组织，防止组织名字重复
   */
  boolean haveChildGroupName(final String groupId, final String ChildGroupName);

  boolean haveUser(final String groupId, final String userId);

  void removeUser(String groupId, final String userId);

  void removeRole(String groupId, final String roleId);

  boolean haveRoleName(final String groupId, final String roleName);

  void deleteGroup(final String groupId);

  User getGroupChiefLeader(String groupId);

  User getGroupSecretary(String groupId);

  List getGroupAssistantLeaders(String groupId);

  void saveChiefGroup(String groupId);

  Group getChiefGroup();

  void deleteChiefGroup();

  /**
   * 根据条件查询对应的子组织
   * @param parentOrganizationId 父组织id
   * @param condition 根据id过滤的条件
   */
  List<Group> getSubOrganizations(
    String parentOrganizationId,
    String condition
  );

  /**
   * Returns a new empty UserToGroup, not null, when the user has no link to the group.
   */
  UserToGroup getJobKey(String userId, String groupId);

  /**
   * 列出某岗位下的用户关系
   */
  List<UserToGroup> getAllUsersOfGroupByJobKey(String jobKey);

  /**
   * 列出某组织下指定关系的用户
   */
  List<UserToGroup> getAllUsersOfGroupByGroupId(
    final String groupId,
    final String relation
  );

  // 列出某组织下某职位名称的用户
  List<User> getAllUsersByPositionNameAndGroupId(
    String positionName,
    String groupId
  );

  List<UserToGroup> getUserOfGroupByUserIdAndGroupId(
    String userId,
    String groupId
  );

  /**
   * 转换当前的组织路径为组织名称
   * @param path 组织路径
   * @param separator 以该分隔符隔开
   */
  String convertPathToGroupName(String path, String separator);
}
