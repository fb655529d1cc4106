package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;

import java.util.Collection;
import java.util.List;

/**
 * <pre>
 *   用户DAO
 * </pre>
 */
public interface UserDAO extends PrincipalDAO {
	/**
	 * 得到所有用户
	 * 
	 * @return 返回用户列表
	 */
	public List getUsers();

	/**
	 * 得到所有非自由用户
	 * 
	 * @return 返回用户列表
	 */
	public List getNotFreeUsers();

	/**
	 * 返回用户对象
	 * 
	 * @param userId 用户id
	 * @return 返回用户对象
	 */
	public User getUser(String userId);

	/**
	 * 返回用户对象
	 * 
	 * @param loginName 用户登录名
	 * @return 返回用户对象
	 */
	public User getUserByLoginName(String loginName);

	/**
	 * 返回用户对象
	 * 
	 * @param userName 用户名
	 * @return 返回用户对象
	 */
	public User getUserByName(String userName);

	/**
	 * 返回用户对象
	 * 
	 * @param cardNo 用户卡号号
	 * @return 返回用户对象
	 */
	public User getUserByCardNo(String cardNo);

	/**
	 * 根据手机号码返回用户对象
	 * 
	 * @param mobilePhone 用户手机号码
	 * @return 返回用户对象
	 */
	public User getUserByMobilePhone(String mobilePhone);

	/**
	 * 得到自由用户集合
	 * @return 返回用户列表
	 */
	public List getFreeUsers();

	/**
	 * Paged counterpart of getFreeUsers.
	 */
	public Page getFreeUsersByPage(Page page);

	/**
	 * 返回用户拥有的所有角色
	 * 
	 * @param userId 用户id
	 * @return 返回用户拥有的所有角色列表
	 */
	public List getRolesOfUser(String userId);

	/**
	 * 返回用户拥有的所有全局角色
	 * 
	 * @param userId 用户id
	 * @return 返回用户拥有的所有全局角色列表
	 */
	public List<Role> getGlobalRolesOfUser(String userId);

	/**
	 * 返回用户拥有的所有Position
	 * 
	 * @param userId 用户id
	 * @return 返回用户拥有的所有Position列表
	 */
	@Deprecated
	public List<Role> getPositionsOfUser(String userId);

	/**
	 * 返回用户拥有的所有Position
	 * @param userId
	 * @param levelGroupId
	 * @return
	 */
	public List<Role> getPositionsOfUser(String userId, String levelGroupId);

	/**
	 * 判断用户是否在本角色中
	 * 
	 * @param roleId 角色id
	 * @param userId 人员id
	 * @return boolean
	 */
	public boolean isUserInThisRole(String roleId, String userId);

	/**
	 * 返回用户所属团的集合
	 * 
	 * @param userId 用户id
	 * @return 返回用户所属团集合
	 */
	public List getGroupsOfUser(String userId);

	public List getAllGroupsOfUser(String userId);

	/**
	 * 返回用户临时所属团的集合
	 * 
	 * @param userId 用户id
	 * @return 返回用户所属团集合
	 */
	public List getTemporaryGroupsOfUser(String userId);

	/**
	 * 根据用户id得到主部门对象
	 * 
	 * @param userId 用户id
	 * @return 返回部门对象
	 */
	public Group getChiefGroupOfUser(String userId);

	/**
	 * 保存用户，保存成功后返回用户id
	 * 
	 * @param user 用户对象
	 * @return 返回用户id
	 */
	public String saveUser(User user);

	/**
	 * 删除用户
	 * 
	 * @param userId 用户id
	 */
	public void deleteUser(String userId);

	/**
	 * 返回当前groupid下拥有角色id为positionId的用户
	 * 
	 * @param positionId 岗位ID
	 * @param groupId
	 * @return 用户列表
	 */
	public List<User> getUsersOfPosition(String positionId, String groupId);

	/**
	 * Takes the position by name rather than by id, scoped to a level group, together with a user
	 * name.
	 */
	public List<User> getUsersByPositionName(String positionName, String levelgroupid, String userName);
	
	/**
	 * 获取某个用户所属团队的id
	 * @param userId  用户id号
	 * @return 返回团队id
	 */
	public Collection<String> getGroupIdsOfUser(String userId);
	
	/**
	 * 获取某个用户对应的角色id
	 * @param userId 用户id
	 * @return 返回角色id
	 */
	public Collection<String> getRoleIdsOfUser(String userId); 
	
	/**
	 * Roles the user holds within one level group, where getRolesOfUser covers all of them.
	 */
	public List getRolesOfUserAndLevelgroupid(String userId, String levelgroupid);
	public void removeUserofLogic(String userId);
	
	public User getUserByEcid(String ecId);
	
	/**
	 * 获取全部未删除的用户，
	 * 
	 * @return
	 */
	public List<User> getAllUsers();
}
