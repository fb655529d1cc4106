/*
 * Manages the data-resource tree over a DataResourceDAO injected through its setter, which must be
 * set before any other method is called. Child queries turn an empty DAO result into null, so
 * callers test for null rather than for emptiness. Structural changes also clear permissions
 * through inherited SecurityServiceImpl helpers. This happens when a non-abstract parent gains a
 * child and becomes data_abstract, when a resource's type changes, and when a resource is deleted.
 */
package com.fenlazo.framework.extcomponent.security.authorization.services;

import com.fenlazo.framework.extcomponent.security.authorization.exception.DataResourceAlreadyExistsException;
import com.fenlazo.framework.extcomponent.security.authorization.exception.NameAlreadyExistsException;
import com.fenlazo.framework.extcomponent.security.dao.DataResourceDAO;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.security.services.SecurityServiceImpl;
import com.fenlazo.framework.extcomponent.security.util.UUID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class DataResourceServiceImpl extends SecurityServiceImpl implements DataResourceService {
	private DataResourceDAO dataResourceDAO;

	public DataResourceDAO getDataResourceDAO() {
		return dataResourceDAO;
	}

	public void setDataResourceDAO(DataResourceDAO dataResourceDAO) {
		this.dataResourceDAO = dataResourceDAO;
	}

	public DataResource getDataResource(String id) {
		return dataResourceDAO.getDataResource(id);
	}

	public List getChildDataResources(String resID) {
		List list = dataResourceDAO.getChildDataResources(resID);

		// An empty list becomes null; the tree classes use this null check to decide whether a
		// node has children.
		return list.isEmpty() ? null : list;
	}

	public List getChildAbstractDataResources(String resID) {
		List list = dataResourceDAO.getChildDataResourcesByType(resID, "data_abstract");

		return list.isEmpty() ? null : list;
	}

	public List getChildScopeDataResources(String resID) {
		List list = dataResourceDAO.getChildDataResourcesByType(resID, "data_scope");

		return list.isEmpty() ? null : list;
	}

	public List getChildOperateDataResources(String resID) {
		List list = dataResourceDAO.getChildDataResourcesByType(resID, "data_operate");

		return list.isEmpty() ? null : list;
	}

	/**
	 * Collects every descendant by recursion. Direct children come first, then each child's
	 * descendants in child order. For example, children A and B, where A has child A1, give [A, B,
	 * A1]. Returns null when there are no children.
	 */
	public List getAllChildDataResources(String resID) {
		List treeList = dataResourceDAO.getChildDataResources(resID);

		if (treeList.isEmpty()) {
			return null;
		} else {
			List returnList = new ArrayList();

			for (Iterator it = treeList.iterator(); it.hasNext();) {
				DataResource child = (DataResource) it.next();
				List list = getAllChildDataResources(child.getId());

				if (list != null) {
					returnList.addAll(list);
				}
			}
			treeList.addAll(returnList);

			return treeList;
		}
	}

	/**
	 * Gives the resource a generated name, sets its path, links it to its parent and returns the
	 * DAO's save result. A null parent makes the resource top-level with path first_level.
	 * Otherwise the path is the parent path plus "/" plus the parent id; for example, parent path
	 * first_level and id P give first_level/P.
	 */
	public String saveChildDataResource(String parentResID, DataResource dataResource) throws DataResourceAlreadyExistsException {
		dataResource.setName(UUID.create("Data"));

		if (parentResID == null) {
			dataResource.setPath("first_level");
		} else {
			DataResource parent = dataResourceDAO.getDataResource(parentResID);

			if (!"data_abstract".equals(parent.getResType())) {
				//当父资源不是“抽象资源”时，将它改成“抽象资源”，同时删除与其父资源相关的权限的设置
				parent.setResType("data_abstract");
				removePermissionOfResource(parent.getId());
			}

			dataResource.setPath(parent.getPath() + "/" + parent.getId());
			parent.addChildDataResource(dataResource);
		}

		return dataResourceDAO.saveDataResource(dataResource);
	}

	/**
	 * Copies the editable fields from the given object onto the stored one, then saves the stored
	 * one. The name is checked for duplicates only when it differs from the stored name, so saving
	 * again with an unchanged name succeeds.
	 */
	public void updateDataResource(String parentId, DataResource dataResource) throws DataResourceAlreadyExistsException {
		DataResource old = dataResourceDAO.getDataResource(dataResource.getId());

		if (!old.getName().equals(dataResource.getName())) //资源名改变
		{
			if (dataResourceDAO.haveResourceName(dataResource.getName())) {//判断是否已存在
				throw new NameAlreadyExistsException();
			}
		}
		old.setName(dataResource.getName());
		// A type change clears this resource's permissions before the new type is stored.
		if (!old.getResType().equals(dataResource.getResType())) {
			removePermissionOfResource(dataResource.getId());
		}
		old.setResType(dataResource.getResType());
		old.setResName(dataResource.getResName());
		old.setClassName(dataResource.getClassName());
		old.setPriority(dataResource.getPriority());
		old.setDesc(dataResource.getDesc());
		old.setResString(dataResource.getResString());

		dataResourceDAO.saveDataResource(old);
	}

	/**
	 * resIdList is semicolon-separated; for example, "a;b;" yields a and b, and empty tokens are
	 * skipped. With a parent, each child is unlinked from it and the parent is saved once at the
	 * end. Without a parent, each id is deleted directly through the DAO. Permissions are cleared
	 * for each id in both cases.
	 */
	public void deleteChildDataResources(String parentResID, String resIdList) {
		StringTokenizer token = new StringTokenizer(resIdList, ";");

		if (parentResID != null) {
			DataResource parent = dataResourceDAO.getDataResource(parentResID);

			while (token.hasMoreTokens()) {
				String id = token.nextToken();

				if ((id != null) && !id.equals("")) {
					removePermissionOfResource(id);//删除与该资源相关的权限设置

					DataResource res = dataResourceDAO.getDataResource(id);

					parent.removeChildDataResource(res);
				}
			}
			dataResourceDAO.saveDataResource(parent);
		} else {
			while (token.hasMoreTokens()) {
				String id = token.nextToken();

				if ((id != null) && !id.equals("")) {
					removePermissionOfResource(id);//删除与该资源相关的权限设置
					dataResourceDAO.deleteDataResource(id);
				}

			}
		}
	}

	//根据数据资源名判断资源是否已存在
	public boolean haveDataResourceResName(String parentResourceId, String resName) {
		// An empty parent id is treated as null, matching how saveChildDataResource marks
		// top-level resources.
		if ("".equals(parentResourceId)) {
			parentResourceId = null;
		}

		return dataResourceDAO.haveDataResourceResName(parentResourceId, resName);
	}
}
