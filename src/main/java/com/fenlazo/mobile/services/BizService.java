package com.fenlazo.mobile.services;

import com.chinacoal.mobile.services.TodoListService;
import com.fenlazo.mobile.framework.BeanFactory;
import com.fenlazo.mobile.model.bo.ItemModel;
import com.fenlazo.mobile.model.bo.content.ContentModel;
import com.pingshuocoal.mobile.services.cms.CompanyInfoBiz;
import com.sdic.mobile.services.WorkflowService;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.htmlparser.jericho.FormField;
import net.htmlparser.jericho.FormFields;
import net.htmlparser.jericho.Source;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BizService {
	
	public static String processRequest(String serviceType,String action,Map requestData,String serverName,int serverPort) throws IOException{
		
		Document document = DocumentHelper.createDocument();
		Element responseElement = document.addElement("response");
		// A fresh client is made for each call, so the cookies from login last only for this
		// request.
		HttpClient client = new HttpClient();
		boolean isHtml=false;
		String html=null;
		XMLService xmlService=(XMLService)BeanFactory.getBean("xml");
		
		if(serviceType.equals("todolist")){
			TodoListService todoListService = (TodoListService)BeanFactory.getBean(serviceType);
			String username = (String)requestData.get("username");
			String password = (String)requestData.get("password");
			// Must come before every action below, since each of them depends on the cookies the
			// login leaves in client.
			login(client, username, password);
			if("1".equals(action)){
				int num = todoListService.getSizeOfTodoList(client,username);
				xmlService.wrapSizeOfListXML(responseElement, num);
			}else if("todolist".equals(action)){
				List<ItemModel> todoItem = todoListService.getTodoList(client,username);
				System.out.println("todoItem:"+todoItem.size());
				xmlService.wrapTodoListXML(responseElement, todoItem);			
			}else if("2".equals(action)){
				String link = (String)requestData.get("url");
				ContentModel content = todoListService.getContent(client,link);
				xmlService.wrapContent(responseElement, content);
			}	
		}else if(serviceType.equals("cms")){
			MobileCMSService cmsService = (MobileCMSService)BeanFactory.getBean(serviceType);
			String url = (String)requestData.get("url");
			System.out.println("# requestData url"+url);
			if("data".equals(action)){
				 
				//extract html content for display;
				ContentModel content = cmsService.getContent(client, url);
				xmlService.wrapContent(responseElement, content);
				// Taken after wrapContent, so it holds the same text the final asXML call would
				// give.
				html = document.asXML();
			
				isHtml =true;
			}
			
		}
		System.out.println(document.asXML());
		if(isHtml){
			return html;
		}
		return document.asXML();

	}
	/**
	 * Servlet form of processRequest that writes its result to resp instead of returning it. The
	 * server name and port come from the request and are passed to the cms list call. For cms, the
	 * columntype parameter names the CompanyInfoBiz bean; list replaces the whole document with
	 * the one that bean builds, and data copies the detail map into request attributes and
	 * forwards to companynewsInfo.jsp instead of writing XML.
	 */
	public static void processRequest(String serviceType,String action,Map requestData,HttpServletRequest req, HttpServletResponse resp) throws IOException{
		
		Document document = DocumentHelper.createDocument();
		Element responseElement = document.addElement("response");
		String serverName = req.getServerName();
		int serverPort = req.getServerPort();
		HttpClient client = new HttpClient();
		boolean isHtml=false;
		String html=null;
		XMLService xmlService=(XMLService)BeanFactory.getBean("xml");
		
		if(serviceType.equals("todolist")){
			TodoListService todoListService = (TodoListService)BeanFactory.getBean(serviceType);
			String username = (String)requestData.get("username");
			String password = (String)requestData.get("password");
			login(client, username, password);
			if("1".equals(action)){
				int num = todoListService.getSizeOfTodoList(client,username);
				xmlService.wrapSizeOfListXML(responseElement, num);
			}else if("todolist".equals(action)){
				List<ItemModel> todoItem = todoListService.getTodoList(client,username);
				System.out.println("todoItem:"+todoItem.size());
				xmlService.wrapTodoListXML(responseElement, todoItem);		
			}else if("2".equals(action)){
				String link = (String)requestData.get("url");
				ContentModel content = todoListService.getContent(client,link);
				xmlService.wrapContent(responseElement, content);
			}	
		}else if(serviceType.equals("cms")){
			String url = "";
			String columntype = req.getParameter("columntype");
			System.out.println("栏目类型:" + columntype);
			CompanyInfoBiz cmsService = (CompanyInfoBiz)BeanFactory.getBean(columntype);
		
			if("list".equals(action)){
				System.out.println("开始请求新闻列表" + action);
				// Replaces document, so the response element built above is no longer part of the
				// output.
				document =	cmsService.getCompanyInfoList(client,serverName,serverPort);
			
			}else if("data".equals(action)){
				try {
					url = req.getParameter("url");
					// A missing url parameter makes decode throw, and the catch below turns that
					// into a 500.
					url = URLDecoder.decode(url,"utf-8");
					System.out.println("开始请求新闻内容:"+url);
					Map content = cmsService.getCompanyInfoDetail(client,url);	
					// With a null map no attributes are set, but the request still goes on to the
					// JSP.
					if(content != null){
						req.setAttribute("topic",content.get("topic"));
						req.setAttribute("auth",content.get("auth"));
						req.setAttribute("content",content.get("content"));
						req.setAttribute("type",content.get("type"));
						req.setAttribute("level",content.get("level"));
						req.setAttribute("description",content.get("description"));
						req.setAttribute("accessory",content.get("accessory"));
						req.setAttribute("link",content.get("link"));		
						req.setAttribute("readlist",content.get("readlist"));		
					}
				} catch (Exception e) {
					e.printStackTrace();
					resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					// Returning here stops the code from forwarding after the error has already
					// been sent.
					return;
				}
				isHtml =true;
			}
			
		}
		System.out.println(document.asXML());
		if(isHtml){
			try {
				req.getRequestDispatcher("/companynewsInfo.jsp").forward(req, resp);
			} catch (ServletException e) {
				e.printStackTrace();
				// sendError on a committed response would throw IllegalStateException, so it is
				// only tried before the commit.
				if (!resp.isCommitted()) {
					resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				}
			}
		}else{
			// The encoding is set before getWriter so that the writer encodes the XML as UTF-8.
			resp.setContentType("text/xml");
			resp.setCharacterEncoding("UTF-8");
			PrintWriter out = resp.getWriter();
			out.print(document.asXML());
		}
		

	}
	public static void main(String args[]) throws IOException{
		System.setProperty("EWAY_HOME", "D:\\PROJECT_WXPT\\project\\conf\\eway-home");
		String username = "demo_user";
		String password = "<PASSWORD>";
		Map requestData = new HashMap();
		requestData.put("username", username);
		requestData.put("password", password);
	}

	/**
	 * Posts the Username and Password form fields to names.nsf?Login on the workflow host and
	 * port. Any cookies the server sets stay in the client's state, which lets later calls on the
	 * same client act as that user. The status is only printed, and the method returns normally
	 * whatever that status is.
	 */
	public static void login(HttpClient client, String username,
			String password) throws IOException {
		PostMethod post = new PostMethod("http://" + WorkflowService.LOGON_SITE
				+ ":" + WorkflowService.LOGON_PORT + "/names.nsf?Login");
		NameValuePair name = new NameValuePair("Username", username);
		NameValuePair pass = new NameValuePair("Password", password);
		post.setRequestBody(new NameValuePair[] { name, pass });
		int status = client.executeMethod(post);

		System.out.println("status = " + status);
		Cookie[] cookies = client.getState().getCookies();
		// The cookies were already read from the client state, which this release does not clear.
		post.releaseConnection();
		String authCookie = null;
		CookiePolicy.getDefaultSpec();
		if (cookies.length == 0) {
			System.out.println("None");
		} else {
			for (int i = 0; i < cookies.length; i++) {
				System.out.println(cookies[i].getName());
				if (cookies[i].toString().startsWith("LtpaToken")) {
					authCookie = cookies[i].toString();
				}
			}
		}
	}
	
	/**
	 * 检查文档是否被锁定。
	 */
	public static boolean checkLock (String xml) throws DocumentException,
		IOException{
		
		// Returns true only when the server's agtOpenEdit agent answers with a page containing
		// history.back. Every other path returns false, including type 1, a handler with fewer
		// than two semicolon-separated parts, and a missing user, password, formDB or docid.
		String fromDB = null;
		String unid = null;
		String username = null;
		String password = null;
		String handler = null;
		String type = null;
		SAXReader saxReader = new SAXReader();
		try {
			// The reader rejects input containing a DOCTYPE, so no DTD or entity declarations are
			// processed; if the feature cannot be set, that is rethrown as DocumentException.
			saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		Document document = saxReader.read(new InputSource(new StringReader(xml)));
		// Every response element at any depth is scanned; a later child with the same name
		// overwrites the earlier value.
		List<Element> list = document.selectNodes("//response");
		for (Element elem : list) {
			Iterator<Element> iter = elem.elementIterator();
			while (iter.hasNext()) {
				Element respElement = iter.next();
				if (respElement.getName().equals("type"))
				  type = respElement.getText();
				if (respElement.getName().equals("formDB"))
					fromDB = respElement.getText();
				if (respElement.getName().equals("docid"))
					unid = respElement.getText();
				if (respElement.getName().equals("user"))
					username = respElement.getText();
				if (respElement.getName().equals("password"))
					password = respElement.getText();
				if (respElement.getName().equals("documentHandler")) 
					handler = respElement.getText();
			}
			// Scanning stops after the first response element that completes all five values; type
			// is not part of this test.
			if (fromDB != null && unid != null && username != null
					&& password != null && handler != null)
				break;
		}
		// Type 1 is answered as not locked before any login or network call.
		if (type != null && type.equals("1")){
			return false;
		}
		if (handler != null) {
			// Takes the text's ISO-8859-1 bytes and reads them as UTF-8, so UTF-8 text that was
			// read one byte per character comes out as intended.
			handler = new String(handler.getBytes("ISO-8859-1"), "utf-8");
		}
		System.out.println("DEGBUG INFO: type" + type + "; username=" + username
				+ "; pwd=******; fromDB=" + fromDB + "; unid=" + unid
				+ "; handler=" + handler +"");
		if (username != null && password != null && fromDB != null && unid != null) {
			//以下代码通过agtOpenEdit来判断文档是否被锁定
			if (handler != null){ 
				// split drops trailing empty strings, so a;b gives two parts and goes on to the
				// server, while a and a; each give one part and return false.
				if (handler.split(";").length<2){
					System.out.println("DEGBUG INFO:非并发文档");
					return false;	 
				}else{
					HttpClient client = new HttpClient();
					login(client, username, password);
					System.out.println("DEGBUG INFO:检查文档是否被锁定........");
					// The docid is lowercased and appended after openagent&, so docid AB12
					// requests agtOpenEdit?openagent&ab12 under the formDB path.
					HttpMethod method = new GetMethod(
							"http://" + WorkflowService.LOGON_SITE
									+ ":" + WorkflowService.LOGON_PORT + "/" + fromDB
									+ "/agtOpenEdit?openagent&"+ unid.toLowerCase());
					System.out.println("http://" + WorkflowService.LOGON_SITE
									+ ":" + WorkflowService.LOGON_PORT + "/" + fromDB
									+ "/agtOpenEdit?openagent&"+ unid.toLowerCase());
					client.executeMethod(method);
					String respHTML = method.getResponseBodyAsString();
					System.out.println(method.getResponseBodyAsString());
					// The lock state is read only from the body text: history.back means locked,
					// and any other body, including a null or empty one, means free.
					if (respHTML != null && respHTML.indexOf("history.back")!= -1){//被锁定
						System.out.println("文档已经有人在使用,unid:" + unid);
						method.releaseConnection();
						return true;
					}
					else {
						method.releaseConnection();	
						return false;//未被锁定
					}
				}
			} else 
				return false;
		} else 
			return false;	
	}
	
	/**
	 * Releases the edit lock on the document named in the response XML. It reads formDB, docid,
	 * user, password and documentHandler as checkLock does, logs in, fetches the document's edit
	 * form, and posts its fields back with three values replaced. It returns SUCCESS once the post
	 * is sent, whatever its status. It returns ERROR without any request when any of the four
	 * needed values is missing.
	 */
	public String releaseLock(String xml)
			throws DocumentException, IOException {
		System.out.println("解除文档锁定");
		String fromDB = null;
		String unid = null;
		String username = null;
		String password = null;
		String handler = null;
		SAXReader saxReader = new SAXReader();
		try {
			saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		Document document = saxReader.read(new InputSource(new StringReader(xml)));
		List<Element> list = document.selectNodes("//response");
		for (Element elem : list) {
			
			Iterator<Element> iter = elem.elementIterator();
			while (iter.hasNext()) {
				Element respElement = iter.next();
				if (respElement.getName().equals("formDB"))
					fromDB = respElement.getText();
				if (respElement.getName().equals("docid"))
					unid = respElement.getText();
				if (respElement.getName().equals("user"))
					username = respElement.getText();
				if (respElement.getName().equals("password"))
					password = respElement.getText();
				if (respElement.getName().equals("documentHandler")) 
					handler = respElement.getText();
			}
			if (fromDB != null && unid != null && username != null
					&& password != null && handler != null)
				break;
		}
		
		if (handler != null) {
			handler = new String(handler.getBytes("ISO-8859-1"), "utf-8");
		}
		System.out.println("DEGBUG INFO: username=" + username
				+ "; pwd=******; fromDB=" + fromDB + "; unid=" + unid
				+ "; handler=" + handler +"");
		if (username != null && password != null && fromDB != null && unid != null) {
			
			HttpClient client = new HttpClient();
			login(client, username, password);
			String url = new String("/"+fromDB+"/vwDocByDate/"+unid+"?editdocument&Count=20&Seq=1");
			HttpMethod method = new GetMethod(
					"http://" + WorkflowService.LOGON_SITE
							+ ":" + WorkflowService.LOGON_PORT + url);
			client.executeMethod(method);
			Source source = new Source(method.getResponseBodyAsString());
			FormFields formFields = source.getFormFields();
			System.out.println("The document  contains "
					+ formFields.size() + " form fields:\n");
			List<NameValuePair> controlList = new ArrayList<NameValuePair>();
			for (FormField formField : formFields) {
				String formControlName = formField.getFormControl().getName();
				// Keeps only the last value of each control, so values x then y send y, and a
				// control with no values sends an empty string.
				String formControlValue = "";
				List<String> values = formField.getFormControl().getValues();
				for (String v : values)	{
					formControlValue = v; 
				}
				
				// These three controls are sent with fixed values, whatever the form held.
				if (formControlName.equals("$$querysaveagent")){
					formControlValue="agtExit";
				}
				if (formControlName.equals("saveoptions")) {
					formControlValue="0";
				}
					
				if (formControlName.equals("hfldForceClearLock")) {

					formControlValue="0";
				}
				System.out.println("" + formControlName + " : " + formControlValue);
				NameValuePair nvp = new NameValuePair(formControlName,formControlValue);
				controlList.add(nvp);
			}

			// setRequestBody takes an array, so the list is copied into one in form order.
			NameValuePair[] nvps = new NameValuePair[controlList.size()];
			int i = 0;
			for (NameValuePair nvp : controlList) {
				nvps[i] = nvp;
				i++;
			}
			
			System.out.println("controlList.size():"+controlList.size() + "; nvps="+nvps.length);
			// The GET connection is released before the POST, and the login cookies stay in client
			// for it.
			method.releaseConnection();
			// The form is fetched with editdocument and posted back with EditDocument and Start=1;
			// both paths sit under vwDocByDate in the formDB database.
			String formAction = new String("/"+fromDB+"/vwDocByDate/"+unid+"?EditDocument&Start=1&Count=20&Seq=1");
			PostMethod post1 = new PostMethod("http://" + WorkflowService.LOGON_SITE+ ":" + WorkflowService.LOGON_PORT + formAction);
			post1.addRequestHeader("Content-Type", "text/html; charset=gb2312");
			post1.setRequestBody(nvps);
			// The status is only printed, so SUCCESS is returned even for an error status, while
			// an IOException from the call propagates.
			int status = client.executeMethod(post1);
			System.out.println("status = " + status);
			post1.releaseConnection();
			
			return "SUCCESS";
		} else
			return "ERROR";
}
	
	/**
	 * Static form of releaseLock that takes formDB, docid, user and password directly, with no XML
	 * parsing and no documentHandler. It runs the same fetch, field override and post sequence,
	 * and it returns ERROR when any argument is null.
	 */
	public static String releaseLock(String fromDB, String unid,
			String username,String password)
			throws DocumentException, IOException {
		System.out.println("解除文档锁定");
		System.out.println("DEGBUG INFO: username=" + username
				+ "; pwd=******; fromDB=" + fromDB + "; unid=" + unid
				+ "");
		if (username != null && password != null && fromDB != null && unid != null) {
			
			HttpClient client = new HttpClient();
			login(client, username, password);
			String url = new String("/"+fromDB+"/vwDocByDate/"+unid+"?editdocument&Count=20&Seq=1");
			HttpMethod method = new GetMethod(
					"http://" + WorkflowService.LOGON_SITE
							+ ":" + WorkflowService.LOGON_PORT + url);
			client.executeMethod(method);
			Source source = new Source(method.getResponseBodyAsString());
			FormFields formFields = source.getFormFields();
			System.out.println("The document  contains "
					+ formFields.size() + " form fields:\n");
			List<NameValuePair> controlList = new ArrayList<NameValuePair>();
			for (FormField formField : formFields) {
				String formControlName = formField.getFormControl().getName();
				// As in the XML overload, the last value wins and a control with no values sends
				// an empty string.
				String formControlValue = "";
				List<String> values = formField.getFormControl().getValues();
				for (String v : values)	{
					formControlValue = v; 
				}
				
				if (formControlName.equals("$$querysaveagent")){
					formControlValue="agtExit";
				}
				if (formControlName.equals("saveoptions")) {
					formControlValue="0";
				}
					
				if (formControlName.equals("hfldForceClearLock")) {

					formControlValue="0";
				}
				System.out.println("" + formControlName + " : " + formControlValue);
				NameValuePair nvp = new NameValuePair(formControlName,formControlValue);
				controlList.add(nvp);
			}

			NameValuePair[] nvps = new NameValuePair[controlList.size()];
			int i = 0;
			for (NameValuePair nvp : controlList) {
				nvps[i] = nvp;
				i++;
			}
			
			System.out.println("controlList.size():"+controlList.size() + "; nvps="+nvps.length);
			method.releaseConnection();
			String formAction = new String("/"+fromDB+"/vwDocByDate/"+unid+"?EditDocument&Start=1&Count=20&Seq=1");
			PostMethod post1 = new PostMethod("http://" + WorkflowService.LOGON_SITE+ ":" + WorkflowService.LOGON_PORT + formAction);
			post1.addRequestHeader("Content-Type", "text/html; charset=gb2312");
			post1.setRequestBody(nvps);
			// Only logged; SUCCESS is returned for any status.
			int status = client.executeMethod(post1);
			System.out.println("status = " + status);
			post1.releaseConnection();
			
			return "SUCCESS";
		} else
			return "ERROR";
}
}
