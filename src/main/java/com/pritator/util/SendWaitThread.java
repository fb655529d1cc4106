/*
 * Runs one SendWaitInfo pass per time slot in a low-priority loop. Slots are frequency minutes
 * long and counted from local midnight, and a frequency of zero or less becomes 60.
 */
package com.pritator.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 短信发送线程
 */
public class SendWaitThread extends Thread {

    private int frequency;
    private final static int DEFAULT_FREQUENCY = 60;


    public SendWaitThread(int frequency) {
	if (frequency <= 0) {
	    this.frequency = DEFAULT_FREQUENCY;
	} else {
	    this.frequency = frequency;
	}
	this.setPriority(MIN_PRIORITY);
    }

    public void run() {
	while (true) {
	    System.out.println("start run sendwait info .....");
	    Timestamp timeStamp = null;
	    // Slot length in ms, multiplied as int before widening, so the value holds only for
	    // frequencies up to 35791 minutes.
	    long lSearchfrequency = frequency * 60 * 1000;
		String sDate = getFmtDate(new Date(),"yyyy-MM-dd");
		try {
			timeStamp = Timestamp.valueOf(sDate + " 00:00:00.000");
		} catch (Exception e) {
			e.printStackTrace();
		}

	    boolean bRun = false;
	    long l = (new Date()).getTime();
	    long lBegin = timeStamp.getTime();
	    long lResult = (l - lBegin) % lSearchfrequency;

	    if (!bRun) {
			// A pass runs only in the first minute of a slot, and the thread then sleeps to the
			// slot's end. With 60 minutes, at 10:00:30 lResult is 30000, so it sends and sleeps
			// 3570000 ms until 11:00. At 10:20 it skips the pass and sleeps 2400000 ms.
			if (lResult <= 1 * 60 * 1000) {
		    	Timestamp ts11 = new Timestamp((new Date()).getTime());
				SendWaitInfo sendWaitInfo = new SendWaitInfo();
				sendWaitInfo.handleWait();
	    	}
			Timestamp ts22 = new Timestamp(
		    	    (new Date()).getTime());
		    bRun = true;
			try {
			    sleep(lSearchfrequency - lResult);
			    bRun = false;
			} catch (InterruptedException e) {
			    // SendWaitServlet.destroy: the application stops
			    return;
			} catch (Exception e) {
		    	e.printStackTrace();
			}
		    
		} else {
		    try {
				sleep(lSearchfrequency - lResult);
				
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	}
    }
	
	public String getFmtDate(Date dValue, String pattern)
	{
			SimpleDateFormat formatter = new SimpleDateFormat(pattern, new java.util.Locale("cn", "CN"));
			String output = formatter.format(dValue);
			return output;
	}
    	
  
}
