/*
 * Declares the builder that turns a WapCommonAction's page data into a request XML string,
 * together with the element names used for the root and its first children.
 */
package com.fenlazo.wap.core;

import com.fenlazo.wap.action.WapCommonAction;

public interface RequestXmlGenerator {
	/* 请求根节点定义 */
	final static String WAP_REQUEST_ROOT = "request";
	/* 请求类型 */
	final static String WAP_REQUEST_TYPE = "type";
	/* 服务id */
	final static String WAP_REQUEST_SYSID = "sysid";
	/* 服务名称 */
	final static String WAP_REQUEST_SYSNAME = "sysname";
	/* 待办主体id */
	final static String WAP_REQUEST_USERID = "userid";
	/* 类别id */
	final static String WAP_REQUEST_CATEGORYID = "categoryid";
	/* 服务文档id */
	final static String WAP_REQUEST_ENTRYID = "entryid";
	/* 后台view名称 */
	final static String WAP_REQUEST_VIEWNAME = "viewname";
	/* 服务详细到达 */
	final static String WAP_REQUEST_DETAIL = "detail";

	/**
	 * Fixed list of field names. Many of them match WapCommonAction properties and element names
	 * written by RequestXmlGeneratorImpl, such as type, sysid, pageno and tokenid.
	 */
	final static String CURRENC_YARRAYS[] = { "username", "content", "type",
			"sysid", "sysname", "userid", "categoryid", "entryid", "viewname",
			"detail", "flow", "actiontype", "quickaction", "actionnotion",
			"fieldname", "user", "wapUsername", "wapPassword", "actionname",
			"selectedusers", 
			"rows", "columns",
			"logontime", "pagecount", "pageno", "operator", "wapdate",
			"tokenid", "sessionid", "wapUrl", "downloadtype",
			"downloadpageno" ,"downloadpagecount","allselecteduser","deleteduser"};

	/**
	 * 根据action中的数据生成请求xml
	 * 
	 * @param action
	 *            页面传过来的数据
	 * @return 请求xml
	 */
	public String generateRequestXml(WapCommonAction action);
}
