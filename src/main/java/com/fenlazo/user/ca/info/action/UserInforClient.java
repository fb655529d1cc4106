/*
 * Talks to two remote web services through XFire client proxies. Three methods serialize groups,
 * users and user-group memberships into flat XML under a vehicle root, send each to the IUserInfor
 * service and reduce its reply to "ok" or "no". getUserCaInforObject supplies the IUserCaInfor
 * proxy used for CA record add, update and delete. Each endpoint address comes from
 * SynchronizationConfig under a fixed key, with a built-in fallback when no entry exists. The
 * class holds no state besides its logger, so every call creates a fresh proxy.
 */
package com.fenlazo.user.ca.info.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.synchronization.address.util.SynchronizationConfig;
import com.fenlazo.user.ca.info.pojo.IUserCaInfor;
import com.fenlazo.user.ca.info.pojo.IUserInfor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

/**
 * 用户 组及部门 用户与组用户关系
 */
public class UserInforClient {
	
	private static Logger log = Logger.getLogger(UserInforClient.class);
	
	
	/**
	 * Each group's fields are appended as sibling elements with no wrapper per record, so records
	 * are told apart only by the repeated id element. Name and path are escaped, the other values
	 * are written as they are, and rank is always empty. Every group needs a parent group for
	 * parentid. An empty list sends a vehicle root with no children. Any reply other than exactly
	 * "ok" becomes "no".
	 */
	public String getGroupXml(List<Group> list){
		StringBuffer requestSetBuffer = new StringBuffer();
		
		requestSetBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		requestSetBuffer.append("<vehicle>");
		for(int i=0;i<list.size();i++){

			Group dep = (Group)list.get(i);
			requestSetBuffer.append("<id>"+dep.getId()+"</id>");			
			requestSetBuffer.append("<name>"+FrameworkUtil.escapeXml(dep.getName())+"</name>");	
			requestSetBuffer.append("<pritype>"+dep.getPriType()+"</pritype>");
			requestSetBuffer.append("<path>"+FrameworkUtil.escapeXml(dep.getPath())+"</path>");
			requestSetBuffer.append("<levelPermission>"+dep.getLevelPermission()+"</levelPermission>");	
			requestSetBuffer.append("<rank>"+""+"</rank>");	
			requestSetBuffer.append("<weight>"+dep.getWeight()+"</weight>");
			requestSetBuffer.append("<type>"+dep.getType()+"</type>");	
			requestSetBuffer.append("<rtxId>"+dep.getRtxId()+"</rtxId>");
			requestSetBuffer.append("<parentid>"+dep.getParentGroup().getId()+"</parentid>");
			
		}
		requestSetBuffer.append("</vehicle>");
		String xml = requestSetBuffer.toString();
		IUserInfor depInfor = getUserInforObject();
		String Result = depInfor.getGroupInfor(xml);
		if(Result.equals("ok")){
			
			return "ok";
		} else {
				
			return "no";	
		}
		
	}
		
	/**
	 * Uses the same flat layout as getGroupXml. Free-text fields are escaped, and ids and numeric
	 * values are written as they are.
	 */
	public String getUserToXml(List<User> list){
		StringBuffer requestSetBuffer = new StringBuffer();
			
		requestSetBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		requestSetBuffer.append("<vehicle>");
		for(int i=0;i<list.size();i++){

			User use = (User)list.get(i);
			requestSetBuffer.append("<id>"+use.getId()+"</id>");			
			requestSetBuffer.append("<name>"+FrameworkUtil.escapeXml(use.getName())+"</name>");	
			requestSetBuffer.append("<pritype>"+use.getPriType()+"</pritype>");
			requestSetBuffer.append("<loginname>"+FrameworkUtil.escapeXml(use.getLoginname())+"</loginname>");
			requestSetBuffer.append("<cardno>"+use.getCardNo()+"</cardno>");	
			requestSetBuffer.append("<password>"+use.getPassword()+"</password>");    
			requestSetBuffer.append("<weight>"+use.getWeight()+"</weight>");
			requestSetBuffer.append("<path>"+FrameworkUtil.escapeXml(use.getPath())+"</path>");
			requestSetBuffer.append("<email>"+FrameworkUtil.escapeXml(use.getEmail())+"</email>");
			requestSetBuffer.append("<mobile>"+FrameworkUtil.escapeXml(use.getMobile())+"</mobile>");
			requestSetBuffer.append("<phone>"+FrameworkUtil.escapeXml(use.getPhone())+"</phone>");
			requestSetBuffer.append("<description>"+FrameworkUtil.escapeXml(use.getDescription())+"</description>");
			requestSetBuffer.append("<rtxid>"+use.getRtxId()+"</rtxid>");
			requestSetBuffer.append("<photo>"+FrameworkUtil.escapeXml(use.getPhoto())+"</photo>");
			requestSetBuffer.append("<levelgroupid>"+use.getLevelGroupId()+"</levelgroupid>");
			requestSetBuffer.append("<removed>"+use.getRemoved()+"</removed>");
			
		}
		requestSetBuffer.append("</vehicle>");
		String xml = requestSetBuffer.toString();
		IUserInfor userinfor = getUserInforObject();
		String Result =userinfor.getUserInfor(xml);
		if(Result.equals("ok")){
						
			return "ok";
		} else {
				
			return "no";	
		}
			
	}
	
