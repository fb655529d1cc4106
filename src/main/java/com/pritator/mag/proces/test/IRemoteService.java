/*
 * Client-side contract for the remote test call: one string in, one string out.
 */
package com.pritator.mag.proces.test;

public interface IRemoteService {
	public String getString(String msg);
}
