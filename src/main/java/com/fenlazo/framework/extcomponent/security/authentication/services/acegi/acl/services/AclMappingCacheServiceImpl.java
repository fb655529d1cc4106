/*
 * Loads every AclMappingObject from AclMappingConfig into AclMappingObjectCache, then answers
 * lookups from the cache alone. Both collaborators are injected through setters and must be set
 * before use. A mapping becomes visible to getAclMappingObject only after it has been put in the
 * cache.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.services;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.cache.AclMappingObjectCache;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclMappingObject;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.xml.AclMappingConfig;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AclMappingCacheServiceImpl implements AclMappingCacheService {
	
	private static final Log logger = LogFactory.getLog(AclMappingCacheServiceImpl.class);
	
	private AclMappingConfig aclMappingConfig;
	
	private AclMappingObjectCache aclMappingObjectCache;
	
	public void setAclMappingConfig(AclMappingConfig aclMappingConfig) {
		this.aclMappingConfig = aclMappingConfig;
	}
	
	public void setAclMappingObjectCache(AclMappingObjectCache aclMappingObjectCache) {
		this.aclMappingObjectCache = aclMappingObjectCache;
	}

	public void initAclMappingCache() {
		
		// The config list must not be null, because its size is logged before the loop runs.
		List<AclMappingObject> list = aclMappingConfig.getAclMappings();
		
		logger.debug("初始化acl映射缓存，共有"+list.size()+"个配置");
		
		// Each configured mapping is put into the cache in list order; nothing here clears the
		// cache first.
		for(AclMappingObject a : list){
			aclMappingObjectCache.putAclMappingObjectInCache(a);
		}
	}
	public AclMappingObject getAclMappingObject(String name) {
		logger.debug("从缓存中查找acl映射对象，其po名字是:"+name);
		
		return aclMappingObjectCache.getAclMappingObjectFromCache(name);
	}
}
