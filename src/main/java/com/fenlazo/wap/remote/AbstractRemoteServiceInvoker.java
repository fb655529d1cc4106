/*
 * Routes an XML request to a remote service chosen by the request's sysid. invokeRemoteService
 * asks the locator for that id's URL and protocol and stores both in a new context held by
 * RemoteServiceContextHolder. It then hands the XML to the subclass's invokeWapBusinessService.
 * Subclasses call getWapBusinessService, which reads the protocol back from that same context to
 * pick the axis or httpinvoker parser, so the context must be set before a parser is chosen. The
 * locator and both parsers are injected through setters.
 */
package com.fenlazo.wap.remote;

import com.fenlazo.wap.core.RequestXmlHelper;
import com.fenlazo.wap.core.context.RemoteServiceContext;
import com.fenlazo.wap.core.context.RemoteServiceContextHolder;
import com.fenlazo.wap.core.context.RemoteServiceContextImpl;
import com.fenlazo.wap.remote.businessinterface.RequestParser;
import com.fenlazo.wap.remote.manage.RemoteServiceLocator;

import java.net.SocketTimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractRemoteServiceInvoker implements RemoteServiceInvoker{

    private RemoteServiceLocator remoteServiceLocator;
    /** 第三方接口 实现类 */
	private RequestParser httpInvokerRequestParser;
	/** 第三方接口 实现类 */
	private RequestParser axisRequestParser;

	private static final String REQUEST_PARSER_HTTPINVOKER = "httpinvoker";
	private static final String REQUEST_PARSER_AXIS = "axis";

	private static final Log log = LogFactory.getLog(AbstractRemoteServiceInvoker.class);
	/**
	 * Only the exact, case-sensitive value "axis" selects the Axis parser. Every other value falls
	 * through to httpinvoker, e.g. "AXIS" or "soap".
	 */
	protected final RequestParser getWapBusinessService() throws SocketTimeoutException {
		// 按上下文中的协议选择实现类，未设置时默认使用httpinvoker
		String protocol = RemoteServiceContextHolder.getContext()
				.getServiceProtocol();
		// Turning null into "" lets the equals calls below run without a null check.
		protocol = protocol==null ? "" : protocol;
		protocol = protocol.equals("") ? REQUEST_PARSER_HTTPINVOKER : protocol;
		if (protocol.equals(REQUEST_PARSER_AXIS)) {
			return this.axisRequestParser;
		} else if (protocol.equals(REQUEST_PARSER_HTTPINVOKER)){
			return this.httpInvokerRequestParser;
		}
		return this.httpInvokerRequestParser;
	}

    public String invokeRemoteService(String requestXml) {
    	RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
    	String corpid = helper.getSysid();
    	// URL and protocol are looked up by the same sysid, so a request's system decides both
    	// where and how it is sent.
    	String url = this.remoteServiceLocator.locateRemoteServiceUrl(corpid);
    	String protocol = this.remoteServiceLocator.locateRemoteServiceProtocol(corpid);
    	RemoteServiceContext context = new RemoteServiceContextImpl();
    	context.setServiceUrl(url);
    	context.setServiceProtocol(protocol);
    	// This must come before invokeWapBusinessService, because getWapBusinessService and the
    	// Axis client read the protocol and URL from this context.
    	RemoteServiceContextHolder.setContext(context);
    	return this.invokeWapBusinessService(requestXml);
    }
    public abstract String invokeWapBusinessService(String requestXml);
    public void setRemoteServiceLocator(RemoteServiceLocator remoteServiceLocator) {
        this.remoteServiceLocator = remoteServiceLocator;
    }

	public void setHttpInvokerRequestParser(RequestParser httpInvokerRequestParser) {
		this.httpInvokerRequestParser = httpInvokerRequestParser;
	}

	public void setAxisRequestParser(RequestParser axisRequestParser) {
		this.axisRequestParser = axisRequestParser;
	}

}
