package com.fenlazo.framework.basecomponent.exception.unchecked;

/**
 * A failure under a message code, whose message may be shown to the user.
 */
public class ClientNotAwareException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ClientNotAwareException(String displayMsg, Throwable cause) {
        super(displayMsg, cause);
    }

    public String getDisplayMsg() {
        return getMessage();
    }
}
