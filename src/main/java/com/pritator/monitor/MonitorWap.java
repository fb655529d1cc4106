/*
 * Checks each enabled URL from the config table over HTTP and records the outcome in
 * monitorresult. monitor loads the rows through getConfigList and, when a row has a preurl,
 * fetches a session id from it and splices that id into the target URL. It then calls httpInvoke,
 * compares the returned HTTP status with the row's expected status, and writes a row through
 * logToDB. The last preurl, the session id and the success and error counters are static, so they
 * carry across monitor runs for the life of the JVM.
 */
package com.pritator.monitor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

public class MonitorWap {
    private static Logger log = Logger.getLogger(MonitorWap.class);
    /**
     * Running totals since the class was loaded; they are never reset and are logged with each
     * response.
     */
    static int num_err=0;
    static int num_success=0;
    /**
     * Session id cached together with the preurl it came from, and reused while later rows share
     * that preurl.
     */
    static String sessionid=null;
    static String preurl =null;
    /**
     * Sends a GET with 30-second connect and read timeouts and returns the HTTP status. It returns
     * 0 only if executeMethod itself throws. The body is read just to log its length, and non-200
     * statuses are returned rather than treated as errors.
     */
    public int httpInvoke(String url){
            int statusCode=0;
            HttpClient httpClient = new HttpClient();
            GetMethod getMethod=new GetMethod(url);
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
            getMethod.getParams().setSoTimeout(30000);
            
            getMethod.setRequestHeader("Content-Type", "application/vnd.wap.xhtml+xml;charset=UTF-8");
			InputStream inputStream = null;

			//every transaction uses a new connection
			getMethod.setRequestHeader("Connection", "close");

			// The default retry handler retries requests that fail with recoverable I/O errors.
			getMethod.getParams().setParameter("http.method.retry-handler",
			new DefaultHttpMethodRetryHandler());
            String returnStream=null;
			try {
					//Execute the method.     
					statusCode = httpClient.executeMethod(getMethod);
     
					if (statusCode != HttpStatus.SC_OK) {
						System.err.println("Method failed: " + getMethod.getStatusLine());
						returnStream = getMethod.getResponseBodyAsString();
					}
					// Read the response body.
					returnStream = getMethod.getResponseBodyAsString();
                    System.out.println("status:"+statusCode+"  size:"+returnStream.length());
                    log.info("status:"+statusCode+"  size:"+returnStream.length());
		    } catch (Exception e) {
                log.info(e.getMessage());
                log.info("error content:"+returnStream+"");
            }
            finally {
		    // Release the connection.
				getMethod.releaseConnection();
			}
            return statusCode;          
                
        
    }
    public static void main(String[] argv){
        MonitorWap mwap=new MonitorWap();
mwap.monitor();

    }
    public void monitor(){
        // A fresh instance makes the calls; the state that persists between rows sits in the
        // static fields.
        MonitorWap mwap=new MonitorWap();
        String url = null;
        String preurl_c=null;
        String result =null;//测试结果
        ArrayList<MonitorList>al =mwap.getConfigList();
        // getConfigList returns an empty list rather than null when the query fails, so an
        // unavailable database just means no rows are checked.
        if(al==null)return;
        
        for(MonitorList ml :al){
            System.out.println("--------------------------------"+ml.getId().trim()+":"+ml.getDescription()+"------");
            log.info("--------------------------------"+ml.getId().trim()+":"+ml.getDescription()+"------");
            url = ml.getUrl();
            preurl_c = ml.getPreurl();
            int status =ml.getStatus();
            long start = System.currentTimeMillis();
            String starttime = calSendTime();
            int returncode =0;
            try {
                if(preurl_c!=null && !preurl_c.equals("")){
					// A new session is fetched only when the preurl differs from the previous
					// row's or no id is held.
					if(!preurl_c.equals(preurl)||sessionid==null||sessionid.equals("")){
						sessionid=mwap.getSession_String(preurl_c);
					}
                    if(sessionid==null){
                        System.out.println("===================获取sessionid失败!!!================");
						log.info("===================获取sessionid失败!!!================");
                    }
					String oldSessionid = null;
                    // Stored even when fetching failed; a later row with the same preurl then
                    // fetches again because sessionid is null.
                    preurl =preurl_c;
                    // Only URLs with jsessionid= after position 0 are rewritten and requested.
                    // Otherwise returncode stays 0, and the row counts as a mismatch unless its
                    // expected status is 0.
                    int startlen = url.indexOf("jsessionid=");
					if(startlen>0&&sessionid!=null){
						// The old id runs from jsessionid= up to the first '?' and is replaced by
						// the fetched value, which also starts with jsessionid=. For example,
						// page;jsessionid=ABC?x=1 becomes page;jsessionid=<new id>?x=1. With no
						// '?', endlen is -1, substring throws, and the row is logged by the catch
						// below.
						int endlen = url.indexOf("?");
						
						oldSessionid = url.substring(startlen, endlen);
						url = url.replace(oldSessionid,sessionid);
					    // The timer restarts here, so usetime covers only the target request and
					    // not the session fetch.
					    starttime = calSendTime();
					    start = System.currentTimeMillis();
                        
                        System.out.println(" request|"+starttime+"|");
                        log.info(" request|"+starttime+"|");
						returncode = mwap.httpInvoke(url);
					}
                }else{
                    // Without a preurl, start was taken before the request, so usetime includes
                    // the full call.
                    returncode = mwap.httpInvoke(url);
                    System.out.println(" request|"+starttime+"|");
                    log.info(" request|"+starttime+"|");
                }
               // Success means the returned status equals the row's expected status, which need
               // not be 200.
               if(returncode==status){
                    result="成功";
                    num_success++;
                }else{
                    result="失败";
                    num_err++;
                }
               long end = System.currentTimeMillis();
               String endtime = calSendTime();
                log.info("response|"+endtime+"|  status:"+returncode+"|  usetime :"+(end-start)+"| error:"+num_err+"| sucess:"+num_success+"|结果:"+result);
				System.out.println("response|"+endtime+"|  status:"+returncode+"|  usetime :"+(end-start)+"| error:"+num_err+"| sucess:"+num_success+"|结果:"+result);
                logToDB(ml.getId(),start,end,returncode,url,starttime,endtime,result);
                                                     
            } catch (Exception e) {
            	String endtime = calSendTime();
                long end = System.currentTimeMillis();
                // Exceptions are recorded with status 0 and a result text that includes the row
                // description.
                logToDB(ml.getId(),start,end,0,url,starttime,endtime,"异常:"+ml.getDescription());
                e.printStackTrace();
                log.info("Exception:"+e.getMessage());
            }
        }
   
    }
    /**
     * Opens its own connection for each record and closes it afterwards. Each row gets a random
     * UUID, and the URL fills both requeststring and testUrl.
     */
    public void logToDB(String configId ,long start,long end,int status,String url,String starttime,String endtime,String result){
    JDBCUtils sqlbean=new JDBCUtils();
    String type="0";
    long usetime = end-start;
    String id = UUID.randomUUID().toString();
    // Text values pass through sqlQuote so embedded single quotes stay inside their literals.
    // Numbers and generated times are inserted directly.
    String sql = "insert monitorresult (id,configid,requeststring,status,requestTime,responseTime,useTime,testUrl,result) values ('"+id+"','"+sqlQuote(configId)+"','"+sqlQuote(url)+"','"+status+"','"+starttime+"','"+endtime+"','"+usetime+"','"+sqlQuote(url)+"','"+sqlQuote(result)+"')";
       try{
        sqlbean.executeUpdate(sql); 
       }catch(Exception e){ 
           log.info(e.getMessage());
       }finally     
       {     
           if(sqlbean!=null)
           sqlbean.close();     
           sqlbean=null;     
        } 
}
    // 转义SQL字符串中的单引号
    private static String sqlQuote(String value){
        // Doubles each single quote, so O'Hara becomes O''Hara. Null stays null and is
        // concatenated into the SQL as the text null.
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Current local time as yyyy-MM-dd HH:mm:ss, written to the request and response time columns.
     */
    public static String calSendTime()
    {   
      Calendar hope = new GregorianCalendar();   //初始化一个日历类
      DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //初始化一个时间格式
      return format1.format(hope.getTime());     //格式化时间，输出结果
     }
     /**
      * Loads rows with flag '1', ordered by id, into MonitorList objects. If the connection
      * failed, executeQuery returns null and rs.next throws; the exception is printed and whatever
      * was collected, possibly nothing, is returned.
      */
     public ArrayList getConfigList(){
        JDBCUtils sqlbean=new JDBCUtils();
        MonitorList ml = null;
        ArrayList al = new ArrayList();
        
        ResultSet rs=null;
        String sql="select * from config  where flag='1' order by id ";
        try{
            rs=sqlbean.executeQuery(sql);
            
			while(rs.next()){
                ml=new MonitorList();
                ml.setId(rs.getString("id"));
                ml.setUrl(rs.getString("url"));
                ml.setPreurl(rs.getString("preurl"));
                ml.setStatus(rs.getInt("status"));
                ml.setKeyset(rs.getString("keyset"));
                ml.setDescription(rs.getString("description"));								
                al.add(ml);
            }
            
        }catch(Exception e){
        	
            e.printStackTrace();
        }finally {   
            if(sqlbean!=null){
                sqlbean.close();
            }
            sqlbean=null; 
			
        }
        return al;
     }
	 /**
	  * Variant of getSession_String that reads the body line by line, dropping line breaks, and
	  * prints it. monitor calls getSession_String instead. This variant sets no timeouts.
	  */
	 public String getSession(String url){
	    		int statusCode=0;
	    		String sessionid =null;
	            HttpClient httpClient = new HttpClient();
				log.info("==========================================重新获取session");
				// Routes through an HTTP proxy when monitor.gateway is set, using the port from
				// monitor.port.
				String gateway = MonitorConfig.getString("monitor.gateway");
				int port = MonitorConfig.getInt("monitor.port");
				if(gateway!=null && !gateway.equals(""))
					httpClient.getHostConfiguration().setProxy(gateway, port);
                GetMethod getMethod=new GetMethod(url);
                
                getMethod.setRequestHeader("Content-Type", "text/html;charset=GB18030");
				InputStream inputStream = null;

				//every transaction uses a new connection
				getMethod.setRequestHeader("Connection", "close");

				getMethod.getParams().setParameter("http.method.retry-handler",
				new DefaultHttpMethodRetryHandler());
	            
				try {
					String returnStream =null;
						//Execute the method.     
						statusCode = httpClient.executeMethod(getMethod);
						statusCode = httpClient.executeMethod(getMethod);
						if (statusCode != HttpStatus.SC_OK) {
							System.err.println("Method failed: " + getMethod.getStatusLine());
							returnStream = getMethod.getResponseBodyAsString();
						}
                       InputStream txtis = getMethod.getResponseBodyAsStream();
                       BufferedReader br = new BufferedReader(new InputStreamReader(txtis));
                       StringBuffer html = new StringBuffer(1024);
                       String tempbf;
                       while ((tempbf = br.readLine()) != null) {
                           html.append(tempbf);
                       }
                       System.out.println(html.toString());
                       returnStream = html.toString();
                       int startlen = returnStream.indexOf("jsessionid=");
                       if(startlen>0){
                            int endlen = returnStream.indexOf("?");
                            if(endlen>0){
                                // Takes a fixed 43 characters starting at jsessionid=: the
                                // 11-character prefix plus 32 more. The '?' test only needs a '?'
                                // somewhere in the body. If fewer than 43 characters remain,
                                // substring throws and null is returned.
                                sessionid = returnStream.substring(startlen, startlen+43);
                            }
                       }
				}
						catch (Exception e) {
							e.printStackTrace();
				}
				finally {
					//Release the connection.
					getMethod.releaseConnection();
				}

				return sessionid;

		}
	 /**
	  * Requests preurl, through the proxy if one is configured and with 30-second timeouts.
	  * Returns the jsessionid= token found in the body, or null if none appears after the first
	  * character or any step throws.
	  */
	 public String getSession_String(String url){
		 	
			int statusCode=0;
			String sessionid =null;
			HttpClient httpClient = new HttpClient();
			log.info("==========================================重新获取session");
			String gateway = MonitorConfig.getString("monitor.gateway");
			int port = MonitorConfig.getInt("monitor.port");
			if(gateway!=null && !gateway.equals(""))
				httpClient.getHostConfiguration().setProxy(gateway, port);
            GetMethod getMethod=new GetMethod(url);
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
            getMethod.getParams().setSoTimeout(30000);
            getMethod.setRequestHeader("Content-Type", "text/html;charset=GB18030");
			InputStream inputStream = null;

			//every transaction uses a new connection
			getMethod.setRequestHeader("Connection", "close");

			getMethod.getParams().setParameter("http.method.retry-handler",
			new DefaultHttpMethodRetryHandler());
            
			try {
				String returnStream =null;
					//Execute the method.     
					statusCode = httpClient.executeMethod(getMethod);
					statusCode = httpClient.executeMethod(getMethod);
					if (statusCode != HttpStatus.SC_OK) {
						System.err.println("Method failed: " + getMethod.getStatusLine());
						returnStream = getMethod.getResponseBodyAsString();
					}
                    
                      returnStream = getMethod.getResponseBodyAsString();
                     int startlen = returnStream.indexOf("jsessionid=");
                     if(startlen>0){
                          int endlen = returnStream.indexOf("?");
                          if(endlen>0){
                              // The same fixed 43-character extraction. The result keeps the
                              // jsessionid= prefix, which monitor relies on when it swaps it into
                              // the target URL.
                              sessionid = returnStream.substring(startlen, startlen+43);
                          }
                     }
			}
					catch (Exception e) {
						e.printStackTrace();
			}
			finally {
				//Release the connection.
				getMethod.releaseConnection();
			}

			return sessionid;

	}

    
}
