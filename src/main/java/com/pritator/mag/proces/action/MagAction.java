/*
 * A web action that answers with a fixed XML form document and also serves as a Hibernate key
 * generator. execute() builds the XML, gzips it as UTF-8, Base64-encodes it and stores the text in
 * content. login() queries Group records, prints them, and stores the same layout uncompressed in
 * content. getuuid() looks up the organization service from the framework container and overwrites
 * the injected field that login() relies on. generate() returns a 64-character hex key made from
 * two random UUIDs, and the static compress() wraps a string in a one-entry ZIP archive.
 */
package com.pritator.mag.proces.action;

import com.pritator.mag.proces.action.session.ISessionService;
import com.pritator.mag.proces.test.IRemoteService;
import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * Because the class implements IdentifierGenerator, generate() is the method Hibernate calls for
 * new keys. The other methods and the property accessors serve the action role.
 */
public class MagAction  extends SecurityAction implements IdentifierGenerator{

	//用来进行对Group的访问
	public OrganizationService organizationService;
	private IRemoteService remoteService;
	private ISessionService isessionManager;
	
	/**
	 * getAa() returns this array itself, not a copy. Any change a caller makes to the returned
	 * bytes therefore shows up in this field.
	 */
	private byte[] aa;
	
	/**
	 * Holds the response body. execute() fills it with Base64 text of gzip data, while login()
	 * fills it with raw XML. A caller reading getContent() must know which method ran last to
	 * decode it correctly.
	 */
	private String content;
	/**
	 * These string properties, from username through wapUserNo, are only stored and returned by
	 * their accessor pairs. None of the shown action methods reads or writes them.
	 */
	private String username;
	private String code;
	private String type;
	private String sysid;
	private String sysname;
	private String userid;
	private String categoryid;
	private String entryid;
	private String viewname;
	private String detail;
	private String flow;
	private String params;
	private String actiontype;
	private String quickaction;
	private String actionnotion;
	private String fieldname;
	private String user;
	private String wapUsername;
	private String wapPassword;
	private String actionname;
	private String selectedusers;
	private String rows;
	private String columns;
	private String logontime;
	private String pagecount;
	private String pageno;
	private String operator;
	private String wapdate;
	private String tokenid;
	private String sessionid;
	private String wapUrl;
	private String downloadtype;
	private String downloadpageno;
	private String downloadpagecount;
	private String attachmentname;
	private String allselectedusers;
	private String deleteduser;
	private String filtertype;
	private String attachmenturl;
	private String teststring;
	private String wapUserNo;
	/**
	 * Builds the XML, compresses and encodes it, logs the encoded result and returns "success" for
	 * result mapping. It declares Exception because getBytes("UTF-8") and the gzip stream calls
	 * can throw checked exceptions.
	 */
	public String execute() throws Exception {

		// Fixed message text placed inside every obj element. It holds non-ASCII characters, so
		// the explicit UTF-8 encoding used below matters for what the client gets after
		// decompressing.
		String nn="\u4f60\u6b63\u5728\u8bbf\u95ee\u7684\u662f\u8fdc\u7a0b\u670d\u52a1\u5668\u7684\u538b\u7f29\u6570\u636e\uff0c\u5728\u5ba2\u6237\u7aef\u9700\u8981\u8fdb\u884c\u89e3\u538b\u7f29\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01...............................";
		
		// The prolog declares utf-8, which matches the byte encoding applied before compression.
		// Each of the eight obj elements gets identical attributes and the same message.
		String ls="";
		 ls+="<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n";
		ls+="<response>\n";
		ls+="    <header>\n"; 
		ls+="    </header>\n";
		ls+="    <layout type=\"errorform\" background=\"\" bgcolor=\"white\">\n";
		ls+="        <frame id=\"\" style=\"1,2,3\" bgcolor=\"blue\">\n";
		ls+="            <form id=\"\" action=\"LoginPageServlet\" viewname=\"\" target=\"\" security=\"ca\">\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="            </form>\n";
		ls+="        </frame>\n";
		ls+="    </layout>\n";
		ls+="</response>";
		
		
            // Compression happens fully in memory, so the whole document and its compressed form
            // sit in RAM at once.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(ls.getBytes("UTF-8"));
            // close() must run before toByteArray(). Closing ends the deflate stream and writes
            // the gzip trailer, which holds the CRC and length. Without it the bytes are cut off
            // and the client's decompression fails.
            gzip.close();
          // From here on, ls holds the GZIP bytes in Base64.
          ls=  java.util.Base64.getEncoder().encodeToString(out.toByteArray());

		
		this.setContent(ls);
		// The log line records the Base64 text, not the readable XML.
		log.info("压缩后的xml.........."+content);
		return "success";
	}

