/*
 * Declares the contract for turning a MagAction's submitted data into the request XML, with
 * constants naming the root and several child elements of that XML.
 */
package com.pritator.mag.proces.core;

import com.pritator.mag.proces.action.MagAction;

/**
 * Request参数文档xml生成器 代表： 用户Action提交的数据到WapBusinessService接口
 * 
 * 
 */
public interface RequestXmlGenerator {

	// 请求XML参数定义
	String WAP_REQUEST_ROOT = "request";

	String WAP_REQUEST_TYPE = "type";

	String WAP_REQUEST_SYSID = "sysid";

	String WAP_REQUEST_SYSNAME = "sysname";

	String WAP_REQUEST_USERID = "userid";

	String WAP_REQUEST_CATEGORYID = "categoryid";

	String WAP_REQUEST_ENTRYID = "entryid";

	String WAP_REQUEST_VIEWNAME = "viewname";

	String WAP_REQUEST_DETAIL = "detail";

	/**
	 * Names of the fixed request fields: the element names above, such as type, sysid and detail,
	 * plus the paging, download and user-selection fields.
	 */
	String[] CURRENC_YARRAYS = { "username", "content", "type", "sysid",
			"sysname", "userid", "categoryid", "entryid", "viewname",
			"detail", "flow", "actiontype", "quickaction", "actionnotion",
			"fieldname", "user", "wapUsername", "wapPassword", "actionname",
			"selectedusers", "rows", "columns", "logontime", "pagecount",
			"pageno", "operator", "wapdate", "tokenid", "sessionid", "wapUrl",
			"downloadtype", "downloadpageno", "downloadpagecount",
			"allselecteduser", "deleteduser" };

	/**
	 * 生成请求参数xml
	 * 
	 * @param magAction
	 */
	public String generateRequestXml(MagAction magAction);

}
