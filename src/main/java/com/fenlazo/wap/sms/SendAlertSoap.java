package com.fenlazo.wap.sms;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.smsclient.OAToSMS;
import com.smsclient.OAToSMSPortType;

/**
 * 短信接口: 通过短信网关的 web service (msgSend) 发送短信
 */
public class SendAlertSoap {

	/**
	 * 向 mobile 发送 content (以 GBK URL 编码发送), 返回短信网关的结果, 含 00000000 表示发送成功
	 */
	public static String sendSMS(String soapuri, String corpid, String password, String mobile,
			String userid, String content, String senduser, String sendSeqId)
			throws UnsupportedEncodingException {
		OAToSMS.setUrl(soapuri);
		OAToSMSPortType port = new OAToSMS().getOAToSMSHttpPort();
		return port.msgSend(corpid, password, mobile, userid, URLEncoder.encode(content, "GBK"),
				"0", senduser, sendSeqId);
	}
}
