/*
 * Writes a list of MyBean rows to a text file, one getStr() value per line, and reports success or
 * failure as a string code.
 */
package com.fenlazo.sx.wap.monitoring.util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportUtil {
  private static final Log log = LogFactory.getLog(ExportUtil.class);
    /**
     * 按照指定格式在指定路径下导出指定Log文件
     * @param dataSource
     * @param file
     * @return "0" 成功，"1" 失败
     */
    public String export(List<MyBean> dataSource, String file)  {

    FileWriter fw = null;
      MyBean myBean = null;
      String str = null;
      StringBuffer row = null;
      String result = "0";

      try {
          // FileWriter without append truncates an existing file and uses the platform default
          // encoding.
          fw = new FileWriter(file);
        row = new StringBuffer();
        for (int i = 0; i < dataSource.size(); i++) {
            row = new StringBuffer();
            //获取对象
            myBean = dataSource.get(i);
            //将需要的属性写成一行
            str = myBean.getStr();
            // Each line ends in CRLF. A null getStr() value is written as the text null by string
            // concatenation.
            row.append(str+"\r\n");

            fw.write(row.toString());
        }
          fw.flush();
      } catch (IOException e) {
          result = "1";
          e.printStackTrace();
      }finally{
          // The writer is closed on both paths. A failure while closing is printed but does not
          // change the returned code.
          if(fw != null){
              try {
                  fw.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
      }

      return result;
    }
}
