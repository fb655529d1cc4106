/*
 * Drains a queue table of pending messages: each due row whose retry count is above zero is sent
 * as SMS, WAP Push or MMS through an HTTP gateway, and the outcome is written back. handleWait
 * drives one pass. getWaitList loads the due rows and getSpCode fills three corp-to-code tables.
 * Each row with a code goes to doSend, which calls the gateway, reads the reply code with subXml
 * and passes it to updateInfo. Reply code 00000000 closes the send record and deletes the queue
 * row; any other reply, including an unreachable gateway, spends one retry.
 */
package com.pritator.util;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.sx.wap.monitoring.util.JDBCUtils;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.wxyy.wait.config.pojo.WxyyWaitInfo;

import java.io.IOException;
import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SendWaitInfo {
	private static final Log log = LogFactory.getLog(SendWaitInfo.class);
    /**
     * Runs one pass; getSpCode must run before the loop because the lookups below read the tables
     * it fills. Type 1 uses the SMS table, 2 the WAP Push table and 3 the MMS table. A row of
     * another type, or whose table came back empty, keeps an empty code and is not sent, so its
     * retry count is left as it was.
     */
    public void handleWait(){
    	log.info("-----------welcome SendWaitInfo handleWait-------");
    	List<WxyyWaitInfo> list = getWaitList();
    	getSpCode();
    	if(null !=list && !list.isEmpty()){
    		for(WxyyWaitInfo info:list){
    			String v_sp_code = "";
    			String type  = FrameworkUtil.convertToNull(info.getCType());
    			// corps without a configured code yield null and are skipped below
    			if(type.equals("1")&& !smsCode.isEmpty()){
    				v_sp_code = (String) smsCode.get(info.getVCorpId());
    			}else if(type.equals("2") && !wpCode.isEmpty()){
    				v_sp_code = (String) wpCode.get(info.getVCorpId());
    			}else if(type.equals("3") && !mmsCode.isEmpty()){
    				v_sp_code = (String) mmsCode.get(info.getVCorpId());
    			}
    			if(v_sp_code !=null&&!v_sp_code.equals(""))
    				this.doSend(info,v_sp_code);
    		}
    	}    	
    }
	/**
	 * Selects queue rows with retries left and a send date no later than now, where now is the
	 * current time formatted as yyyy-MM-dd HH:mm:ss and placed in the query as a literal. Each
	 * column goes through FrameworkUtil.convertToNull into a WxyyWaitInfo. A failure while
	 * querying or reading is printed and the rows read so far are returned, so the caller may get
	 * an empty list.
	 */
	private List getWaitList(){
		JDBCUtils bean = new JDBCUtils();
		ResultSet rs = null;
		WxyyWaitInfo info=null;
		List list = new ArrayList();
		String now=FrameworkUtil.getDateStringByPattern("yyyy-MM-dd HH:mm:ss");
		String sql = "select * from wxyy_wait_info a where c_times > 0 and v_send_date<='"+now+"'";
		 log.info("------------------------------------");
		 log.info(sql);
		 log.info("------------------------------------");
	     try {
	    	 rs = bean.executeQuery(sql);
	    	 while (rs != null && rs.next()) {
	    		 info = new WxyyWaitInfo();
	    		 info.setId(FrameworkUtil.convertToNull(rs.getString("id")));
	    		 info.setCType(FrameworkUtil.convertToNull(rs.getString("c_type")));
	    		 info.setVSendId(FrameworkUtil.convertToNull(rs.getString("v_send_id")));
	    		 info.setVTitle(FrameworkUtil.convertToNull(rs.getString("v_title")));
	    		 info.setVMsg(FrameworkUtil.convertToNull(rs.getString("v_msg")));
	    		 info.setVSendInfoId(FrameworkUtil.convertToNull(rs.getString("v_send_info_id")));
	    		 info.setCMemo(FrameworkUtil.convertToNull(rs.getString("c_memo")));
	    		 info.setCTimes(FrameworkUtil.convertToNull(rs.getString("c_times")));
	    		 info.setVDest(FrameworkUtil.convertToNull(rs.getString("v_dest")));
	    		 info.setVUserId(FrameworkUtil.convertToNull(rs.getString("v_user_id")));
	    		 info.setVCorpId(FrameworkUtil.convertToNull(rs.getString("v_corp_id")));
	    		 list.add(info);
	    	 }
	   } catch (Exception e) {
		    e.printStackTrace();
	   } finally {
	            try {
	                if (rs != null) {
	                    rs.close();
	                    rs = null;
	                }
	            } catch (SQLException e) {
	                e.printStackTrace();
	            }
	            bean.close();
	    }
	   return list;
	}
	/**
	 * Corp id to service code maps for SMS, MMS and WAP Push, filled by getSpCode; a later config
	 * row for the same corp id replaces the earlier one.
	 */
	Hashtable smsCode = new Hashtable();
	Hashtable mmsCode = new Hashtable();
	Hashtable wpCode = new Hashtable();
	/**
	 * Loads the three config tables in turn over one connection. For MMS the code comes from the
	 * v_sp_id column, not v_sp_code. An exception stops the loading, so tables not yet read leave
	 * their maps as they were, which is empty on a new instance, and handleWait then skips every
	 * row of that type.
	 */
	private void getSpCode(){
		JDBCUtils bean = new JDBCUtils();
		ResultSet rs = null;
		String sql="";
		String v_sp_id = "";
		String v_sp_code = "";
		try {
			sql= "select v_corp_id,v_sp_code from wxyy_sms_config";
  	        rs = bean.executeQuery(sql);
 	    	while (rs != null && rs.next()) {
 	    		v_sp_id = FrameworkUtil.convertToNull(rs.getString("v_corp_id"));
 	    		v_sp_code = FrameworkUtil.convertToNull(rs.getString("v_sp_code"));
 	    		smsCode.put(v_sp_id, v_sp_code);	  
 	    	}
 	    	
 	    	
 	    	sql= "select v_corp_id,v_sp_id from wxyy_mms_config";
 	  	    rs = bean.executeQuery(sql);
 	 	    while (rs != null && rs.next()) {
 	    		v_sp_id = FrameworkUtil.convertToNull(rs.getString("v_corp_id"));
 	    		v_sp_code = FrameworkUtil.convertToNull(rs.getString("v_sp_id"));
 	    		mmsCode.put(v_sp_id, v_sp_code);	  
 	    	}
 	 	    
 	 	    
 	 	    sql= "select v_corp_id,v_sp_code from wxyy_wp_config";
  	        rs = bean.executeQuery(sql);
 	    	while (rs != null && rs.next()) {
 	    		v_sp_id = FrameworkUtil.convertToNull(rs.getString("v_corp_id"));
 	    		v_sp_code = FrameworkUtil.convertToNull(rs.getString("v_sp_code"));
 	    		wpCode.put(v_sp_id, v_sp_code);	  
 	    	}
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
			    try {
			        if (rs != null) {
			        	rs.close();
			            rs = null;
			        }
			  } catch (SQLException e) {
			        e.printStackTrace();
			  }
			    bean.close();
		}
	}
	/**
	 * Only MMS sends the password read from wxyy.sms.password. A type other than 1, 2 or 3 leaves
	 * the code empty, which updateInfo records as a failed attempt.
	 */
	private void doSend(WxyyWaitInfo info,String v_sp_code){
		String type  = convertToNull(info.getCType());
		String code ="";
    	String password=WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.password");
		if(type.equals("1")){
			code = sendSms(info,v_sp_code);
		}else if(type.equals("2")){
			code = sendWapPush(info,v_sp_code);
		}else if(type.equals("3")){
			code = sendMms(info,v_sp_code,password);
		}
		log.info("code------------"+code);
		updateInfo(info, code);
	}
	
	/**
	 * Writes the outcome in one transaction that is rolled back on any exception. On code 00000000
	 * the send record gets status 100000000 and, except for WAP Push, the memo 发送成功; then the
	 * queue row is deleted. Otherwise the retry count drops by one, so a row holding 3 is written
	 * back as 2 and stays queued.
	 */
	private void updateInfo(WxyyWaitInfo info,String code){
		JDBCUtils bean = null;
		try {
			bean = new JDBCUtils();
			bean.beginTransaction();
			String sql="";
			String c_memo = convertToNull(info.getCMemo());
			String updatedate=FrameworkUtil.getDateStringByPattern("yyyy-MM-dd HH:mm:ss");
			log.info("getVSendInfoId----------"+info.getVSendInfoId());
			if(code.equals("00000000")){
				String type  = convertToNull(info.getCType());
				if(!type.equals("2")){
					 sql="update wxyy_send_info set c_status='100000000'" +
							" , d_update_date='"+updatedate+"',c_memo='发送成功' where id='"+escapeSql(convertToNull(info.getVSendInfoId()))+"'";
				}else{
					 sql="update wxyy_send_info set c_status='100000000'" +
					" , d_update_date='"+updatedate+"' where id='"+escapeSql(convertToNull(info.getVSendInfoId()))+"'";
				}
				bean.executeUpdate(sql);
				log.info("成功了： 执行1--"+sql);
				sql="delete wxyy_wait_info where id='"+escapeSql(info.getId())+"'";
				bean.executeUpdate(sql);
				log.info("成功了： 执行2--"+sql);
			}else{
				String times = convertToNull(info.getCTimes());
				int c_times=0;
				int sendTimes = WirelessConfig.getInt("sms.reSendTimes");
				// An empty count leaves c_times at 0, so the first failure is final.
				if(!times.equals("")){
					c_times= Integer.parseInt(times) - 1;
				}
				sql="update wxyy_wait_info set c_times='"+c_times+"' " +
						"where id='"+escapeSql(info.getId())+"'";
				log.info("失败了： 执行1--"+sql);
				bean.executeUpdate(sql);
				// At zero the attempt is final: the send record takes the gateway code as its
				// status, and the memo gains a line with the attempt number sendTimes - c_times.
				// With sms.reSendTimes set to 3, that line reads 第3次.
				if(c_times ==0){
					c_memo = c_memo + "\n"+"于 "+updatedate+" 进行第"+(sendTimes - c_times)+"次发送失败";
					sql="update wxyy_send_info set c_status='"+escapeSql(code)+"' , " +
							"d_update_date='"+updatedate+"'," +
							"c_memo='"+escapeSql(c_memo)+"' where id='"+escapeSql(convertToNull(info.getVSendInfoId()))+"'";
					log.info("失败了： 执行2--"+sql);
				}
				bean.executeUpdate(sql);
			}
			bean.commit();
		} catch (Exception e) {
			bean.rollback();
			e.printStackTrace();
		}finally {
			bean.close();
		}
	}
	/**
	 * Maps null and the text "null" to an empty string, so the equals checks on the result cannot
	 * throw.
	 */
	private String convertToNull(String str){
		if(str == null || str.equals("null")) {
			str = "";
		}
		return str;
	}

	// doubles single quotes so a value cannot leave its SQL string literal
	private String escapeSql(String str) {
		return str == null ? null : str.replace("'", "''");
	}
	
	/**
	 * The three senders differ only in the gateway operation and, for MMS, the password. Each
	 * returns the RspCode text of the reply, or an empty string.
	 */
	private  String sendSms(WxyyWaitInfo info ,String corpId){
		return subXml(sendToGateway("sendSms", info, corpId, null));
	}
	private String sendMms(WxyyWaitInfo info,String corpId,String password){
		return subXml(sendToGateway("sendMms", info, corpId, password));
	}
	private String sendWapPush(WxyyWaitInfo info,String corpId){
		return subXml(sendToGateway("sendWapPush", info, corpId, null));
	}

	/**
	 * 调用短信/彩信/WAP Push 网关(配置项 sms.ssmms.url)的一个操作，返回网关的应答 xml；网关不通时为 ""
	 */
	private String sendToGateway(String operation, WxyyWaitInfo info, String spCode, String password) {
		// The operation name is appended after a slash, so sendSms posts to the sms.ssmms.url
		// value followed by /sendSms. Fields are sent as UTF-8 form parameters, with empty strings
		// for null fields, and the password parameter is left out when it is null.
		PostMethod post = new PostMethod(WapPropertiesTool.getPropertiesValueByKey("sms.ssmms.url") + "/" + operation);
		post.getParams().setContentCharset("UTF-8");
		post.addParameter("spCode", spCode);
		post.addParameter("corpId", convertToNull(info.getVCorpId()));
		post.addParameter("dest", convertToNull(info.getVDest()));
		post.addParameter("title", convertToNull(info.getVTitle()));
		post.addParameter("msg", convertToNull(info.getVMsg()));
		if (password != null) {
			post.addParameter("password", password);
		}
		try {
			// The HTTP status is not checked: the body is returned for any status and is judged
			// only by its RspCode.
			new HttpClient().executeMethod(post);
			return post.getResponseBodyAsString();
		} catch (IOException e) {
			log.info("网关不通：" + e.getMessage());
			return "";
		} finally {
			post.releaseConnection();
		}
	}
	/**
	 * Returns the text of the first RspCode element at any depth. Empty input, no such element, or
	 * XML that fails to parse all give an empty string, which updateInfo counts as a failure.
	 */
	private String subXml(String xml){
		String code="";
		if(!convertToNull(xml).equals("")){
			try{
				SAXReader	saxReader = new SAXReader();
				// no DOCTYPE, so no external entities are resolved
				saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Document document =saxReader.read(new InputSource(new StringReader(xml)));
				Node rspCode = document.selectSingleNode("//RspCode");
				if(rspCode != null){
					code = rspCode.getText();
				}
				log.info("------code----"+code);
			}catch(DocumentException | SAXException e){
				e.printStackTrace();
			}
		}
		return code;
	}

    /**
     * Looks up one code with a query per type. Unlike getSpCode, SMS and WAP Push match on v_sp_id
     * and MMS on v_vasp_id. With several matches the last row read wins; no match gives an empty
     * string.
     */
    private String getSp_Code(String cropid,String type){
        String spCode = "";
        String sql ="";
        if(type.equals("1")){
            sql="select v_sp_code from wxyy_sms_config where v_sp_id='"+escapeSql(cropid)+"'";
        }else if(type.equals("2")){
            sql="select v_sp_code from wxyy_wp_config where v_sp_id='"+escapeSql(cropid)+"'";
        }else if(type.equals("3")){
            sql="select v_sp_id as v_sp_code from wxyy_mms_config where v_vasp_id='"+escapeSql(cropid)+"'";
        }

        JDBCUtils bean = new JDBCUtils();
        ResultSet rs = null;
        try {
            rs = bean.executeQuery(sql);
            while(rs!=null && rs.next() ){
                spCode = FrameworkUtil.convertToNull(rs.getString("v_sp_code"));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            if(rs!=null){
                try {
                    rs.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            bean.close();
        }
        return spCode;
    }
}
