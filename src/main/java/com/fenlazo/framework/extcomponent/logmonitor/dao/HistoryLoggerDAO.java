package com.fenlazo.framework.extcomponent.logmonitor.dao;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.basecomponent.dao.Page;

public interface HistoryLoggerDAO extends IDAO {
	/**
	 * 对系统的日志进行查询
	 * 
	 * @param begintime
	 * @param endtime
	 * @param page
	 * @return
	 */
	public Page getHistoryLoggerByPage(String begintime, String endtime,
			Page page);

	/**
	 * Same range query, but takes the page number and size as plain values instead of a Page; used
	 * for asynchronous paged display.
	 */
	public Page getHistoryLoggerByPageWithAsync(String startTime,
			String endTime, int currentPageNo, int pageSize);

	/**
	 * 删除指定时间段内的系统日志
	 * 
	 * @param begintime
	 * @param endtime
	 * @return
	 */
	public boolean deleteHistoryLoggerItems(String begintime, String endtime);

	/**
	 * 导出系统日志
	 * 
	 * @param begintime
	 * @param endtime
	 * @return
	 */
	public boolean exportHistoryLoggerItems(String begintime, String endtime);
}
