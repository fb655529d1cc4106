/*
 * An unchecked exception that holds either a message or a cause, so callers need not declare it.
 */
package com.fenlazo.framework.basecomponent.exception.unchecked;

/**
 * A failure of a service.
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
