/*
 * Scheduler loop started by SxWapMonitoringServlet. On each boundary, every frequency minutes
 * counted from local midnight, it calls SxWapMonitoringUtil.selectMonitoring(). Once a day, when
 * the boundary minute equals the ftp.time property, it also calls expLog(). Each pass works only
 * if it woke within a minute of a boundary and then sleeps to the next one; an interrupt during
 * that sleep ends the thread.
 */
package com.fenlazo.sx.wap.monitoring.util;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SxWapMonitoringThread extends Thread {
    private static final Log log = LogFactory.getLog(SxWapMonitoringThread.class);

    private int frequency;
    /**
     * 默认的搜索频率
     */
    private static final int DEFAULT_FREQUENCY = 60;

    /**
     * 构造函数
     * @param frequency int
     */
    public SxWapMonitoringThread(int frequency){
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
            // Example: frequency 5 (300,000 ms) at 10:02:30 gives 150,000 ms. That is beyond the
            // one-minute window, so this pass does no work and only sleeps 150,000 ms, waking at
            // 10:05:00.
            long lResult = (l-lBegin)%(lSearchfrequency);

            if(bRun==false){
                Timestamp lastruntime = new Timestamp((new Date()).getTime());
                if(lResult<=60*1000){
                    try {

                        SxWapMonitoringUtil util = new SxWapMonitoringUtil();                        
                        util.selectMonitoring();

                        // Formatted from l, which was read before the work started, with the
                        // seconds set to 00. So ftp.time only matches when it names a boundary
                        // minute written with 00 seconds, for example 16:05:00 with a 5-minute
                        // frequency.
                        String now = getFmtDate(new Date(l), "yyyy-MM-dd HH:mm:00");
                        String plantime = FrameworkUtil.getDateStringByPattern("yyyy-MM-dd " + WapPropertiesTool.getPropertiesValueByKey("ftp.time"));

                        if (now.equals(plantime)) {
                            log.info("yes");
                            util.expLog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                lastruntime = new Timestamp((new Date()).getTime());
                bRun = true;
                try{
                    // Recomputed after the work so the time it took comes off the sleep and the
                    // next wake stays on a boundary.
                    lResult = ((new Date()).getTime()-lBegin)%(lSearchfrequency);
                    sleep(lSearchfrequency-lResult);

                    bRun = false;
                }catch(InterruptedException e){
                    // The interrupt sent by the servlet's destroy() ends the thread here.
                    return;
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
