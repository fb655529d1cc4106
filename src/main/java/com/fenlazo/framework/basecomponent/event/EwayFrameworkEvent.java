/*
 * Carries only a source, passed to ApplicationEvent, which also records when the event was
 * created.
 */
package com.fenlazo.framework.basecomponent.event;

import org.springframework.context.ApplicationEvent;

/**
 * Base of the framework's application events.
 */
public class EwayFrameworkEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    public EwayFrameworkEvent(Object source) {
        super(source);
    }
}
