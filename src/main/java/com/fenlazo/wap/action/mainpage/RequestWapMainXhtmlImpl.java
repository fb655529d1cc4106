/*
 * Builds the XML main page for a logged-in mobile user. getMainXml() or getMainXml_new loads the
 * projects and fills the per-user fields wapUsername, cardNo and the rows/columns values. They
 * then call getMainXml(SxWapProject) once per project to get a "url,name" string, and
 * CreateMainPageXml turns the list into a response element with logontime, username and one
 * project element per entry. The per-project method reads those fields, so they must be filled
 * first. It reads the wapUsername, wapPassword and tokenId session attributes written by
 * WapMainIntercepter, and writes para1, para2, referer and userid-<sysid> back.
 */
package com.fenlazo.wap.action.mainpage;

import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.wap.action.mainpage.encode.IEncode;
import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.fenlazo.wap.security.encrypt.service.IEncryptService;
import com.fenlazo.wap.security.gateway.IGatewayData;
import com.fenlazo.wap.tool.time.ITimeService;
import com.opensymphony.xwork.ActionSupport;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 手机主页生成
 */
public class RequestWapMainXhtmlImpl extends ActionSupport implements IRequestWapMainXhtml{
	
	private final static Log log = LogFactory.getLog(RequestWapMainXhtmlImpl.class);
	private ISessionService isessionService;
	private SxWapProjectService sxWapProjectService;
	private ITimeService itimeService;
	private PasswordEncryptService passwordEncryptService;
	private WxyyUserBindPhoneService wxyyUserBindPhoneService;
	private IEncryptService iencryptService;
	private IEncode iencode;
	private IGatewayData igatewayData;
	private OrganizationService organizationService;
	private static final String DEFAULT_WAP_USER_ID_TYPE = "登录名";
	private String wapUsername;
	private String cardNo = "";					//工号
	private String wapUserNameInChinese = "";	//姓名
	private String strMobileWidth = "";			//列
	private String strMobileHeight = "";		//行
	private String username = "";
	private String logontime = "";
	private String sysInfo = "";
	private String j_sessionid;
	/**
	 * A project's new/old flag is compared only with PROJECT_OLD; any other value, including an
	 * empty or missing flag, takes the new-format branch.
	 */
	private final static String PROJECT_OLD = "旧";
	private final static String PROJECT_NEW = "新";
	

	public void init(String phone) {
		String userId = null;
		User wapUser = null;
		if(phone != null){
			// The phone argument is looked up as a login name; a null or unknown value leaves
			// cardNo and wapUserNameInChinese as they were.
			wapUser = organizationService.getUserByLoginName(phone);
		}
		if(wapUser != null){
			cardNo = wapUser.getCardNo();
			wapUserNameInChinese = wapUser.getName();
			log.info("**********************************************");
			log.info("*");
			log.info("*--登录名:"+ phone + "姓名:" + wapUserNameInChinese);
			log.info("*");
			log.info("**********************************************");
		}
	}
	
