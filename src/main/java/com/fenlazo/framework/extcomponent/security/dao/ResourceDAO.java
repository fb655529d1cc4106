package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.extcomponent.security.po.Resource;

import java.util.List;

/**
 * Base DAO for all resource types. DataResourceDAO builds on it. Principals returned from
 * getPrincipalsOfResource carry the operate value of their permission.
 */
public interface ResourceDAO extends IDAO{

	/**
	 * 取得所有资源
	 * @return
	 */
	public List getResources();
	
	/**
	 * 判断给定资源名称是否已经存在
	 * @param name
	 * @return
	 */
	public boolean haveResourceName(String name);
	
	/**
	 * 取得主体能操作该资源的所有principal
	 * @param resId
	 * @return
	 */
	public List getPrincipalsOfResource(String resId);
	
	/**
	 * 根据id取得资源
	 * @param id
	 * @return
	 */
	public Resource getResource(String id);
	
	/**
	 * 根据名称取得资源
	 * @param name
	 * @return
	 */
	public Resource getResourceByName(String name);
	
	/**
	 * 保存资源
	 * @param resource
	 * @return 主键id
	 */
	public String saveResource(Resource resource);
	
	/**
	 * 根据id删除资源
	 * @param id
	 */
	public void deleteResource(String id);
	

}
