/*
 * Sends one SOAP call through Apache Axis to the given endpoint and returns the string reply. The
 * request carries a single XML document built from six escaped fields. The operation name and the
 * parameter name are read from the WirelessConfig keys "interfacename" and "interfaceparam". Any
 * exception is printed and turned into an empty string, so an empty result can mean either a
 * failure or an empty reply.
 */
package com.pritator.mag.proces.util;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.log4j.Logger;

import com.pritator.util.WirelessConfig;

public class Affix {
	private static Logger log = Logger.getLogger(Affix.class);
	
	public String GetAffix(String endpoint,String sysid,String userid,String businessid,
			String affixurl,String username,String password) 
	{
		try { 
			// Each value is escaped so characters such as < or & in a path or password cannot
			// break the XML document.
			String testXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
							 "<affix>"+ 
							 "<sysid>"+FrameworkUtil.escapeXml(sysid)+"</sysid>"+
							 "<userid>"+FrameworkUtil.escapeXml(userid)+"</userid>"+
							 "<businessid>"+FrameworkUtil.escapeXml(businessid)+"</businessid>"+ 
							 "<affixurl>"+FrameworkUtil.escapeXml(affixurl)+"</affixurl>"+
							 "<username>"+FrameworkUtil.escapeXml(username)+"</username>"+
							 "<password>"+FrameworkUtil.escapeXml(password)+"</password>"+
							 "</affix>";
			Service 	service = new Service();
			Call 	 call 	 = (Call) service.createCall();   
			call.setTargetEndpointAddress( endpoint);
			log.info(WirelessConfig.getString("interfacename"));
			call.setOperationName(WirelessConfig.getString("interfacename"));
			// One string input parameter is declared, which matches the one-element argument array
			// passed to invoke below.
			call.addParameter(WirelessConfig.getString("interfaceparam"), XMLType.XSD_STRING, ParameterMode.IN);// 接口的参数 
			call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);// 设置返回类型
			// The reply is cast straight to String because the return type was set to xsd:string
			// above.
			String temp = (String)call.invoke(new Object[]{testXml}); 
			System.out.println("result is "+temp);
			return temp ;
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		// Only reached after an exception has been caught and printed.
		return "";
	}
	
	
	/**
	 * Runs one request against a local DownloadAffix endpoint and prints the reply.
	 */
	public static void main(String[] args) {
		Affix affix = new Affix();
		String result = affix.GetAffix("http://localhost:8083/WebService/DownloadAffix", "003", "admin", "80", "D:\\TDQS_NEW\\MAG\\project\\web\\wap\\downtemp\\mail\\0003\\test2\\92\\1.doc", " user@mail.example", "<password>");
		System.out.println("result:"+result);
	}
}
