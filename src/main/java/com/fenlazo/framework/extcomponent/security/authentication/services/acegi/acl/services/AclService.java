package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;

import java.util.List;

/**
 * ACL operations on resources. A resource is addressed by class name plus id, and the
 * implementation turns the pair into a named-entity identity. priId is the recipient stored on
 * each entry. The getAcls methods return resource ids with the part up to the first ':' removed,
 * or null when nothing is found.
 */
public interface AclService {
	
	/**
	 * 按照资源的类型和资源ID 查询该资源的授权情况， 返回的是AclPermission对象列表。
	 *
	 * @param className
	 * @param id
	 * @return
	 */
	public List getACLPermissions(String className,String id);
	
	/**
	 * 用于删除该主体的所有授权记录
	 *
	 * @param priId 对应主体的ID
	 */
	public void deleteACLPermissionOfPrincipal(String priId);
	
	/**
	 * 按照资源的类型和资源ID 删除该资源的所有授权记录
	 *
	 * @param className 资源的类型
	 * @param id 该资源的ID
	 */
	public void deleteACLPermissionOfClassId(String className,String id);
	
	/**
	 * 按照资源的类型，资源的ID和主体的ID删除该主体对该资源的授权记录
	 *
	 * @param className 资源的类型
	 * @param id 资源的ID
	 * @param priId 主体的ID
	 */
	public void deleteACLPermission(String className,String id,String priId);
		
	/**
	 * 按照资源的类型，资源的ID，资源的掩码和主体的ID创建该主体对该资源的授权记录
	 *
	 * @param className 资源的类型
	 * @param id 资源的ID
	 * @param mask 资源的掩码
	 * @param priId 主体的ID
	 */
	public void createACLPermission(String className,String id,int mask,String priId);
	
	/**
	 * 创建某个ACL对象
	 *
	 * @param domainInstance ACL 对象
	 * @param mask 掩码
	 * @param priId 创建主体
	 */
	public void createACLObject(Object domainInstance, int mask, String priId);

	/**
	 * 更新某个ACL对象
	 *
	 * @param domainInstance ACL 对象
	 */
	public void updateACLObject(Object domainInstance);
	
	/**
	 * 按照资源的类型，资源的ID，资源的掩码和主体的ID更新该主体对该资源的授权记录的掩码
	 *
	 * @param className 资源的类型
	 * @param id 资源的ID
	 * @param mask 资源的掩码
	 * @param priId 主体的ID
	 */
	public void changeMaskOfACLPermission(String className,String id,int mask,String priId);

	/**
	 * 按照资源的类型和登陆账户,查询该用户有权限访问的所有该类型的资源主键。
	 *
	 * @param className 资源的类型
	 * @param loginName 登录账户
	 */
	public List<String> getAcls(String className,String loginName);
	
	/**
	 * 按照封装后的查询条件和登陆账户,查询该用户有权限访问的所有该类型的资源主键。
	 *
	 * @param queryObject 封装后的查询条件
	 * @param loginName 登录账户
	 * @param page
	 */
	public List<String> getAcls(QueryObject queryObject,String loginName,Page page);
}
