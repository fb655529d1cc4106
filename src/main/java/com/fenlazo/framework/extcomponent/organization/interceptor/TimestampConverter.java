/*
 * Converts between date-only strings and java.sql.Timestamp for WebWork type conversion. Incoming
 * text gets a midnight time appended before parsing, and outgoing timestamps are cut back to their
 * date part, so the two directions mirror each other.
 */
package com.fenlazo.framework.extcomponent.organization.interceptor;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.opensymphony.webwork.util.WebWorkTypeConverter;

import java.sql.Timestamp;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimestampConverter extends WebWorkTypeConverter {

    /** get the log by the CLASS. */
    private Log log = LogFactory.getLog(TimestampConverter.class);

    public Object convertFromString(final Map context, final String[] values, final Class toClass) {
        // Only the first submitted value is converted; any further values in the array are
        // ignored.
        return doConvertToTimestamp(values[0]);
    }

    public String convertToString(final Map context, final Object o) {
        String result = null;

        if (o instanceof Timestamp) {
            String sTimestamp = o.toString();
            // Timestamp.toString yields yyyy-mm-dd hh:mm:ss.fffffffff, so the first ten characters
            // are the date alone; any non-Timestamp argument, including null, leaves the result
            // null.
            result = sTimestamp.substring(0, 10);
        }

        return result;
    }

    private Timestamp doConvertToTimestamp(final Object value) {
        Timestamp result = null;

        if (value instanceof String) {
            try {
                // 如果不是空字符串
                String tValue = FrameworkUtil.convertToNull((String) value);

                if (tValue != null) {
                    // 使用Timestamp转化
                    result = Timestamp.valueOf(value + " 00:00:00.000000000");
                }
            } catch (Exception e) {
                ExceptionUtil.processException(e, log, "Eway_00_00_0040");
            }
        }

        return result;
    }
}
