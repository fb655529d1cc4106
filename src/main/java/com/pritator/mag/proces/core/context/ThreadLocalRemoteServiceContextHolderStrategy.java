package com.pritator.mag.proces.core.context;

import org.springframework.util.Assert;

/****************************************************************************
 * 基于ThreadLocal实现的RemoteServiceContextHolderStrategy  
 ****************************************************************************/
public class ThreadLocalRemoteServiceContextHolderStrategy implements RemoteServiceContextHolderStrategy {
	// ~ Static fields
	// ================================================

	private static ThreadLocal contextHolder = new ThreadLocal();

	// ~ Methods
	// ========================================================================================================
	
	public void clearContext() {
		// This stores null rather than removing the entry. The next getContext then binds a fresh
		// empty context to the thread.
		contextHolder.set(null);
	}

	/**
	 * Obtain the current remoteServiceContext object from the thread-local variable. If it is null, an empty context will
	 * be created. 如果contextHodler里面没有值，就新建一个,如果有就读取
	 */
	public RemoteServiceContext getContext() {
		// Creation is lazy, so this never returns null. The new empty instance stays bound to the
		// calling thread.
		if (contextHolder.get() == null) {
			contextHolder.set(new RemoteServiceContextImpl());
		}

		return (RemoteServiceContext) contextHolder.get();
	}

	public void setContext(RemoteServiceContext context) {
		// A null context fails with IllegalArgumentException. Use clearContext to reset the thread
		// instead.
		Assert.notNull(context, "Only non-null remoteServiceContext instances are permitted");
		contextHolder.set(context);
	}
}
