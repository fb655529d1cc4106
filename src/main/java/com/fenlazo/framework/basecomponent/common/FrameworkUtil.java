package com.fenlazo.framework.basecomponent.common;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * String and date helpers.
 */
public class FrameworkUtil {

    /** null for a null, blank or "null" value, else the value itself. */
    public static String convertToNull(String value) {
        if (value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim())) {
            return null;
        }
        return value;
    }

    /** Whether id is one whole id of a list separated by ',' or ';'. */
    public static boolean containsId(String ids, String id) {
        return ArrayUtils.contains(StringUtils.split(ids, ",;"), id);
    }

    /**
     * Escapes the five XML special characters, e.g. Tom's <a> becomes Tom&apos;s &lt;a&gt;. A null
     * value becomes the string "null".
     */
    public static String escapeXml(Object value) {
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': out.append("&amp;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '"': out.append("&quot;"); break;
            case '\'': out.append("&apos;"); break;
            default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before the comparison. A
     * trailing separator is added to the base, so a sibling such as "reports2" does not match
     * "reports". The base directory itself also does not match. IOException from resolving a path
     * propagates.
     */
    public static boolean isWithin(File baseDir, File file) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base
                + File.separator);
    }

    /** Today as yyyy-MM-dd. */
    public static String getDateString() {
        return getDateStringByPattern("yyyy-MM-dd");
    }

    public static String getDateStringByPattern(String pattern) {
        return getDateStringByPattern(new Date(), pattern);
    }

    public static String getDateStringByPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getDateTimeString(java.sql.Timestamp time) {
        return getDateStringByPattern(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** The day before the given yyyy-MM-dd day, in the same form. */
    public static String getYestoday(String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(day));
            calendar.add(Calendar.DATE, -1);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
    }
}
