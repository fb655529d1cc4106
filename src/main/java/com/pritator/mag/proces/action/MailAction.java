/*
 * Serves mobile mail requests. Each action method reads request values held in this object's
 * fields, looks up the user's stored mailbox configuration and decrypts its password, then asks
 * MailXml to build the reply XML, which it keeps in content for getContent to return. Every action
 * returns SUCCESS, so failures travel inside content as error XML rather than as a different
 * result. Sending first parses the requrl XML into the title, text, recipient and note fields.
 * Attachments are served either from the given link or from a source URL stored through
 * AffixService.
 */
package com.pritator.mag.proces.action;

import com.pritator.mag.proces.businessinterface.AffixService;
import com.pritator.mag.proces.config.WirelessConfig;
import com.pritator.mag.proces.pojo.TiscoAffix;
import com.pritator.mag.proces.util.MailXml;
import com.pritator.mag.proces.util.SendMail;
import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptServiceImpl;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.wxyy.mail.config.pojo.WxyyMailConfig;
import com.fenlazo.wxyy.mail.config.service.WxyyMailConfigService;
import com.wxyy.wp.config.pojo.WxyyWpConfig;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds one request's inputs and its XML reply in instance fields, so the fields must be set
 * before an action method runs and content read after it returns.
 */
public class MailAction extends SecurityAction {
	
	/**
	 * 用户邮箱信息service
	 */
	public WxyyMailConfigService wxyyMailConfigService;
	
	/**
	 * 附件采集service
	 */
	public AffixService affixService;
	
	
	/**
	 * 回传xml数据
	 */
	private String content;
	
    /**
     * 用户名
     */
    public String username;
    
    /**
     * 邮箱
     */
    public String email;
    
    /**
     * 密码
     */
    public String password;
    
    /**
     * 页号规则
     */
    public int pageno;
    
    /**
     * 邮件id
     */
    public String entryId;
    
    /**
     * 分类id
     */
    public String categoryid;
    
    /**
     * 请求参数xml
     */
    private String requrl;
    
    /**
    *标题
    **/
    public String title;
    
    /**
     *发件人
     **/
    public String from;
	
    /**
     *内容
     **/
    public String text;
    
    /**
     *附件 
     **/
    public String attachId;
    
    /**
     *收件人
     **/
    public String to;
    
    /**
     *抄送人
     **/
    public String cc;
    
    /**
     *密送人
     **/
    public String bcc;
    
    /**
     *邮箱备注信息
     **/
    public String bz;
    
    /**
     *附件路径名称
     **/
    private String attachlink;

    /**
     * Decrypts stored mailbox passwords before they reach MailXml; the same instance serves every
     * action method of this object.
     */
    PasswordEncryptService service = new PasswordEncryptServiceImpl();
    
	/**
	   * 构造登录方法
	   * @return String
	   */
	public String login() {
		
		MailXml mailxml = new MailXml();
		new WxyyWpConfig();
		
		log.info("登录得到用户信息;");
		
		// The page-size setting is read only to be logged; login builds its XML from username
		// alone.
		log.info(WirelessConfig.getString("mail.pageSize"));
		
		
		content = mailxml.getLoginXml(username);
		log.info("mage登录页面xml：" + content);
		return SUCCESS;
	}

	
	/**
	 * Always answers 0 after logging; no mailbox is consulted.
	 */
	public Integer getSizeOfTodoList() throws Exception {
		log.info("邮件的数量！");
		return 0;
	}

	/**
	 * Always returns 0.
	 */
	public Integer getPageCount() {
		return 0;
	}


	/**
	   * 构造邮箱列表方法
	   * @return String
	   * @throws Exception
	   */
	public String getTodoList() throws Exception {
		log.info(username + "访问邮箱列表信息;");
		MailXml mailxml = new MailXml();
		String xml = "";
		
		// Three outcomes: no username, no stored mailbox for the user, or the list page built from
		// the user's mailbox name and decrypted password for page pageno, which stays 0 if never
		// set.
		if(username != null){
			WxyyMailConfig wxyyMailConfig = getMailInfor(username);
			if(wxyyMailConfig == null){
				content = mailxml.getErrorXml("该用户没有注册邮箱信息，请注册！");
			}else{
				// A stored null password is passed on as null instead of being decrypted; the
				// detail and send actions follow the same rule.
				content = mailxml.getToDoListXml(username, wxyyMailConfig.getMailname(), wxyyMailConfig.getPassword() != null ? service.decryptPassword(wxyyMailConfig.getPassword()) : null, pageno);
			}
		}else{
			content = mailxml.getErrorXml("用户名不正确！");
		}
		
		log.info("mag邮件的列表信息xml：" + content );
		return SUCCESS;
	}


