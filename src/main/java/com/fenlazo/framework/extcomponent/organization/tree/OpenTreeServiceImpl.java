/*
 * Fulfils the workflow adapter's OpenTreeService with no preselection, whatever work item, user
 * and business ids arrive.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.workflowadapter.services.OpenTreeService;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认选中的用户列表实现类
 */
public class OpenTreeServiceImpl extends BaseService implements
		OpenTreeService {
	/**
	 * 默认选人列表，当前实现返回空列表
	 */
	public List<String> getDefaultChoiceUsers(String workitemId,
			String userId, String businessId) {
		List list = new ArrayList();
		return list;
	}

}
