/*
 * Static access point to the current remote service context. Every call delegates to one strategy,
 * which the static initializer sets to a thread-local strategy, so each thread sees its own
 * context.
 */
package com.fenlazo.wap.core.context;

/**
 * Remote Context holder
 *
 */
public class RemoteServiceContextHolder {
    private static RemoteServiceContextHolderStrategy strategy;

    static {
        initialize();
    }

    private static void initialize() {
        strategy = new ThreadLocalRemoteServiceContextHolderStrategy();
    }

    public static void clearContext() {
        strategy.clearContext();
    }

    public static RemoteServiceContext getContext() {
        return strategy.getContext();
    }

    public static void setContext(RemoteServiceContext remoteServiceContext) {
        strategy.setContext(remoteServiceContext);
    }
}
