/*
 * Overrides Spring's simple HttpInvoker executor to open the connection itself, so that a
 * configurable read timeout is applied. It opens the URL from the client configuration, sets the
 * timeout, and returns the connection only if it is an HttpURLConnection; otherwise it throws an
 * IOException.
 */
package com.pritator.mag.proces.remote;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;

/****************************************************************************
 * 客户端HttpInvoker的requestExecutor  
 ****************************************************************************/
public class ClientHttpInvokerRequestExecutor extends SimpleHttpInvokerRequestExecutor {

	private static final Log log = LogFactory
			.getLog(ClientHttpInvokerRequestExecutor.class);

	@Override
	protected HttpURLConnection openConnection(
			HttpInvokerClientConfiguration config)throws IOException, SocketTimeoutException{
		String serviceUrl = config.getServiceUrl();
		log.debug("ClientHttpInvokerRequestExecutor == serviceUrl地址是："+serviceUrl);
		URLConnection con=new URL(serviceUrl).openConnection();
		log.debug("URLConnection========"+con);
		// The timeout is in milliseconds. It defaults to 10000, and a non-blank value under the
		// key wap.remoting.timeout overrides it after trimming, so " 30000 " becomes 30000. A
		// non-numeric value throws NumberFormatException. Only the read timeout is set; the
		// connect timeout keeps the JDK default.
		int timeout= 10000;
		String timeoutString = WapPropertiesTool.getPropertiesValueByKey("wap.remoting.timeout");
		if(timeoutString!=null && timeoutString.trim().length()>0){
			timeout = Integer.valueOf(timeoutString.trim());
		}
		con.setReadTimeout(timeout);
		// A URL with a non-HTTP scheme, such as file:, opens a different URLConnection type and
		// ends in the IOException.
		if(con instanceof HttpURLConnection){
			return (HttpURLConnection) con;
		}else{
			log.debug("访问第三方服务出错了！！！！");
			throw new IOException(
					"Service URL [" + config.getServiceUrl() + "] is not an HTTP URL");
		}
	}
}
