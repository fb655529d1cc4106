/*
 * Defines the session keys and the session, request and response access used by the WAP actions,
 * with SessionServiceImpl as the implementation shown. Values stored under keys such as tokenId
 * and sessionid are read back when request XML is built, and the string getters and setters work
 * on the HttpSession of the current request.
 */
package com.fenlazo.wap.action.session;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/***
 * 处理session相关的逻辑
 * 
 */
public interface ISessionService {
	/**
	 * Its value matches the literal attribute that SessionServiceImpl.isSessionValid checks, so a
	 * change here must be made there too.
	 */
	static final String SESSION_WAP_USERNAME = "wapUsername";
	/**
	 * RequestXmlGeneratorImpl copies the session values under this key and under
	 * SESSION_WAP_SESSIONID into its tokenid and sessionid elements, but only when they are
	 * non-empty.
	 */
	static final String SESSION_WAP_TOKENID = "tokenId";
	static final String SESSION_WAP_PASSWORD = "wapPassword";
	static final String SESSION_WAP_URL = "wapUrl";
	static final String SESSION_WAP_USER_ID = "userid-";
	static final String SESSION_WAP_REFERER = "referer";
	static final String SESSION_WAP_PHONE = "phone";
	static final String SESSION_WAP_UA = "ua";

	static final String SESSION_WAP_SESSIONID = "sessionid";
	static final String SESSION_WAP_ROWS = "rows";
	static final String SESSION_WAP_COLUMNS = "columns";
	static final String SESSION_WAP_SCREEN_SIZE = "screensize";

	static final String SESSION_WAP_SYSID = "sysid";

	/**
	 * 推送过来的url
	 */
	static final String SESSION_WAP_PUSH_URL = "wapPushUrl";

	/**
	 * 获得httpSession
	 * 
	 */
	public HttpSession getSession();

	/**
	 * 把当前登录用户信息保存到session
	 * 
	 */
	public void sessionAttributes(Map<String, String> sessionKeyValue);

	/**
	 * 获得当前session Id
	 * 
	 */
	public String getSessionId();

	/**
	 * 从会话map中获得sessionId
	 * 
	 */
	public String getSessionId(String key);

	/**
	 * 首先判断session是否为空，然后再判断是否含有用户名
	 * 
	 */
	public boolean isSessionValid();

	/**
	 * 获得session属性
	 * 
	 */
	public String getAttribute(String key);

	/**
	 * 设置session 属性
	 * 
	 */
	public void setAttribute(String key, String value);

	/**
	 * 获得response
	 * 
	 */
	public HttpServletResponse getResponse();

	/**
	 * 把当前登录用户信息保存到session
	 * 
	 */
	public void setSession(Map<String, String> map);
	
	public HttpServletRequest  getRequest();
}
