package com.fenlazo.framework.basecomponent.services.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes audit entries to the "audit" log.
 */
public class LogUtil {

    private static final Log log = LogFactory.getLog("audit");

    public static void record(LogItem item) {
        log.info(item);
    }
}
