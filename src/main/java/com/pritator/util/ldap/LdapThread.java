/*
 * Repeatedly runs the LDAP synchronization on a schedule aligned to the start of the day. Each
 * cycle measures how far the current time is past the last multiple of the frequency since
 * midnight. When that offset is within one minute, it compares the parity of the current period
 * with the ldap.odd_even setting and calls SynLDAPSX.Synchronize only when they match. It then
 * sleeps until the next boundary, subtracting the offset and the time the sync took, and an
 * interrupt during that sleep ends run().
 */
package com.pritator.util.ldap;

import com.pritator.util.WirelessConfig;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.log4j.Logger;

public class LdapThread extends Thread {
	private static Logger log = Logger.getLogger(LdapThread.class);

	private int frequency;

	private static final int DEFAULT_FREQUENCY = 60;

	/*
	 * Constructor for frequency-only. @param
	 * frequency - the timer thread's frequency, in minutes.
	 */
	public LdapThread(int frequency) {
		// Zero or negative frequencies fall back to 60 minutes, which also keeps the modulo and
		// division in run() away from zero.
		if (frequency <= 0) {
			this.frequency = DEFAULT_FREQUENCY;
		} else {
			this.frequency = frequency;
		}

		this.setPriority(Thread.MIN_PRIORITY);
	}

	/*
	 * Determines the next run-time for the timer thread, based on the specifed
	 * frequency. Sleeps until the next run-time interval.
	 */

	public void run() {
		
		while (true) {
			log.info("start run ldap info .....");
			Timestamp timeStamp = null;
			// 查询框分钟转换成毫秒
			long lSearchfrequency = frequency * 60 * 1000;

			// 当天凌晨00:00:00:000毫秒
			String sDate = getFmtDate(new Date(), "yyyy-MM-dd");
			try {
				timeStamp = Timestamp.valueOf(sDate + " 00:00:00.000");

			} catch (Exception e) {
				
				e.printStackTrace();

			}
			boolean bRun = false;

			// 当前毫秒与一天开始的毫秒相差
			long l = new Date().getTime();
			long lBegin = timeStamp.getTime();
			// Example with frequency 30 at 10:30:20: 37820000 ms since midnight modulo 1800000
			// gives lResult 20000, inside the one-minute window.
			long lResult = (l - lBegin) % lSearchfrequency;
			long timeout = 0;
			log.info("lResult----" + lResult);

			if (!bRun) {

				// A wake-up later than one minute past a boundary skips the sync and only sleeps
				// to realign.
				if (lResult <= 60000) {
					
					Timestamp startTime = new Timestamp((new Date()).getTime());

					// Minutes since midnight, so a frequency of an hour or more still alternates.
					int Minute = (int) ((l - lBegin) / 60000);

					// Example with frequency 30: 10:45 gives 1, 10:10 gives 0; with 60, 11:00 gives 1.
					int mod = (Minute / frequency) % 2; // 奇偶分钟的标志
					// mod is always 0 or 1, so only those setting values can ever match; with
					// frequency 30 at 10:30, Minute 630 gives 630 / 30 = 21 and mod 1.
					int odd_even = WirelessConfig // 奇偶分钟的配置
							.getInt("ldap.odd_even");

					// 如果奇偶分钟的标志和奇偶分钟的配置相同， 执行同步
					if (mod == odd_even) {
						SynLDAPSX synldap = new SynLDAPSX();
						synldap.Synchronize();

					}
					

					Timestamp endTime = new Timestamp((new Date()).getTime());

					// 算一算这次操作所花的时间
					timeout = endTime.getTime() - startTime.getTime();
					log.info("complete synchronizing ldap organization structure."
							+ "cost " + timeout + "ms");
				}

				bRun = true;

				try {
					log.info(" Sleeping ^^ "
									+ (lSearchfrequency - (lResult + timeout))
									+ "ms");
					// For example, 1800000 - (20000 + 5000) = 1775000 ms. If the sync outlasts the
					// period, the value is negative, Thread.sleep throws IllegalArgumentException,
					// and the generic catch below prints it before the loop continues.
					sleep(lSearchfrequency - (lResult + timeout));
					bRun = false;
				} catch (InterruptedException e) {
					// An interrupt() from the owning code lands here and ends the thread.
					log.info("ldap thread interrupted, stopping.");
					return;
				} catch (Exception e) {
					
					e.printStackTrace();
				}

			} else {
				try {
					log.info(" Sleeping ^^ "
									+ (lSearchfrequency - (lResult + timeout))
									+ "ms");
					sleep(lSearchfrequency - (lResult + timeout));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * @param dValue
	 *            Date
	 * @param pattern
	 *            String
	 * @return String
	 */
	public String getFmtDate(Date dValue, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, new Locale(
				"cn", "CN"));
		String output = formatter.format(dValue);
		return output;
	}
	
	/**
	 * Prints the epoch milliseconds of a fixed local date-time; the milliseconds field keeps its
	 * value from the current time.
	 */
	public static void main(String[] argv)
	{
		
		Calendar hope = new GregorianCalendar();
		hope.set(Calendar.YEAR, 2009);
		hope.set(Calendar.MONTH, 2);
		hope.set(Calendar.DATE, 5);
		
		hope.set(Calendar.HOUR_OF_DAY, 22);
		hope.set(Calendar.MINUTE, 58);
		hope.set(Calendar.SECOND, 0);
		
		log.info("----"+hope.getTimeInMillis());
		
	}
}
