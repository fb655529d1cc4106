package com.fenlazo.framework.extcomponent.visiteditem.filter;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.visiteditem.po.SystemVisitedItem;
import com.fenlazo.framework.extcomponent.visiteditem.services.SystemVisitedItemService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Records the pages a logged-in user opens (SystemVisitedItemService.saveSystemVisitedItem), for
 * the visit monitoring of SystemVisitedItemAction: the user, the user's level group, the URL the
 * browser asked for (an action's URL when its view is forwarded to) and the time as text
 * "yyyy-MM-dd HH:mm:ss".
 */
public class SystemVisitedItemFilter implements Filter {

	private static final Log log = LogFactory.getLog(SystemVisitedItemFilter.class);

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
			throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		User user = httpRequest.getSession(false) == null ? null
				: (User) httpRequest.getSession(false).getAttribute("loginUser");
		if (user != null) {
			String uri = (String) httpRequest.getAttribute("javax.servlet.forward.request_uri");
			String query = (String) httpRequest.getAttribute("javax.servlet.forward.query_string");
			if (uri == null) {
				uri = httpRequest.getRequestURI();
				query = httpRequest.getQueryString();
			}
			SystemVisitedItem visit = new SystemVisitedItem();
			visit.setUserid(user.getId());
			visit.setUserlevelgroupid(user.getLevelGroupId());
			visit.setUrl(query == null ? uri : uri + "?" + query);
			visit.setVisitedtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			// Written in a session of its own: a write in the request's open session would also store
			// what the page's reads set on the objects they loaded for display.
			SessionFactory factory = (SessionFactory) Framework.getEngine().getContainer().getComponent("sessionFactory");
			Object pageSession = TransactionSynchronizationManager.hasResource(factory)
					? TransactionSynchronizationManager.unbindResource(factory) : null;
			try {
				((SystemVisitedItemService) Framework.getEngine().getContainer()
						.getComponent("systemVisitedItemService")).saveSystemVisitedItem(visit);
			} catch (RuntimeException e) {
				log.error("记录访问出错: " + visit.getUrl(), e);
			} finally {
				if (pageSession != null) {
					TransactionSynchronizationManager.bindResource(factory, pageSession);
				}
			}
		}
		filterChain.doFilter(request, response);
	}
}
