/*
 * Routes GET and POST to processXHR, which sets an XML content type and splits the mp parameter
 * into colon-separated tokens, each split on underscores into an object id, parent id and sequence
 * id.
 */
package com.fenlazo.framework.extcomponent.ui.servlet;

import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 处理XHR方法的Servlet。
 *
 */
public class ProcessXHRServlet extends HttpServlet {

	/**
	 * mp must be present, and each token needs at least three underscore parts. For example
	 * "a_b_c:d_e_f" gives two tokens, while a token like "a_b" throws
	 * ArrayIndexOutOfBoundsException. The method argument carries the HTTP verb name.
	 */
	protected void processXHR(HttpServletRequest request,
			HttpServletResponse response, String method) throws ServletException {

		response.setContentType("text/xml");
		String position = request.getParameter("mp");
		StringTokenizer sToken = new StringTokenizer(position,":");
		String portletIndentity = null;
		while(sToken.hasMoreTokens()) {
			portletIndentity = sToken.nextToken();
			String[] temp = portletIndentity.split("_");
			String objId = temp[0];
			String parentId = temp[1];
			String sequenceId = temp[2];
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {

		// GET/POST methods delegate to perform method
		processXHR(request, response, "GET");
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {

		// GET/POST methods delegate to perform method
		processXHR(request, response, "POST");
	}	

}
