/*
 * Entry point for calling a remote node. invokeRemoteService parses the request XML, takes its
 * sysid, asks the locator for that node's URL and protocol, and stores both in a new context in
 * RemoteServiceContextHolder. It then hands the XML to the subclass's invokeWapBusinessService.
 * Subclasses call getWapBusinessService to get the parser that matches the stored protocol. The
 * locator and both parsers are injected through setters, and they must be set before the first
 * call, or a NullPointerException follows.
 */
package com.pritator.mag.proces.remote;

import com.fenlazo.wap.core.RequestXmlHelper;
import com.fenlazo.wap.core.context.RemoteServiceContext;
import com.fenlazo.wap.core.context.RemoteServiceContextHolder;
import com.fenlazo.wap.core.context.RemoteServiceContextImpl;
import com.fenlazo.wap.remote.AbstractRemoteServiceInvoker;
import com.fenlazo.wap.remote.businessinterface.RequestParser;
import com.fenlazo.wap.remote.manage.RemoteServiceLocator;

import java.net.SocketTimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/***************************************************************************
 * 请求业务接口的抽象处理。 
 ****************************************************************************/
public abstract class RemoteServiceInvokerImpl implements
		RemoteServiceInvoker {
	// 远程服务定位组件
	private RemoteServiceLocator remoteServiceLocator;
	// 多协议......
	private RequestParser httpInvokerRequestParser;
	
	private RequestParser AxisRequestParser;
	
	private static final String REQUEST_PARSER_HTTPINVOKER = "httpinvoker";
	private static final String REQUEST_PARSER_AXIS = "axis";
	private static final Log log = LogFactory.getLog(AbstractRemoteServiceInvoker.class);
	
	/**
	 * Maps the protocol stored in the context to a parser. Null or "" becomes httpinvoker, and
	 * only the exact, case-sensitive "axis" returns the Axis parser. Any other value, for example
	 * "Axis" or "soap", falls through to the HttpInvoker parser. If the chosen parser was never
	 * injected, the method returns null.
	 */
	protected final RequestParser getWapBusinessService() throws SocketTimeoutException{
		String protocol= RemoteServiceContextHolder.getContext().getServiceProtocol();
		protocol= (protocol == null) ? "" : protocol;
		protocol= protocol.equals("") ? REQUEST_PARSER_HTTPINVOKER : protocol;
		if(protocol.equals(REQUEST_PARSER_AXIS)){
			return AxisRequestParser;
		}else{
			if(protocol.equals(REQUEST_PARSER_HTTPINVOKER)){
				return httpInvokerRequestParser;
			}else{
				return httpInvokerRequestParser;
			}
		}
	}
	// ~ Methods
	// ========================================================================================================

	public String invokeRemoteService(String requestXml) {
		RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
		String corpid = helper.getSysid();
		String url= remoteServiceLocator.locateRemoteServiceUrl(corpid);
		String protocol= remoteServiceLocator.locateRemoteServiceProtocol(corpid);
		// A fresh context is built on every call, so URL and protocol values from an earlier
		// request are replaced rather than merged.
		RemoteServiceContext context = new RemoteServiceContextImpl();
		context.setServiceUrl(url);
		context.setServiceProtocol(protocol);
		// The context must be stored before the delegation below, because getWapBusinessService
		// reads the protocol from the holder while the subclass runs.
		RemoteServiceContextHolder.setContext(context);
		return invokeWapBusinessService(requestXml);
	}
	
	/**
	 * Implemented by subclasses to perform the actual call, normally through
	 * getWapBusinessService.
	 */
	public abstract String invokeWapBusinessService(String requestXml);
	

	public void setRemoteServiceLocator(RemoteServiceLocator remoteServiceLocator) {
		this.remoteServiceLocator = remoteServiceLocator;
	}

	public void setHttpInvokerRequestParser(RequestParser httpInvokerRequestParser) {
		this.httpInvokerRequestParser = httpInvokerRequestParser;
	}

	public void setAxisRequestParser(RequestParser axisRequestParser) {
		AxisRequestParser = axisRequestParser;
	}
	
}
