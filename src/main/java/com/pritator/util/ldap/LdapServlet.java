package com.pritator.util.ldap;

import com.pritator.util.WirelessConfig;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Only starts the background LDAP sync thread; this class serves no requests.
 */
public class LdapServlet extends HttpServlet {
	private static Logger log = Logger.getLogger(LdapServlet.class);

	private LdapThread synThread;

	/*
	 * Initialization follows the init() life-cycle method. It runs just once,
	 * when the servlet is first installed on a Web application server. We need
	 * it to properly initialize the timer thread.
	 * 
	 * @param config - the servlet config information.
	 */
	public void init(ServletConfig config) throws ServletException {
		
		// Read the run frequency from the config file...
		int frequency = WirelessConfig.getInt("ldap.synFrequency");
		// Start up the timer thread...
		synThread = new LdapThread(frequency);
		synThread.setDaemon(true);
		
		// Each call to init starts a new thread. The thread is interrupted in destroy().
		synThread.start();
		
	}

	public void destroy() {
		if (synThread != null) {
			synThread.interrupt();
			synThread = null;
		}
		super.destroy();
	}

}
