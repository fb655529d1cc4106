/*
 * Event object for a deletion involving a principal, carrying only the source it is built with.
 */
package com.fenlazo.framework.extcomponent.security.services.event;

import com.fenlazo.framework.basecomponent.event.EwayFrameworkEvent;

/**
 * 权限删除消息的处理
 */
public class PrincipalDeleteEvent extends EwayFrameworkEvent {
    /**
     * 构造器
     * 
     * @param source
     * 
     */
    public PrincipalDeleteEvent(Object source) {
        super(source);
    }
}
