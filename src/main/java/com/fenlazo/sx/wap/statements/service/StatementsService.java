/*
 * Declares a lookup of the users under a group.
 */
package com.fenlazo.sx.wap.statements.service;

import com.fenlazo.framework.basecomponent.services.IService;

import java.util.List;

public interface StatementsService extends IService {
	public List getAllUserOfGroup(String groupId);
}
