/*
 * Declares data access for GroupSet records: fetch by id or by set name within a group, list a
 * group's sets, save, delete by id, and remove an included group from a set.
 */
package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;

import java.util.List;

public interface GroupSetDAO extends IDAO {
	
	public GroupSet getGroupSet(String id);
	
	public GroupSet getGroupSet(String groupSetName,String groupId);
	
	public List<GroupSet> getGroupSetsOfGroup(String groupId);
	
	public void saveGroupSet(GroupSet groupSet);
	
	public void deleteGroupSet(String id);
	
	public void deleteIncludeGroupOfGroupSet(String groupSetId,String includeGroupId);
}
