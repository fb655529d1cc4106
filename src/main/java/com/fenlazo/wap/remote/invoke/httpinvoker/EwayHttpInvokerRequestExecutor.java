/*
 * Opens the HTTP connection for Spring HTTP invoker calls. The target address comes from the
 * service URL in RemoteServiceContextHolder's current context, not from the client configuration.
 * The read timeout comes from the wap.remoting.timeout property and defaults to 10000
 * milliseconds.
 */
package com.fenlazo.wap.remote.invoke.httpinvoker;

import com.fenlazo.wap.core.context.RemoteServiceContextHolder;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;

import java.net.HttpURLConnection;

public class EwayHttpInvokerRequestExecutor extends SimpleHttpInvokerRequestExecutor
{

	private static final Log log = LogFactory.getLog(EwayHttpInvokerRequestExecutor.class);
	
	/**
	 * 打开到当前上下文服务地址的连接，并设置读取超时时间（配置项wap.remoting.timeout，默认10000毫秒）
	 */
	protected HttpURLConnection openConnection(HttpInvokerClientConfiguration config)
              throws IOException, SocketTimeoutException {
		
	    String serviceUrl = RemoteServiceContextHolder.getContext().getServiceUrl();
	    log.debug("serviceUrl========"+serviceUrl);
	    URLConnection con = (new URL(serviceUrl)).openConnection();
	    
	    // A blank or missing property keeps this default. A non-numeric value makes
	    // Integer.valueOf throw NumberFormatException, so no connection is returned.
	    int timeout = 10000;
	    String timeoutString = WapPropertiesTool.getPropertiesValueByKey("wap.remoting.timeout");
	    if (timeoutString != null && timeoutString.trim().length() > 0)
	    	{
	    		timeout = Integer.valueOf(timeoutString.trim());
	    	}
	    con.setReadTimeout(timeout);
	    // The type check runs after the URL is opened and the timeout set. config is used here
	    // only to build the error message.
	    if (!(con instanceof HttpURLConnection)) {
	      System.out.println("**************************************ERROR错了!*********************************");
	      throw new IOException("Service URL [" + config.getServiceUrl() + "] is not an HTTP URL");
	    }
	    return  (HttpURLConnection)con;
	}
	
	
}