	/**
	 * Returns ZIP archive bytes, not gzip, so its output is not the same format execute()
	 * produces. Null input gives null, and an IOException while writing also gives null rather
	 * than throwing.
	 */
	public static final byte[] compress(String input)  
    {  
        if (input == null)  
            return null;  
  
        ByteArrayOutputStream out = null;  
        ZipOutputStream zout = null;  
        byte[] buffer = null;  
  
        try {  
            out = new ByteArrayOutputStream();  
            zout = new ZipOutputStream(out);  
  
            // The single entry is named "0", and a reader must open that entry to get the text
            // back.
            zout.putNextEntry(new ZipEntry("0"));  
            // getBytes() without a charset uses the platform default encoding. The same input can
            // therefore give different bytes on different machines, unlike the UTF-8 used in
            // execute().
            zout.write(input.getBytes());  
            zout.closeEntry();  
            // finish() writes the ZIP central directory into out before the bytes are taken.
            // Without it the archive lacks its directory and cannot be opened.
            zout.finish();  
            buffer = out.toByteArray();  
        } catch (IOException ioe) {  
            // ignore  
            buffer = null;  
        } finally {  
            // Runs on both success and failure. Close errors are swallowed because buffer has
            // already been captured or set to null.
            if (zout != null) {  
                try {  
                    zout.close();  
                } catch (IOException ioe) {  
                    // ignore  
                }  
            }  
  
            if (out != null) {  
                try {  
                    out.close();  
                } catch (IOException ioe) {  
                    // ignore  
                }  
            }  
        }  
  
        return buffer;  
    }
	
	//测试对Group的操作
	public String login(){
		// HQL that keeps groups whose levelPermission is the string 'true' and whose parent group
		// id is '00000001'. Both values are compared as string literals.
		String ph = "from Group where levelPermission = 'true' and parentGroup.id = '00000001'";
		List list = organizationService.findByQuery(ph);
		// The list is raw, so each element is cast to Group. A query returning another type would
		// fail here with ClassCastException.
		for(int i = 0;i < list.size();i ++){
			Group group = (Group)list.get(i);
			System.out.println(group.getName()+group.getId());
		}
		// A second fixed message that goes into every obj element of the plain XML.
		String  nn="\u8fdc\u7a0b\u8bbf\u95ee\u7684\u662f\u4e00\u822c\u7684xml\u6570\u636e\u683c\u5f0f \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01";
		
		String ls="";
		 ls+="<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n";
		ls+="<response>\n";
		ls+="    <header>\n"; 
		ls+="    </header>\n";
		ls+="    <layout type=\"errorform\" background=\"\" bgcolor=\"white\">\n";
		ls+="        <frame id=\"\" style=\"1,2,3\" bgcolor=\"blue\">\n";
		ls+="            <form id=\"\" action=\"LoginPageServlet\" viewname=\"\" target=\"\" security=\"ca\">\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="                <obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">"+nn+"</obj>\n";
		ls+="            </form>\n";
		ls+="        </frame>\n";
		ls+="    </layout>\n";
		ls+="</response>";
		
		
		// Unlike execute(), content here is readable XML with no compression or Base64 step.
		this.setContent(ls);
		
		return "success";
	}

