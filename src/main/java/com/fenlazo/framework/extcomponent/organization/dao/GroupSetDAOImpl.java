package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.GroupToSet;

import java.util.Iterator;
import java.util.List;

public class GroupSetDAOImpl extends BaseHibernateWithPageDAO implements GroupSetDAO {
	/**
	 * 通过GroupSet的subject获取组集合对象
	 * 
	 * @param subject GroupSet的主键
	 * @return 组集合对象
	 */
	public GroupSet getGroupSet(String subject) {
		// Any exception from the lookup is passed on to the caller as an unchecked exception.
		try {
			GroupSet o = (GroupSet) findEntityById(GroupSet.class, subject);
			return o;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 通过GroupSet的名字和团定的id获取组集合对象
	 * 
	 * @param name GroupSet的名字
	 * @return 组集合对象
	 */
	public GroupSet getGroupSet(String name, String id) {
		try {
			String sql = "from GroupSet a where a.name=? and a.group.id=?";
			String[] values = new String[] {name, id};
			List result = findByOutQuery(sql, values);
			// Only the first match is returned; if several sets share the name under one group,
			// which comes back is not fixed by the query.
			if (result.isEmpty()) {
				return null;
			} else {
				GroupSet o = (GroupSet) result.get(0);
				return o;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 通过团id获取所有包含该团的GroupSet
	 * 
	 * @param id 团的id
	 * @return 组集合对象
	 */
	public List<GroupSet> getGroupSetsOfGroup(String id) {

		// Sets with the highest weight come first.
		String hql = "from GroupSet a where a.group.id=? order by a.weight desc";
		List result = findByOutQuery(hql, id);

		return result;
	}

	/**
	 * 删除组集
	 * 
	 * @param subject GroupSet的主键
	 */
	public void deleteGroupSet(String subject) {
		deleteEntityById(GroupSet.class, subject);

	}

	/**
	 * 通过GroupSet对象保存组集
	 * 
	 * @param pe GroupSet对象
	 */
	public void saveGroupSet(GroupSet pe) {
		saveEntity(pe);

	}

	/**
	 * 通过组集id和包含团id删除组集包含的团
	 * 
	 * @param groupId 组集id
	 * @param includeGroupId 包含团id
	 */
	public void deleteIncludeGroupOfGroupSet(String groupId, String includeGroupId) {
		String hql = "from GroupToSet a  where a.groupSet.id=? and a.groupId=?";
		String[] values = new String[] {groupId, includeGroupId};
		List result = findByOutQuery(hql, values);
		// Every matching link row is deleted, not just the first; the GroupSet itself is kept.
		if (!result.isEmpty()) {
			Iterator it = result.iterator();
			while (it.hasNext()) {
				GroupToSet gts = (GroupToSet) it.next();
				gts.getGroupSet().getGroupToSets().remove(gts);
				deleteEntity(gts);
			}
		}

	}
}
