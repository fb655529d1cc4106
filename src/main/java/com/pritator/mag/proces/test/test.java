/*
 * Spring remoting client test: main loads the bean definitions from a classpath file, looks up the
 * bean remoteService as an IRemoteService, sends it a message and prints the reply.
 */
package com.pritator.mag.proces.test;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class test {
	private IRemoteService remoteTest;
	
	public IRemoteService getRemoteTest() {
		return remoteTest;
	}

	public void setRemoteTest(IRemoteService remoteTest) {
		this.remoteTest = remoteTest;
	}

	/**
	 * Uses the injected field, so it throws NullPointerException unless setRemoteTest was called
	 * first.
	 */
	public void getString(){
		IRemoteService is=this.remoteTest;
		String msg =is.getString("哈哈，我来了!");
		System.out.println(msg);
	
	}
	
	public static void main(String[] args) {
		ApplicationContext applicationContext = new ClassPathXmlApplicationContext("spring/client.bean.xml");
		// The lookup fails if the definitions hold no bean named remoteService, and the cast fails
		// if that bean does not implement IRemoteService.
		IRemoteService is=(IRemoteService)applicationContext.getBean("remoteService"); 
		String msg =is.getString("我需要的是你！！");
		System.out.println(msg);
	}
}
