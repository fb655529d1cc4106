/*
 * Formats the code's entry in the exception bundle with the arguments, prefixes the code, logs the
 * result with the cause and always throws, never returning normally.
 */
package com.fenlazo.framework.basecomponent.exception.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;

import com.fenlazo.framework.basecomponent.exception.unchecked.ClientNotAwareException;

/**
 * Logs a failure under its message code (exception.properties, with {n}
 * arguments) and throws it on as a ClientNotAwareException.
 */
public class ExceptionUtil {

    public static void processException(Throwable e, Log log, String code) {
        processException(e, log, code, null);
    }

    public static void processException(Throwable e, Log log, String code, Object[] args) {
        String text;
        try {
            text = ResourceBundle.getBundle("exception").getString(code);
        } catch (MissingResourceException missing) {
            text = "{0}";
            args = new Object[] {e.getMessage()};
        }
        String message = code + ": " + MessageFormat.format(text, args == null ? new Object[0] : args);
        log.error(message, e);
        throw new ClientNotAwareException(message, e);
    }
}
