/*
 * Routes a request XML to a remote system: invokeRemoteService reads the system id from the XML,
 * looks up that system's URL and protocol, stores both in a context on RemoteServiceContextHolder,
 * then passes the XML to the subclass's invokeWapBusinessService. Subclasses call
 * getWapBusinessService, which reads that same context to choose the Axis or HttpInvoker parser,
 * so the context must be set before that call. The locator and both parsers come in through the
 * setters and must be set before any request is handled.
 */
package com.pritator.mag.proces.businessimpl;

import com.pritator.mag.proces.businessinterface.RemoteServiceInvoker;
import com.fenlazo.wap.core.RequestXmlHelper;
import com.fenlazo.wap.core.context.RemoteServiceContext;
import com.fenlazo.wap.core.context.RemoteServiceContextHolder;
import com.fenlazo.wap.core.context.RemoteServiceContextImpl;
import com.fenlazo.wap.remote.businessinterface.RequestParser;
import com.fenlazo.wap.remote.manage.RemoteServiceLocator;

import java.net.SocketTimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 抽象远程服务请求响应调用者.
 * 
 */
public abstract class AbstractRemoteServiceInvoker implements RemoteServiceInvoker {

	private RemoteServiceLocator remoteServiceLocator;
	
	private RequestParser httpInvokerRequestParser;
	
	private RequestParser AxisRequestParser;

	
	private static final String REQUEST_PARSER_HTTPINVOKER = "httpinvoker";
	
	private static final String REQUEST_PARSER_AXIS = "axis";
	
	private static final Log log = LogFactory.getLog(AbstractRemoteServiceInvoker.class);

	
	/**
	 * Only the exact protocol "axis" gives the Axis parser. Null, empty, "httpinvoker" or any
	 * other value gives the HttpInvoker parser; "AXIS" does too, because the match is
	 * case-sensitive.
	 */
	protected final RequestParser getWapBusinessService() throws SocketTimeoutException
	{

		String protocol = RemoteServiceContextHolder.getContext().getServiceProtocol();
		
		protocol = (protocol == null) ? "" : protocol; 
		
		protocol =  (protocol.equals("")) ? REQUEST_PARSER_HTTPINVOKER : protocol; 
		
		if (protocol.equals(REQUEST_PARSER_AXIS)) {
			
			return AxisRequestParser;
		} else if (protocol.equals(REQUEST_PARSER_HTTPINVOKER)) { 
			
			return httpInvokerRequestParser;
		} else { 
			
			// other
			
			return httpInvokerRequestParser;
		}
	}
	
	
	public String invokeRemoteService(String requestXml)
	{
		// 解析请求XML，得到请求的系统标识ID
		RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
		
		String corpid = helper.getSysid();
		
		String url = remoteServiceLocator.locateRemoteServiceUrl(corpid);
		
		String protocol = remoteServiceLocator.locateRemoteServiceProtocol(corpid);
		
		RemoteServiceContext context = new RemoteServiceContextImpl();
		context.setServiceUrl(url);
		context.setServiceProtocol(protocol);
		
		// This must come before the delegate call below, because that call reads the protocol back
		// through getWapBusinessService.
		RemoteServiceContextHolder.setContext(context);
		
		return invokeWapBusinessService(requestXml);
	}
	
	public abstract String invokeWapBusinessService(String requestXml);
	
	public void setRemoteServiceLocator(RemoteServiceLocator remoteServiceLocator)
	{
		this.remoteServiceLocator = remoteServiceLocator;
	}
	
	public void setHttpInvokerRequestParser(RequestParser httpInvokerRequestParser)
	{
		this.httpInvokerRequestParser = httpInvokerRequestParser;
	}
	
	public void setAxisRequestParser(RequestParser AxisRequestParser)
	{
		this.AxisRequestParser = AxisRequestParser;
	}
	
}
