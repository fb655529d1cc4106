/*
 * Reads and changes roles and their user links held as UserToRole rows, through the inherited
 * query, paging and entity helpers. Global roles are those whose scope is the literal "global".
 * Each user listing joins User with UserToRole and keeps only the User part. Each removal finds a
 * UserToRole row, takes it out of both the Role's and the User's userToRoles collections, then
 * deletes it. isEveryone depends on getGlobalRoleByName finding a global role named "Everyone".
 */
package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToRole;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAOImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *  实现了RoleDAO接口的RoleDAOImpl
 * </pre>
 */
public class RoleDAOImpl extends PrincipalDAOImpl implements RoleDAO {

	public List getRoles() {
		return findAll(Role.class);
	}

	public Role getRole(String roleId) {
		return (Role) findEntityById(Role.class, roleId);
	}

	public List getGlobalRoles() {
		String hql = "from Role role where role.scope=? order by role.weight desc, role.name asc";
		// Scope is matched against the fixed string "global"; roles of any other scope are left
		// out.
		return findByOutQuery(hql, "global");
	}

	public Page getGlobalRolesByPage(Page page) {
		String hql = "from Role role where role.scope=? order by role.weight desc, role.name asc";
		Object[] args = new Object[] {"global"};
		boolean isScroll = false;
		// Same filter and order as getGlobalRoles, but returned one page at a time without
		// scrolling.
		return pagedQuery(hql, args, page.getCurrentPageNo(), page.getPageSize(), isScroll);
	}

	public List getUsersOfRole(String roleId) {
		// A two-entity HQL "from" yields each row as Object[] {User, UserToRole}, so the loop
		// keeps element 0 only.
		String hql = "from User a , UserToRole b where a.id=b.user.id and b.role.id=? order by b.levelgroupid,b.weight desc";
		List result = new ArrayList();
		List list = findByOutQuery(hql, roleId);
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] o = (Object[]) it.next();
			User user = (User) o[0];

