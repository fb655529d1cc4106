package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;

import java.util.List;

/**
 * Role data access. Global roles are those whose scope is "global".
 */
public interface RoleDAO extends PrincipalDAO {

	/**
	 * 得到所有角色
	 * 
	 * @return java.util.List
	 */

	public List getRoles();

	/**
	 * 根据角色id, 得到角色对象。
	 * 
	 * @param roleId
	 * @return com.fenlazo.framework.extcomponent.organization.po.Role
	 */

	public Role getRole(String roleId);

	/**
	 * 得到所有全局角色。
	 * 
	 * @return java.util.List
	 */

	public List getGlobalRoles();

	/**
	 * 得到所有全局角色，并按权重与名称进行分页排序
	 * 
	 * @param page
	 * @return
	 */
	public Page getGlobalRolesByPage(Page page);

	/**
	 * 根据角色id得到所有用户对象
	 * 
	 * @param roleId
	 * @return java.util.List
	 */
	public List getUsersOfRole(String roleId);

	/**
	 * Like getUsersOfRole(roleId), but only assignments recorded under the given level group
	 * count.
	 */
	public List getUsersOfRole(String roleId, String levelGroupId);

	/**
	 * 根据角色id，分页返回非自由用户
	 * 
	 * @param roleId
	 * @return
	 */
	public Page getUsersOfRoleByPage(String roleId, Page page);

	/**
	 * 根据角色id和路径中包含的levelGroupId 分页得到用户
	 * 
	 * @param roleId
	 * @param levelGroupId
	 * @param page
	 * @return Page
	 */
	public Page getUsersConcernedOfPositionByPage(String roleId, String levelGroupId, Page page);

	/**
	 * 通过名字获得全局角色
	 * 
	 * @param roleName
	 * @return
	 */
	public Role getGlobalRoleByName(String roleName);

	/**
	 * Unlike getGlobalRoleByName, matches a role of any scope by name; first match or null.
	 */
	public Role getPositionByName(String roleName);

	/**
	 * 判断角色中是否有该用户
	 * 
	 * @param roleId
	 * @param userId
	 * @return boolean
	 */

	@Deprecated
	public boolean haveUser(String roleId, String userId);

	/**
	 * True only if the user holds the role within the given level group.
	 */
	public boolean haveUser(String roleId, String userId, String levelGroupId);

	/**
	 * 从角色中移除用户（不选择levelGroup）
	 * 
	 * @param roleId
	 * @param userId
	 */

	public void removeUser(String roleId, String userId);

	/**
	 * Removes one of the user's role assignments under the level group, whatever the role.
	 */
	public void removeUserFromGlobleRole(String userId, String levelgroupid);

	public void removeUser(String roleId, String userId, String levelGroupId);

	/**
	 * 保存角色，保存成功后返回角色的id
	 * 
	 * @param role
	 * @return String 角色id
	 */

	public String saveRole(Role role);

	/**
	 * 删除角色
	 * 
	 * @param roleId
	 */

	public void deleteRole(String roleId);

	/**
	 * 判断一个角色是否是Everyone角色
	 * 
	 * @param roleId
	 */
	public boolean isEveryone(String roleId);
}
