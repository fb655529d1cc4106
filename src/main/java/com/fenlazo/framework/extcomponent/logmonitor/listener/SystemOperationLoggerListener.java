/*
 * Session attributes and session ends feed one record per session, stored under a fixed session
 * key. attributeAdded and attributeReplaced share one path that filters for the Acegi context,
 * builds the record and saves it. sessionDestroyed reads the record back, fills in its end, and
 * saves it again.
 */
package com.fenlazo.framework.extcomponent.logmonitor.listener;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.services.log.SystemOperationLogger;
import com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService;

import java.sql.Timestamp;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationTrustResolverImpl;
import org.acegisecurity.context.HttpSessionContextIntegrationFilter;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.ui.WebAuthenticationDetails;

/**
 * Writes the operation log that HistoryLoggerAction lists: one SystemOperationLogger a logged-in
 * session. It is stored when the login puts the Acegi context into the session (visitor, address,
 * first request) and completed when the session ends (last request, length).
 */
public class SystemOperationLoggerListener implements HttpSessionAttributeListener, HttpSessionListener {
    /**
     * Both attributeAdded and sessionDestroyed rely on this key; the record stays in the session
     * between them.
     */
    private static final String SESSION_KEY = SystemOperationLogger.class.getName();

    public void attributeAdded(HttpSessionBindingEvent event) {
        if (!HttpSessionContextIntegrationFilter.ACEGI_SECURITY_CONTEXT_KEY.equals(event.getName())) {
            return;
        }
        Authentication auth = ((SecurityContext) event.getValue()).getAuthentication();
        // Drops missing, unauthenticated and anonymous authentications, as judged by Acegi's trust
        // resolver, so only real logins start a record.
        if (auth == null || !auth.isAuthenticated() || new AuthenticationTrustResolverImpl().isAnonymous(auth)) {
            return;
        }
        HttpSession session = event.getSession();
        SystemOperationLogger logger = (SystemOperationLogger) session.getAttribute(SESSION_KEY);
        // A re-stored context for the same login name keeps the existing record; a different name
        // in the same session starts a new one.
        if (logger != null && auth.getName().equals(logger.getVisitorLoginName())) {
            return;
        }
        logger = new SystemOperationLogger();
        logger.setVisitorLoginName(auth.getName());
        logger.setVisitorName(auth.getName());
        if (auth.getDetails() instanceof WebAuthenticationDetails) {
            logger.setVisitorIp(((WebAuthenticationDetails) auth.getDetails()).getRemoteAddress());
        }
        Timestamp now = new Timestamp(System.currentTimeMillis());
        logger.setFirstRequestTime(now);
        logger.setLastRequestTime(now);
        // The object returned by saveEntity is kept, so the later save at session end updates that
        // entity.
        session.setAttribute(SESSION_KEY, historyLoggerService().saveEntity(logger));
    }

    public void attributeReplaced(HttpSessionBindingEvent event) {
        // Servlet containers pass the old value on a replace event, so the event is rebuilt with
        // the current value before the same checks run.
        attributeAdded(new HttpSessionBindingEvent(event.getSession(), event.getName(),
                event.getSession().getAttribute(event.getName())));
    }

    public void attributeRemoved(HttpSessionBindingEvent event) {
    }

    public void sessionCreated(HttpSessionEvent event) {
    }

    public void sessionDestroyed(HttpSessionEvent event) {
        SystemOperationLogger logger = (SystemOperationLogger) event.getSession().getAttribute(SESSION_KEY);
        if (logger != null) {
            // The session's last access time is used rather than now, so idle time before expiry
            // is not counted.
            logger.setLastRequestTime(new Timestamp(event.getSession().getLastAccessedTime()));
            // Milliseconds, e.g. first request 1,000,000 and last access 1,360,000 gives 360,000,
            // six minutes.
            logger.setSessionLength(logger.getLastRequestTime().getTime() - logger.getFirstRequestTime().getTime());
            historyLoggerService().saveEntity(logger);
        }
    }

    private HistoryLoggerService historyLoggerService() {
        return (HistoryLoggerService) Framework.getEngine().getContainer().getComponent("historyLoggerService");
    }
}
