/*
 * Contract for reading and editing the tree of data resources. It covers looking up a node,
 * listing its direct children (all of them or by type), listing all descendants, and saving,
 * updating and deleting children. It also checks whether a resource name already exists under a
 * parent. Saving and updating can throw DataResourceAlreadyExistsException.
 */
package com.fenlazo.framework.extcomponent.security.authorization.services;

import com.fenlazo.framework.extcomponent.security.authorization.exception.DataResourceAlreadyExistsException;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.security.services.SecurityService;

import java.util.List;

public interface DataResourceService extends SecurityService {
	DataResource getDataResource(String resID);

	List getChildDataResources(String resID);

	List getChildAbstractDataResources(String resID);

	List getChildScopeDataResources(String resID);

	List getChildOperateDataResources(String resID);

	List getAllChildDataResources(String resID);

	String saveChildDataResource(String parentResID, DataResource dataResource) throws DataResourceAlreadyExistsException;

	void updateDataResource(String parentId, DataResource dataResource) throws DataResourceAlreadyExistsException;

	void deleteChildDataResources(String parentResID, String resIdList);

	boolean haveDataResourceResName(String parentResourceId, String resourceName);
}
