/*
 * Returns the fixed string "--" for any message and implements no interface.
 */
package com.pritator.mag.proces.test;

public class RemoteServiceImpl {
	public String getString(String msg){
		return "--";
	}
}
