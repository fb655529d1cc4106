/*
 * Runs SxWapBackUpUtil.writeToExcel periodically, in fixed slots counted from local midnight. The
 * frequency is in minutes. Each pass measures how far the current time is into its slot and runs
 * the export if that is at most one minute. It then sleeps until the next slot boundary. The loop
 * ends only when the thread is interrupted while sleeping.
 */
package com.fenlazo.sx.wap.backup.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SxWapBackUpThread extends Thread{

	private static final Log log = LogFactory.getLog(SxWapBackUpThread.class);
	private int frequency;
    private static final int DEFAULT_FREQUENCY = 60;

    
    /**
     * Non-positive frequencies become DEFAULT_FREQUENCY, giving hourly runs.
     */
    public SxWapBackUpThread(int frequency){
        if (frequency<=0){
        	this.frequency = DEFAULT_FREQUENCY;
        }else {
        	this.frequency = frequency;
        }
        setPriority(Thread.MIN_PRIORITY);
    }
	
    public void run(){
    	while(true){
	    	Timestamp timeStamp=null;
	    	// Period in milliseconds, computed in int before widening, so it is correct only while
	    	// frequency*60000 fits in an int (frequency up to 35791).
	    	long lSearchfrequency=this.frequency*60*1000;
	    	
	    	
	    	String sDate=getFmtDate(new java.util.Date(),"yyyy-MM-dd");
	    	
			try{
				// Midnight of the current day; slots are counted from here.
				timeStamp=Timestamp.valueOf(sDate+" 00:00:00.000");
			}catch(Exception ex){
				ex.printStackTrace();
			}
	
			boolean bRun=false;
	
			long l=new java.util.Date().getTime();
			long lBegin=timeStamp.getTime();
	
			// Offset into the current slot. With frequency 60 at 10:00:30, 36,030,000 ms mod
			// 3,600,000 is 30,000, within one minute, so the export runs; at 10:05 the offset is
			// 300,000 and the export is skipped.
			long lResult=(l-lBegin)%lSearchfrequency;
			if (bRun==false){
				Timestamp ts2 = new Timestamp((new java.util.Date()).getTime());
				if(lResult<=1000*60*1){//当执行时间少于一分钟
					String sFirstDate = getFirstDate();
					long rst=0;
					if(rst>=0&&rst<=1000*60){
						try{
							SxWapBackUpUtil sxWapBackUpUtil = new SxWapBackUpUtil();
			        		sxWapBackUpUtil.writeToExcel();
						}catch(Exception ex){
							// Export failures are only printed, so the loop continues.
							ex.printStackTrace();
						}
					}
				}
				ts2 = new Timestamp((new java.util.Date()).getTime());
				// Recomputed after the export so its running time comes off the sleep; at 10:05
				// with an hourly frequency the thread sleeps 55 minutes.
				lResult=(ts2.getTime()-lBegin)%lSearchfrequency;
				bRun=true;
				try{
	                sleep(lSearchfrequency-lResult);
	                bRun=false;
				}catch(InterruptedException e){
					// Interruption, as sent by the servlet's destroy, ends the thread.
					return;
				}catch(Exception e){
	                e.printStackTrace();
	            }
	
			}
			else {
				try{
					sleep(lSearchfrequency-lResult);
	            }catch(Exception e){
					e.printStackTrace();
				}
			}
    	}
    } 
    
    /**
     * Formats the date with the given pattern, e.g. yyyy-MM-dd for the day string parsed above.
     */
    public String getFmtDate(java.util.Date dValue, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern,
				new Locale("cn", "CN"));
		String output = formatter.format(dValue);
		return output;
	}
    
    /**
     * Returns the first day of the current month at 02:00, in the form yyyy-MM-01 02:00:00.000.
     */
    public String getFirstDate(){
	      Date nowTime = new Date(System.currentTimeMillis()); 
	      SimpleDateFormat sformat= null;  
	      String firstday = ""; 
	      try{
		      sformat = new SimpleDateFormat("yyyy-MM-01");   
		      firstday = sformat.format(nowTime);
		      firstday=firstday+" 02:00:00.000";
	      }catch(Exception ex){
	    	  ex.printStackTrace();
	      }
	      return firstday;
	  }
}
