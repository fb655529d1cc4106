/*
 * Servlet that starts SxWapMonitoringThread on init as a daemon, with the wap.monitoring.frequency
 * property as its frequency, and stops it on destroy by interrupting it.
 */
package com.fenlazo.sx.wap.monitoring.util;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class SxWapMonitoringServlet extends HttpServlet {
    private SxWapMonitoringThread thread;

    public void init() throws ServletException {
		System.out.println("\n welcome SxWapMonitoringServlet  --!!!!");
		// A missing or non-numeric property makes parseInt throw, so init fails.
		int frequency = Integer.parseInt(WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.frequency"));
		thread = new SxWapMonitoringThread(frequency);
		thread.setDaemon(true);
		thread.start();
    }

    public void destroy() {
		if (thread != null) {
			// The thread's run() returns when it is interrupted while sleeping.
			thread.interrupt();
			thread = null;
		}
		super.destroy();
    }
}
