/*
 * Action that sends a fixed greeting through an injected RequestParser and prints the parsed reply
 * to standard output.
 */
package com.pritator.mag.proces.action.interceptor;

import com.pritator.mag.proces.businessinterface.RequestParser;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;

import org.apache.commons.logging.LogFactory;

public class TestAction  extends SecurityAction{
	private RequestParser remoteService;

	public RequestParser getRemoteService() {
		return remoteService;
	}

	public void setRemoteService(RequestParser remoteService) {
		this.remoteService = remoteService;
	}

	@Override
	public String execute() throws Exception {
		this.getString();
		return SUCCESS;
	}
	
	/**
	 * remoteService must be set before this runs, since parse is called on it without a null
	 * check.
	 */
	public void getString (){
		LogFactory logFactory= null;
		RequestParser service = this.remoteService;
		String msg = service.parse("哈哈，我来了!");
		System.out.println(msg);
	}
	
	public static void main(String args[]){
		TestAction ta = new TestAction();
		ta.getString();
	}
	
}