	/**
	   * 构造删除邮件的方法
	   * @return String
	   * @throws Exception
	   */
	public String delMail() throws Exception {
		
		boolean result;
		
		SendMail send = new SendMail();
		MailXml mailxml = new MailXml();
		
		log.info("用户名：" + username + "－entryid:" + entryId);
		// Only username is checked; entryId goes to deleteMsg even when null.
		if(username == null){
			content = mailxml.getErrorXml("用户名不能为空！");
			return SUCCESS;
		}
		
		// Deletion goes through SendMail by username and entry id, without the stored-mailbox
		// lookup the other actions use.
		result = send.deleteMsg(username, entryId);
		
		// Both outcomes are built with getErrorXml; only the message text tells the client whether
		// the delete worked.
		if(!result){
			content = mailxml.getErrorXml("邮件删除失败！");
		}else{
			content = mailxml.getErrorXml("邮件删除成功！");
		}
		
		return SUCCESS;
	}

	/**
	   * 构造邮件的详细信息方法
	   * @return String
	   * @throws Exception
	   */
	public String getBusinessDetailInfo() throws Exception {
		log.info(username + "访问邮箱详细信息;");
		
		MailXml mailxml = new MailXml();
		// Same checks as getTodoList, then the detail XML for the message identified by entryId.
		if(username != null){
			WxyyMailConfig wxyyMailConfig = getMailInfor(username);
			if(wxyyMailConfig == null){
				content = mailxml.getErrorXml("该用户没有注册邮箱信息，请注册！");
			}else{
				content = mailxml.getBusinessDetailXml(username, wxyyMailConfig.getMailname(), wxyyMailConfig.getPassword() != null ? service.decryptPassword(wxyyMailConfig.getPassword()) : null, entryId);
			}
		}else{
			content = mailxml.getErrorXml("用户名不正确！");
		}
		log.info("mag邮件的详细信息xml:" + content);

		return SUCCESS;
	}

	/**
	   * 构造发送邮件的方法
	   * @return String
	   * @throws Exception
	   */
	public String commitWorkflow() throws Exception {
		MailXml mailxml = new MailXml();
		
		log.info("用户：" + username + "发送邮件的参数requrl:" + requrl);
		// Without requrl there is nothing to parse, so the error reply is set before any mailbox
		// lookup.
		if(requrl == null){
			content = mailxml.getErrorXml("发送邮件出错！");
			return SUCCESS;
		}
		
		// Logging only; requrl itself is passed on unchanged.
		log.info("--------------------------reqxml经过编码：-----------------------------" +new String(requrl.getBytes("UTF-8") ));

		// Must run before the to check below, because it can fill to, title, text, cc, bcc, bz and
		// entryId from the request XML and overwrite values already set. If parsing fails, the
		// fields keep their earlier values, so to may still be null and the send is refused.
		sendMailURL(requrl);
		if(to == null){
			content = mailxml.getErrorXml("邮箱名不正确！");
			return SUCCESS;
		}
		
		if(username != null){
			WxyyMailConfig wxyyMailConfig = getMailInfor(username);
			if(wxyyMailConfig == null){
				content = mailxml.getErrorXml("该用户没有注册邮箱信息，请注册！");
			}else{
				// entryId here is whatever the request XML or an earlier setter left, and may be
				// null.
				content = mailxml.getSendMailResult(username, entryId, wxyyMailConfig.getMailname(), wxyyMailConfig.getPassword() != null ? service.decryptPassword(wxyyMailConfig.getPassword()) : null, title, text, to, cc, bcc, bz);
			}
		}else{
			content = mailxml.getErrorXml("用户名不正确！");
		}
		return SUCCESS;
	}