	/**
	 * 生成一个WAP项目在主界面上的链接
	 * @param sxWapProject WAP项目实体类
	 * @return String String(在项目URL、项目名称中分别以","拼接)
	 */
	public synchronized String getMainXml(SxWapProject sxWapProject) {
		StringBuffer wapMainLinks = new StringBuffer(); // 传入各种所需的参数（如："&para1=" + 登录用户名）以及链接返回
		// A project without an ID type ends up with "" and so falls into the final else branch,
		// which uses wapUsername.
		String wapUserIdType = DEFAULT_WAP_USER_ID_TYPE;
		if (null != sxWapProject) {
			String  wapProjectNameTemp = sxWapProject.getProjectName();    // 取出WAP后台配置的项目名称
			String  wapProjectUrlTemp = sxWapProject.getProjectUrl();      // 取出WAP后台配置的项目路径
			String  wapSysidTemp = sxWapProject.getCorpId();               // 取出WAP后台配置的SysId
			String  wapUserIdTypeTemp = sxWapProject.getProjectUseridType();
			String wapNewOld = sxWapProject.getProjectNewold();       		// 取出WAP后台配置的新旧项目标志
			String wapProjectType = sxWapProject.getProjectHltype();       	// 取出WAP后台配置的HL模板标志
			wapUserIdType = (wapUserIdTypeTemp == null) ? "" :wapUserIdTypeTemp;
			
			String wapProjectName = (wapProjectNameTemp == null) ? "" :wapProjectNameTemp;
			String wapProjectUrl  = (wapProjectUrlTemp == null) ? "" :wapProjectUrlTemp;
			String referer = igatewayData.getReferer();
			if(referer != null && referer.equals("wsp"))
				wapProjectUrl = wapProjectUrl.replace("http", "wsp");
			
			String wapSysid = (wapSysidTemp == null) ? "" :wapSysidTemp;
			wapNewOld = (wapNewOld == null) ? "" :wapNewOld;
			wapProjectType = (wapProjectType == null) ? "" :wapProjectType;

			wapMainLinks.append(wapProjectUrl); 								// 拼接URL
			// Adds "?b=b" only when the URL has no '?', so that every later parameter can start
			// with '&'.
			wapMainLinks.append( (wapProjectUrl.indexOf("?") == -1) ? "?b=b" : "");					   // URL不含？则拼接?b=b
			
			wapProjectUrl = wapProjectUrl.trim();
			// The trim happens after the buffer was filled, so an empty URL yields "?b=b#,Name"
			// with no credentials and no jsessionid.
			if(wapProjectUrl.equals("")){
				wapMainLinks.append("#," +wapProjectName);
				return wapMainLinks.toString();
			}
			String username = isessionService.getAttribute("wapUsername");
			String password = isessionService.getAttribute("wapPassword");
			// The session holds the encrypted password written by the interceptor; it is decrypted
			// and then, like the username, run through iencryptService.enCode for the link.
			password = passwordEncryptService.decryptPassword(password);
			//加密情报
			username = iencryptService.enCode(username);
			password = iencryptService.enCode(password);
			// Set for every non-blank project whatever its format, so the last project processed
			// decides the stored values.
			isessionService.setAttribute("para1", username);
			isessionService.setAttribute("para2", password);
			isessionService.setAttribute("referer", igatewayData.getReferer());
			if(PROJECT_OLD.equals(wapNewOld)){  // 如果为旧版本，则拼接&para1、&para2、&sessionID等参数
				wapMainLinks.append("&para1=" + username);
				wapMainLinks.append("&para2=" + password);
				wapMainLinks.append("&hltype=" + wapProjectType);
				wapMainLinks.append("&sessionid="+ isessionService.getSessionId());          //拼接SessionId
				wapMainLinks.append("&tokenid=" + isessionService.getAttribute("tokenId"));//拼接&tokenId参数
				wapMainLinks.append("&referer=" + igatewayData.getReferer());
				// "登录名" and any unknown type both send wapUsername, while "工号" sends cardNo; the
				// same value is stored under "userid-"+sysid.
				if(wapUserIdType.equals("登录名")){
					wapMainLinks.append("&userid=" + wapUsername);					  // 这里的username为wapusername
					isessionService.setAttribute("userid-"+wapSysid, wapUsername);
				}else if(wapUserIdType.equals("工号")){
					wapMainLinks.append("&userid=" + cardNo);
					isessionService.setAttribute("userid-"+wapSysid, cardNo);
				}else{
					wapMainLinks.append("&userid=" + wapUsername);
					isessionService.setAttribute("userid-"+wapSysid, wapUsername);
				}
			}else{ // 新版本拼接&sysid、&sysname等参数
				// The default category is added only when the buffer does not already contain the
				// text "&categoryid".
				if (wapMainLinks.indexOf("&categoryid") < 0) {
					wapMainLinks.append("&categoryid=9999");
				}
				wapMainLinks.append("&sysid=" + wapSysid);
				// The name goes into a query parameter, so it is passed through
				// iencode.utf8URLencode, while the name after the trailing comma stays as it is.
				String linkWapProjectName = iencode.utf8URLencode(wapProjectName);
				wapMainLinks.append("&sysname=" + linkWapProjectName);
				wapMainLinks.append("&logontime=" + itimeService.getCurrentlyDate());
				wapMainLinks.append("&pagecount=");
				wapMainLinks.append("&pageno=1");
				// Filled by phoneMobileDo; a missing "rows" or "columns" session attribute makes
				// string concatenation append "null".
				wapMainLinks.append("&rows=" + strMobileHeight);
				wapMainLinks.append("&columns=" + strMobileWidth);
				wapMainLinks.append("&sessionid="+ isessionService.getSessionId());
				wapMainLinks.append("&tokenid=" + isessionService.getAttribute("tokenId"));
																				  // 拼接&tokenId参数
				if(wapUserIdType.equals("登录名")){
					wapMainLinks.append("&userid=" + wapUsername);					  // 这里的username为wapusername
					isessionService.setAttribute("userid-"+wapSysid, wapUsername);
				}else if(wapUserIdType.equals("工号")){
					wapMainLinks.append("&userid=" + cardNo);
					isessionService.setAttribute("userid-"+wapSysid, cardNo);
				}else{
					wapMainLinks.append("&userid=" + wapUsername);
					isessionService.setAttribute("userid-"+wapSysid, wapUsername);
				}
				
			}
			// CreateMainPageXml reads the text before the first comma as sysurl and the next token
			// as sysname, so a comma inside the URL or name changes what is read.
			wapMainLinks.append("," +wapProjectName);
			String mainUrl = wapMainLinks.toString();
			// Escaped '?' is a regex literal; replaceFirst inserts ";jsessionid=<id>" before the
			// first '?' only.
			String newUrl = mainUrl.replaceFirst("\\?", ";jsessionid="+isessionService.getSessionId()+"?");
			log.debug("主页URL:"+newUrl);
			return newUrl;
		}else{
			return  "";
		}

	}

