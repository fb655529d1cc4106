package com.fenlazo.framework.basecomponent.webwork.action;

/**
 * Marks an action whose objects are protected.
 */
public interface Protected {
}