	/**
	 * Generate a uuid Strings as database primary key;
	 * @param session
	 * @param object
	 * @return
	 * @throws HibernateException
	 */
	public Serializable generate(SessionImplementor session, Object object)
			throws HibernateException {
		// Each UUID string is 36 characters with four hyphens. getSub strips the hyphens to 32 hex
		// digits, so the joined key is always 64 characters. For example,
		// "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000". The
		// session and entity arguments do not affect the key.
		UUID uuid1 = UUID.randomUUID();
		UUID uuid2 = UUID.randomUUID();

		return getSub(uuid1.toString()) + getSub(uuid2.toString());
	}

	/**
	 * Replaces organizationService with the "organizationService" component from the framework
	 * container. This changes what later login() calls use on this instance. It logs how many
	 * groups have levelPermission 'true' and returns nothing.
	 */
	public void getuuid(){
		String ph = "from Group where levelPermission = 'true'";
		// The container lookup is by name and its result is cast. A component of another type
		// would throw ClassCastException here.
		organizationService = (OrganizationService)Framework.getEngine().getContainer().getComponent("organizationService");
		List list = organizationService.findByQuery(ph);
		log.info("得到的组织的大小============"+list.size());
		for(int i = 0;i < list.size();i ++){
			Group group = (Group)list.get(i);
			group.getId();
			
		}
		
	}
	
	/**
	 * replaceAll treats "-" as a regex, which matches only a literal hyphen, so every hyphen is
	 * removed. A null argument throws NullPointerException.
	 */
	public String getSub(String uuid){
		uuid = uuid.replaceAll("-", "");
		return uuid;
	}
	public OrganizationService getOrganizationService() {
		return organizationService;
	}
	/**
	 * The field is also public, so it can be set either here or directly. getuuid() overwrites it
	 * in either case.
	 */
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public IRemoteService getRemoteService() {
		return remoteService;
	}

	public void setRemoteService(IRemoteService remoteService) {
		this.remoteService = remoteService;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getWapUsername() {
		return wapUsername;
	}

	public void setWapUsername(String wapUsername) {
		this.wapUsername = wapUsername;
	}

	public String getWapPassword() {
		return wapPassword;
	}

	public void setWapPassword(String wapPassword) {
		this.wapPassword = wapPassword;
	}

	public String getActionname() {
		return actionname;
	}

	public void setActionname(String actionname) {
		this.actionname = actionname;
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

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getWapdate() {
		return wapdate;
	}

	public void setWapdate(String wapdate) {
		this.wapdate = wapdate;
	}

	public String getTokenid() {
		return tokenid;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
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

	public String getAttachmentname() {
		return attachmentname;
	}

	public void setAttachmentname(String attachmentname) {
		this.attachmentname = attachmentname;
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

	public String getFiltertype() {
		return filtertype;
	}

	public void setFiltertype(String filtertype) {
		this.filtertype = filtertype;
	}

	public String getAttachmenturl() {
		return attachmenturl;
	}

	public void setAttachmenturl(String attachmenturl) {
		this.attachmenturl = attachmenturl;
	}

	public String getTeststring() {
		return teststring;
	}

	public void setTeststring(String teststring) {
		this.teststring = teststring;
	}

	public String getWapUserNo() {
		return wapUserNo;
	}

	public void setWapUserNo(String wapUserNo) {
		this.wapUserNo = wapUserNo;
	}

	public ISessionService getIsessionManager() {
		return isessionManager;
	}

	public void setIsessionManager(ISessionService isessionManager) {
		this.isessionManager = isessionManager;
	}

	public byte[] getAa() {
		return aa;
	}

	public void setAa(byte[] aa) {
		this.aa = aa;
	}
}
