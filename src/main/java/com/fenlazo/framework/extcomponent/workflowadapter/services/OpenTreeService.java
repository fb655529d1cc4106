package com.fenlazo.framework.extcomponent.workflowadapter.services;

import java.util.List;

/**
 * 打开树型结构
 */
public interface OpenTreeService {
	
	/**
	 * 
	 * <p>
	 * 获得流程默认选择的人员
	 * </p>
	 * 
	 * @param processUrl
	 * @param instProcessId
	 * @param participant
	 * @return
	 */
	public List<String> getDefaultChoiceUsers(String processUrl,
			String instProcessId, String participant);

}
