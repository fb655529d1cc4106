package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.extcomponent.security.po.Principal;

import java.util.List;

/**
 * Manages principals and the Permission links between principals and resources. Each link holds an
 * operate string, and resource lists returned here carry that value on every resource.
 */
public interface PrincipalDAO extends IDAO{

	/**
	 * 取得所有许可主体
	 * @return
	 */
	public List getPrincipals();

	/**
	 * 取得指定的许可主体
	 * @param principalId
	 * @return
	 */
	public Principal getPrincipal(String principalId);
	
	/**
	 * 取得值部主体能操作的资源
	 * @param principalId
	 * @return List of Resource
	 */
	public List getResourcesOfPrincipal(String principalId);
	
	/**
	 * 取得值部主体能操作的指定类型的资源
	 * @param principalId
	 * @param resType
	 * @return List of Resource
	 */
	public List getResourcesOfPrincipalByType(String principalId,String resType);
	
	/**
	 * 取得能多个主体操作的资源
	 */
	public List getResourcesOfPrincipalByType(Object[] principalIds,String resType);
	
	/**
	 * 取得主体对资源的操作选项
	 * @param principalId
	 * @param resId
	 * @return 
	 */
	public String getOperate(String principalId,String resId);
	
	/**
	 * 修改主体对资源的操作选项
	 * @param principalId
	 * @param resId
	 * @param opera
	 */
	public void updateOperate(String principalId,String resId,String opera);
	
	/**
	 * Returns the primary key of the saved principal.
	 */
	public String savePrincipal(Principal principal);

    /**
     * 将资源从指定主体中移除(删除两者之间的权限关系)
     * @param principalId
     * @param resId
     */
    public void removeResourceOfPrincipal(String principalId,String resId);

	public void deletePrincipal(String principalId);
	

}
