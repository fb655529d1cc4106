/*
 * Concrete invoker that sends the request XML through the parser picked by the context's protocol
 * and returns the parser's string. If anything throws, it writes a log record built from the
 * request's sysid, sysname, userid and username through LogUtil.recordWap. It then returns an
 * error XML envelope instead of propagating the exception.
 */
package com.fenlazo.wap.remote;

import com.fenlazo.wap.core.RequestXmlHelper;
import com.fenlazo.wap.logger.LogUtil;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.remote.businessinterface.RequestParser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class DefaultRemoteServiceInvoker extends AbstractRemoteServiceInvoker {

	private static final Log log = LogFactory.getLog(DefaultRemoteServiceInvoker.class);
	
	@Override
	public String invokeWapBusinessService(String requestXml) {
		String result = "";
		String errorString=null;
        try {
			RequestParser parse = this.getWapBusinessService();
			result = parse.parse(requestXml);
			log.info("invokeWapBusinessService------\n"+result);
		}catch(Exception e){
			log.info(e.getMessage() +"访问第三方服务超时！！！！");
			e.printStackTrace();
			errorString = "服务访问超时!";
			//访问第三方服务超时,记录错误日志
			RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
			Logger logItem = new Logger();
			logItem.setVBusinessid("");
			logItem.setVCorpid(helper.getSysid());
			logItem.setVCorpname(helper.getSysname());
			logItem.setVMobilemodel("");
			logItem.setVMobileno("");
			logItem.setVOperatorid(helper.getUserid());
			logItem.setVOperatorname(helper.getUsername());
			logItem.setTRequestdata(helper.getUsername()+"服务访问超时!");
			logItem.setTResponsedata("");
			LogUtil.recordWap(logItem);
			log.debug(errorString);
			e.printStackTrace();
			return getErrorXML("error",errorString);
		}
		return result;
	}

	/**
	 * Builds response/actionresult holding result, resultnotion and type children. For example,
	 * ("error", msg) gives result "error", resultnotion msg and type "error". The type text is
	 * fixed at "error" whatever result is passed.
	 */
	public String getErrorXML(String result, String notion) {
		String xml = null;
		Document document = DocumentHelper.createDocument(); 
        Element responseElement= document.addElement("response"); 
        Element actionResultElement= responseElement.addElement("actionresult");
        Element resultElement= actionResultElement.addElement("result");
        resultElement.addText(result);
        Element resultNotionElement = actionResultElement.addElement("resultnotion");
        resultNotionElement.addText(notion);
        Element resultTypeElem = actionResultElement.addElement("type");
        resultTypeElem.addText("error");
        xml = document.asXML();
		return xml;
	}

}
