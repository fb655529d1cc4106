/*
 * Static facade over one storage strategy: the static initializer builds a ThreadLocal-based
 * strategy once, and clearContext, getContext and setContext only delegate to it, so each thread
 * sees its own context.
 */
package com.pritator.mag.proces.core.context;

/**
 * RemoteServiceContext数据访问的外观
 */
public class RemoteServiceContextHolder {

	private static RemoteServiceContextHolderStrategy strategy;

	static {
		initialize();
	}
	
	// ~ Methods
	// ==============================================================

	// 初始化
	private static void initialize() {
		// The only place the storage strategy is chosen; changing this line changes context
		// storage for every caller of the facade.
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
