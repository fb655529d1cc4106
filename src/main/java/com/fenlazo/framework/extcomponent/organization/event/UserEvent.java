/*
 * Framework event that carries a user-related business object, passing it straight to the base
 * event constructor.
 */
package com.fenlazo.framework.extcomponent.organization.event;

import com.fenlazo.framework.basecomponent.event.BizObject;
import com.fenlazo.framework.basecomponent.event.EwayFrameworkEvent;

public class UserEvent extends EwayFrameworkEvent {

    public UserEvent(final BizObject bo) {
        super(bo);
    }
}
