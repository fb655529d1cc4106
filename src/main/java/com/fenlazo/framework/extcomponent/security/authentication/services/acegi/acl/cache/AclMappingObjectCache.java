package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.cache;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclMappingObject;

/**
 * Interface for AclMappingObject cache.
 */
public interface AclMappingObjectCache {
	/**
	 * Get the AclMappingObject object with specified object name from cache.
	 * 
	 * @param poname
	 *            The name of the PO.
	 * @return AclMappingObject Object, if the cached duplication is found;
	 *         otherwise, <code>null</code> will be returned.
	 */
	public AclMappingObject getAclMappingObjectFromCache(String poname);

	/**
	 * Put the given acl object in the cache.
	 * 
	 * @param amo
	 *            The acl object gonna put in the cache.
	 */
	public void putAclMappingObjectInCache(AclMappingObject amo);

	/**
	 * Remove the acl object from cache with specified object name.
	 * 
	 * @param poname
	 *            The name of the object.
	 */
	public void removeAclMappingObjectFromCache(String poname);
}
