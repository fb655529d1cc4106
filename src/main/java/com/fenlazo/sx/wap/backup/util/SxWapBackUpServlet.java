/*
 * Starts a background backup thread when the servlet is initialised and stops it when the servlet
 * is destroyed.
 */
package com.fenlazo.sx.wap.backup.util;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SxWapBackUpServlet extends HttpServlet{
	
	private static final Log log = LogFactory.getLog(SxWapBackUpServlet.class);
	
	private SxWapBackUpThread thread;
	
	  public void init() throws ServletException {
		  
	      log.info("\n welcome SxWapBackUpServlet  --!!!!");
	      
		  // A missing or non-numeric wap.backup.frequency makes parseInt throw, so init fails and
		  // no thread starts.
		  int frequency=Integer.parseInt(WapPropertiesTool.getPropertiesValueByKey("wap.backup.frequency"));
	      thread = new SxWapBackUpThread(frequency);
	      // Daemon, so the thread does not keep the JVM alive.
	      thread.setDaemon(true);
	      thread.start();
	}

	  public void destroy() {
		  if (thread != null) {
			  // The interrupt wakes the thread's sleep, which ends its loop.
			  thread.interrupt();
			  thread = null;
		  }
		  super.destroy();
	}
}
