/*
 * Implements the group DAO with HQL strings run through inherited helpers such as findByOutQuery,
 * pagedQuery, findEntityById, saveEntity and deleteEntity. Joins of User with UserToGroup return
 * Object[] rows; the list methods unpack them and attach each link to its user so callers see the
 * membership data. Subtree queries match any group whose stored path contains the given id.
 * Mutators load the one link for a group and user pair, change its weight, relation or key, and
 * save it; jobDAO must be set before a job key is resolved. Group kinds are told apart by the type
 * strings "fastness", "temporary" and "fastness_chief".
 */
package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.RoleToGroup;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAOImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class GroupDAOImpl extends PrincipalDAOImpl implements GroupDAO {

  /**
   * Set through its setter and used only to turn a job key into a relation type in
   * saveUserWeightInGroup and saveLeaderOfGroup, so those calls need it set first.
   */
  private JobDAO jobDAO;

  public JobDAO getJobDAO() {
    return jobDAO;
  }

  public void setJobDAO(JobDAO jobDAO) {
    this.jobDAO = jobDAO;
  }

  /**
   * 获取所有的Group
   */
  public List getGroups() {
    return findAll(Group.class);
  }

  /**
   * 取单个User
   */
  public User getUserOfGroup(String groupId, String userId) {
    // Each joined row is an Object[] holding the User at index 0 and its UserToGroup link at index
    // 1. Only the first row is used, and null is returned when the user is not a member of the
    // group.
    final String hql =
      "from User a , UserToGroup b where a.id=b.user.id and b.group.id=? and b.user.id=?";

    User user = null;

    String[] paramValues = { groupId, userId };
    List list = this.findByOutQuery(hql, paramValues);
    if (list != null && !list.isEmpty()) {
      Object[] lstResult = (Object[]) list.get(0);
      user = (User) lstResult[0];
      System.out.println("======user:" + user.getWeight());
      UserToGroup userGroup = (UserToGroup) lstResult[1];

      // Hands the per-group link to the user object so the caller receives the membership data
      // together with the user.
      user.setRelationToGroup(userGroup);
    }
    return user;
  }

  /**
   * 取单个User
   */
  public User getUserByNameOfGroup(String groupId, String name) {
    // Matches on the user's name instead of the id. The query has no ordering, so if several
    // members share the name, which one is returned is not fixed.
    final String hql =
      "from User a , UserToGroup b where a.id=b.user.id and b.group.id=? and b.user.name=?";

    User user = null;

    String[] paramValues = { groupId, name };
    List list = this.findByOutQuery(hql, paramValues);
    if (list != null && !list.isEmpty()) {
      Object[] lstResult = (Object[]) list.get(0);
      user = (User) lstResult[0];

      UserToGroup userGroup = (UserToGroup) lstResult[1];

      user.setRelationToGroup(userGroup);
    }
    return user;
  }

  /**
   * 列出某组织下的所有单主体
   */
  public List getUsersOfGroup(String groupid) {
    // Rows come back highest membership weight first, then by name. A group with no members yields
    // an empty list.
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id"
        + " and b.group.id=?"
        + " order by b.weight desc, a.name asc";

    List result = new ArrayList();

    List list = findByOutQuery(hql, groupid);
    Iterator it = list.iterator();
    while (it.hasNext()) {
      Object[] lstResult = (Object[]) it.next();
      User user = (User) lstResult[0];
      UserToGroup userGroup = (UserToGroup) lstResult[1];
      user.setRelationToGroup(userGroup);
      result.add(user);
    }
    return result;
  }

  /**
   * 列出某组织及子组织下的所有用户
   */
  public List getAllUsersOfGroup(String groupId) {
    // The path pattern "%" + groupId + "%" also pulls in descendants. For example, id "G7" becomes
    // "%G7%" and matches a group whose path is "/G1/G7". A user linked to several matching groups
    // appears once per link.
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id and (b.group.id=?"
        + " or b.group.path like ? )"
        + " order by b.weight desc, a.name asc";

    List result = new ArrayList();
    Object[] args = { groupId, "%" + groupId + "%" };
    List list = findByOutQuery(hql, args);
    Iterator it = list.iterator();

    while (it.hasNext()) {
      Object[] lstResult = (Object[]) it.next();
      User user = (User) lstResult[0];
      UserToGroup userGroup = (UserToGroup) lstResult[1];
      user.setRelationToGroup(userGroup);
      result.add(user);
    }
    return result;
  }

  /*
   * 列出某组织及子组织下的主岗用户(非兼职)
   */
  public List getAllUsersOfGroupWithoutPluralize(String groupId) {
    // Same subtree query, but only links whose isPrimary equals '1' are kept.
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id and (b.group.id=? or b.group.path like ?)"
        + " and b.isPrimary='1' order by b.weight desc, a.name asc";

    List result = new ArrayList();
    Object[] args = { groupId, "%" + groupId + "%" };
    List list = findByOutQuery(hql, args);
    Iterator it = list.iterator();

    while (it.hasNext()) {
      Object[] lstResult = (Object[]) it.next();
      User user = (User) lstResult[0];
      UserToGroup userGroup = (UserToGroup) lstResult[1];
      user.setRelationToGroup(userGroup);
      result.add(user);
    }
    return result;
  }

  /*
   * 列出某用户组下的人数
   */
  public int getUserNumberOfGroup(String groupId) {
    // Counts direct members only; descendants are not included. The count arrives as a Long and is
    // narrowed to int.
    final String hql =
      "select count(a.id) from User a , UserToGroup b"
        + " where a.id=b.user.id"
        + " and b.group.id=?";

    return ((Long) this.findByOutQuery(hql, groupId).iterator().next())
      .intValue();
  }

  /*
   * 通过用户的保密等级得到用户
   */
  public List<User> getUsersByLevelGroupId(String levelgroupId) {
    // Matches the user's own levelGroupId column directly, with no membership join.
    final String hql = "from User a  where a.levelGroupId = ? ";
    return this.findByOutQuery(hql, levelgroupId);
  }

  /**
   * 列出某组织下的所有单主体
   */
  public Page getUsersOfGroupByPage(String groupId, Page page) {
    // Orders by the user's own weight (a.weight), not by the membership weight that
    // getUsersOfGroup uses.
    final String hql =
      "from User a , UserToGroup b where a.id=b.user.id"
        + " and  b.group.id=? order by a.weight desc, a.name asc";
    Object[] args = { groupId };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);
  }

  /*
   * 在组织树中条件搜索用户
   */
  public Page getUsersOfGroupByName(
    String groupId,
    final String name,
    Page page) {
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id and (b.group.path like ? or b.group.id = ?) and a.name like ? order by b.weight desc, a.name asc";
    // Values must follow the placeholder order: path pattern, exact id, then name pattern. For
    // example, name "li" becomes "%li%" and matches any name containing it.
    Object[] args = { "%" + groupId + "%", groupId, "%" + name + "%" };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);
  }

  /*
   * 快速组织下的人员搜索(只能查询父节点)
   */
  public Page searchUsersOfGroupByPage(String groupId, Page page) {
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id"
        + " and  b.group.id=? and b.group.type=? order by b.weight desc, a.name asc";

    // Only a group whose type is exactly "fastness" matches. A "temporary" or "fastness_chief"
    // group gives an empty page even when it has members.
    Object[] args = { groupId, "fastness" };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);

  }

  /*
   * 在快速组织及其子组织中按名称搜索用户
   */
  public Page searchUsersOfGroupByName(
    String groupId,
    final String name,
    Page page) {
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id and (b.group.path like ? or b.group.id = ?) and b.group.type=? "
        + " and a.name like ? order by b.weight desc, a.name asc";
    // The type filter applies to each link's own group, so a descendant's members are included
    // only when that descendant's type is "fastness".
    Object[] args =
      { "%" + groupId + "%", groupId, "fastness", "%" + name + "%" };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);
  }

  /**
   * 列出某Group下的所有角色（单个的）
   */
  public List getRolesOfGroup(final String groupId) {
    // Each row also carries the RoleToGroup link at index 1, which is dropped; only the Role is
    // kept.
    final String hql =
      "from Role a , RoleToGroup b"
        + " where a.id=b.role.id and b.group.id=? order by a.weight desc, a.name asc";

    List result = new ArrayList();

    List list = this.findByOutQuery(hql, groupId);
    Iterator it = list.iterator();
    while (it.hasNext()) {
      Object[] lstResult = (Object[]) it.next();
      Role role = (Role) lstResult[0];
      result.add(role);
    }
    return result;
  }

  /**
   * 列出某Group下的所有角色（单个的）
   */
  public Page getRolesOfGroupByPage(String groupId, Page page) {
    final String hql =
      "from Role a , RoleToGroup b"
        + " where a.id=b.role.id"
        + " and b.group.id=? order by a.weight desc, a.name asc";

    Object[] args = { groupId };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);
  }

  /**
   * 列出某组织的(直接)子组织
   */
  public List getChildGroups(String parentGroupId) {
    // Matches only direct children through parentGroup.id; deeper descendants are not returned.
    final String hql =
      "from Group a  where a.parentGroup.id=? order by a.weight desc, a.name asc";

    return this.findByOutQuery(hql, parentGroupId);
  }

  /**
   *  列出a.path like ? （递归）的所有等级组织 
   */
  public List getAllChildLevelGroups(String parentGroupId) {
    // Reaches descendants at any depth through the path pattern, keeping only those whose
    // levelPermission is the string 'true'.
    final String hql =
      "from Group a  where a.path like ? and levelPermission='true' order by a.weight desc, a.name asc";

    return this.findByOutQuery(hql, "%" + parentGroupId + "%");
  }

  /**
   * 列出某组织的(直接)子组织中的等级组织
   */
  public List getChildGroupsWithLevelPermisson(String parentGroupId) {
    log.debug("parentGroupId = " + parentGroupId);
    Object[] args = { parentGroupId };

    // Like getChildGroups, but keeps only children whose levelPermission is 'true'.
    final String hql =
      "from Group a  where a.parentGroup.id=? and levelPermission='true' order by a.weight desc, a.name asc";

    return this.findByOutQuery(hql, args);
  }

  /**
   * 列出某组织的(直接)子组织 
   */
  public Page getChildGroupsByPage(String parentGroupId, Page page) {
    final String hql =
      "from Group a  where a.parentGroup.id=? order by a.weight desc, a.name asc";
    Object[] args = { parentGroupId };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);
  }

  /*
   * 列出子组织中的虚组织 
   */
  public Page getChildTemporaryGroupsByPage(String parentGroupId, Page page) {
    // Only direct children whose type is "temporary" are returned.
    final String hql =
      "from Group a  where a.parentGroup.id=? and a.type=? order by a.weight desc, a.name asc";
    Object[] args = { parentGroupId, "temporary" };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);
  }

  /*
   *  列出子组织中的虚组织 
   */
  public List getChildTemporaryGroups(String parentGroupId) {
    final String hql =
      "from Group a  where a.parentGroup.id=? and a.type=? order by a.weight desc, a.name asc";
    Object[] args = { parentGroupId, "temporary" };

    return this.findByOutQuery(hql, args);
  }

  /*
   *  列出子组织中的实组织 
   */
  public Page getChildSolidGroupsByPage(String parentGroupId, Page page) {
    // Only children typed exactly "fastness" are returned, so a child marked "fastness_chief" is
    // left out.
    final String hql =
      "from Group a  where a.parentGroup.id=? and a.type = ? order by a.weight desc, a.name asc";
    Object[] args = { parentGroupId, "fastness" };
    boolean isScroll = true;
    return pagedQuery(
      hql,
      args,
      page.getCurrentPageNo(),
      page.getPageSize(),
      isScroll);

  }

  /*
   * 取单个组织
   */
  public Group getGroup(String groupId) {
    return (Group) this.findEntityById(Group.class, groupId);
  }

  /*
   * 按名字取组织
   */
  public Group getGroupByName(final String GroupName) {
    // Returns the first group with that exact name, or null when there is none. The query has no
    // ordering, so duplicate names give no fixed choice.
    final String hql = "from Group a  where a.name= ?";
    Group group = null;
    List lstGroup = this.findByOutQuery(hql, GroupName);
    if (lstGroup != null && !lstGroup.isEmpty()) {
      group = (Group) lstGroup.get(0);
    }
    return group;
  }

  /*
   * 保存组织
   */
  public String saveGroup(Group group) {
    // Returns the id read from the object that saveEntity hands back.
    Group g = (Group) this.saveEntity(group);
    return g.getId();
  }

  /*
   * 修改用户优先级
   */
  public void saveUserWeightInGroup(
    final String groupId,
    final String userId,
    final int weight,
    String key) {

    // When the user has no link to the group, nothing is changed or saved.
    final String hql = "from UserToGroup a  where a.group.id=? and a.user.id=?";
    String[] paramValues = { groupId, userId };
    List list = this.findByOutQuery(hql, paramValues);

    if (list != null && !list.isEmpty()) {
      UserToGroup userGroup = (UserToGroup) list.get(0);
      userGroup.setWeight(weight);
      // A null or empty key leaves the relation and key as they were. Otherwise both come from the
      // global job with that key; if no job is returned, the getType call throws before anything
      // is saved.
      if ((key != null) && (!("".equals(key)))) {

        String jobType = jobDAO.getGlobalJobByKey(key).getType();
        userGroup.setRelation(jobType);
        userGroup.setKey(key);
      }
      this.saveEntity(userGroup);
    }

  }

  /*
   * 按岗位设置一个人的职务
   */
  public void saveLeaderOfGroup(
    String groupId,
    String userId,
    final String jobKey) {
    final String hql = "from UserToGroup a  where a.group.id=? and a.user.id=?";
    String[] paramValues = { groupId, userId };
    List list = this.findByOutQuery(hql, paramValues);

    if (list != null && !list.isEmpty()) {
      UserToGroup userGroup = (UserToGroup) list.get(0);

      // Unlike saveUserWeightInGroup, the key is not checked, so a null or empty jobKey goes
      // straight to jobDAO.
      String jobType = jobDAO.getGlobalJobByKey(jobKey).getType();
      userGroup.setRelation(jobType);
      userGroup.setKey(jobKey);
      this.saveEntity(userGroup);
    }

  }

  /*
   * 把一个人指定为正职
   */
  public void saveChiefLeaderOfGroup(String groupId, String userId) {
    final String hql = "from UserToGroup a  where a.group.id=? and a.user.id=?";
    String[] paramValues = { groupId, userId };
    List list = this.findByOutQuery(hql, paramValues);

    if (list != null && !list.isEmpty()) {
      UserToGroup userGroup = (UserToGroup) list.get(0);

      // Only the relation changes; the key is kept. Earlier chief leaders are not demoted, and
      // getGroupChiefLeader returns just one of them.
      userGroup.setRelation("chiefleader");

      this.saveEntity(userGroup);
    }

  }

  /*
   * 将正职与副职改为普通员工
   */
  public void deleteLeaderSecretaryOfGroup(String groupId, String userId) {
    final String hql = "from UserToGroup a  where a.group.id=? and a.user.id=?";
    String[] paramValues = { groupId, userId };
    List list = this.findByOutQuery(hql, paramValues);

    if (list != null && !list.isEmpty()) {
      UserToGroup userGroup = (UserToGroup) list.get(0);
      // Clearing the key as well as resetting the relation unties the member from any job.
      userGroup.setRelation("staff");
      userGroup.setKey(null);

      this.saveEntity(userGroup);
    }
  }

  /**
   * 设置组织秘书
   * @param groupId     groupId: 组织Id
   * @param userId      userId：用户主键id
   */
  public void saveSecretaryOfGroup(String groupId, String userId) {
    final String hql = "from UserToGroup a  where a.group.id=? and a.user.id=?";
    String[] paramValues = { groupId, userId };
    List list = this.findByOutQuery(hql, paramValues);

    if (list != null && !list.isEmpty()) {
      UserToGroup userGroup = (UserToGroup) list.get(0);

      // getGroupSecretary finds this member by the "secretary" value.
      userGroup.setRelation("secretary");
      this.saveEntity(userGroup);
    }
  }

  /**
   * 查询组织中是否已经有相同名称组织，防止组织名字重复
   */
  public boolean haveChildGroupName(final String groupId, final String name) {
    // Compares exact names among the direct children of groupId only.
    final String hql =
      "from Group a  where a.parentGroup.id=? and a.name=?";

    String[] paramValues = { groupId, name };
    List list = this.findByOutQuery(hql, paramValues);
    return list != null && !list.isEmpty();
  }

  /**
   * 查询用户是否在该组中
   */
  public boolean haveUser(final String groupId, final String principalId) {
    // True when at least one UserToGroup link exists for the pair.
    final String hql =
      "from  UserToGroup a where a.group.id=? and a.user.id=? ";

    String[] paramValues = { groupId, principalId };
    List list = this.findByOutQuery(hql, paramValues);

    return list != null && !list.isEmpty();
  }

  /**
   *  查询该组织及其父组织的角色名是否相同，防止在自己的父组织中的角色与自己的角色重名 
   */
  public boolean haveRoleName(final String groupId, final String roleName) {

    String hql;
    // The group must exist and have a non-null path; otherwise building the StringBuffer throws
    // NullPointerException.
    Group currentGroup = (Group) this.findEntityById(Group.class, groupId);
    StringBuffer path = new StringBuffer(currentGroup.getPath());
    path.append("/").append(groupId);
    // 用组织所搜索自己的父组织
    String[] tempGroups = path.toString().split("/");
    String[] displayGroups = tempGroups;

    StringBuffer containSql = new StringBuffer("(");
    List<Object> inArgs = new ArrayList<>();
    // roleName goes first because its placeholder comes before the IN list in the query.
    inArgs.add(roleName);
    for (String group : Arrays.asList(displayGroups)) {
      containSql.append("?,");
      inArgs.add(group);
    }
    // Replaces the trailing comma with ")", so "(?,?,?," becomes "(?,?,?)". The split always
    // yields at least one element, so the list is never empty.
    containSql =
      containSql.replace(
        containSql.length() - 1,
        containSql.length(),

        ")");

    hql =
      "from RoleToGroup a "
        + "where a.role.name=? and a.group.id in "
        + containSql;

    List list = this.findByOutQuery(hql, inArgs.toArray());
    if (!list.isEmpty()) {
      return true;

    }

    // A second pass covers descendants: any role grant whose group path contains groupId. Together
    // the two passes check ancestors, the group itself and its subtree.
    hql =
      "from RoleToGroup a "
        + "where a.group.path like ? and a.role.name=? ";
    String pattern =
      new StringBuffer().append("%").append(groupId).append("%").toString();
    String[] paramValues = { pattern, roleName };
    list = this.findByOutQuery(hql, paramValues);
    if (!list.isEmpty()) {
      return true;
    }

    return false;
  }

  /*
   * 从用户组中删除该成员
   */
  public void removeUser(String groupId, final String userId) {
    final String hql = "from UserToGroup a  where a.group.id=? and a.user.id=?";
    String[] paramValues = { groupId, userId };
    List list = this.findByOutQuery(hql, paramValues);

    // The link is taken out of both the group's and the user's collections before it is deleted,
    // so loaded objects do not keep referring to a deleted row.
    if (list != null && !list.isEmpty()) {
      UserToGroup userGroup = (UserToGroup) list.get(0);

      Group group = (Group) this.findEntityById(Group.class, groupId);
      group.getUserToGroups().remove(userGroup);

      User user = (User) this.findEntityById(User.class, userId);
      user.getUserToGroups().remove(userGroup);

      this.deleteEntity(userGroup);

    }

  }

  /*
   * 删除角色权限
   */
  public void removeRole(String groupId, final String roleId) {
    final String hql =
      "from RoleToGroup a  where a.group.id=? and a.role.id=?";
    String[] paramValues = { groupId, roleId };
    List list = this.findByOutQuery(hql, paramValues);

    // Same two-sided cleanup as removeUser, applied to the group's and the role's RoleToGroup
    // sets.
    if (list != null && !list.isEmpty()) {
      RoleToGroup roleGroup = (RoleToGroup) list.get(0);

      Group group = (Group) this.findEntityById(Group.class, groupId);
      group.getRoleToGroups().remove(roleGroup);

      Role role = (Role) this.findEntityById(Role.class, roleId);
      role.getRoleToGroups().remove(roleGroup);

      this.deleteEntity(roleGroup);

    }
  }

  /*
   * 删除组织
   */
  public void deleteGroup(final String groupId) {

    // Deletes by id only; unlike removeUser and removeRole, no link collections are touched here.
    this.deleteEntityById(Group.class, groupId);

  }

  /*
   * 查询某组织正职
   */
  public User getGroupChiefLeader(String groupId) {
    // Returns the first user whose link relation is "chiefleader", or null. With several such
    // users, which one comes back is not fixed.
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id and b.group.id=? and b.relation=?";

    User user = null;

    String[] paramValues = { groupId, "chiefleader" };
    List list = this.findByOutQuery(hql, paramValues);
    if (list != null && !list.isEmpty()) {
      Object[] lstResult = (Object[]) list.get(0);
      user = (User) lstResult[0];

      UserToGroup userGroup = (UserToGroup) lstResult[1];
      user.setRelationToGroup(userGroup);
    }
    return user;
  }

  /*
   * 查询某组织秘书
   */
  public User getGroupSecretary(String groupId) {
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id and b.group.id=? and b.relation=?";

    User user = null;

    String[] paramValues = { groupId, "secretary" };
    List list = this.findByOutQuery(hql, paramValues);
    if (list != null && !list.isEmpty()) {
      Object[] lstResult = (Object[]) list.get(0);
      user = (User) lstResult[0];

      UserToGroup userGroup = (UserToGroup) lstResult[1];
      user.setRelationToGroup(userGroup);
    }
    return user;
  }

  /*
   * 查询某组织副职(可能多个)
   */
  public List getGroupAssistantLeaders(String groupId) {
    // Only links whose relation is exactly "leader" are returned. saveLeaderOfGroup stores a job's
    // type as the relation, so those users appear here only when that type is "leader".
    final String hql =
      "from User a , UserToGroup b"
        + " where a.id=b.user.id and b.group.id=? and b.relation=?";

    List result = new ArrayList();

    String[] paramValues = { groupId, "leader" };
    List list = this.findByOutQuery(hql, paramValues);
    Iterator it = list.iterator();
    while (it.hasNext()) {
      Object[] lstResult = (Object[]) it.next();
      User user = (User) lstResult[0];
      UserToGroup userGroup = (UserToGroup) lstResult[1];
      user.setRelationToGroup(userGroup);
      result.add(user);
    }
    return result;
  }

  /*
   *  指定中心组 
   */
  public void saveChiefGroup(String groupId) {
    // Earlier groups marked "fastness_chief" are not reset here, and getChiefGroup returns only
    // one of them. The group must exist.
    Group group = (Group) this.findEntityById(Group.class, groupId);
    group.setType("fastness_chief");

    this.saveEntity(group);
  }

  /*
   *  获取中心组 
   */
  public Group getChiefGroup() {
    final String hql = "from Group a  where a.type=?";
    Group group = null;
    List list = this.findByOutQuery(hql, "fastness_chief");
    if (list != null && !list.isEmpty()) {
      group = (Group) list.get(0);
    }
    return group;
  }

  /*
   * 清空中心组 
   */
  public void deleteChiefGroup() {
    // Sets the type back to "fastness" whatever it was before being marked, and resets only the
    // group that getChiefGroup returns.
    Group group = this.getChiefGroup();
    if (null != group) {
      group.setType("fastness");
      this.saveEntity(group);
    }
  }

  /**
   * 根据条件查询对应的子组织
   * @param parentOrganizationId 父组织id
   * @param condition 根据id过滤的条件
   */
  public List<Group> getSubOrganizations(
    String parentOrganizationId,
    String condition) {
    // A null condition means no filter. Otherwise the text is inserted as is after "a.id in"
    // inside an outer pair of parentheses, so it must itself be a valid list or subquery
    // expression.
    StringBuffer hqlBuf =
      new StringBuffer("from Group a where a.parentGroup.id = ? ");
    if (condition != null) {
      hqlBuf.append(" and (a.id in ").append(condition).append(") ");
    }
    hqlBuf.append(" order by a.weight desc, a.name asc");

    String[] paramValues = { parentOrganizationId };
    return this.findByOutQuery(hqlBuf.toString(), paramValues);
  }

  public UserToGroup getJobKey(String userId, String groupId) {
    String hql = "from UserToGroup a where a.user.id=? and a.group.id=?";
    String[] paramValues = { userId, groupId };
    List list = this.findByOutQuery(hql, paramValues);
    // When there is no link, the caller gets a new empty UserToGroup instead of null, so getters
    // can be called without a null check.
    UserToGroup userToGroup = new UserToGroup();
    if (list == null || list.size() == 0)
      return userToGroup;
    else
      userToGroup = (UserToGroup) list.iterator().next();
    return userToGroup;
  }

  /*
   * 查询岗位员工
   */
  public List<UserToGroup> getAllUsersOfGroupByGroupId(
    String groupId,
    String relation) {
    // Returns the link rows, not users, whose relation matches exactly.
    String hql = "from UserToGroup a where a.group.id=? and a.relation=?";
    return this.findByOutQuery(hql, new Object[] { groupId, relation });
  }

  /*
   * 查询岗位员工
   */

  public List<UserToGroup> getAllUsersOfGroupByJobKey(String jobKey) {
    // Searches links in every group, not in one group.
    String hql = "from UserToGroup a where a.key=?";
    return this.findByOutQuery(hql, jobKey);
  }

  public List<User> getAllUsersByPositionNameAndGroupId(
    String positionName,
    String groupId) {
    String hql =
      "from UserToGroup a where a.positionName=? and a.group.id=?";
    // Keeps only each link's user. When nothing matches, an empty list is returned.
    List<UserToGroup> userToGroups =
      this.findByOutQuery(hql, new Object[] { positionName, groupId });
    List<User> users = new ArrayList();
    if (userToGroups == null || userToGroups.isEmpty())
      return users;
    else
      for (UserToGroup userToGroup : userToGroups) {
        users.add(userToGroup.getUser());
      }
    return users;
  }

  public List<UserToGroup> getUserOfGroupByUserIdAndGroupId(
    String userId,
    String groupId) {
    // Returns every link for the pair as a list, where getJobKey returns only the first.
    String hql = "from UserToGroup a where a.user.id=? and a.group.id=?";
    return this.findByOutQuery(hql, new Object[] { userId, groupId });
  }

  /**
   * 转换当前的组织路径为组织名称
   * @param path 组织路径
   * @param separator 以该分隔符隔开
   */
  public String convertPathToGroupName(String path, String separator) {
    // A null or empty path gives "", and a missing separator defaults to ">".
    if (path == null || "".equals(path))
      return "";
    if (separator == null || "".equals(separator))
      separator = ">";
    StringBuffer tempPath = new StringBuffer("");
    // StringTokenizer skips empty tokens, so leading or doubled slashes add nothing. Each
    // remaining token costs one getGroup lookup.
    StringTokenizer token = new StringTokenizer(path, "/");
    while (token.hasMoreTokens()) {
      String tempToken = token.nextToken();
      if ("0000".equals(tempToken))
        continue;
      Group groupinfo = getGroup(tempToken);
      // Ids that match no group are kept as raw text. For example, "/g1/g2" with g1 named "Sales",
      // g2 unknown and separator ">" gives "Sales>g2>" before trimming.
      tempPath.append(groupinfo == null ? tempToken : groupinfo.getName());
      tempPath.append(separator);
    }
    if (tempPath.length() > 0) {
      // Drops the final separator, turning "Sales>g2>" into "Sales>g2". If every token was "0000",
      // the buffer is empty and nothing is trimmed.
      tempPath.setLength(tempPath.length() - separator.length());
    }
    return tempPath.toString();
  }

}
