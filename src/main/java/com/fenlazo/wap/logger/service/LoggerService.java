/*
 * Contract for storing, finding, paging and deleting operation-log records; the paged lookups take
 * a Page whose current number and size drive the query.
 */
package com.fenlazo.wap.logger.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.wap.logger.pojo.Logger;

import java.util.HashMap;
import java.util.List;

public interface LoggerService extends IService {

	public List getLoggers(Page page);

	/**
	 * 根据登录信息查询已登录用户
	 * @return
	 */
	public List<Logger> getLogonUsers();

	public List getLoggers(Page page, HashMap mapParameter);

	public Logger getLogger(String id);

	public void saveLogger(Logger logger);

	public void updateLogger(Logger logger);

	public void deleteLogger(String id);

	public void deleteLoggers(String[] ids);

	/**
	 * 查询操作时间早于指定时间的操作日志记录
	 *
	 * @param DSendDate
	 *            格式：2009-08-04 08:33:00
	 * @return
	 */
	public List selectByDate(String DSendDate);

	/**
	 * Returns records whose operate time lies within both bounds, inclusive, newest first.
	 */
	public List selectLogges(String vStartdate, String vEnddate);

}
