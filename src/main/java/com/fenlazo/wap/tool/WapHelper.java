/*
 * Static helpers for the WAP layer, with no shared state except the lazily built random generator.
 * randomString builds codes from a 72-character table whose random source is created once under a
 * lock. The two getDifferenceByMinites overloads return whole minutes between dates, and the
 * String form parses through stringToDate. sendSms reads its account settings from
 * WapPropertiesTool and sends a GBK URL-encoded message through the OAToSMS web service client.
 */
package com.fenlazo.wap.tool;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.smsclient.OAToSMS;
import com.smsclient.OAToSMSPortType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WapHelper {
	private static final Log log = LogFactory.getLog(WapHelper.class);

	/**
	 * Volatile so that the double-checked setup in randomString publishes both the table and the
	 * generator to other threads.
	 */
	private static volatile Random randGen = null;

	private static char[] numbersAndLetters = null;

	private static Object initLock = new Object();

	/**
	 * Milliseconds in one minute; used as the divisor in both minute-difference methods.
	 */
	public static final long ONE_MINITE = 60000l;

	/**
	 * Returns a random String of numeric and alphabetical characters.
	 * 
	 * @param length
	 *            the length of random String to create
	 * @return the random String
	 */
	public static final String randomString(int length, int randomScope) {
		// The result is null, not an empty string, when length is zero or negative.
		if (length < 1) {
			return null;
		}
		// Create a char buffer to put random letters and numbers in.
		if (randGen == null) {
			synchronized (initLock) {
				if (randGen == null) {
					// The table is digits plus lowercase (36 chars) followed by digits plus
					// uppercase (36 chars). randomScope selects a prefix of it: 10 gives digits
					// only, 36 gives digits and lowercase, and 72 uses all. randomScope must be
					// between 1 and 72.
					numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz"
							+ "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")
							.toCharArray();
					randGen = new Random();
				}
			}
		}
		char[] randBuffer = new char[length];
		for (int i = 0; i < randBuffer.length; i++) {
			randBuffer[i] = numbersAndLetters[randGen.nextInt(randomScope)];
		}
		return new String(randBuffer);
	}

	/**
	 * 两个日期相差的分钟数d2-d1
	 * 
	 * @param d1
	 *            <Date>
	 * @param d2
	 *            <Date>
	 * @return d2 - d1差的分钟数
	 */
	public static long getDifferenceByMinites(Date d1, Date d2) {
		long diffHours = 0l;
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(d1);
		long millis1 = calendar.getTimeInMillis();
		calendar.setTime(d2);
		long millis2 = calendar.getTimeInMillis();
		// Integer division truncates toward zero, so 90 seconds gives 1 and minus 90 seconds gives
		// -1.
		diffHours = (millis2 - millis1) / ONE_MINITE;
		return diffHours;
	}

	/**
	 * 两个日期相差的分钟数d2-d1
	 * 
	 * @param d1
	 *            <String>
	 * @param d2
	 *            <String>
	 * @return d2 - d1差的分钟数
	 */
	public static long getDifferenceByMinites(String d1, String d2) {
		long diffHours = 0l;
		Calendar calendar = new GregorianCalendar();
		// Both strings must match yyyy-MM-dd HH:mm:ss. A string that does not parse gives a null
		// date from stringToDate.
		calendar.setTime(stringToDate("yyyy-MM-dd HH:mm:ss", d1));
		long millis1 = calendar.getTimeInMillis();
		calendar.setTime(stringToDate("yyyy-MM-dd HH:mm:ss", d2));
		long millis2 = calendar.getTimeInMillis();
		diffHours = (millis2 - millis1) / ONE_MINITE;
		return diffHours;
	}

	public static void main(String[] args) throws Exception {
		System.out
				.println(""
						+ WapHelper.getDifferenceByMinites("",
								"2009-06-26 02:14:04"));
	}

	/*
	 * 发送短信
	 */
	public static String sendSms(String msg, String mobileNo) {
		String result = null;
		//指定公司名称
		String users = "";
		//用户名
		String corpId = WapPropertiesTool
				.getPropertiesValueByKey("wxyy.sms.corpId");
		//用户密码
		String password = WapPropertiesTool
				.getPropertiesValueByKey("wxyy.sms.password");
		String URL = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.url");
		OAToSMS.setUrl(URL);
		OAToSMS client = new OAToSMS();
		OAToSMSPortType sms = client.getOAToSMSHttpPort();
		try {
			// The message is URL-encoded as GBK before it is sent. The service's reply string is
			// returned, or null if encoding fails.
			result = sms.msgSend(corpId, password, mobileNo, users, URLEncoder
					.encode(msg, "GBK"), "0", "admin", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Date stringToDate(String strFormat, String strDate) {
		DateFormat myDateFormat = new SimpleDateFormat(strFormat);
		Date myDate = null;
		try {
			// On a parse failure the error is printed and null is returned.
			myDate = myDateFormat.parse(strDate);
		} catch (ParseException e) {
			System.out.println("Invalid Date Parser Exception ");
			e.printStackTrace();
		}
		return myDate;
	}
}
