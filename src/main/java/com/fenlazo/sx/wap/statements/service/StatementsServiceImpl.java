/*
 * Finds users whose path contains the given id anywhere, excluding the user with id '00000000',
 * sorted by path.
 */
package com.fenlazo.sx.wap.statements.service;

import com.fenlazo.framework.basecomponent.services.BaseService;

import java.util.List;

public class StatementsServiceImpl extends BaseService implements StatementsService {

	public List getAllUserOfGroup(String id) {
		String hql = "from com.fenlazo.framework.extcomponent.organization.po.User as po where po.path like ? and po.id !='00000000' order by po.path";
		List list = findByOutQuery(hql, "%"+id+"%");
		return list;
	}
}
