/*
 * Declares a shared way to reach the current HTTP session, request and response, along with the
 * attribute keys used for the mobile user's session data. Callers store values in bulk or one at a
 * time, read them back as strings, and ask whether the session is valid. In the implementation,
 * setSession writes into the framework's session map, while sessionAttributes and setAttribute
 * write to the HttpSession.
 */
package com.pritator.mag.proces.action.session;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * session统一共享管理接口
 * 
 */
public interface ISessionService {
	
	/**
	 * These constants are session attribute names. The implementation here treats a session as
	 * valid only when the wapUsername attribute is set.
	 */
	public static final String SESSION_WAP_USERNAME = "wapUsername";
	public static final String SESSION_WAP_TOKENID = "tokenId";
	public static final String SESSION_WAP_PASSWORD = "wapPassword";
	public static final String SESSION_WAP_URL = "wapUrl";
	public static final String SESSION_WAP_USER_ID = "userid-";
	public static final String SESSION_WAP_REFERER = "referer";
	public static final String SESSION_WAP_PHONE = "phone";
	public static final String SESSION_WAP_UA = "ua";
	public static final String SESSION_WAP_SESSIONID = "sessionid";
	public static final String SESSION_WAP_ROWS = "rows";
	public static final String SESSION_WAP_COLUMNS = "columns";
	public static final String SESSION_WAP_SCREEN_SIZE = "screensize";
	public static final String SESSION_WAP_SYSID = "sysid";
	public static final String SESSION_WAP_PUSH_URL = "wapPushUrl";
	
	/**
	 * 获取session
	 */
	public HttpSession getSession();
	/**
	 * 获取request
	 */
	public HttpServletRequest getRequest();
	/**
	 * 获取response
	 */
	public HttpServletResponse getResponse();
	/**
	 * 设置session
	 * @param sessionKeyValue 
	 */
	public void setSession(Map<String,String> sessionKeyValue);

	/**
	 * 根据key-value 设置session
	 * @param sessionKeyValue
	 */
	public void sessionAttributes(Map<String,String> sessionKeyValue);
	

	
	/**
	 * 获取session ID
	 */
	public String getSessionId();
	
	/**
	 * 从上下文session中获取id
	 * @param sessionid
	 */	
	public String getSessionId(String sessionid);
	
	/**
	 * 判断当前session是否有效
	 * @return 是否有效
	 */
	public boolean isSessionValid();
	
	/**
	 * 获取session信息
	 * @param sessionKey
	 * @return 等于键的session信息
	 */
	public String getAttribute(String sessionKey);
	
	/**
	 * setsessionkey和session信息
	 * @param sessionKey
	 * @param sessionValue
	 */
	public void setAttribute(String sessionKey,String sessionValue);
}
