/*
 * Runs MonitorWap.monitor repeatedly on a grid of fixed minute intervals aligned to local
 * midnight. Each pass measures how far the current time is past the last grid point. It runs a
 * check only if that is within the first minute of the interval, then sleeps until the next grid
 * point. An interruption during the sleep ends the thread.
 */
package com.pritator.monitor;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MonitorThread extends Thread {

  /**
   * 同步频率
   */
  private int frequency;
  /**
   * 默认的查询频率 1分钟
   */
  private static final int DEFAULT_FREQUENCY = 1;

  /**
   * @methodName: MonitorThread
   * @param frequency
   * @description 构造函数
   *
   */
  public MonitorThread(int frequency) {
      // Zero or negative frequencies are replaced by one minute.
      if (frequency <= 0) {
          this.frequency = DEFAULT_FREQUENCY;
      } else {
          this.frequency = frequency;
      }

      setPriority(MIN_PRIORITY);
  }

  /**
   * @methodName: run
   *
   */
  @Override
  public void run() {
      while (true) {

          //如果当前时间不超出一分钟，就立即进行同步操作
          //否则等到下一个时间点再进行同步工作

          Timestamp timeStamp = null;

          // Multiplied in int and then widened to long; for example, 5 minutes gives 300000 ms.
          long lSearchfrequency = frequency * 60 * 1000;//分钟转换为毫秒

          String sDate = getFmtDate(new Date(), "yyyy-MM-dd"); //得到当前的时间

          try {
              // Midnight of today, rebuilt from the formatted date string.
              timeStamp = Timestamp.valueOf(sDate + " 00:00:00.000");
          } catch (Exception e) {
              e.printStackTrace();
          }
          boolean bRun = false;
          long l = new Date().getTime(); //当前时间

          //当前时间与当日零点的差对同步频率取余
          long lBegin = timeStamp.getTime();

          // Milliseconds since the last grid point. Example: with frequency 5 at 10:07:30, the
          // time since midnight is 36450000 ms, and 36450000 % 300000 = 150000. That is beyond one
          // minute, so no check runs and the thread sleeps 150000 ms until 10:10.
          long lResult = (l - lBegin) % lSearchfrequency;


          if (bRun == false) {
              // A check runs only in the first minute after a grid point, so waking late past that
              // minute skips the check instead of running off the grid.
              if (lResult <= 60000)
              {
                       
                  Timestamp startTime = new Timestamp(new Date().getTime()); //记录当前时间

                  MonitorWap synldap = new MonitorWap();
                  synldap.monitor();
              }
              Timestamp endTime = new Timestamp(new Date().getTime()); //记录当前时间

              bRun = true;


              try {
                  sleep(lSearchfrequency - lResult);
              } catch (InterruptedException e) {
                  // InterruptedException ends run, which is how MonitorServlet.destroy stops the
                  // thread. Other exceptions are printed and the loop continues.
                  return;
              } catch (Exception e) {
                  e.printStackTrace();
              }
              bRun = false;

          } else //一次同步完后就进入睡眠状态
              {
              try {
                  sleep(lSearchfrequency - lResult);

              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
      }
  }

  /**
   * Used here with a numeric date pattern, so the output can be parsed back by Timestamp.valueOf.
   */
  public String getFmtDate(Date dValue, String pattern) {
      SimpleDateFormat formatter = new SimpleDateFormat(pattern,
          new java.util.Locale("cn", "CN"));
      String output = formatter.format(dValue);

      return output;
  }
  /**
   * Prints the millisecond value of a hard-coded local date and time. The milliseconds field is
   * not set, so it keeps the value from the current time.
   */
  public static void main(String[] argv){
     Calendar hope = new GregorianCalendar();
     hope.set(Calendar.YEAR, 2009);
     hope.set(Calendar.MONTH, 2);
     hope.set(Calendar.DATE, 5);
     hope.set(Calendar.HOUR_OF_DAY, 22);
     hope.set(Calendar.MINUTE, 58);
     hope.set(Calendar.SECOND, 0);
     System.out.println("----"+hope.getTimeInMillis()) ;
  }
}