	/**
	   * 构造访问附件的方法
	   * @return String
	   * @throws Exception
	   */
	public String getAttachment() throws Exception  {
		log.info("远程访问附件服务得到附件信息............");
		MailXml mailxml = new MailXml();
		// Fetches AffixService from the framework container on each call, replacing any instance
		// set through setAffixService.
		affixService = (AffixService) (Framework.getEngine().getContainer().getComponent("affixService"));
		
		log.info("查找附件信息;");
		
		// All three of entryId, attachId and attachlink must be present; any missing one yields
		// the error reply.
		if(entryId == null || attachId == null || attachlink == null){
			content = mailxml.getErrorXml("用户名不正确！");
		}else{
			// Takes the extension with its dot, e.g. "plan.v2.xlsx" gives ".xlsx"; a link without
			// a dot gives an empty string and so goes to the stored-attachment branch.
			String type = attachlink.lastIndexOf(".") >= 0 ? attachlink.substring(attachlink.lastIndexOf(".")) : "";
			
			// Only exact lowercase .xls and .xlsx match, so ".XLS" takes the other branch;
			// spreadsheets are served from attachlink itself.
			if(type.equals(".xls") || type.equals(".xlsx")){
				content = mailxml.getAttachXml(username, entryId, attachId, attachlink);
			}else{
				// Other attachments are shown from the stored attachment's source file.
				TiscoAffix tiscoAffix = affixService.lookAffixInfo(entryId, attachId);
				log.info((null != tiscoAffix ? tiscoAffix.getAffixSourceUrl() : tiscoAffix) + "附件信息提取！！");
				// When no stored record is found, the reply is the not-found error instead of a
				// link.
				content = null != tiscoAffix ? mailxml.getAttachXml(username, entryId, attachId, tiscoAffix.getAffixSourceUrl())
						: mailxml.getErrorXml("附件不存在！");
			}
		}
		
		return SUCCESS;
	}

	/**
	 * 得到用户的邮箱信息
	 * @param username 用户名
	 * @return 用户的邮箱配置
	 */
	public WxyyMailConfig getMailInfor(String username) {
		WxyyMailConfig wxyyMailConfig = null;

		log.info("邮箱信息的获取...");
		
		// Looks the service up in the framework container each time, replacing the field; callers
		// treat a null result as a user with no registered mailbox.
		wxyyMailConfigService = (WxyyMailConfigService)(Framework.getEngine().getContainer().getComponent("wxyyMailConfigService"));
		
		wxyyMailConfig = wxyyMailConfigService.getWxyyMailConfigByUserid(username);
		
		return wxyyMailConfig;
	}

	/**
	   * 将xml中的字段解析出来
	   * @param queryString 请求xml
	   */
	private void sendMailURL(String queryString) {
		// DOCTYPE declarations are refused, so a document carrying one fails to parse and is
		// handled like any other parse error.
		SAXReader saxReader = new SAXReader();
		Document document = null;
		
		try {
			// 禁止DOCTYPE，防止外部实体注入
			saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			document = saxReader.read(new InputSource(new StringReader(queryString)));
			
			// Every request element at any depth is visited, and only its direct children are
			// read. Names match case-sensitively, unknown names are ignored, and for a repeated
			// name the last in document order wins, e.g. <request><to>a</to><to>b</to></request>
			// leaves to as b.
			List<Element> list = document.selectNodes("//request");
			
			for (Iterator<Element> iter = list.iterator(); iter.hasNext();) {
				Element elem = (Element) iter.next();
				
				for (Iterator<Element> itera = elem.elementIterator(); itera.hasNext();) {
					Element requestElement = (Element) itera.next();
					if(requestElement.getName().equals("entryId")){
						entryId = requestElement.getText();
					}
					if(requestElement.getName().equals("title")){
						title = requestElement.getText();
					}
					if(requestElement.getName().equals("text")){
						text = requestElement.getText();
					}
					if(requestElement.getName().equals("to")){
						to = requestElement.getText();
					}
					if(requestElement.getName().equals("cc")){
						cc = requestElement.getText();
					}
					if(requestElement.getName().equals("bcc")){
						bcc = requestElement.getText();
					}
					if(requestElement.getName().equals("bz")){
						bz = requestElement.getText();
					}
				}
			}
		} catch (DocumentException e) {
			// Parse and feature errors are only printed; the caller gets no signal and carries on
			// with the fields as they stand.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The accessors below only read or replace fields; the two service setters are overridden by
	 * container lookups inside the action methods.
	 */
	public WxyyMailConfigService getWxyyMailConfigService() {
		return wxyyMailConfigService;
	}

	public void setWxyyMailConfigService(WxyyMailConfigService wxyyMailConfigService) {
		this.wxyyMailConfigService = wxyyMailConfigService;
	}

	public AffixService getAffixService() {
		return affixService;
	}

	public void setAffixService(AffixService affixService) {
		this.affixService = affixService;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public String getEntryId() {
		return entryId;
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getAttachlink() {
		return attachlink;
	}

	public void setAttachlink(String attachlink) {
		this.attachlink = attachlink;
	}
	
	public String getRequrl() {
		return requrl;
	}

	public void setRequrl(String requrl) {
		this.requrl = requrl;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		String attachlink =  "http://localhost:8083/magurl/wap/0003/1.xsl";
		
		// Prints the link cut just before its last dot, the part without the extension, which is
		// the opposite slice to the one getAttachment takes.
		String type = attachlink.substring(0, attachlink.lastIndexOf("."));
		System.out.println(type);
	}
}
