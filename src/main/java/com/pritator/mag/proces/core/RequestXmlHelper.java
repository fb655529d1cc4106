/*
 * Turns a request XML string into a holder of string and boolean fields that callers read through
 * getters. The private constructor leaves the static factory parseRequestXml as the only way to
 * create an instance. It fills each scalar field from the first element of that name found at any
 * depth in the document. The detail and flow flags become true only for the exact text "true", and
 * user collects the text of every user under actiontouser. Fields the parser never reads stay null
 * until a setter is called.
 */
package com.pritator.mag.proces.core;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class RequestXmlHelper {
	/**
	 * username and content are never read from the XML, so after parsing they are null until their
	 * setters run.
	 */
	private String username;
	private String content;
	private String type;
	private String sysid;
	private String sysname;
	private String userid;
	private String categoryid;
	private String entryid;
	private String viewname;
	private boolean detail;
	private boolean flow;

	/**
	 * actiontype, quickaction, actionnotion, fieldname, rows and columns are not parsed either, so
	 * only their setters fill them.
	 */
	private String actiontype;
	private String quickaction;
	private String actionnotion;
	private String fieldname;
	private String downloadtype;
	/**
	 * Page number and count are kept as the raw element text and are not checked to be numeric.
	 */
	private String downloadpageno;
	private String downloadpagecount;
	private String rows;
	private String columns;
	private String attachmenturl;
	private String attachmentname;
	private String operator;
	/**
	 * user belongs to each instance and parseRequestXml fills it. params is static, so every
	 * instance shares it, and its setter replaces the list for all instances.
	 */
	private ArrayList<String> user = new ArrayList<String>();
	private static ArrayList<String> params = new ArrayList<String>();

	/**
	 * Private, so callers must go through parseRequestXml.
	 */
	private RequestXmlHelper() {
	}

	/**
	 * A null argument makes the StringReader constructor throw NullPointerException, which the
	 * catch below does not handle.
	 */
	public static RequestXmlHelper parseRequestXml(String requestXml) {
		RequestXmlHelper xmlHelper = new RequestXmlHelper();

		try {
			SAXReader reader = new SAXReader();
			// keep external entities and DTDs from being loaded
			try {
				// If the parser rejects any of these features, the SAXException is ignored and
				// reading goes on with the parser's own settings.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
			}
			// This is the call that throws DocumentException; if it fails, the method returns a
			// helper whose fields are all at their defaults and whose user list is empty.
			Document document = reader.read(new StringReader(requestXml));
			// The // path searches the whole document and returns the first match in document
			// order, so later duplicates are ignored. getStringValue joins all descendant text, so
			// <type>a<b>c</b></type> yields "ac".
			Node typeNode = document.selectSingleNode("//type"); // 获取type对应的Node节点
			if (typeNode != null) {
				xmlHelper.type = typeNode.getStringValue(); // 获取type节点的值
			}
			Node sysidNode = document.selectSingleNode("//sysid");
			if (sysidNode != null) {
				xmlHelper.sysid = sysidNode.getStringValue();
			}
			Node sysnameNode = document.selectSingleNode("//sysname");
			if (sysnameNode != null) {
				xmlHelper.sysname = sysnameNode.getStringValue();
			}
			Node useridNode = document.selectSingleNode("//userid");
			if (useridNode != null) {
				xmlHelper.userid = useridNode.getStringValue();
			}
			Node categoryidNode = document.selectSingleNode("//categoryid");
			if (categoryidNode != null) {
				xmlHelper.categoryid = categoryidNode.getStringValue();
			}
			Node entryidNode = document.selectSingleNode("//entryid");
			if (entryidNode != null) {
				xmlHelper.entryid = entryidNode.getStringValue();
			}
			Node viewnameNode = document.selectSingleNode("//viewname");
			if (viewnameNode != null) {
				xmlHelper.viewname = viewnameNode.getStringValue();
			}
			Node downloadpagenoNode = document
					.selectSingleNode("//downloadpageno");
			if (downloadpagenoNode != null) {
				xmlHelper.downloadpageno = downloadpagenoNode.getStringValue();
			}
			Node downloadpagecountNode = document
					.selectSingleNode("//downloadpagecount");
			if (downloadpagecountNode != null) {
				xmlHelper.downloadpagecount = downloadpagecountNode
						.getStringValue();
			}
			Node attachmenturlNode = document
					.selectSingleNode("//attachmenturl");
			if (attachmenturlNode != null) {
				xmlHelper.attachmenturl = attachmenturlNode.getStringValue();
			}
			Node attachmentnameNode = document
					.selectSingleNode("//attachmentname");
			if (attachmentnameNode != null) {
				xmlHelper.attachmentname = attachmentnameNode.getStringValue();
			}
			Node downloadtypeNode = document.selectSingleNode("//downloadtype");
			if (downloadtypeNode != null) {
				xmlHelper.downloadtype = downloadtypeNode.getStringValue();
			}
			Node operatorNode = document.selectSingleNode("//operator");
			if (operatorNode != null) {
				xmlHelper.operator = operatorNode.getStringValue();
			}

			Node detailNode = document.selectSingleNode("//detail");
			// Starting from "" means a missing element leaves the flag false, not null.
			String de = "";
			if (detailNode != null) {
				de = detailNode.getStringValue();
			}
			// The comparison is exact and case-sensitive, so "TRUE" or " true" leaves detail
			// false.
			if ("true".equals(de)) {
				xmlHelper.detail = true;
			}

			Node flowNode = document.selectSingleNode("//flow");
			String fl = "";
			if (flowNode != null) {
				fl = flowNode.getStringValue();
			}
			// Same rule as detail: only the exact text "true" sets flow.
			if ("true".equals(fl)) {
				xmlHelper.flow = true;
			}

			// Selects user elements that are direct children of any actiontouser, in document
			// order, and keeps duplicates.
			List list_user = document.selectNodes("//actiontouser/user");
			if (list_user != null && !list_user.isEmpty()) {
				for (Object user : list_user) {
					// The cast holds because the path selects only elements.
					Element pnode = (Element) user;
					// getText takes only the element's own text, unlike getStringValue above, so
					// <user>a<b>c</b></user> adds "a". The list is new for each helper, so it
					// holds only this document's users.
					xmlHelper.user.add(pnode.getText());
				}
			}
		} catch (DocumentException e) {
		}

		return xmlHelper;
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

	public boolean isDetail() {
		return detail;
	}

	public void setDetail(boolean detail) {
		this.detail = detail;
	}

	public boolean isFlow() {
		return flow;
	}

	public void setFlow(boolean flow) {
		this.flow = flow;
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

	/**
	 * Returns this instance's list itself, so changes made through it are seen by this helper.
	 */
	public ArrayList<String> getUser() {
		return user;
	}

	public void setUser(ArrayList<String> user) {
		// Keeps the passed list itself, so later changes the caller makes to it show through
		// getUser.
		this.user = user;
	}

	/**
	 * Returns the static list shared by every instance; parseRequestXml never adds to it.
	 */
	public ArrayList<String> getParams() {
		return params;
	}

	public void setParams(ArrayList<String> params) {
		RequestXmlHelper.params = params;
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

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

}
