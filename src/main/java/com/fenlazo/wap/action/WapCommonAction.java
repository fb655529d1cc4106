/*
 * WebWork action with three entry points: execute for business pages, main for the home page and
 * attachment for attachment reading. WebWork binds request parameters onto the many string
 * properties through their setters, and the action then passes itself to requestXmlGenerator, so
 * every bound property is available as input to the request XML. The generators, the home page
 * provider and the XSLT renderer are injected through setters and must be set before an entry
 * point that uses them runs. The first two entry points write XHTML straight to the response and
 * return NONE, while attachment stores a ContentPage and normally returns SUCCESS for a result
 * page.
 */
package com.fenlazo.wap.action;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import com.fenlazo.wap.action.mainpage.IRequestWapMainXhtml;
import com.fenlazo.wap.attachment.po.ContentPage;
import com.fenlazo.wap.core.RequestXmlGenerator;
import com.fenlazo.wap.core.ResponseXmlGenerator;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.fenlazo.wap.xslt.XsltViewRenderer;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionSupport;

/**
 * WAP 业务页面的请求：业务id（sysid）、待办主体、视图、操作、分页与附件等参数，
 * 由 RequestXmlGenerator 生成发往远程系统的请求 XML
 */
public class WapCommonAction extends ActionSupport {

	/** "true" 时手机号码取自会话的 phone，而不是网关的头信息（配置项 wap.validate.model.mobile.num） */
	public static String VALIDATE_MODEL_MOBILE_NUM = WapPropertiesTool
			.getPropertiesValueByKey("wap.validate.model.mobile.num");

	/** 主页的 xslt 模板：${EWAY_HOME}/WAP/main.xsl */
	public static final String MAIN_VIEW = "main";
	/** 渲染出的 xhtml 的编码（XsltView 以 GBK 输出） */
	private static final String XHTML_CONTENT_TYPE = "text/html;charset=GBK";

	/**
	 * Builds the request XML from this action; execute and attachment call it, so both throw a
	 * NullPointerException if it was not injected.
	 */
	private RequestXmlGenerator requestXmlGenerator;
	/**
	 * Turns the request XML into finished XHTML for execute, or into a ContentPage for attachment.
	 */
	private ResponseXmlGenerator responseXmlGenerator;
	/**
	 * Supplies the home page XML that main renders.
	 */
	private IRequestWapMainXhtml irequestWapMainXhtml;
	/**
	 * Renders the home page XML with the main view; only main uses it.
	 */
	private XsltViewRenderer xsltViewRenderer;
	/** 打开附件时的当前页 */
	private ContentPage contentPage;

	/**
	 * The string properties from here on are request parameters bound by WebWork; this class reads
	 * none of them itself and only exposes them to requestXmlGenerator through the getters.
	 */
	private String type;
	private String sysid;
	private String sysname;
	private String userid;
	private String categoryid;
	private String entryid;
	private String viewname;
	private String detail;
	private String flow;
	private String filtertype;
	private String params;
	private String actiontype;
	private String quickaction;
	private String actionnotion;
	private String fieldname;
	private String actionname;
	private String user;
	private String selectedusers;
	private String rows;
	private String columns;
	private String logontime;
	/**
	 * Paging values stay raw strings; this class runs no number or range check, so non-numeric
	 * text reaches the generator unchanged.
	 */
	private String pagecount;
	private String pageno;
	private String wapdate;
	private String attachmenturl;
	private String attachmentname;
	private String downloadtype;
	/**
	 * Page position inside an attachment download, also unparsed text.
	 */
	private String downloadpageno;
	private String downloadpagecount;
	private String allselectedusers;
	private String deleteduser;
	private String operator;
	private String username;
	private String content;

	/**
	 * 业务页面：由本 action 的参数生成请求 xml，调用 sysid 对应的远程系统，
	 * 返回的 xml 经 xslt 渲染为 xhtml 直接输出
	 */
	public String execute() throws Exception {
		// Passing the action itself gives the generator every bound parameter through the getters.
		String requestXml = requestXmlGenerator.generateRequestXml(this);
		// A null result from the response generator is written as an empty page, not as the text
		// "null".
		writeXhtml(responseXmlGenerator.generateResponseXml(requestXml));
		// NONE tells WebWork that the response is already written, so no result view is rendered.
		return NONE;
	}

	/**
	 * 主页：当前用户可用的 WAP 项目列表
	 */
	public String main() throws Exception {
		// The home page XML is rendered through the main XSLT view with null as the middle
		// argument and then written like a business page.
		String mainXml = irequestWapMainXhtml.getMainXml();
		writeXhtml(xsltViewRenderer.renderXsltView(MAIN_VIEW, null, mainXml));
		return NONE;
	}

