package com.fenlazo.mobile.servlet;

import com.fenlazo.mobile.services.BizService;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ItemListServlet extends HttpServlet {

	private static final Log log = LogFactory.getLog(ItemListServlet.class);

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		HttpClient client = new HttpClient();
		String type = req.getParameter("type");
		String action = req.getParameter("action");

		// 查询参数
		String username = req.getParameter("userid");
		String password = req.getParameter("password");
		String entryId = req.getParameter("entryid");

		// 请求的URL
		String url = req.getParameter("url");

		// Host and port are the ones the client addressed this request to, as the servlet
		// container reports them.
		String host = req.getServerName();
		int port = req.getServerPort();
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("username", username);
		requestData.put("password", password);
		requestData.put("url", url);
		String tempData = BizService.processRequest("todolist", type, requestData, host, port);
		resp.setContentType("text/xml");
		resp.setCharacterEncoding("UTF-8");
		PrintWriter out = resp.getWriter();
		// The result is printed unchanged; a null result is written as the text null by
		// PrintWriter.print.
		out.print(tempData);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
}
