package com.pritator.util;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class SendWaitServlet extends HttpServlet {

    /**
     * Starts the polling thread once, at servlet init. The frequency is in minutes, and zero or
     * less falls back to the thread's default.
     */
    public void init(ServletConfig config) throws ServletException {
	System.out.println("enter SynLdapServlet");
	int frequency = WirelessConfig
		.getInt("sms.sendwait.config.synFrequency");
	System.out.println("--frequency--" + frequency);
	SendWaitThread synThread = new SendWaitThread(frequency);	
	synThread.start();
    }
}
