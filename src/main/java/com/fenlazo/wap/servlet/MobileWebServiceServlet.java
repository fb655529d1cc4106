/*
 * Answers mobile client requests over HTTP and picks a branch by the type parameter. The branches
 * forward news requests to another servlet, list, read and send mail, turn mail attachments into
 * PDF page images, log in to the OA host for a session id and to-do count, or route a corp's
 * request to its configured remote service. In that last branch, services come from the framework
 * container and an access record is saved before the corp's project is checked as open. The
 * request is then sent on by HTTP GET or POST, as an SMS, or through the remote service invoker.
 * doPost hands everything to doGet, and the private helpers build URLs and run the HTTP calls.
 */
package com.fenlazo.wap.servlet;

import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.OpenOfficeDocumentConverter;
import com.pritator.mag.proces.util.MailInfoUtil;
import com.pritator.mag.proces.util.SendMail;
import com.pritator.util.WirelessConfig;
import com.pritator.wap.proxy.model.content.AttachmentModel;
import com.pritator.wap.proxy.model.content.CategoryItemModel;
import com.pritator.wap.proxy.model.content.ContentItemModel;
import com.pritator.wap.proxy.model.content.ContentModel;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.megp.remote.mag.pojo.MegpRemoteMag;
import com.fenlazo.megp.remote.mag.service.MegpRemoteMagService;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.wap.remote.RemoteServiceInvoker;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.sms.SendAlertSoap;
import com.fenlazo.wap.tool.PDF2Image;
import com.fenlazo.wap.tool.ToGetTodolistNum;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MobileWebServiceServlet extends HttpServlet {

	private static final Log log = LogFactory
			.getLog(MobileWebServiceServlet.class);

	public static final String TYPE_ENTRY_NUMBER = "1";
	public static final String TYPE_APP_DATA = "2";

	/**
	 * These service fields are filled from the framework container inside doGet, in the app-data
	 * branch, on each request that reaches it, not at servlet start-up.
	 */
	private RemoteServiceInvoker remoteServiceInvoker;
	private SxWapProjectService sxWapProjectService;
	private RemoteServiceManager remoteServiceManager;
	private MegpRemoteMagService megpRemoteMagService;

	HttpClient httpClient1 = null;
	private static HttpState state = null;

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		Date date = new Date();
		// Every branch below is chosen by this value; a null or unrecognised type ends in the
		// final else, which serves the to-do log-in or the corp service routing.
		String type = req.getParameter("type");
		System.out.println("#########################type#######"+type);
		// 新闻列表、内容、视频请求转发到 MagRemoteOAServlet
		if(type!=null&&(type.equals("list")||type.equals("content")||type.equals("video"))){
			// The raw query string is passed on unchanged, so every parameter the client sent
			// reaches MagRemoteOAServlet exactly as received.
			String params = req.getQueryString();
			Context initialContext = null;
			String tomcatURL = "";
			try {
				initialContext = new InitialContext();
				// If the JNDI lookup fails, tomcatURL stays empty and the request goes to a URL
				// that starts with "/webapp/MagRemoteOAServlet".
				tomcatURL = (String) initialContext
						.lookup("java:comp/env/tomcatHostPath");
			} catch (NamingException e) {
				e.printStackTrace();
			}

			String url = tomcatURL+"/webapp/MagRemoteOAServlet?"+params;
			HttpClient client = new HttpClient();
			HttpMethod method = new GetMethod(url);
			String xml;
			try {
				client.executeMethod(method);
				xml = method.getResponseBodyAsString();
			} finally {
				method.releaseConnection();
			}
			System.out.println("###########访问焦炭外网返回的###########"+xml);
			
			req.setCharacterEncoding("utf-8");
			resp.setContentType("text/xml; charset=utf-8");
			PrintWriter out = resp.getWriter();
			out.print(xml);
		}
		
		else if (type != null && type.equals("inbox")) {
			String mailid = req.getParameter("mailid");
			String mailpass = req.getParameter("mailpass");
			// A missing or non-numeric pagenow throws NumberFormatException here, before any
			// mailbox is opened.
			Integer pagenow = Integer.valueOf(req.getParameter("pagenow"));
			MailInfoUtil mailInfoUtil = new MailInfoUtil();
			List list1 = new ArrayList();
			try {
				List list = mailInfoUtil.showAllMails(mailid, mailpass, pagenow);

				System.out.println("########################################"
						+ list.size());

				// Each mail item becomes one JSON object; the model's color field carries the
				// sender, and its entryid is sent back as entityid for a later maildetail request.
				for (int i = 0; i < list.size(); i++) {
					CategoryItemModel item = (CategoryItemModel) list.get(i);
					System.out.println(item.getDate() + ":" + item.getText()
							+ ":" + item.getEntryid() + ":" + item.getColor());
					Map map = new HashMap();
					map.put("time", item.getDate());
					map.put("title", item.getText());
					map.put("entityid", item.getEntryid());
					map.put("sender", item.getColor());
					list1.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the status becomes 500, but the items gathered so far are still
				// written, which is "[]" when nothing was read.
				resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}

			String xml = net.sf.json.JSONArray.fromObject(list1).toString();
			resp.setContentType("text/json; charset=utf-8");
			PrintWriter out = resp.getWriter();
			out.print(xml);

		}

		else if (type != null && type.equals("maildetail")) {
			MailInfoUtil mailInfoUtil = new MailInfoUtil();
			String mailid = req.getParameter("mailid");
			String mailpass = req.getParameter("mailpass");
			String dd = URLEncoder.encode("张三", "utf-8");
			System.out.println(dd);
			String fromid = URLDecoder.decode(req.getParameter("fromid"),
					"utf-8");// 一次是egp,一次是imap
			String entityid = req.getParameter("entityid");// 一次是entityid,一次是imap的msgnum号
			Map listMap = new HashMap();
			try {
				ContentModel contentModel = mailInfoUtil.getMailInfo(fromid,
						mailid, mailpass, entityid);
				List list = contentModel.getContentItems();
				Map map1 = new HashMap();
				// Content items are keyed by title, so a later item whose title repeats an earlier
				// one replaces its notice in the emaildetail map.
				for (int i = 0; i < list.size(); i++) {
					ContentItemModel contentItemModel = (ContentItemModel) list
							.get(i);
					System.out.println(contentItemModel.getTitle()
							+ "----------------->"
							+ contentItemModel.getNotice());
					map1.put(contentItemModel.getTitle(), contentItemModel
							.getNotice());
				}

				listMap.put("emaildetail", map1);

				contentModel.getAttachmentList();
				List list2 = contentModel.getAttachmentList();
				System.out.println("-----附件个数---------" + list2.size());
				// 邮件里面有附件
				List list3 = new ArrayList();
				// The JSON keys match the parameter names of the attachment request: filepath,
				// filename and filetype come from the link, describe and user fields, so a client
				// can pass them straight back.
				for (int i = 0; i < list2.size(); i++) {
					Map map = new HashMap();
					AttachmentModel attachmentModel = (AttachmentModel) list2
							.get(i);
					System.out.println("附件" + attachmentModel.getLink() + ":"
							+ attachmentModel.getDate() + ":"
							+ attachmentModel.getDescribe() + ":"
							+ attachmentModel.getUser());
					map.put("filepath", attachmentModel.getLink());
					map.put("file", attachmentModel.getDate());
					map.put("filename", attachmentModel.getDescribe());
					map.put("filetype", attachmentModel.getUser());
					list3.add(map);
				}

				listMap.put("attachmentlist", list3);

			} catch (Exception e) {
				e.printStackTrace();
				resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}

			String xml = net.sf.json.JSONObject.fromObject(listMap).toString();
			resp.setContentType("text/json; charset=utf-8");
			PrintWriter out = resp.getWriter();
			out.print(xml);

		}

		else if (type != null && type.equals("attachment")) {
			String fileName = req.getParameter("filename");
			String magURL = req.getParameter("magURL");
			System.out.println("--------------------magURL-----------------"
					+ magURL);
			String filePath = URLDecoder.decode(req.getParameter("filepath"),
					"utf-8");
			System.out.println(filePath);
			// Only a decoded path that isWithin accepts against the configured mail.filePath
			// folder goes on; any other path gets 400 and nothing is read or converted.
			if (!FrameworkUtil.isWithin(new File(WirelessConfig.getString("mail.filePath")), new File(filePath))) {
				resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			String fileType = req.getParameter("filetype");
			String pdfnamePath = "";
			String file = fileName + "." + fileType;
			// filePath must contain fileName.fileType. For example, "/mail/att/report.doc" with
			// name "report" and type "doc" gives end 10, folder "/mail/att/" and PDF path
			// "/mail/att/report.pdf".
			int end = filePath.indexOf(file);// 获取文件名在文件路径字符串中的位置
			// 如局不是pdf格式的要先转换并存储
			if (!fileType.equals("pdf")) {
				File inputFile = new File(filePath);
				// filePath 转成对应的 pdfnamePath...
				pdfnamePath = filePath.substring(0, end) + fileName + ".pdf";
				File outputFile = new File(pdfnamePath);
				// 连接openOffice服务
				OpenOfficeConnection connection = null;
				// The converter needs an OpenOffice process listening on socket port 8100;
				// connect() throws IOException to the caller if none answers.
				connection = new SocketOpenOfficeConnection(8100);
				connection.connect();
				try {
					// 转换pdf存储
					DocumentConverter converter = new OpenOfficeDocumentConverter(
							connection);
					converter.convert(inputFile, outputFile);
				} finally {
					// 关闭连接
					connection.disconnect();
				}
			}
			// 如法已是pdf格式的直接截跟存储
			else {
				pdfnamePath = filePath;
			}
			// 将每一页存成图片，并返回图片路径的List列表
			PDF2Image pdf2Image = new PDF2Image();
			// The folder prefix and base name tell PDF2Image where to store the page images and
			// how to name them, and magURL is passed through to it; the list it returns is sent as
			// a JSON array.
			List list = pdf2Image.pdf2Image(pdfnamePath, filePath.substring(0,
					end), fileName,magURL);

			String xml = net.sf.json.JSONArray.fromObject(list).toString();
			resp.setContentType("text/json; charset=utf-8");
			PrintWriter out = resp.getWriter();
			out.print(xml);
		}

		else if (type != null
				&& (type.equals("1") || type.equals("2") || type.equals("3"))) {
			String userid = req.getParameter("userid");
			String mailid = req.getParameter("mailid");
			String entityid = req.getParameter("entityid");
			String mailpass = req.getParameter("mailpass");
			String title = req.getParameter("title");
			String content = req.getParameter("content");
			String to = req.getParameter("to");
			String cc = req.getParameter("cc");
			String bcc = req.getParameter("bcc");

			SendMail sendMail = new SendMail();

			// The type value 1, 2 or 3 is passed unchanged as the last argument, and SendMailInfor
			// decides what it means.
			String result = sendMail.SendMailInfor(userid, entityid, mailid,
					mailpass, title, content, to, cc, bcc, type);
			Map map = new HashMap();
			map.put("result", result);
			// JSONArray.fromObject wraps the single map, so the client gets an array holding one
			// object, for example [{"result":"..."}].
			String xml = net.sf.json.JSONArray.fromObject(map).toString();
			resp.setContentType("text/json; charset=utf-8");
			PrintWriter out = resp.getWriter();
			out.print(xml);

		}
		// 增加邮箱登录功能
		else if (type != null && type.equals("login")) {
			String mailid = req.getParameter("mailid");
			String mailpass = req.getParameter("mailpass");

			MailInfoUtil mailInfoUtil = new MailInfoUtil();
			Integer result = null;
			try {
				// Any exception leaves result null, which reports LoginFail with a null MailCount.
				result = mailInfoUtil.getMessageSize(mailid, mailpass);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String loginState = "";
			// Any count, an empty mailbox's 0 too, means the log-in succeeded.
			if (result != null) {
				loginState = "LoginSuccess";
			} else {
				loginState = "LoginFail";
			}

			Map map = new HashMap();
			map.put("loginState", loginState);
			map.put("MailCount", result);
			String xml = net.sf.json.JSONArray.fromObject(map).toString();
			resp.setContentType("text/json; charset=utf-8");
			PrintWriter out = resp.getWriter();
			out.print(xml);
		}

		else {

			/** 移动待办 */
			String xml = "";
			String param = req.getQueryString();
			if (param == null)
				param = "";
			// Both markers are searched for anywhere in the raw query string, and only when both
			// are present does the OA log-in path run instead of corp service routing.
			int ispassword = param.indexOf("password=");
			int isusername = param.indexOf("username=");

			if (ispassword != -1 && isusername != -1) {
				String username = req.getParameter("username");
				String password = req.getParameter("password");

				Context initialContext = null;
				String OAURL = "";
				try {
					initialContext = new InitialContext();
					OAURL = (String) initialContext
							.lookup("java:comp/env/OAHostPath");
				} catch (NamingException e) {
					e.printStackTrace();
				}
				// 模拟登录,获取sessionid
				String url = OAURL
						+ "/j_acegi_security_check?j_username=" + URLEncoder.encode(username, "utf-8")
						+ "&j_password=" + URLEncoder.encode(password, "utf-8");

				HttpClient httpClient = null;
				httpClient = new HttpClient();
				GetMethod getMethod = new GetMethod(url);
				httpClient.executeMethod(getMethod);
				getMethod.getResponseBodyAsString();
				int status = getMethod.getStatusLine().getStatusCode();

				System.out.println("----------------" + getMethod.getStatusLine());

				// Cookies are read from the client's state after the call; the last cookie named
				// JSESSIONID (any case) wins, and with none, si stays null and the reply carries
				// "<sessionid>null</sessionid>".
				Cookie[] cookies = httpClient.getState().getCookies();
				System.out.println("***************" + cookies.length);

				getMethod.releaseConnection();

				String authCookie = "";
				String si = null;
				if (cookies.length == 0) {
					System.out.println("None");
				} else {
					for (int i = 0; i < cookies.length; i++) {
						System.out.println(cookies[i].toString());
						if (cookies[i].getName().equalsIgnoreCase("JSessionID")) {
							si = cookies[i].getValue();
							authCookie = cookies[i].toString();
						}
					}
				}

				// 通过用户名和密码，获取待办数目
				ToGetTodolistNum toGetTodolistNum = new ToGetTodolistNum();
				// The to-do count is fetched by a separate login inside ToGetTodolistNum with the
				// same credentials; it does not reuse the session cookie found above.
				String countNum = toGetTodolistNum.getHtml(username, password);

				xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<response>" 
						+ "<sessionid>"+ si + "</sessionid>"
						+ "<status>"+ status + "</status>" 
						+ "<count>"+ countNum.trim() + "</count>" 
						+ "</response>";
				System.out.println(xml);

				PrintWriter out = resp.getWriter();
				resp.setContentType("text/xml");
				resp.setCharacterEncoding("UTF-8");
				out.print(xml);
			}

			else {

				String requestXml = req.getParameter("reqxml");
				String queryString = req.getParameter("queryString");
				String corpid = req.getParameter("corpid");
				String username = req.getParameter("username");
				MegpRemoteMag megpRemoteMag = new MegpRemoteMag();
				// Each lookup reads the shared framework container and stores the result in an
				// instance field, replacing whatever an earlier request put there.
				megpRemoteMagService = (MegpRemoteMagService) Framework
						.getEngine().getContainer()
						.getComponent("megpRemoteMagService");
				sxWapProjectService = (SxWapProjectService) Framework
						.getEngine().getContainer()
						.getComponent("sxWapProjectService");
				//把登陆用户名添加到粉分区实体之中
				megpRemoteMag.setRemoteOpepName(username);
				megpRemoteMag.setRemoteOpepDate(new Date());
				remoteServiceManager = (RemoteServiceManager) Framework
						.getEngine().getContainer()
						.getComponent("remoteServiceManager");
				// The corp's remote service is fetched twice, once for its URL and once for its
				// name, and both go into the access record.
				String remoteServiceUrl = remoteServiceManager
						.getRemoteServiceByCorpid(corpid).getRemoteUrl();
				String remoteServiceName = remoteServiceManager
						.getRemoteServiceByCorpid(corpid).getCorpname();
				megpRemoteMag.setRemoteAddress(remoteServiceUrl);
				megpRemoteMag.setRemoteBusiness(remoteServiceName);
				// The access record is saved before the open-project check, so a request for a
				// closed or unknown business is still recorded.
				megpRemoteMagService.saveMegpRemoteMag(megpRemoteMag);
				// 判断企业业务是否开放
				String hql = "from SxWapProject a where a.corpId=? and a.projectState=?";
				Object params[] = new Object[2];
				params[0] = corpid;
				params[1] = "打开";
				List list = sxWapProjectService.findByOutQuery(hql, params);
				System.out.println("###############################################");
				System.out.println("---------------------------------------"+ list.size());
				if (list != null && list.size() > 0) {
					if (type.equals("internal")) {
						log.info("queryString:" + queryString);
						log.info("访问本地服务应用程序的地址为:"
								+ remoteServiceUrl + queryString + username);
						// With a queryString, the request XML is POSTed as the requrl form field
						// to service URL + queryString + username; without one, internalService
						// builds a GET URL from the request XML itself.
						if(queryString!=null){
							log.info("发送邮件!》》》》》》》》》》》》");
							xml = getresponse(remoteServiceUrl + queryString+ username,requestXml); 
						}else{
							xml = internalService(remoteServiceUrl,queryString, requestXml, username);
						}
						// 附件预览
					} else if (type.equals("attach")) {
						System.out.println("OA附件请求....");
						System.out.println("-----" + requestXml);
						// sysid, userid, password, businessid
						String requrl = affixConvertURL(requestXml);
						System.out.println(req.getLocalAddr());
						System.out.println(req.getLocalPort());
						// The PDF conversion request goes back to this server's own local address
						// and port, not to the corp's remote service.
						requrl = "http://" + req.getLocalAddr() + ":"
								+ req.getLocalPort()+ "/pdfConvert?" + requrl;
						System.out.println(requrl);
						xml = htpcAction(requrl);
						// 我的文档
					} else if (type.equals("word")) {
						System.out.println("进入类型是我的文档");
						System.out.println(requestXml);
						String requrl = null;
						//参数1为部门树请求，参数2为文档列表请求
						if (queryString.equals("1")){
							requrl = remoteServiceUrl + "/treedir" + "?username=" + username;
						}if(queryString.equals("2")){
							requrl = remoteServiceUrl + "/wordinfo" + "?username=" + username;
						}
						xml = getresponse(requrl, requestXml);
						System.out.println(requrl);
						System.out.println(xml);
						// 短信发送
					} else if (type.equals("sms")) {
						System.out.println("短信发送请求...");
						System.out.println("-----" + requestXml);
						SAXReader saxReader = new SAXReader();
						// 获取请求报文中的发送短信参数，并使用短信接口发送短信
						Document document = null;
						String sysid = null;// 请求的标识sysid
						String senduser = null;// 发起短信的用户名
						String mobilenumber = null;// 接收短信终端的号码
						String content = null;// 短信内容
						try {
							// External general and parameter entities are turned off, so entity
							// references in the request XML are not fetched from outside resources
							// while parsing.
							saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
							saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							document = saxReader.read(new InputSource(
									new StringReader(requestXml)));
							List<Element> list1 = document
									.selectNodes("//request");
							// Every child of every request element is scanned, so if a field
							// appears twice, the later value replaces the earlier one.
							for (Element elem : list1) {
								Iterator<Element> iter = elem.elementIterator();
								while (iter.hasNext()) {
									Element requestElement = (Element) iter.next();
									if (requestElement.getName().equals("sysid"))
										sysid = requestElement.getText();
									if (requestElement.getName().equals("senduser"))
										senduser = requestElement.getText();
									if (requestElement.getName().equals("mobilenumber"))
										mobilenumber = requestElement.getText();
									if (requestElement.getName().equals("content"))
										content = requestElement.getText();
								}

							}
						} catch (DocumentException e) {
							e.printStackTrace();
						} catch (SAXException e) {
							e.printStackTrace();
						}
						if (sysid != null && senduser != null&& mobilenumber != null && content != null) {
							System.out.println("满足发送条件,准备发送短信.....");
							// corpid is overwritten with a fixed value for the SMS call, so the
							// log lines below print that value, not the caller's corpid.
							corpid = "9999";
							String password = "<sms-password>";
							// 短信接口发送统一固态参数
							String userid = senduser;
							String sendSeqId = "";
							// 短信请求前缀
							String soapuri = WapPropertiesTool.getPropertiesValueByKey("wap.sms.soap.url");
							// 调用短信接口发送短信
							String result = SendAlertSoap.sendSMS(soapuri, corpid, password,mobilenumber, userid,URLDecoder.decode(content, "GBK"),senduser, sendSeqId);
							// 根据短信接口的结果返回响应状态码
							if (result.indexOf("00000000") != -1)
								xml = "00000000";// 短信发送成功
							else if (result.indexOf("00000002") != -1)
								xml = "00000002";// 短信号码在黑名单中
							else if (result.indexOf("00000003") != -1)
								xml = "00000003";// 短信接口繁忙，请稍后再试
							else if (result.indexOf("00000005") != -1)
								xml = "00000005"; // 短信接口繁忙，请稍后再试
							else
								xml = "00000001";// 请求不正确，短信发送失败
						}
						else
							xml = "00000001";// 请求不正确，短信发送失败
					} else {
						// Any other type value sends the request XML unchanged to the container's
						// remote service invoker.
						remoteServiceInvoker = (RemoteServiceInvoker) Framework
								.getEngine().getContainer()
								.getComponent("remoteServiceInvoker");
						xml = remoteServiceInvoker
								.invokeRemoteService(requestXml);
					}
				} else {
					xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><response>此业务不存在或未开放!请联系管理员!</response>";
				}
				System.out.println("***************************************************************");
				System.out.println("moible webservice invoke.....");
				System.out.println("type " + type);
				System.out.println("corpid " + corpid);
				System.out.println("username " + username);
				System.out.println("request " + requestXml);
				System.out.println("Response: " + xml);
				System.out.println("***************************************************************");

				PrintWriter out = resp.getWriter();
				resp.setContentType("text/xml");
				resp.setCharacterEncoding("UTF-8");
				// Each UTF-8 byte becomes one char, so a writer using ISO-8859-1 emits the
				// original UTF-8 bytes. The writer was obtained before the content type and
				// charset were set, so those calls do not change its encoding.
				xml = new String(xml.getBytes("UTF8"), "ISO-8859-1");
				out.print(xml);

			}
		}
		
		Date date1 = new Date();
		// Elapsed time in milliseconds for the whole request, measured from the Date taken on
		// entry.
		long long1 = date1.getTime() - date.getTime();
		System.out.println("mag请求的时间为"+long1);

	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// POST requests take exactly the same branches, with parameters read the same way through
		// getParameter.
		doGet(req, resp);
	}

	private String internalService(String serviceLocation, String queryString,
			String reqxml, String username) {
		String url = reqxml;
		url = serviceLocation + url + username;
		System.out.println(url);
		return htpcAction(url);
	}

	/**
	 * Reads the request fields from the attachment XML and turns them into a query string for
	 * /pdfConvert. It returns null when parsing fails or when sysid, userid, businessid or
	 * filename is missing.
	 */
	private String affixConvertURL(String affixXmlStr) {
		SAXReader saxReader = new SAXReader();
		Document document = null;
		String requestUrl = null;
		String sysid = null;// 请求的标识sysid
		String userid = null;
		String password = null;
		String businessid = null;
		String filename = null;
		String fileurl = null;
		String page = null;
			try {
				saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				document = saxReader.read(new InputSource(new StringReader(
						affixXmlStr)));
				List<Element> list = document.selectNodes("//request");
				for (Element elem : list) {
					Iterator<Element> iter = elem.elementIterator();
					while (iter.hasNext()) {
						Element requestElement = (Element) iter.next();
						if (requestElement.getName().equals("sysid"))
							sysid = requestElement.getText();
						if (requestElement.getName().equals("userid"))
							userid = requestElement.getText();
						if (requestElement.getName().equals("businessid"))
							businessid = requestElement.getText();
						if (requestElement.getName().equals("password"))
							password = requestElement.getText();
						if (requestElement.getName().equals("filename"))
							filename = requestElement.getText();
						if (requestElement.getName().equals("fileurl"))
							fileurl = requestElement.getText();
						if (requestElement.getName().equals("page"))
							page = requestElement.getText();
					}

				}
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		// password, fileurl and page are optional; when one is absent, the text "null" is put in
		// its place.
		if (sysid != null && userid != null && businessid != null
				&& filename != null) {
			requestUrl = "sysid=" + sysid + "&userid=" + userid + "&password="
					+ password + "&businessid=" + businessid + "&filename="
					+ filename + "&fileurl=" + fileurl + "&page=" + page;
			System.out.println(requestUrl);
		}
		return requestUrl;
	}

	/**
	 * Sends a GET to the URL and returns the trimmed body. On HttpException or IOException it
	 * returns "", and a non-200 status is only logged while its body is still returned.
	 */
	private String htpcAction(String url) {
		HttpClient httpClient = new HttpClient();
		String responseBody = "";
		GetMethod getMethod = new GetMethod(url);
		// DefaultHttpMethodRetryHandler retries a failed request up to three times on recoverable
		// I/O errors before the exception reaches the catch blocks.
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());
		try {
			int statusCode = httpClient.executeMethod(getMethod);
			if (statusCode != HttpStatus.SC_OK) {
				System.err.println("Method failed: "
						+ getMethod.getStatusLine());
			}
			responseBody = getMethod.getResponseBodyAsString();
		} catch (HttpException e) {
			System.out.println("Please check your provided http address!");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			getMethod.releaseConnection();
		}
		return responseBody.trim();
	}

	/**
	 * 以POST方式提交reqxml，返回去掉换行的响应内容
	 * 
	 * @param url
	 * @throws IOException
	 */
	public String getresponse(String url, String reqxml) throws IOException {
		HttpClient client = new HttpClient();
		
		// The host configuration is given the whole URL as host name with port 80, and the POST
		// built from the same URL is then executed.
		client.getHostConfiguration().setHost(url, 80, "http");
		HttpMethod method = getPostMethod(url, reqxml);
		client.executeMethod(method);

		System.out.println(method.getStatusLine());
		// The body is decoded as UTF-8 and every newline is removed, while any IOException goes to
		// the caller instead of being caught.
		byte[] res = method.getResponseBody();
		String xml = new String(res, "utf-8");
		String response = new String(xml.replace("\n", ""));
		method.releaseConnection();
		return response;
	}

	/**
	 * 构造带requrl参数的POST请求
	 * 
	 * @return
	 */
	public HttpMethod getPostMethod(String add, String value) {

		// The value is sent as the form-encoded parameter requrl, which the service at the target
		// address reads.
		PostMethod post = new PostMethod(add);
		post.addParameter("requrl", value);
		return post;
	}

}
