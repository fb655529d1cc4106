package com.fenlazo.wap.tool.time;

/**
 * 时间服务接口
 * 
 */
public interface ITimeService {

	/**
	 * 获取毫秒级的时间
	 * @return
	 */
	public long getMillistime();

	/**
	 * 生成当前日期
	 * 
	 * @return YYYY-MM-DD HH:MM
	 */
	public String getCurrentlyDate();

	/**
	 * 生成当前日期（精确到秒）
	 * 
	 * @return YYYY-MM-DD HH:MM:SS
	 */
	public String getCurrentlyDateTime();
}
