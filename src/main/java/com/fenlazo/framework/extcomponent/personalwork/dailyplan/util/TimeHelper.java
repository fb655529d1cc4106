/*
 * Static helpers that turn java.sql.Timestamp values into date-part strings and build Timestamps
 * from compact or yyyy-MM-dd text. Most methods cut the fixed-width output of Timestamp.toString()
 * (yyyy-mm-dd hh:mm:ss.f) by character position instead of parsing it, so they depend on that
 * layout.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyplan.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeHelper {
    public TimeHelper() {
    }

    /**
     * 辅助方法：将 "17:20" 变成 1720
     *
     * @param time String Format HH:mm
     * @return String
     */
    public static String getHourtime(String time) {
        // Splits on colons and joins the first two parts, so "17:20" gives "1720"; input with no
        // colon throws ArrayIndexOutOfBoundsException.
        String[] s = time.split(":");

        return s[0] + s[1];
    }

    public static String getWeekOfYear(Timestamp time) {
        String t = time.toString(); //2000-08-10 16:20:00.0
        String year = t.substring(0, 4);
        String month = t.substring(5, 7);

        // Drops a leading zero, so "08" becomes "8" before it is parsed.
        if ((month.length() == 2) && (month.substring(0, 1).equals("0"))) {
            month = month.substring(1, 2);
        }

        String date = t.substring(8, 10);

        // The Calendar uses the default time zone and locale, so the week number follows that
        // locale's first-day-of-week rules. Only year, month and day are set; the time fields keep
        // the current time.
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based
        c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(date));

        return String.valueOf(c.get(Calendar.WEEK_OF_YEAR));
    }

    public static String getYear(Timestamp time) {
        String t = time.toString(); //2000-08-10 16:20:00.0

        return t.substring(0, 4);
    }

    public static String getMonth(Timestamp time) {
        String t = time.toString().substring(5, 7); //2000-08-10 16:20:00.0

        // For "2000-08-10 16:20:00.0" this takes "08" and returns "8"; "10" is returned unchanged.
        if ((t.length() == 2) && (t.substring(0, 1).equals("0"))) {
            t = t.substring(1, 2);
        }

        return t;
    }

    public static String getDay(Timestamp time) {
        String t = time.toString().substring(8, 10); //2000-08-10 16:20:00.0

        if ((t.length() == 2) && (t.substring(0, 1).equals("0"))) {
            t = t.substring(1, 2);
        }

        return t;
    }
    
    
    public static String getDate(Timestamp time) {
        String t = time.toString();

        // The first ten characters, such as "2000-08-10".
        return t.substring(0, 10);
    }


    /**
     * Expects yyyyMMddHHmm text of at least twelve characters; "200708101620" becomes 2007-08-10
     * 16:20:00.0. Shorter text throws StringIndexOutOfBoundsException, and Timestamp.valueOf
     * throws IllegalArgumentException for fields it cannot read.
     */
    public static Timestamp transStr2Timestamp(String str) {
        String year = str.substring(0, 4);
        String month = str.substring(4, 6);
        String date = str.substring(6, 8);
        String hour = str.substring(8, 10);
        String minute = str.substring(10, 12);

        return Timestamp.valueOf(year + "-" + month + "-" + date + " " + hour + ":" + minute + ":00.000000000");
    }
    /**
     * 辅助方法：将 "2007-02-02" 变成 "2007-02-02 00:00:00.000000000"。
     *
     * @param dateStr String Format yyyy-MM-dd
     * @return Timestamp
     */
    public static Timestamp transDateStr2Timestamp(String dateStr) {
        return getDateStartTimestamp(dateStr);
    }

    /**
     * 辅助方法：返回日期的起始时间值。
     *
     * @param dateStr String Format "yyyy-mm-dd", eg 1998-10-20
     * @return Timestamp Format "yyyy-mm-dd 00:00:00.000000000"
     */
    public static Timestamp getDateStartTimestamp(String dateStr) {
        return Timestamp.valueOf(dateStr + " 00:00:00.000000000");
    }

    /**
     * 辅助方法：返回日期的结束时间值。
     *
     * @param dateStr String Format "yyyy-mm-dd", eg 1998-10-20
     * @return Timestamp Format "yyyy-mm-dd 23:59:59.999999999"
     */
    public static Timestamp getDateEndTimestamp(String dateStr) {
        // Nine nines fill the nanosecond field, so the value is the last instant of the day and
        // works as an inclusive upper bound.
        return Timestamp.valueOf(dateStr + " 23:59:59.999999999");
    }

    /**
     * 辅助方法：返回系统当前日期，格式 "yyyy-mm-dd"。
     *
     **/
    public static String getNowDate() {
        Date now = new Date();
        // Each call creates its own formatter, so no SimpleDateFormat is shared between threads;
        // its instances are not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(now);
    }
}
