package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.PressObject;

import java.util.Collection;

/**
 * 催办
 */
public interface PressAbleService {
	/**
	 * Paged list of items that can be pressed (催办) for a user, filtered like the query methods
	 * below plus a groupId.
	 */
	public Collection getPressAbleList(Page objectPage, String userId,
			String businessName, String title, String groupId,
			String startDate, String endDate);
	
	/**
	 * <p>
	 * 查询已收取需要催办的水件的列表（分页）
	 * </p>
	 * @param businessName 业务模块名称，可为null
	 * @param title 主题，可为null
	 * @param participantId 参与者ID
	 * @param startDate 开始时间
	 * @param endDate 截止时间
	 * @param objectPage 分页对象
	 * @return 水件的列表
	 */
	public Collection querybeReceiveWorkitemsByPage(String businessName,
                    String title, String participantId, String startDate,
                    String endDate, Page objectPage);
	/**
	 * <p>
	 * 查询已发送需要催办的水件的列表（分页）
	 * </p>
	 * @param businessName 业务模块名称，可为null
	 * @param title 主题，可为null
	 * @param participantId 参与者ID
	 * @param startDate 开始时间
	 * @param endDate 截止时间
	 * @param objectPage 分页对象
	 * @return 水件的列表
	 */
	public Collection querybeSendWorkitemsByPage(String businessName,
                    String title, String participantId, String startDate,
                    String endDate, Page objectPage);

    public void savePress(PressObject pressObject);

    /**
     * Removes press data; the argument is named businessId.
     */
    public void clearDataByWorkitemId(String businessId);

    public PressObject getPressById(String string);

}