			result.add(user);
		}
		return result;
	}

	public List getUsersOfRole(String roleId, String levelGroupId) {
		String hql = "from User a , UserToRole b where a.id=b.user.id and b.role.id=? and b.levelgroupid=? order by b.levelgroupid,b.weight desc";
		List result = new ArrayList();
		Object[] args = new Object[] {roleId, levelGroupId};
		// The array binds roleId to the first placeholder and levelGroupId to the second.
		List list = findByOutQuery(hql, args);
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] o = (Object[]) it.next();
			User user = (User) o[0];

			result.add(user);
		}
		return result;
	}

	public Page getUsersOfRoleByPage(String roleId, Page page) {

		// Users whose priType is 'free_user' are excluded, and the page is read with scrolling
		// enabled.
		String hql = "from User a , UserToRole b where a.id=b.user.id and a.priType<>'free_user' and b.role.id=? order by b.weight desc,a.levelGroupId";
		Object[] args = new Object[] {roleId};
		boolean isScroll = true;
		return pagedQuery(hql, args, page.getCurrentPageNo(), page.getPageSize(), isScroll);
	}

	public Page getUsersConcernedOfPositionByPage(String roleId, String levelGroupId, Page page) {
		String hql = "from User a , UserToRole b where a.id=b.user.id and b.role.id=? and a.path like ? order by b.levelgroupid,b.weight desc";
		// The level group id is wrapped in % signs for a substring match on the user's path; for
		// example "g1" becomes "%g1%", which also matches a path containing "g12".
		Object[] args = new Object[] {roleId, "%" + levelGroupId + "%"};
		boolean isScroll = true;
		return pagedQuery(hql, args, page.getCurrentPageNo(), page.getPageSize(), isScroll);
	}

	public Role getGlobalRoleByName(String roleName) {
		Role role = null;
		String hql = "from Role role where role.scope=? and role.name=?";
		String param[] = {"global", roleName};
		List lstRole = findByOutQuery(hql, param);
		if (lstRole != null && !lstRole.isEmpty()) {
			// First match only; null when no global role has the name.
			role = (Role) lstRole.get(0);
		}
		return role;
	}

	public Role getPositionByName(String roleName) {
		Role role = null;
		// Unlike getGlobalRoleByName, the role's scope is not filtered.
		String hql = "from Role role where role.name=?";
		List lstRole = findByOutQuery(hql, roleName);
		if (lstRole != null && !lstRole.isEmpty()) {
			role = (Role) lstRole.get(0);
		}
		return role;
	}

	public boolean haveUser(String roleId, String userId) {
		String hql = "from UserToRole a where a.role.id=? and a.user.id=?";
		String param[] = {roleId, userId};
		List list = findByOutQuery(hql, param);
		// True when at least one UserToRole row links the role and the user.
		return (list != null && !list.isEmpty());
	}

	public boolean haveUser(String roleId, String userId, String levelgroupid) {
		String hql = "from UserToRole a where a.role.id=? and a.user.id=? and a.levelgroupid=?";
		String param[] = {roleId, userId, levelgroupid};
		List list = findByOutQuery(hql, param);
		// Same check as the two-argument form, also restricted to one level group.
		return (list != null && !list.isEmpty());
	}

	public void removeUser(String roleId, String userId) {
		// 在修改数据库的同时也置user的role列表和role的user列表
		String hql = "from UserToRole a where a.role.id=? and a.user.id=?";
		String param[] = {roleId, userId};
		List list = findByOutQuery(hql, param);
		if (list != null && !list.isEmpty()) {
			// Only the first matching link is detached and deleted.
			UserToRole userRole = (UserToRole) list.get(0);
			Role role = (Role) findEntityById(Role.class, roleId);
			java.util.Collection roleATRList = role.getUserToRoles();
			// Removing the link from both loaded collections before deleting it keeps the
			// in-memory Role and User from still holding the deleted row.
			roleATRList.remove(userRole);
			User user = (User) findEntityById(User.class, userId);
			java.util.Collection userATRList = user.getUserToRoles();
			userATRList.remove(userRole);

			deleteEntity(userRole);
		}

	}

	/**
	 * 通过id，groupid移除用户
	 *
	 * @param userId
	 * @param levelgroupid
	 */
	public void removeUserFromGlobleRole(String userId, String levelgroupid) {
		// 在修改数据库的同时也置user的role列表和role的user列表
		String hql = "from UserToRole a where a.user.id=? and a.levelgroupid=?";
		String param[] = {userId, levelgroupid};
		List list = findByOutQuery(hql, param);
		if (list != null && !list.isEmpty()) {
			UserToRole userRole = (UserToRole) list.get(0);
			// No role id is given here, so the role is reached through the link itself; the first
			// link of the user in that level group is removed, whatever role it belongs to.
			Role role = (Role) findEntityById(Role.class, userRole.getRole().getId());
			java.util.Collection roleUTRList = role.getUserToRoles();
			roleUTRList.remove(userRole);
			User user = (User) findEntityById(User.class, userId);
			java.util.Collection userUTRList = user.getUserToRoles();
			userUTRList.remove(userRole);
			deleteEntity(userRole);
		}

	}

	public void removeUser(String roleId, String userId, String levelgroupid) {
		// 在修改数据库的同时也置user的role列表和role的user列表
		String hql = "from UserToRole a where a.role.id=? and a.user.id=? and a.levelgroupid=?";
		String param[] = {roleId, userId, levelgroupid};
		List list = findByOutQuery(hql, param);
		if (list != null && !list.isEmpty()) {
			UserToRole userRole = (UserToRole) list.get(0);
			Role role = (Role) findEntityById(Role.class, roleId);
			java.util.Collection roleUTRList = role.getUserToRoles();
			roleUTRList.remove(userRole);
			User user = (User) findEntityById(User.class, userId);
			java.util.Collection userUTRList = user.getUserToRoles();
			userUTRList.remove(userRole);
			deleteEntity(userRole);
		}

	}

	public String saveRole(Role role) {
		// The id is read from the entity that saveEntity returns, not from the argument.
		Role r = (Role) saveEntity(role);
		return r.getId();
	}

	public void deleteRole(String roleId) {
		deleteEntityById(Role.class, roleId);
	}

	public boolean isEveryone(String roleId) {
		Role everyone = this.getGlobalRoleByName("Everyone");
		// If no global role named "Everyone" exists, getId is called on null and throws.
		return everyone.getId().equals(roleId);
	}
}
