package com.fenlazo.framework.basecomponent.exception.unchecked;

/**
 * A failure of the database when saving.
 */
public class PersistenceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PersistenceException(Throwable cause) {
        super(cause);
    }
}
