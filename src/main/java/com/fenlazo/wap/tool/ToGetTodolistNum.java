/*
 * Logs in to an OA server and reads how many to-do items the user has. The server base address
 * comes from the JNDI entry OAHostPath. getHtml posts the user name and password to the login
 * form, and the same HttpClient instance is then passed to getNumCount. Because that client keeps
 * the login cookies, the to-do list request is made as the logged-in user. The count is cut out of
 * the returned HTML, and the last result is also stored in the shared static field.
 */
package com.fenlazo.wap.tool;

import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class ToGetTodolistNum {
	/**
	 * Holds the count from the most recent getHtml call; it is static, so every caller in the JVM
	 * shares and overwrites it.
	 */
	public static String response = null;
	/** 登陆后访问待办数页面 **/
	public static String getHtml(String userId, String password)
		throws HttpException, IOException {
		HttpClient client = new HttpClient();
		Context initialContext = null;
		String OAURL="";
		try {
			initialContext = new InitialContext();
			// If the lookup fails, the error is printed and OAURL stays empty, so the request is
			// built from the path alone.
			OAURL = (String) initialContext.lookup("java:comp/env/OAHostPath");
		} catch (NamingException e) {
			e.printStackTrace();
		}
		PostMethod post = new PostMethod(OAURL + "/j_acegi_security_check?");
		// 填入各个表单域的值
		NameValuePair name = new NameValuePair("j_username", userId);
		NameValuePair pass = new NameValuePair("j_password", password);
		// 将表单的值放入postMethod中
		post.setRequestBody(new NameValuePair[] { name, pass });
		// 执行postMethod
		try {
			// Only the status code is printed. A failed login is not detected here and only shows
			// up later as a page without the count.
			int statusCode = client.executeMethod(post);
			System.out.println(statusCode);
		} finally {
			post.releaseConnection();
		}
		// Cookies from the login response stay in the client's state, and that state is what lets
		// getNumCount reach the page as the logged-in user.
		Cookie[] cookies = client.getState().getCookies();
		String authCookie = null;
		if (cookies.length == 0) {
			System.out.println("None");
		} else {
			for (int i = 0; i < cookies.length; i++) {
				System.out.println(cookies[i].getName());
				if (cookies[i].toString().startsWith("JSessionID")) {
					authCookie = cookies[i].toString();
				}
			}
		}
		// Must run after the login POST above on the same client, because the session lives in
		// that client.
		String numCount = getNumCount(client);
		response = numCount;
		return numCount;
	}

	/** 根据页面得到待办数 **/
	public static String getNumCount(HttpClient httpClient) {
		Context initialContext = null;
		String OAURL="";
		try {
			initialContext = new InitialContext();
			OAURL = (String) initialContext.lookup("java:comp/env/OAHostPath");
		} catch (NamingException e) {
			e.printStackTrace();
		}
		// The host is looked up again in this method, so it can be called with any client that
		// already holds a session.
		GetMethod getMethod = new GetMethod(OAURL + "/businessworkitem/todoList.action?moduleName=todoList");
		String numCount="";
		try {
			// 执行getMethod
			httpClient.executeMethod(getMethod);
			String responseBody = getMethod.getResponseBodyAsString();
			System.out.println("待办数页面：" + responseBody);
			// The count is the text between the two labels. start+5 skips the five characters of
			// "记录总数:", so "记录总数:12页数:" yields "12". If either label is absent, the count stays
			// empty.
			int start=responseBody.indexOf("记录总数:");
			int end=responseBody.indexOf("页数:");
			//截取记录总数
			if (start >= 0 && end >= start + 5) {
				numCount=responseBody.substring(start+5,end);
			}
			System.out.println("####################################" + numCount);
		} catch (HttpException e) {
			// An HTTP or I/O failure is printed and the method returns the empty string rather
			// than throwing.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 释放连接
			getMethod.releaseConnection();
		}
		return numCount;
	}
}
