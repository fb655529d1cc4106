/*
 * Keeps one context per thread in a static ThreadLocal that all instances of this strategy share.
 */
package com.fenlazo.wap.core.context;

import org.springframework.util.Assert;

/**
 * <code>RemoteServiceContextHolderStrategy</code> using a ThreadLocal
 *
 */
public class ThreadLocalRemoteServiceContextHolderStrategy implements
		RemoteServiceContextHolderStrategy {

	private static ThreadLocal contextHolder = new ThreadLocal();

    public void clearContext() {
        contextHolder.set(null);
    }

    public RemoteServiceContext getContext() {
        // When nothing is stored, a new empty RemoteServiceContextImpl is saved first, so
        // getContext never returns null and a call after clearContext returns a fresh context.
        if (contextHolder.get() == null) {
        	contextHolder.set(new RemoteServiceContextImpl());
        }

        return (RemoteServiceContext) contextHolder.get();
    }

    public void setContext(RemoteServiceContext remoteServiceContext) {
        // Assert.notNull throws IllegalArgumentException on null, so clearContext is the only way
        // to empty a thread's slot.
        Assert.notNull(remoteServiceContext, "Only non-null remoteServiceContext instances are permitted");
        contextHolder.set(remoteServiceContext);
    }
}
