/*
 * Implements the session service on top of WebWork's ServletActionContext, so each method reads
 * the request, response or session of the current action thread and has to run inside a WebWork
 * request. Attribute writes go straight to the HttpSession and silently skip null or empty keys
 * and values. setSession and getSessionId(String) use the action context's session map instead.
 */
package com.fenlazo.wap.action.session;

import com.opensymphony.webwork.ServletActionContext;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionServiceImpl implements ISessionService {
	private static final Log log = LogFactory
			.getLog(SessionServiceImpl.class);

	/**
	 * 获得httpSession
	 * 
	 */
	public HttpSession getSession() {
		// HttpServletRequest.getSession() returns the existing session or creates one, so calling
		// any method that uses it can start a session.
		HttpSession session = ServletActionContext.getRequest().getSession();
		return session;
	}

	/*
	 * 从map中获得 sessionId
	 */
	public String getSessionId(String key) {
		// Reads the entry named "id" from the action context's session map; the key argument is
		// not consulted.
		Map session = ServletActionContext.getContext().getSession();
		String sessionId = (String) session.get("id");
		return sessionId;
	}
		
	public void setSession(Map<String, String> map) {
		Map session = ServletActionContext.getContext().getSession();
		
		Cookie[] cookies = ServletActionContext.getRequest().getCookies();
		if(cookies != null) {
			for(Cookie cookie : cookies) {
				
			}
		}
		// Copies each map entry without the empty-value filtering that sessionAttributes and
		// setAttribute apply.
		session.putAll(map);
	}

	public HttpServletRequest  getRequest()  {
		HttpServletRequest request = ServletActionContext.getRequest();
		return request;
	}

	public void sessionAttributes(Map<String, String> sessionKeyValue) {
		HttpSession session = this.getSession();
		Iterator<String> it = sessionKeyValue.keySet().iterator();
		while (it.hasNext()) {
			String sessionKey = (String) it.next();
			// Null or empty keys and values are skipped, so an entry such as phone -> "" leaves an
			// existing phone attribute unchanged instead of clearing it.
			if (sessionKey != null && !"".equals(sessionKey)) {
				String sessionValue = (String) sessionKeyValue.get(sessionKey);
				if (sessionValue != null && !"".equals(sessionValue)) {
					session.setAttribute(sessionKey, sessionValue);
				}
			}
		}
	}

	public String getSessionId() {
		HttpSession session = this.getSession();
		return session.getId();
	}

	public boolean isSessionValid() {
		HttpSession session = this.getSession();
		if (session != null) {
			// A session counts as valid only when the wapUsername attribute is set, whatever its
			// value.
			if (session.getAttribute("wapUsername") != null) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getAttribute(String key) {
		HttpSession session = this.getSession();
		// A null or empty key yields "", while a missing attribute under a real key yields null.
		if(key !=null&&!"".equals(key)){
			return (String)session.getAttribute(key);
		}else{
			return "" ;
		}	
	}

	public void setAttribute(String key, String value) {
		HttpSession session = this.getSession();

		boolean keyFlag = (key != null && !"".equals(key));
		boolean valueFlag = (value != null && !"".equals(value));

		if (keyFlag && valueFlag) {
			session.setAttribute(key, value);
		}
	}

	public HttpServletResponse getResponse() {
		HttpServletResponse response = ServletActionContext.getResponse();
		return response;
	}

}
