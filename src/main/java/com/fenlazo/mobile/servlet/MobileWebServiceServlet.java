/*
 * Passes the XML string from the reqxml parameter to a RemoteServiceInvoker taken from the
 * framework container. It returns that service's XML answer to the caller. The type and request
 * values, and the response, are echoed to standard output. POST requests are handled exactly like
 * GET.
 */
package com.fenlazo.mobile.servlet;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.wap.remote.RemoteServiceInvoker;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MobileWebServiceServlet extends HttpServlet {

	private static final Log log = LogFactory.getLog(MobileWebServiceServlet.class);

	public static final String TYPE_ENTRY_NUMBER = "1";

	public static final String TYPE_APP_DATA = "2";

	// remote service invoker
	private RemoteServiceInvoker remoteServiceInvoker;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		// 操作类型，1为条目数查询，2为取应用系统数据
		String type = req.getParameter("type");

		String requestXml = req.getParameter("reqxml");

		System.out.println("***************************************************************");
		System.out.println("moible webservice invoke.....");
		System.out.println("type" + type);
		System.out.println("request" + requestXml);
		System.out.println("***************************************************************");

		PrintWriter out = resp.getWriter();

		resp.setContentType("text/xml");
		resp.setCharacterEncoding("UTF-8");

		// The invoker is looked up by the name "remoteServiceInvoker" on every request and
		// assigned to the instance field, which all requests to this servlet instance share.
		remoteServiceInvoker = (RemoteServiceInvoker) Framework.getEngine().getContainer().getComponent("remoteServiceInvoker");
		String xml = remoteServiceInvoker.invokeRemoteService(requestXml);
		System.out.println("Response: " + xml);
		System.out.println("***************************************************************");
		// The writer is fetched before the content type and encoding are set, and an encoding set
		// after getWriter does not change it, so the writer uses the default encoding, ISO-8859-1
		// in the servlet specification. Decoding the UTF-8 bytes as ISO-8859-1 maps each byte to
		// one char, so that writer emits the original UTF-8 bytes. If getWriter is moved below the
		// encoding calls, this step would encode non-ASCII text twice.
		xml = new String(xml.getBytes("UTF-8"), "ISO-8859-1");
		out.print(xml);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
}
