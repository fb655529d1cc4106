/*
 * Uploads local files to an FTP server with Apache Commons Net. A caller must run connectServer
 * first, which creates the client that upload() and closeServer() use, then upload files, and
 * finally call closeServer(). main() is a manual run of that sequence that also prints the current
 * time and a planned time.
 */
package com.fenlazo.sx.wap.monitoring.util;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpUtil {
  private static final Log log = LogFactory.getLog(FtpUtil.class);
  public static void main(String[] args){
    //获取time
    
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String now = sdf.format(new Date());
      String plantime = FrameworkUtil.getDateStringByPattern("yyyy-MM-dd 16:04:00");
      System.out.println(now);
      System.out.println(plantime);

   FtpUtil ftp = new FtpUtil();
   try {
      ftp.connectServer("203.0.113.10",2100,"ftpuser","<FTP_PASSWORD>","/opt/ftp/wxpt/");//服务器参数。
      String result = ftp.upload("D:/TDQS_NEW/project/web/wap/export/wap_Auditlog_2010-04-15.txt","wap_Auditlog_2010-04-15.txt");
      log.info(result);
    }catch(Exception e){
      e.printStackTrace();
    }
  finally{
    try{
      ftp.closeServer();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}

    private FTPClient ftpClient;
    /**
     * Does nothing if connectServer was never called.
     */
    public void closeServer() throws Exception{
        if (ftpClient!=null)
             ftpClient.disconnect();
    }

    /**
     * 登录到ftp server
     * @param server
     * @param port
     * @param user
     * @param password
     * @param path
     * @throws Exception
     */
    public void connectServer(String server,int port,String user,String password,String path)throws Exception{
        ftpClient = new FTPClient();
        ftpClient.connect(server,port);
        ftpClient.login(user, password);
        // Passive mode makes this side open the data connections. Binary type keeps the file bytes
        // unchanged in transfer.
        ftpClient.enterLocalPassiveMode();
        // An empty path keeps the login directory; path must not be null.
        if (path.length()!=0)
            ftpClient.changeWorkingDirectory(path);
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
    }

    /**
     * 上传文件
     * @param filepathname 本地上传文件的绝对路径
     * @param filename 上传后的文件名
     * @return String 上传结果的提示信息
     */
    public String upload(String filepathname,String filename)throws Exception{
        OutputStream os=null;
        FileInputStream is =null;
        try{
            // The remote data stream is opened before the local file is checked, so an empty local
            // file still passes through the finally block, which closes the stream and completes
            // the command. The returned message text tells whether the file was empty, the upload
            // failed, or it succeeded.
            os=ftpClient.storeFileStream(filename);
            File file_in =new File(filepathname);
            if(file_in.length()==0){
              return "上传文件为空!";
            }
            is=new FileInputStream(file_in);
            // Copies in 1024-byte chunks, writing only the c bytes that each read returned.
            byte[] bytes=new byte[1024];
            int c;
            while((c=is.read(bytes))!=-1){
                os.write(bytes,0,c);
            }
        }catch(Exception e){
            e.printStackTrace();
            return "上传文件失败!";
        }finally{
            if(is!=null)is.close();
            // completePendingCommand reads the server's final reply to the transfer. It must
            // follow closing the stream before the client can send another command.
            if(os!=null){os.close();ftpClient.completePendingCommand();}
        }
        return "上传文件成功!";
    }

}
