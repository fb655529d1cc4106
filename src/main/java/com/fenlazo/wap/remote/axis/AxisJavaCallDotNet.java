/*
 * Calls a SOAP operation named parse at the URL stored in the remote service context, passing the
 * request XML as one string parameter and returning the string reply. The call timeout starts at
 * 10000 and is replaced by the wap.remoting.timeout property when that is non-blank.
 * Service-creation, URL and remote failures each return the same error XML envelope, with a
 * message specific to that failure. Any other exception propagates to the caller.
 */
package com.fenlazo.wap.remote.axis;

import com.fenlazo.wap.core.context.RemoteServiceContextHolder;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AxisJavaCallDotNet {
	
	private static final Log log = LogFactory.getLog(AxisJavaCallDotNet.class);
	
	public String parse(String requestXml){
		String result = "" ;
		// 服务地址从远程服务上下文中获取
		String url = RemoteServiceContextHolder.getContext().getServiceUrl();
		String endpoint = url;
		Service service = new Service();
		Call call = null;
		String errorString=null;
		String errorDesc=null;
		try {
			call = (Call) service.createCall();
			// Axis takes this timeout in milliseconds, so the default is ten seconds.
			int timeout = 10000;
			String timeoutString = WapPropertiesTool.getPropertiesValueByKey("wap.remoting.timeout");
			// A null or whitespace-only value keeps 10000. " 5000 " becomes 5000 after trim. A
			// non-numeric value throws NumberFormatException, which none of the catches below
			// handle.
			if(timeoutString!=null && timeoutString.trim().length()>0){
				timeout = Integer.valueOf(timeoutString.trim());
			}
			call.setTimeout(timeout);
			// An unparsable URL string from the context raises MalformedURLException, which is
			// handled below.
			call.setTargetEndpointAddress(new java.net.URL(endpoint));
			// 第一个参数就是要调用WEBSERVICE的命名空间,第二个参数是方法内的第一参数的名字
			call.addParameter(new javax.xml.namespace.QName(
							"http://tempuri.org/", "requestXml"),
					org.apache.axis.encoding.XMLType.XSD_STRING,
					javax.xml.rpc.ParameterMode.IN);
			// 方法名称 第一个参数是命名空间,第二个是WEBSERVICE的方法名
			call.setOperationName(new javax.xml.namespace.QName(
					"http://tempuri.org/", "parse"));
			// 设置返回类型
			call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
			// 设置SOAPAction
			call.setUseSOAPAction(true);
			// The SOAPAction joins the same namespace and operation name set just above.
			call.setSOAPActionURI("http://tempuri.org/parse");
		
			// The argument array's order must match the parameters added above; here there is one,
			// requestXml.
			result = (String) call.invoke(new Object[] { requestXml });		
		
		} catch (ServiceException e) {
			errorString = "服务出现错误!";
			log.debug(errorString);
			e.printStackTrace();
			return getErrorXML("error",errorString);
		} catch (MalformedURLException e) {
			errorString = "网络地址错误!";
			log.debug(errorString);
			e.printStackTrace();
			return getErrorXML("error",errorString);
		} catch (RemoteException e) {
			errorString = "远程访问错误!";
			log.debug(errorString);
			e.printStackTrace();
			return getErrorXML("error",errorString);
		}
		return result;
	}
	
	/**
	 * Produces the same envelope shape as DefaultRemoteServiceInvoker.getErrorXML, with type
	 * always "error".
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