	/**
	 * 读取在Wap的sys表中的记录信息,挨个取某一条记录信息,
	 * 生成主页xml。
	 * @return String xml
	 */
	public String getMainXml() {
		List<SxWapProject> sxWapProjectList = sxWapProjectService.getSxWapProjectsByState();// 查出所有Wap项目
		sysInfo = "";
		String loginName = isessionService.getAttribute("wapUsername");// 取出session里面存的登录用户信息
		// Replaces the session value with the login name stored on the user record when a user is
		// found, and otherwise keeps the session value.
		User loginUser = (loginName == null) ? null : organizationService.getUserByLoginName(loginName);
		loginName = (loginUser == null) ? loginName : loginUser.getLoginname();
		// These fields must be set before the project loop, because getMainXml(SxWapProject) reads
		// them.
		this.wapUsername = loginName;
		phoneMobileDo();
		String userNameCN = null;
		User wapUser = null;
		if (loginName != null) {
			wapUser = organizationService.getUserByLoginName(loginName);
		}
		if (wapUser != null) {
				// If no user is found, cardNo keeps whatever this instance held before, and that
				// value can reach "工号" project links.
				cardNo = wapUser.getCardNo();
				userNameCN = wapUser.getName();
				log.debug("**********************************************");
				log.debug("*");
				log.debug("*--登录名:"+ loginName + "姓名:" + userNameCN);
				log.debug("*");
				log.debug("**********************************************");
		}

		logontime = itimeService.getCurrentlyDate(); // 系统登录时间
		ArrayList<String> sysInfoList = null;
		// A null or empty project list leaves sysInfoList null, giving a response with no project
		// elements.
		if (sxWapProjectList != null && sxWapProjectList.size() > 0) {
			sysInfoList = new ArrayList<String>();
			for (SxWapProject sxWapProject : sxWapProjectList) {
				if (null != sxWapProject) {
					sysInfoList.add(this.getMainXml(sxWapProject));
				}
			}
		}
		return CreateMainPageXml(userNameCN, logontime, sysInfoList);
	}
	
	/**
	 * Unlike getMainXml(), the card number comes from the caller and the session login name is
	 * used without matching it to a user record.
	 */
	public String getMainXml_new(String card) {
		List<SxWapProject> sxWapProjectList = sxWapProjectService.getSxWapProjectsByState();// 查出所有Wap项目
		sysInfo = "";
		String loginName = isessionService.getAttribute("wapUsername");// 取出session里面存的登录用户信息
		cardNo = card;
		this.wapUsername = loginName;
		phoneMobileDo();
		String userNameCN = null;
		User wapUser = null;
		if (loginName != null) {
			wapUser = organizationService.getUserByLoginName(loginName);
		}
		if (wapUser != null) {
				userNameCN = wapUser.getName();
				log.debug("**********************************************");
				log.debug("*");
				log.debug("*--登录名:"+ loginName + "姓名:" + userNameCN);
				log.debug("*");
				log.debug("**********************************************");
				
		}

		logontime = itimeService.getCurrentlyDate(); // 系统登录时间
		ArrayList<String> sysInfoList = null;
		if (sxWapProjectList != null && sxWapProjectList.size() > 0) {
			sysInfoList = new ArrayList<String>();
			for (SxWapProject sxWapProject : sxWapProjectList) {
				if (null != sxWapProject) {
					sysInfoList.add(this.getMainXml(sxWapProject));
				}
			}
		}
		return CreateMainPageXml(userNameCN, logontime, sysInfoList);
	}
	
