/*
 * Gives the current time from the system clock, either as epoch milliseconds or as text in the
 * default time zone at minute or second precision. The hours use a 24-hour clock, so 9:05:07 PM
 * appears as "21:05:07".
 */
package com.fenlazo.wap.tool.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间服务的实现
 * 
 * 
 */
public class TimeServiceImpl implements ITimeService {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenlazo.wap.tool.time.ITimeService#getMillistime()
	 */
	public long getMillistime() {
		long millisTime = System.currentTimeMillis();
		return millisTime;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenlazo.wap.tool.time.ITimeService#getCurrentlyDate()
	 */
	public String getCurrentlyDate() {
		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared
		// between callers.
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String wapDate = formatter.format(new Date());

		return wapDate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenlazo.wap.tool.time.ITimeService#getCurrentlyDateTime()
	 */
	public String getCurrentlyDateTime() {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String wapDate = formatter.format(new Date());

		return wapDate;
	}

}
