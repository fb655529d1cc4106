/*
 * Turns a request XML string into a flat bean of string and boolean fields, which callers read
 * through getters and may overwrite through setters. parseRequestXml is the only way to create an
 * instance. For each known element name it takes the first matching element anywhere in the
 * document and copies that element's text into the field of the same name. An element that is
 * absent leaves its field null, or false for the two booleans. Elements under actiontouser/user
 * are gathered into a per-instance list, while params is one static list that every instance
 * shares.
 */
package com.fenlazo.wap.core;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class RequestXmlHelper {

    /**
     * parseRequestXml never reads username, content, actiontype, quickaction, actionnotion,
     * fieldname, rows or columns, so these fields get a value only through their setters.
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
    /**
     * detail and flow default to false and become true only when their element's text is exactly
     * "true".
     */
    private boolean detail;
    private boolean flow;
    private String actiontype;
    private String quickaction;
    private String actionnotion;
    private String fieldname;
    
    private String downloadtype;
    private String downloadpageno;
    private String downloadpagecount;
    
    private String rows;
    private String columns;
    private String attachmenturl;
    private String attachmentname;
    private String operator;
    
    /**
     * Each instance gets its own list, which parseRequestXml fills in document order.
     */
    private ArrayList<String> user=new ArrayList<String>();
    /**
     * This field is static, so every instance reads and replaces the same list.
     */
    private static ArrayList<String> params=new ArrayList<String>();
    
   
	/**
	 * Private, so instances come only from parseRequestXml.
	 */
	private RequestXmlHelper() {
		super();
	}
	
	/**
	 * A null requestXml makes new StringReader throw NullPointerException, which the catch below
	 * does not handle. Malformed XML instead yields an instance with every field unset.
	 */
	public static RequestXmlHelper parseRequestXml(String requestXml) {
		RequestXmlHelper xmlHelper = new RequestXmlHelper();
		try {
			SAXReader reader = new SAXReader();
			// never resolve external entities or DTDs from the request
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// read throws DocumentException before any field is assigned, so a parse failure never
			// leaves a partly filled instance.
			Document doc = reader.read(new StringReader(requestXml));
			// The "//" path searches at any depth and returns only the first match in document
			// order. getStringValue joins all descendant text, so <type>a<x>b</x></type> gives
			// "ab".
			Node type = doc.selectSingleNode("//type");
			if (type!=null) {
				xmlHelper.type=type.getStringValue();
			}
			Node sysid = doc.selectSingleNode("//sysid");
			if (sysid!=null) {
				xmlHelper.sysid=sysid.getStringValue();
			}
			Node sysname = doc.selectSingleNode("//sysname");
			if (sysname!=null) {
				xmlHelper.sysname=sysname.getStringValue();
			}
			Node userid = doc.selectSingleNode("//userid");
			if (userid!=null) {
				xmlHelper.userid=userid.getStringValue();
			}
			Node categoryid = doc.selectSingleNode("//categoryid");
			if (categoryid!=null) {
				xmlHelper.categoryid=categoryid.getStringValue();
			}
			Node entryid = doc.selectSingleNode("//entryid");
			if (entryid!=null) {
				xmlHelper.entryid=entryid.getStringValue();
			}
			Node viewname = doc.selectSingleNode("//viewname");
			if (viewname!=null) {
				xmlHelper.viewname=viewname.getStringValue();
			}
			Node downloadpageno = doc.selectSingleNode("//downloadpageno");
			if (downloadpageno!=null) {
				xmlHelper.downloadpageno=downloadpageno.getStringValue();
			}
			Node downloadpagecount = doc.selectSingleNode("//downloadpagecount");
			if (downloadpagecount!=null) {
				xmlHelper.downloadpagecount=downloadpagecount.getStringValue();
			}
			
			Node attachmenturl = doc.selectSingleNode("//attachmenturl");
			if (attachmenturl!=null) {
				xmlHelper.attachmenturl=attachmenturl.getStringValue();
			}
			Node attachmentname = doc.selectSingleNode("//attachmentname");
			if (attachmentname!=null) {
				xmlHelper.attachmentname=attachmentname.getStringValue();
			}
			
			Node downloadtype = doc.selectSingleNode("//downloadtype");
			if (downloadtype!=null) {
				xmlHelper.downloadtype=downloadtype.getStringValue();
			}
			
			Node operator = doc.selectSingleNode("//operator");
			if (operator!=null) {
				xmlHelper.operator=operator.getStringValue();
			}
			
			// The comparison is exact and case-sensitive, so "TRUE" or " true" with a space leaves
			// detail false.
			Node detail = doc.selectSingleNode("//detail");
			String de="";
			if (detail!=null) {
				de=detail.getStringValue();
			}
			if ("true".equals(de)) {
				xmlHelper.detail=true;
			}
			Node flow = doc.selectSingleNode("//flow");
			String fl="";
			if (flow!=null) {
				fl=flow.getStringValue();
			}
			if ("true".equals(fl)) {
				xmlHelper.flow=true;
			}

			// This path matches only user elements that are direct children of an actiontouser
			// element, so the cast to Element holds for every item. getText returns only the
			// element's own direct text, unlike the getStringValue used above.
			List list_user = doc.selectNodes("//actiontouser/user");
			if (list_user != null&&!list_user.isEmpty()) {
				for (Object user : list_user) {
					Element pnode = (Element) user;
					xmlHelper.user.add(pnode.getText());
				}
			}
			
		} catch (DocumentException e) {
			//ignore wrong format and return empty xmlhelper
		}
		
		// The returned instance is never null, so callers must check each field for null.
		return  xmlHelper;
		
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
	 * Returns the live list, so any change the caller makes is seen by this instance.
	 */
	public ArrayList<String> getUser() {
		return user;
	}

	
	public void setUser(ArrayList<String> user) {
		this.user = user;
	}

	
	/**
	 * Returns the static list that all instances share.
	 */
	public ArrayList<String> getParams() {
		return params;
	}

	
	/**
	 * The assignment goes to the static field, so it replaces the list for every instance and not
	 * only for this one.
	 */
	public void setParams(ArrayList<String> params) {
		this.params = params;
	}

	/**
	 * 
	 * @return Returns the downloadtype.
	 */
	public String getDownloadtype() {
		return downloadtype;
	}

	/**
	 * @param downloadtype The downloadtype to set.
	 */
	public void setDownloadtype(String downloadtype) {
		this.downloadtype = downloadtype;
	}

	/**
	 * 
	 * @return Returns the downloadpageno.
	 */
	public String getDownloadpageno() {
		return downloadpageno;
	}

	/**
	 * @param downloadpageno The downloadpageno to set.
	 */
	public void setDownloadpageno(String downloadpageno) {
		this.downloadpageno = downloadpageno;
	}

	/**
	 * 
	 * @return Returns the downloadpagecount.
	 */
	public String getDownloadpagecount() {
		return downloadpagecount;
	}

	/**
	 * @param downloadpagecount The downloadpagecount to set.
	 */
	public void setDownloadpagecount(String downloadpagecount) {
		this.downloadpagecount = downloadpagecount;
	}

	/**
	 * 
	 * @return Returns the rows.
	 */
	public String getRows() {
		return rows;
	}

	/**
	 * @param rows The rows to set.
	 */
	public void setRows(String rows) {
		this.rows = rows;
	}

	/**
	 * 
	 * @return Returns the columns.
	 */
	public String getColumns() {
		return columns;
	}

	/**
	 * @param columns The columns to set.
	 */
	public void setColumns(String columns) {
		this.columns = columns;
	}

	/**
	 * 
	 * @return Returns the attachmenturl.
	 */
	public String getAttachmenturl() {
		return attachmenturl;
	}

	/**
	 * @param attachmenturl The attachmenturl to set.
	 */
	public void setAttachmenturl(String attachmenturl) {
		this.attachmenturl = attachmenturl;
	}

	/**
	 * 
	 * @return Returns the attachmentname.
	 */
	public String getAttachmentname() {
		return attachmentname;
	}

	/**
	 * @param attachmentname The attachmentname to set.
	 */
	public void setAttachmentname(String attachmentname) {
		this.attachmentname = attachmentname;
	}

	/**
	 * 
	 * @return Returns the operator.
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * @param operator The operator to set.
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}
    
}
