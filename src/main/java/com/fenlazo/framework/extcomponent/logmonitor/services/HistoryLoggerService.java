package com.fenlazo.framework.extcomponent.logmonitor.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.basecomponent.services.log.SystemOperationLogger;

import java.util.Collection;

/**
 * In HistoryLoggerServiceImpl the paged queries return null when nothing is found. The async query
 * returns the two totals as strings ahead of the records.
 */
public interface HistoryLoggerService extends IService {
	/**
	 * 分页查询系统日志
	 * 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @return java.util.Collection
	 */
	public Collection getHistoryLoggerByPage(String startTime, String endTime,
			Page page);

	// 作于分页展示与异步查询
	public Collection getHistoryLoggerByPageWithAsync(String startTime,
			String endTime, int currentPageNo, int pageSize);

	/**
	 * 查询指定的系统日志信息
	 * 
	 * @param logId
	 * @return SystemOperationLogger
	 */
	public SystemOperationLogger getSystemOperationLoggerById(String logId);

	/**
	 * 删除指定时间段内的系统日志
	 * 
	 * @param startTime
	 * @param endTime
	 * @return boolean
	 */
	public boolean deleteHistoryLoggerItems(String startTime, String endTime);

	/**
	 * 导出系统日志
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public boolean exportHistoryLoggerItems(String startTime, String endTime);
}