	//用于测试中文乱码
	public String getTestChinaseXML(final String chineseText)
	{
		Document doc = DocumentHelper.createDocument();
		Element sxEmp = doc.addElement("response");
		sxEmp.addElement("sessionid").addText(isessionService.getSessionId());
		sxEmp.addElement("tokenid").addText(
				isessionService.getAttribute("tokenId"));
		sxEmp.addElement("userid").addText(
				isessionService.getAttribute("wapUsername"));
		// A null text still produces an empty chinesetext element, so the response shape stays the
		// same.
		if(chineseText != null)
		{
			sxEmp.addElement("chinesetext")
					.addText(chineseText);
		}
		else
		{
			sxEmp.addElement("chinesetext")
			.addText("");
		}

		return doc.asXML();
	}
	//手机LINK通用方法内容部份
	public void phoneMobileDo() {
		// Only copies the session attributes into the width and height fields used for the rows
		// and columns link parameters.
		strMobileWidth = isessionService.getAttribute("columns");
		strMobileHeight = isessionService.getAttribute("rows");
	}
	
	private String CreateMainPageXml(String names, String wapDateTimes,
			String sysInfo) {
		Document doc = DocumentHelper.createDocument();
		Element sxEmp = doc.addElement("response");
		sxEmp.addElement("logontime").addText(wapDateTimes);
		sxEmp.addElement("username").addText(names);
		String[] params;

		// Entries are separated by ";", and each must contain a comma-separated name, because
		// nv[1] is read with no length check.
		if (sysInfo == null || "".equals(sysInfo)) {
		} else {
			params = StringUtils.split(sysInfo, ";");
			for (String param : params) {
				Element project = sxEmp.addElement("project");
				String[] nv = StringUtils.split(param, ",");
				project.addElement("sysurl").addText(nv[0]);
				project.addElement("sysname").addText(nv[1]);
			}
		}
		return doc.asXML();
	}

	private String CreateMainPageXml(String names, String wapDateTimes,
			ArrayList<String> params) {
		Document doc = DocumentHelper.createDocument();
		Element sxEmp = doc.addElement("response");
		sxEmp.addElement("logontime").addText(wapDateTimes);
		sxEmp.addElement("username").addText(names);
		// A null list gives only logontime and username, and each entry is expected in the
		// "url,name" form produced by getMainXml(SxWapProject).
		if (params == null || "".equals(params)) {
		} else {
			for (String param : params) {
				Element project = sxEmp.addElement("project");
				String[] nv = StringUtils.split(param, ",");
				project.addElement("sysurl").addText(nv[0]);
				// 项目名称为空时split不会返回第二项
				project.addElement("sysname").addText(nv.length > 1 ? nv[1] : "");
			}
		}
		return doc.asXML();
	}
	

	// -----------setters:
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public void setIencode(IEncode iencode) {
		this.iencode = iencode;
	}	

	public void setIsessionService(ISessionService isessionService) {
		this.isessionService = isessionService;
	}

	public void setPasswordEncryptService(
			PasswordEncryptService passwordEncryptService) {
		this.passwordEncryptService = passwordEncryptService;
	}

	public void setIencryptService(IEncryptService iencryptService) {
		this.iencryptService = iencryptService;
	}

	public void setItimeService(ITimeService itimeService) {
		this.itimeService = itimeService;
	}

	public void setSxWapProjectService(SxWapProjectService sxWapProjectService) {
		this.sxWapProjectService = sxWapProjectService;
	}

	public void setWxyyUserBindPhoneService(
			WxyyUserBindPhoneService wxyyUserBindPhoneService) {
		this.wxyyUserBindPhoneService = wxyyUserBindPhoneService;
	}

	public void setIgatewayData(IGatewayData igatewayData) {
		this.igatewayData = igatewayData;
	}
	
	
	
}
