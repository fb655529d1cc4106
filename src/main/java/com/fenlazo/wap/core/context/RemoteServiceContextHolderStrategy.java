/*
 * Storage contract that the holder delegates to for reading, replacing and clearing the context.
 */
package com.fenlazo.wap.core.context;

/**
 * Remote Context holder Strategy
 *
 */
public interface RemoteServiceContextHolderStrategy {
    void clearContext();
    RemoteServiceContext getContext();
    void setContext(RemoteServiceContext context);
}
