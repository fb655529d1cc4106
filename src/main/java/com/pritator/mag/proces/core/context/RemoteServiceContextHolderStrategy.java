/*
 * Abstracts how a context is stored, read and cleared, so the storage can be swapped.
 */
package com.pritator.mag.proces.core.context;

/***
 * Contextholder的三个主要方法抽象。
 */
public interface RemoteServiceContextHolderStrategy {

	void clearContext();

	RemoteServiceContext getContext();

	void setContext(RemoteServiceContext remoteServiceContext);
}
