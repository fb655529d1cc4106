/*
 * Checks the health of configured web projects and records the outcome; it also routes remote
 * service requests and exports a daily audit log. selectMonitoring drives the check. updateHistory
 * first turns every current row of sx_wap_monitoring (flag '1') into history. selectProject then
 * loads each config with mark=1, and updateMonitoring probes its URL with httpState, inserts a new
 * current row and sends an SMS alert when the result is not NORMAL. The clearing must happen
 * before the inserts, otherwise this run's rows would be demoted too. Each database method creates
 * and closes its own JDBCUtils instance.
 */
package com.fenlazo.sx.wap.monitoring.util;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoringConfig;
import com.fenlazo.wap.core.context.RemoteServiceContextHolder;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;
import com.fenlazo.wap.remote.RemoteServiceInvoker;
import com.fenlazo.wap.remote.businessinterface.RequestParser;
import com.fenlazo.wap.remote.manage.RemoteServiceLocator;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.smsclient.OAToSMS;
import com.smsclient.OAToSMSPortType;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements RemoteServiceInvoker by passing request XML to a RequestParser that
 * getWapBusinessService picks from the protocol in the current RemoteServiceContextHolder context.
 */
public class SxWapMonitoringUtil implements  RemoteServiceInvoker {

	private static final Log log = LogFactory.getLog(SxWapMonitoringUtil.class);

	private RemoteServiceLocator remoteServiceLocator;
	private RequestParser httpInvokerRequestParser;

	/**
	 * Status words stored in the wap__services column; updateMonitoring compares the result
	 * against NORMAL to decide whether to alert.
	 */
	public static String NORMAL="nomal";
	public static String ERR="err";
	public static String WARNING="warning";

	private static final String REQUEST_PARSER_HTTPINVOKER = "httpinvoker";
	private static final String REQUEST_PARSER_AXIS = "axis";


