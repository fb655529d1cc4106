package com.pritator.util;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class SendWaitServlet extends HttpServlet {

    private SendWaitThread synThread;

    /**
     * Starts the polling thread once, at servlet init; destroy stops it. The frequency is in
     * minutes, and zero or less falls back to the thread's default.
     */
    public void init(ServletConfig config) throws ServletException {
	System.out.println("enter SynLdapServlet");
	int frequency = WirelessConfig
		.getInt("sms.sendwait.config.synFrequency");
	System.out.println("--frequency--" + frequency);
	synThread = new SendWaitThread(frequency);
	synThread.setDaemon(true);
	synThread.start();
    }

    /** Stops the polling thread, so a redeploy leaves none behind. */
    public void destroy() {
	if (synThread != null) {
	    synThread.interrupt();
	    synThread = null;
	}
	super.destroy();
    }
}
