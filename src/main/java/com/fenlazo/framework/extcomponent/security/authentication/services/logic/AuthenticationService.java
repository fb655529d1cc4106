package com.fenlazo.framework.extcomponent.security.authentication.services.logic;

import com.fenlazo.framework.extcomponent.security.services.SecurityService;

import java.util.List;

/**
 * 此接口实现的是一套可对外使用的认证逻辑。
 */
public interface AuthenticationService extends SecurityService {
	
    /**
	 * 获取指定用户的可用的模块浏览权限（所有的资源继承链）
	 * @param loginName ;
	 * @return List 模块资源名称列表
	 */
	public List getBizModuleViewPermission(String loginName);
	
	/**
	 * 获取指定用户的可用的模块浏览权限（所有的资源继承链）
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List 模块资源名称列表
	 */
	public List getBizModuleViewPermission(String loginName, String filterPriId);
	
	/**
	 * 获取指定用户的模块授权权限（所有的资源继承链）
	 * @param loginName ;
	 * @return List 模块资源名称列表
	 */
	public List getBizModuleAccreditPermission(String loginName);
	
	/**
	 * 获取指定用户的模块授权权限（所有的资源继承链）
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List 模块资源名称列表
	 */
	public List getBizModuleAccreditPermission(String loginName, String filterPriId);
	
	/**
	 * 获取指定用户的可用的数据操作权限
	 * @param loginName ;
	 * @return List
	 */
	public List getDataOperatePermission(String loginName);
	
	/**
	 * 获取指定用户的可用的数据操作权限
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List
	 */
	public List getDataOperatePermission(String loginName, String filterPriId);
	
	/**
	 * 获取指定用户的可用的范围授权权限
	 * @param loginName ;
	 * @return List
	 */
	public List getDataScopePermission(String loginName);
	
	/**
	 * 获取指定用户的可用的范围授权权限
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List
	 */
	public List getDataScopePermission(String loginName, String filterPriId);
	
	/**
	 * 获取指定用户的可用的权限（包括模块浏览权限、模块授权权限、数据操作权限、范围授权权限）
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List[]	new List[4];
			  0 : 可用的模块浏览权限;
			  1 : 可用的模块授权权限;
			  2 : 可用的数据操作权限;
			  3 : 可用的范围授权权限;
	 */
	public List[] getPermissions(String loginName, String filterPriId);
	
	/**
	 * 获取指定用户的模块浏览权限（所有的资源继承链）和模块授权权限（所有的资源继承链）
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List[] new List[2];
			0:可用的模块浏览权限（所有的资源继承链）;
			1:可用的模块授权权限（所有的资源继承链）;
	 */
	public List[] getFunctionPermissions(String loginName, String filterPriId);
	
	/**
	 * 获取指定模块资源关联的所有的权限（所有的资源继承链）
	 * @param resId;
	 * @return List
	 */
	public List getPermissionByBizModule(String resId);
	
	/**
	 * 获取受主体影响的用户列表
	 * @param principalId ;
	 * @return List
	 */
	public List getInfluenceUsers(String principalId);
	
	/**
	 * 获得针对Everyone用户的权限
	 * @return List of Permission
	 */
	public List getPermissionsForEveryone();
	
	/**
	 * 获得Everyone的模块授权权限
	 */
	public List<String> getBizModuleAccreditPermissionForEveryone();
	
	/**
	 * 获得Everyone的模块使用权限
	 */
	public List<String> getBizModuleViewPermissionForEveryone();
	
	/**
	 * 获得Everyone的数据操作权限
	 */
	public List<String> getDataOperatePermissionForEveryone();
	
	/**
	 * 获得Everyone的数据范围权限
	 */
	public List<String> getDataScopePermissionForEveryone();
	
	/**
	 * 获取主体所有的模块权限
	 * @param principalId
	 * @return List
	 */
	public List getBizModulePermission(String principalId);
	
	/**
	 * 获取主体所有的数据权限
	 * @param principalId
	 * @return List
	 */
	public List getDataResourcePermission(String principalId);
	
	/**
	 * 获取模块资源下所有的主体权限
	 * @param resId
	 * @return List
	 */
	public List getBizModulePermissionByRes(String resId);
	
	/**
	 * 获取资源下所有的主体权限
	 * @param resId
	 * @return List
	 */
	public List getDataResourcePermissionByRes(String resId);
}
