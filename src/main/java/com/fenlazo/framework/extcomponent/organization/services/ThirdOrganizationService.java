package com.fenlazo.framework.extcomponent.organization.services;

import java.util.HashMap;

/**
 * Mirrors the changes of the organization (users and departments) to the third-party systems
 * (GoCom and RTX).
 */
public interface ThirdOrganizationService {

	/**
	 * 删除用户
	 */
	public void DeleteUser(String userId, String loginName, String groupId);

	/**
	 * 增加部门
	 */
	public void AddDept(String groupId, String parentId, String groupName,
			String weight);

	/**
	 * 增加用户
	 */
	public void AddUser(String userId, String groupId, String loginName,
			String pwd, String realName, String sex, String mobile,
			String phone, String email, String postion);

	/**
	 * 增加用户（带卡号）
	 */
	public void AddUser(String userId, String cardNo, String groupId,
			String loginName, String pwd, String realName, String sex,
			String mobile, String phone, String email, String postion);

	/**
	 * 删除部门
	 */
	public void DeleteDept(String groupId, int flag);

	/**
	 * 删除部门
	 */
	public void DeleteDept(String groupId);

	/**
	 * 是否跳过同步
	 */
	public boolean Check();

	/**
	 * 修改部门
	 */
	public void UpdateDept(String groupId, String parentId, String groupName,
			String weight);

	/**
	 * 修改用户
	 */
	public void UpdateUser(HashMap hash);

	/**
	 * 修改用户
	 */
	public void UpdateUser(String userId, String groupId, String loginName,
			String pwd, String realName, String sex, String mobile,
			String phone, String email, String postion);

	/**
	 * 修改用户（带卡号）
	 */
	public void UpdateUser(String userId, String cardNo, String groupId,
			String loginName, String pwd, String realName, String sex,
			String mobile, String phone, String email, String postion);

	/**
	 * 取得服务器IP
	 */
	public String GetServerIP();

	/**
	 * 取得服务器端口
	 */
	public int GetServerPort();

	/**
	 * 用户是否存在
	 */
	public int UserIfExist(String loginName);

	/**
	 * 在部门间移动用户
	 */
	public void moveUserInGroups(String userId, String newgroupId,
			String oldgroupId, String loginName, String pwd, String mobile);

	/**
	 * 设置操作人
	 */
	public void setOperatorId(String operatorId);
}