	/**
	 * 附件：分页阅读附件的文字，或（downloadtype=download、文件过大时）直接下载
	 */
	public String attachment() throws Exception {
		// The same request XML path as execute, but the reply is turned into the page that the
		// SUCCESS result reads through getContentPage.
		String requestXml = requestXmlGenerator.generateRequestXml(this);
		contentPage = responseXmlGenerator.generateAttachmentXml(requestXml);
		// A committed response means the generator has already written output, such as a direct
		// download, and a result page can no longer set headers on it, so NONE is returned instead
		// of SUCCESS.
		if (ServletActionContext.getResponse().isCommitted()) {
			return NONE;
		}
		return SUCCESS;
	}

	private void writeXhtml(String xhtml) throws Exception {
		HttpServletResponse response = ServletActionContext.getResponse();
		// The GBK content type is set before getWriter, because the writer's charset is fixed by
		// the content type in effect when the writer is first obtained.
		response.setContentType(XHTML_CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		out.write(xhtml == null ? "" : xhtml);
		// Flushing commits the response, so the page is sent even though no result view follows.
		out.flush();
	}

	/**
	 * Read by the attachment result page; null until attachment has run.
	 */
	public ContentPage getContentPage() {
		return contentPage;
	}

	public void setRequestXmlGenerator(RequestXmlGenerator requestXmlGenerator) {
		this.requestXmlGenerator = requestXmlGenerator;
	}

	public void setResponseXmlGenerator(ResponseXmlGenerator responseXmlGenerator) {
		this.responseXmlGenerator = responseXmlGenerator;
	}

	public void setIrequestWapMainXhtml(IRequestWapMainXhtml irequestWapMainXhtml) {
		this.irequestWapMainXhtml = irequestWapMainXhtml;
	}

	public void setXsltViewRenderer(XsltViewRenderer xsltViewRenderer) {
		this.xsltViewRenderer = xsltViewRenderer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getSysname() {
		return sysname;
	}

	public void setSysname(String sysname) {
		this.sysname = sysname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getEntryid() {
		return entryid;
	}

	public void setEntryid(String entryid) {
		this.entryid = entryid;
	}

	public String getViewname() {
		return viewname;
	}

	public void setViewname(String viewname) {
		this.viewname = viewname;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getFiltertype() {
		return filtertype;
	}

	public void setFiltertype(String filtertype) {
		this.filtertype = filtertype;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getActiontype() {
		return actiontype;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	public String getQuickaction() {
		return quickaction;
	}

	public void setQuickaction(String quickaction) {
		this.quickaction = quickaction;
	}

	public String getActionnotion() {
		return actionnotion;
	}

	public void setActionnotion(String actionnotion) {
		this.actionnotion = actionnotion;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public String getActionname() {
		return actionname;
	}

	public void setActionname(String actionname) {
		this.actionname = actionname;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getSelectedusers() {
		return selectedusers;
	}

	public void setSelectedusers(String selectedusers) {
		this.selectedusers = selectedusers;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}

	public String getLogontime() {
		return logontime;
	}

	public void setLogontime(String logontime) {
		this.logontime = logontime;
	}

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getPageno() {
		return pageno;
	}

	public void setPageno(String pageno) {
		this.pageno = pageno;
	}

	public String getWapdate() {
		return wapdate;
	}

	public void setWapdate(String wapdate) {
		this.wapdate = wapdate;
	}

	public String getAttachmenturl() {
		return attachmenturl;
	}

	public void setAttachmenturl(String attachmenturl) {
		this.attachmenturl = attachmenturl;
	}

	public String getAttachmentname() {
		return attachmentname;
	}

	public void setAttachmentname(String attachmentname) {
		this.attachmentname = attachmentname;
	}

	public String getDownloadtype() {
		return downloadtype;
	}

	public void setDownloadtype(String downloadtype) {
		this.downloadtype = downloadtype;
	}

	public String getDownloadpageno() {
		return downloadpageno;
	}

	public void setDownloadpageno(String downloadpageno) {
		this.downloadpageno = downloadpageno;
	}

	public String getDownloadpagecount() {
		return downloadpagecount;
	}

	public void setDownloadpagecount(String downloadpagecount) {
		this.downloadpagecount = downloadpagecount;
	}

	public String getAllselectedusers() {
		return allselectedusers;
	}

	public void setAllselectedusers(String allselectedusers) {
		this.allselectedusers = allselectedusers;
	}

	public String getDeleteduser() {
		return deleteduser;
	}

	public void setDeleteduser(String deleteduser) {
		this.deleteduser = deleteduser;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
