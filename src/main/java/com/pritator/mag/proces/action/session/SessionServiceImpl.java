/*
 * Implements the session contract by reaching the current request through the web framework's
 * thread-bound action context, so every method works only while a request is being handled. Writes
 * take two routes: setSession copies the whole map into the framework's session map, while
 * sessionAttributes and setAttribute store on the HttpSession and skip null or empty keys and
 * values.
 */
package com.pritator.mag.proces.action.session;

import com.opensymphony.webwork.ServletActionContext;

import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * session统一共享管理
 * 
 */
public class SessionServiceImpl implements ISessionService {

	/** 日志 */
	private static final Log log = LogFactory.getLog(SessionServiceImpl.class);

	@Override
	public HttpSession getSession() {
		HttpSession session = ServletActionContext.getRequest().getSession();
		return session;
	}
	@SuppressWarnings("unchecked")
	@Override
	public String getSessionId(String id) {
		// The returned value is the entry stored under the key "id" in the framework's session
		// map.
		Map session = ServletActionContext.getContext().getSession();
		String sessionId = (String) session.get("id");
		return sessionId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setSession(Map<String, String> sessionKeyValue) {
		Map session = ServletActionContext.getContext().getSession();
		Cookie[] cookies = ServletActionContext.getRequest().getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
			}
		}

		// putAll copies every entry, including empty values, unlike the filtering setters below.
		session.putAll(sessionKeyValue);
	}
	
	public HttpServletRequest getRequest(){
		HttpServletRequest request = ServletActionContext.getRequest();
		return request;
	}

	@Override
	public void sessionAttributes(Map<String, String> sessionKeyValue) {
		HttpSession session = getSession();
		for (String sessionKey : sessionKeyValue.keySet()) {
			if (sessionKey == null || "".equals(sessionKey)) {
				continue;
			}
			String sessionValue = sessionKeyValue.get(sessionKey);
			if (sessionValue == null || "".equals(sessionValue)) {
				continue;
			}
			session.setAttribute(sessionKey, sessionValue);
		}
	}

	@Override
	public String getSessionId() {
		return getSession().getId();
	}

	@Override
	public boolean isSessionValid() {
		HttpSession session = getSession();
		// getSession creates a session when none exists, so validity in practice depends on the
		// wapUsername attribute being present.
		if (session == null || session.getAttribute(SESSION_WAP_USERNAME) == null) {
			return false;
		}
		return true;
	}

	@Override
	public String getAttribute(String sessionKey) {
		HttpSession session = getSession();
		if (sessionKey == null || "".equals(sessionKey)) {
			return "";
		} else {
			// A null or empty key returns an empty string. Otherwise the stored value is cast to
			// String, which fails if a non-String object sits under that key.
			return (String) session.getAttribute(sessionKey);
		}
	}

	@Override
	public void setAttribute(String sessionKey, String sessionValue) {
		HttpSession session = getSession();
		boolean sessionKeyIsValid = sessionKey != null
				&& !"".equals(sessionKey);
		boolean sessionValueIsValid = sessionValue != null
				&& !"".equals(sessionValue);
		if (sessionKeyIsValid && sessionValueIsValid) {
			session.setAttribute(sessionKey, sessionValue);
		}
	}
	@Override
	public HttpServletResponse getResponse() {
		HttpServletResponse response = ServletActionContext.getResponse();
		return response;
	}

}
