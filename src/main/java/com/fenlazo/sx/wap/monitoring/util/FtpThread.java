/*
 * Background thread that wakes at fixed intervals aligned to local midnight and, once per day,
 * calls SxWapMonitoringUtil.expLog() in the cycle that follows a set time. The frequency is in
 * minutes. run() works out how far the current time is into its cycle, acts only in the first
 * minute of a cycle, and then sleeps until the next boundary; getFmtDate supplies the date string
 * used to find midnight.
 */
package com.fenlazo.sx.wap.monitoring.util;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FtpThread extends Thread{

    private static final Log log = LogFactory.getLog(FtpThread.class);

    private int frequency;
   /**
    * 默认的搜索频率
    */
   private static final int DEFAULT_FREQUENCY = 60;

  /**
   * 构造函数
   * @param frequency int
   */
  public FtpThread(int frequency){
    // Zero or negative frequencies fall back to 60 minutes.
    if(frequency<=0){
      this.frequency = DEFAULT_FREQUENCY;

    }else{
      this.frequency = frequency;

    }

    setPriority(MIN_PRIORITY);

  }

  /**
   * 继承run函数
   */
  public void run(){
	    long lSearchfrequency = 0;

	    while(true){
	        Timestamp timeStamp = null;
	        // Converts minutes to milliseconds: a frequency of 60 gives 3,600,000.
	        lSearchfrequency = this.frequency*60*1000;

	        Date date = new Date();
	        String sTime = getFmtDate(date,"yyyy-MM-dd");
	        try{
	          timeStamp = Timestamp.valueOf(sTime + " 00" + ":00:00.000");
	        }catch(Exception e){
	          e.printStackTrace();
	        }

	        boolean bRun = false;
	        long l=(new Date()).getTime();
	        long lBegin = timeStamp.getTime();
	        // Offset into the current cycle, counted from today's midnight. Example: frequency 60
	        // at 16:00:20 gives 20,000 ms.
	        long lResult = (l-lBegin)%(lSearchfrequency);

	        if(bRun==false){
	          Timestamp lastruntime = new Timestamp((new Date()).getTime());
	          // Work runs only when the thread woke within a minute of a boundary, so a late
	          // wake-up skips that cycle.
	          if(lResult<=60*1000){
                  try {
                      String now = FrameworkUtil.getDateStringByPattern("yyyy-MM-dd HH:mm:ss");

                      // Fixed target of 15:58:00 today. expLog runs in the first cycle that starts
                      // at or after that time.
                      String plantime = FrameworkUtil.getDateStringByPattern("yyyy-MM-dd 15:58:00");
                      long lPlan = Timestamp.valueOf(sTime + " 15:58:00.000").getTime();
                      // Start of the current cycle. In the 16:00:20 example with a 60-minute
                      // period this is 16:00:00; 15:58 lies in the preceding hour, so expLog runs
                      // in this cycle and not in the next.
                      long lCycleStart = l - lResult;
                      log.info(now);
                      log.info(plantime);

                      if (lPlan <= lCycleStart && lPlan > lCycleStart - lSearchfrequency) {
                          SxWapMonitoringUtil util = new SxWapMonitoringUtil();
                          util.expLog();
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
	          }

	          lastruntime = new Timestamp((new Date()).getTime());
	          bRun = true;
	          try{
	            // Sleeping for the rest of the period lands on the next boundary. Any exception
	            // here, an interrupt included, is printed and the loop goes on.
	            sleep(lSearchfrequency-lResult);

	            bRun = false;	            
	          }catch(Exception e){
	            e.printStackTrace();
	          }
	        }else{
	          try{
	            sleep(lSearchfrequency-lResult);
	          }catch(Exception e){
	            e.printStackTrace();
	          }

	        }

	      }
	  }
	  /**
	   * Builds a new SimpleDateFormat on every call.
	   */
	  public String getFmtDate(Date dValue, String pattern){
	    SimpleDateFormat formatter = new SimpleDateFormat(pattern, new Locale("cn","CN"));
	    String output = formatter.format(dValue);
	    return output;
	  }
}
