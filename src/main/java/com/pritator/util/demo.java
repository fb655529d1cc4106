/*
 * Sends one GET request to check that a URL answers. It returns sucess for status 200 and err for
 * any other status or any exception.
 */
package com.pritator.util;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

public class demo {
	//http请求
	public static String httpInvoke(String url) {

	        String result="err";  
	        int statusCode=0;
	        HttpClient httpClient = new HttpClient();
	        GetMethod getMethod = new GetMethod(url);
            
	        // Asks the server to close the connection after the reply instead of keeping it open.
	        getMethod.setRequestHeader("Connection", "close");

	        // Installs HttpClient's default retry handler for failed requests.
	        getMethod.getParams().setParameter("http.method.retry-handler",new DefaultHttpMethodRetryHandler());
	        try {
	        	statusCode = httpClient.executeMethod(getMethod);
	            

	            if (statusCode == 200) {
	                String returnStream = getMethod.getResponseBodyAsString(); // 响应流
	                System.err.println("Method failed: " + returnStream);
	            }

	        } catch (Exception e) {
	            // (clientProtoco)l, e.g. malformed HTTP response
	            // (io) Transport errors (most likely the connection to the server
	            // failed)
	            e.printStackTrace();
	        } finally {
	            // Release the connection
	            getMethod.releaseConnection();
	        }
	        if(statusCode==200){
	            result = "sucess";
	        }

	        return result;
	  }
	/**
	 * Probes the gateway's WSDL address once and prints sucess or err.
	 */
	public static void main(String[] args) {
		String re = "";
		re = httpInvoke("http://203.0.113.15:7963/SsmmsService?wsdl");
        System.out.println(""+re);
	}
}
