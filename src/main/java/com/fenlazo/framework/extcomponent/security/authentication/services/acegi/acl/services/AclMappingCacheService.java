/*
 * Contract for filling the acl mapping cache and then reading AclMappingObject entries from it by
 * name.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.services;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclMappingObject;

public interface AclMappingCacheService {
	/**
	 * 初始化acl映射缓存
	 *
	 */
	void initAclMappingCache();
	
	/**
	 * 获取acl映射对象的方法（查询缓存）
	 *
	 */
	AclMappingObject getAclMappingObject(String pojoName);
	

}