	/**
	 * Every membership needs a non-null user and group, since their ids are written as userId and
	 * groupId.
	 */
	public String getUseToGroupInfor(List<UserToGroup> list){
		StringBuffer requestSetBuffer = new StringBuffer();
		
		requestSetBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		requestSetBuffer.append("<vehicle>");
		for(int i=0;i<list.size();i++){

			UserToGroup usedep = (UserToGroup)list.get(i);
			requestSetBuffer.append("<id>"+usedep.getId()+"</id>");			
			requestSetBuffer.append("<IsPrimary>"+usedep.getIsPrimary()+"</IsPrimary>");	
			requestSetBuffer.append("<relation>"+usedep.getRelation()+"</relation>");
			requestSetBuffer.append("<weight>"+usedep.getWeight()+"</weight>");
			requestSetBuffer.append("<jkey>"+usedep.getKey()+"</jkey>");	
			requestSetBuffer.append("<userId>"+usedep.getUser().getId()+"</userId>");    
			requestSetBuffer.append("<groupId>"+usedep.getGroup().getId()+"</groupId>");
				
		}
		requestSetBuffer.append("</vehicle>");
		String xml = requestSetBuffer.toString();
		IUserInfor usedepinfor = getUserInforObject();
		String Result =usedepinfor.getUserToGroup(xml);
		if(Result.equals("ok")){
			
			return "ok";
		} else {
				
			return "no";	
		}
		
	}
	
	/**
	 * The proxy is built only after checkAddress reaches the endpoint. An unreachable endpoint
	 * therefore gives null, which every caller in the action checks before use.
	 */
	public IUserCaInfor getUserCaInforObject(){
		
		
		Service service = new ObjectServiceFactory().create(IUserCaInfor.class);
		
		XFire xfire = XFireFactory.newInstance().getXFire();
		
		XFireProxyFactory factory = new XFireProxyFactory(xfire);
		    
		String key = "dict82fea62882fe";
		String serviceUrl = "";
		HashMap synMap = new HashMap();
		synMap = SynchronizationConfig.getSynConfigMapByKey(key);
		// A null config map selects the fallback address. A non-null map must contain the key, or
		// get(...).toString() fails.
		if (synMap != null)
			serviceUrl = synMap.get(key).toString().trim();
		else
			serviceUrl = "http://localhost:7001/WebService/UserCaInfor";
			
		IUserCaInfor userca = null;
		try {
			
			boolean flat = checkAddress(serviceUrl);
			if(flat){
				
				userca = (IUserCaInfor)factory.create(service, serviceUrl);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userca;
	} 
	
	
	/**
	 * This method does not call checkAddress, so the proxy is returned even for an unreachable
	 * endpoint, and failures show up only when a service method is called.
	 */
	public IUserInfor getUserInforObject(){
		
		 
		Service service = new ObjectServiceFactory().create(IUserInfor.class);
		
		XFire xfire = XFireFactory.newInstance().getXFire();
		
		XFireProxyFactory factory = new XFireProxyFactory(xfire);
		    
		String key = "dict82ed3f7882fe";
		String serviceUrl = "";
		HashMap synMap = new HashMap();
		synMap = SynchronizationConfig.getSynConfigMapByKey(key);
		if (synMap != null)
			serviceUrl = synMap.get(key).toString().trim();
		else
			serviceUrl = "http://localhost:7001/WebService/UserInfor";
		log.debug("---------------------serviceUrl----------->"+serviceUrl);	
		IUserInfor user = null;
		try {
			user = (IUserInfor)factory.create(service, serviceUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Returns true as soon as a connection opens, whatever the HTTP status. Any IOException,
	 * including MalformedURLException, gives false.
	 */
	public boolean checkAddress(String addurl) {
		
		try {
			
			URL url = new URL(addurl); 
			HttpURLConnection connection =  (HttpURLConnection) url.openConnection(); 
			connection.connect(); 
			connection.getAllowUserInteraction();
			connection.disconnect();
			return true;
		} catch (IOException e) {
			
			return false;
		} 
		
	}
	
	
	public static void main(String[] args){
		new UserInforClient();
		
	}
	
}
