/*
 * Checked exception declared by saveGlobalJob and updateJob, optionally carrying a message.
 */
package com.fenlazo.framework.extcomponent.organization.services;

public class JobAlreadyExistsException  extends Exception{
    public JobAlreadyExistsException(String msg) {

        super(msg);
    }

    public JobAlreadyExistsException() {
        super();
    }
}