	/**
	 * Any exception from the pass is printed and swallowed rather than thrown to the caller.
	 */
	public void selectMonitoring(){
		try{
			updateHistory();
			List<SxWapMonitoringConfig> list=selectProject();
			if (null!=list && !list.isEmpty()){
				for (SxWapMonitoringConfig config : list) {
					updateMonitoring(config);
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void updateHistory() {
		// Demotes the previous run's rows so that only rows inserted by the current run carry flag
		// '1'.
		String sql="update sx_wap_monitoring a set flag ='0' where flag='1'";
		JDBCUtils sqlbean=new JDBCUtils();
		sqlbean.DBFactory();
		try{
			sqlbean.beginTransaction();
			sqlbean.executeUpdate(sql);
			sqlbean.commit();
		}catch(Exception e){
			sqlbean.rollback();
			e.printStackTrace();
		}finally{
			sqlbean.close();
		}
	}

	private void updateMonitoring(SxWapMonitoringConfig config) {
		String createdate=FrameworkUtil.getDateStringByPattern("yyyy-MM-dd HH:mm:ss");
		// "--" stays when the config has no URL; the row then records "--", and because that is
		// not NORMAL an alert can still go out.
		String wap__services = "--";
		JDBCUtils sqlbean=new JDBCUtils();
		sqlbean.DBFactory();
		String id=getId();
		ResultSet rs=null;
		try{
			if(config!=null){
				if(config.getUrl()!=null && !config.getUrl().equals("")){
					// httpState returns only "sucess" or "err", so a 200 maps to NORMAL and
					// anything else maps to WARNING, including a failed request (status 0); for
					// example, a 404 becomes WARNING.
					wap__services=convertToNull(httpState(config.getUrl()));
					if(null!=wap__services && !wap__services.equals("err")){
						if(wap__services.equals("sucess")){
							wap__services=NORMAL;
						}
					}else{
						wap__services=WARNING;
					}
				}

				// Values are concatenated into the SQL text; the project name goes through
				// escapeSql, corpid is written as a single space, and the other service columns
				// are written as empty strings.
				String sql="insert into sx_wap_monitoring(id,corpid,project_name,v_sp_code,sms_services,mms__services,wappush__services,wap__services,createdate,flag) values('"+
				id+"',' ','"+escapeSql(config.getName())+"','','','','','"+wap__services+"','"+createdate+" ','1')";
				sqlbean.executeUpdate(sql);
			}
		}catch(Exception e){
			sqlbean.rollback();
			e.printStackTrace();
		}finally{
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			sqlbean.close();
		}
		// Alerts go only to configs whose flag, after convertToNull trims it, is exactly "1"; a
		// null flag becomes "" and never alerts, and the message goes to the config's own phone.
		if(!NORMAL.equals(wap__services)){
			if(convertToNull(config.getFlag()).equals("1")){
				sendSms(config.getName()+" 出现异常，请马上检查！", convertToNull(config.getPhone()));
			}
		}
	}

	/**
	 * Sends through the SMS web service with the monitoring corp id property; the text is
	 * URL-encoded as GBK before msgSend, and any failure is printed, not thrown.
	 */
	private String sendSms(String msg, String phone) {
		String code="";
		try {
			String corpId = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.monitoringCorpId");
			String password = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.password");
			String URL = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.url");
			OAToSMS.setUrl(URL);
			OAToSMS client = new OAToSMS();
			OAToSMSPortType sms = client.getOAToSMSHttpPort();
			sms.msgSend(corpId, password, phone, "", URLEncoder.encode(msg, "GBK"), "0", "admin", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Same as the two-argument form but uses the general corp id property and sends to the fixed
	 * phone in wap.monitoring.phone; httpInvokeSms uses this form for gateway alerts.
	 */
	private String sendSms(String msg) {
		String code="";
		try {
			String corpId = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.corpId");
			String password = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.password");
			String phone=WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.phone");
			String URL = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.url");
			OAToSMS.setUrl(URL);
			OAToSMS client = new OAToSMS();
			OAToSMSPortType sms = client.getOAToSMSHttpPort();
			sms.msgSend(corpId, password, phone, "", URLEncoder.encode(msg, "GBK"), "0", "admin", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return code;
	}



	private String convertToNull(String str){
		// Treats null and the literal text "null" alike as empty, then trims, so " 1 " becomes "1"
		// and later equals calls never see null.
		if(str==null||str.equals("null")){
			str = "";
		}
		return str.trim();
	}

	// 转义SQL字符串字面量中的单引号
	private String escapeSql(String str){
		// Null is returned unchanged; once concatenated into SQL it appears as the text null
		// inside the quotes.
		if(str==null){
			return null;
		}
		// Doubling each quote keeps the value inside its literal, e.g. It's becomes It''s.
		return str.replace("'", "''");
	}

	/**
	 * Reports a socket timeout as the string "err" instead of throwing; invokeWapBusinessService
	 * below rethrows the same timeout and starts from "".
	 */
	public String invokeRemoteService(String requestXml) {
		String result = "err";
		try {
			RequestParser parse = getWapBusinessService();
			result = parse.parse(requestXml);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String invokeWapBusinessService(String requestXml) throws Exception {
		String result = "";
		try {
			RequestParser parse = getWapBusinessService();
			result = parse.parse(requestXml);
		} catch (SocketTimeoutException e) {
			throw e;
		}
		return result;
	}

	/**
	 * Probes a URL with a GET using 30-second connect and read timeouts; only status 200 gives
	 * "sucess". If executeMethod throws, statusCode stays 0 and the result is "err", and the
	 * connection is released in finally either way.
	 */
	public String httpState(String url) {
		String result = "err";
		int statusCode=0;
		HttpClient httpClient = new HttpClient();
		GetMethod getMethod = new GetMethod(url);
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
		getMethod.getParams().setSoTimeout(30000);
//	  增加请求头Connection,close,不保持keep-alive连接。
		getMethod.setRequestHeader("Connection", "close");
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());
		try {
			statusCode = httpClient.executeMethod(getMethod);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getMethod.releaseConnection();
		}
		if (statusCode==200) {
			result = "sucess";
		}
		return result;
	}

	/**
	 * Same request as httpState but without explicit timeouts, and it reports "sucess" only when
	 * the server answers with status 500.
	 */
	public String httpInvoke(String url) {
		String result = "err";
		int statusCode=0;
		HttpClient httpClient = new HttpClient();
		GetMethod getMethod = new GetMethod(url);
//	  增加请求头Connection,close,不保持keep-alive连接。
		getMethod.setRequestHeader("Connection", "close");
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());
		try {
			statusCode = httpClient.executeMethod(getMethod);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getMethod.releaseConnection();
		}
		if (statusCode==500) {
			result = "sucess";
		}
		return result;
	}

	//状态码非200时发送短信告警
	public String httpInvokeSms(String url) {
		String result = "err";
		int statusCode=0;
		HttpClient httpClient = new HttpClient();
		GetMethod getMethod = new GetMethod(url);
//	  增加请求头Connection,close,不保持keep-alive连接。
		getMethod.setRequestHeader("Connection", "close");
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());
		try {
			statusCode = httpClient.executeMethod(getMethod);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getMethod.releaseConnection();
		}
		if (statusCode==200) {
			result = "sucess";
		}else{
			String msg="短信网关("+url+")出现异常。请马上查看！";
			sendSms(msg);
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	protected final RequestParser getWapBusinessService() throws SocketTimeoutException {
		// Protocol choice: null or empty means httpinvoker, "axis" takes the axisRequestParser
		// component, and any other value falls back to the httpInvokerRequestParser field instead
		// of the container.
		String protocol = RemoteServiceContextHolder.getContext().getServiceProtocol();
		protocol = protocol == null ? "" : protocol;
		protocol = protocol.equals("") ? REQUEST_PARSER_HTTPINVOKER : protocol;
		if(protocol.equals(REQUEST_PARSER_AXIS)){
			return (RequestParser) Framework.getEngine().getContainer()
			.getComponent("axisRequestParser");
		}else if(protocol.equals(REQUEST_PARSER_HTTPINVOKER)){
			return (RequestParser) Framework.getEngine().getContainer()
			.getComponent("httpInvokerRequestParser");
		}else{
			return (RequestParser) httpInvokerRequestParser;
		}

	}

	/**
	 * Returns an empty list when no config has mark=1; if reading fails part way, the configs read
	 * so far are still returned.
	 */
	private List<SxWapMonitoringConfig> selectProject(){
		List<SxWapMonitoringConfig> list=new ArrayList<SxWapMonitoringConfig>();

		JDBCUtils sqlbean = new JDBCUtils();
		sqlbean.DBFactory();
		ResultSet res = null;
		String datasql = "select * from sx_wap_monitoring_config where mark=1";
		try {
			res = sqlbean.executeQuery(datasql);
			while (res != null && res.next()) {
				SxWapMonitoringConfig config=new SxWapMonitoringConfig();
				config.setName(res.getString("name"));
				config.setUrl(res.getString("url"));
				config.setFlag(res.getString("flag"));
				config.setPhone(res.getString("phone"));
				list.add(config);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (res != null) {
					res.close();
					res = null;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			sqlbean.close();
		}
		return list;

	}

	/**
	 * method that get id
	 *
	 * @return String
	 *
	 */
	private String getId(){
		// A random UUID string serves as the primary key of each inserted monitoring row.
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	private String getSpCode(String corpid) {

		String v_sp_code = "";

		JDBCUtils sqlbean = new JDBCUtils();
		sqlbean.DBFactory();

		ResultSet rs = null;
		// UNION removes duplicate codes across the SMS, MMS and wappush config tables, and only
		// the first row returned is kept; "" is returned when the corp has no entry.
		String sql = "select v_sp_code as sp from wxyy_sms_config where v_corp_id='"+escapeSql(corpid)+"'"
				+ " union "
				+"select v_sp_id as sp from wxyy_mms_config where v_corp_id='"+escapeSql(corpid)+"'"
				+" union "
				+"select v_sp_code as sp from wxyy_wp_config where v_corp_id='"+escapeSql(corpid)+"'";

		try {
			rs = sqlbean.executeQuery(sql);
			if (rs != null && rs.next()) {
				v_sp_code = rs.getString("sp");
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs!=null){
					rs.close();
					rs=null;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			sqlbean.close();
		}
		return v_sp_code;
	}

	private String getServices(String corpid,String flag){

		String service="--";
		JDBCUtils sqlbean = new JDBCUtils();
		sqlbean.DBFactory();

		ResultSet rs = null;
		ResultSet result=null;
		String tableName="";
		String row=WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.countSize");

		// The size properties are parsed before the try block, so a missing or non-numeric value
		// throws NumberFormatException out of this method.
		int errRow=Integer.parseInt(WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.errSize"));
		int warningRow=Integer.parseInt(WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.warningSize"));

		// Flag "1" selects the SMS config, "2" wappush and "3" MMS; the same flag is matched
		// against c_type in wxyy_send_info.
		if (flag.equals("1")){
			tableName="wxyy_sms_config";							//短信
		}else if (flag.equals("2")){
			tableName="wxyy_wp_config";								//wappush
		}else if (flag.equals("3")){
			tableName="wxyy_mms_config";							//彩信
		}
		String sql = "select id from " + tableName + " where v_corp_id='" + escapeSql(corpid)+"'";
		try {
			rs = sqlbean.executeQuery(sql);
			if (rs != null && rs.next()) {
				// A config row for the corp is enough for NORMAL; the send history below can only
				// change that for wappush on corp 0001.
				service=NORMAL;
				// The inner query sorts newest first and rownum keeps the latest countSize
				// records, which the outer query re-sorts oldest first so the streak is counted in
				// time order.
				sql="select v_corp_id,c_status,c_type,d_send_date from (select v_corp_id,c_status,c_type,d_send_date from wxyy_send_info where c_type='"+escapeSql(flag)+"' and v_corp_id = '"+escapeSql(corpid)+"' order by d_send_date desc) "+
				"where rownum<="+row
				+"  order by d_send_date";

				result = sqlbean.executeQuery(sql);
				int err=0;
				while(result!=null && result.next()){
					String c_status=result.getString("c_status");
					//企业0001只统计wappush业务
					if (flag.equals("2") && corpid.equals("0001") ){
						// err counts the current run of consecutive records with status 100000001;
						// any other status resets it to 0.
						if ( c_status!=null && c_status.equals("100000001")){
							err++;
						}else{
							err=0;
						}
					}
					if (flag.equals("2") && corpid.equals("0001")){
						// service is re-evaluated after every record but never set back to NORMAL.
						// With warningSize 3 and errSize 5, a streak of 3 or 4 sets ERR and a
						// streak of 5 or more sets WARNING.
						if (err >= warningRow && err < errRow){
							service=ERR;
						}else if (err >= errRow){
							service=WARNING;
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs!=null){
					rs.close();
					rs=null;
				}
				if (result!=null){
					result.close();
					result=null;
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
			sqlbean.close();
		}
		return service;

	}


	public void expLog(){
		LoggerService loggerService = (LoggerService) Framework.getEngine().getContainer()
		.getComponent("loggerService");
		// Covers the whole of the previous day, from 00:00:00 to 23:59:59.
		String today=FrameworkUtil.getYestoday(FrameworkUtil.getDateStringByPattern("yyyy-MM-dd"));
		String vStartdate=today+" 00:00:00";
		String vEnddate=today+" 23:59:59";
		String pcIp = WapPropertiesTool.getPropertiesValueByKey("PcIp");
		List<Logger> listloggers = loggerService.selectLogges(vStartdate, vEnddate);
		if (listloggers!=null && !listloggers.isEmpty()){
			List<MyBean> dataSource = new ArrayList<MyBean>();
			for (Logger logger : listloggers) {
				// Each log entry becomes one comma-separated line: operation time, operator id,
				// mobile number, the configured PC IP, corp name, and fixed action and result
				// text.
				String expStr=FrameworkUtil.getDateStringByPattern(logger.getDOperatetime(), "yyyy-MM-dd HH:mm:ss")+","+convertToNull(logger.getVOperatorid())+","+
				convertToNull(logger.getVMobileno())+","+convertToNull(pcIp)+","+convertToNull(logger.getVCorpname())+",访问服务,成功,";
				dataSource.add(new MyBean(expStr));
			}

			ExportUtil exportUtil=new ExportUtil();
			String fileName="wxpt_Auditlog_"+today+".txt";
			String filepathName=WapPropertiesTool.getPropertiesValueByKey("export.templatepath")+fileName;
			String result = exportUtil.export(dataSource, filepathName);

			// The file is uploaded only when export returns "0"; with no log entries for the day,
			// nothing is exported or uploaded.
			if (result.equals("0")){
				log.info("成功导出txt文件:"+fileName);

				FtpUtil ftp=new FtpUtil();
				try {
					String address=WapPropertiesTool.getPropertiesValueByKey("ftp.address");
					String user=WapPropertiesTool.getPropertiesValueByKey("ftp.user");
					String pwd=WapPropertiesTool.getPropertiesValueByKey("ftp.pwd");
					String path=WapPropertiesTool.getPropertiesValueByKey("ftp.path");
					int port=Integer.parseInt(WapPropertiesTool.getPropertiesValueByKey("ftp.port"));
					ftp.connectServer(address, port, user, pwd, path);
					log.info("filepathName:"+filepathName);
					log.info("fileName:"+fileName);
					result=ftp.upload(filepathName, fileName);
					log.info(result);

				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					try {
						// Closing runs in finally so the FTP session is closed even when
						// connecting or uploading fails.
						ftp.closeServer();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


}
