/*
 * Starts the periodic monitor as a background daemon thread when the servlet is initialised, and
 * interrupts it on destroy. The period in minutes comes from monitor.synFrequency; if reading it
 * throws, it stays at 1.
 */
package com.pritator.monitor;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class MonitorServlet extends HttpServlet {
    private MonitorThread synThread;
    /** 
     * @methodName: init
     * 初始化Servlet
     * @param config
     * @throws ServletException
     *
     */
    public void init(ServletConfig config) throws ServletException {

    	System.out.println("enter monitor");

        //同步周期（分钟）
        int frequency = 1;

        try {
            frequency = MonitorConfig.getInt("monitor.synFrequency");
        } catch (Exception e) {
            e.printStackTrace();
        }
    	System.out.println("--frequency--" + frequency);
        synThread = new MonitorThread(frequency);
        // As a daemon, the thread does not keep the JVM alive at shutdown.
        synThread.setDaemon(true);
        synThread.start();
    }

    public void destroy() {
        if (synThread != null) {
            // Interrupting the thread while it sleeps makes MonitorThread.run return.
            synThread.interrupt();
            synThread = null;
        }
        super.destroy();
    }
}
