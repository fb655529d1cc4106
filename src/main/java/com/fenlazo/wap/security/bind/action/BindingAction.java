/*
 * Gathers figures and lookup results for a phone-binding page. The organization, binding and
 * logger services are set through setters, and `execute` needs all three before it runs. It first
 * counts users that have a mobile number and all binding records. It then looks up a user and that
 * user's bindings by card number or login name, and looks up one binding and its user by mobile
 * number. Last, it counts the distinct operators found in the logon logs. The results stay in
 * fields whose getters feed the view.
 */
package com.fenlazo.wap.security.bind.action;

import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BindingAction extends  SecurityAction{

	private  WxyyUserBindPhoneService   wxyyUserBindPhoneService;
	private  OrganizationService  organizationService;
	private  LoggerService loggerService ;
	/**
	 * Starts empty, so the view gets an empty list when no search runs; it becomes null when a
	 * search finds no binding, because the service returns null then.
	 */
	private  List<WxyyUserBindPhone>  bindingList  =  new ArrayList<WxyyUserBindPhone>();
	private  String   usernameOrCardNo;
	private  String   mobile;
	/**
	 * Set by the card or login-name search, then replaced by the mobile lookup whenever a mobile
	 * number is given.
	 */
	private  User     user;
	private  WxyyUserBindPhone   wxyyUserBindPhone;
	//用户总数
	private int userCount;
	//绑定用户总数
	private int bindingUserCount;
	private String newBindingUserName;
	private String oldBindingUserName;
	
	/**
	 * Number of distinct operator ids in the logon logs that resolve to a known user; filled at
	 * the end of execute.
	 */
	private  int  allLogonUsers;
	
	
	public void setWxyyUserBindPhoneService(
			WxyyUserBindPhoneService wxyyUserBindPhoneService) {
		this.wxyyUserBindPhoneService = wxyyUserBindPhoneService;
	}

	public void setOrganizationService(
			OrganizationService organizationService) {
		this.organizationService = organizationService;
	}
	public List<WxyyUserBindPhone> getBindingList() {
		return bindingList;
	}

	public void setBindingList(List<WxyyUserBindPhone> bindingList) {
		this.bindingList = bindingList;
	}

	public String getUsernameOrCardNo() {
		return usernameOrCardNo;
	}

	public void setUsernameOrCardNo(String usernameOrCardNo) {
		this.usernameOrCardNo = usernameOrCardNo;
	}
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public WxyyUserBindPhone getWxyyUserBindPhone() {
		return wxyyUserBindPhone;
	}

	public void setWxyyUserBindPhone(WxyyUserBindPhone wxyyUserBindPhone) {
		this.wxyyUserBindPhone = wxyyUserBindPhone;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public int getBindingUserCount() {
		return bindingUserCount;
	}

	public void setBindingUserCount(int bindingUserCount) {
		this.bindingUserCount = bindingUserCount;
	}

	public String getNewBindingUserName() {
		return newBindingUserName;
	}

	public void setNewBindingUserName(String newBindingUserName) {
		this.newBindingUserName = newBindingUserName;
	}

	public String getOldBindingUserName() {
		return oldBindingUserName;
	}

	public void setOldBindingUserName(String oldBindingUserName) {
		this.oldBindingUserName = oldBindingUserName;
	}
	public int getAllLogonUsers() {
		return allLogonUsers;
	}

	public void setAllLogonUsers(int allLogonUsers) {
		this.allLogonUsers = allLogonUsers;
	}

	public void setLoggerService(LoggerService loggerService) {
		this.loggerService = loggerService;
	}

	public String execute() throws Exception{
		
		List<User> users = this.wxyyUserBindPhoneService.getUsersMobile();
		// On a null result the counter keeps its earlier value, which is 0 on a new instance.
		if (users != null ) {
			this.userCount = users.size();
		}
		List allBindings= this.wxyyUserBindPhoneService.getWxyyUserBindPhones();
		
		if( allBindings  != null){
			this.bindingUserCount = allBindings.size();
		}
		
		if( (getUsernameOrCardNo() != null)  && (! "".equals( getUsernameOrCardNo())  )  ){
			
		  // A leading digit picks the card-number path: "1024" is looked up as a card number and
		  // "zhang" as a login name.
		  if( (usernameOrCardNo.charAt(0) >= '0' ) && (usernameOrCardNo.charAt(0) <= '9' )){
			  log.info("Get user binding by cardno.");
			  this.user =  this.organizationService.getUserByCardNo( getUsernameOrCardNo());
			  if(this.user != null){
				  
				  // Bindings are keyed by login name, so the card number is first turned into a
				  // user; an unknown card leaves bindingList as it was.
				  bindingList=wxyyUserBindPhoneService.getWxyyUserBindPhonesByUsername( this.user.getLoginname() );
			  }
			  
		  }else{
			  log.info("Get user binding by login name.");
			 this.user=organizationService.getUserByLoginName( getUsernameOrCardNo());
			 // Here the input itself is used as the login name, so bindings are searched even when
			 // no user matches; the service lowercases both sides.
			 bindingList=wxyyUserBindPhoneService.getWxyyUserBindPhonesByUsername( usernameOrCardNo);
		  }
			  
		  
	  }
	 
	         System.out.println("mobile ====  "+ getMobile() );
		  
		  if( getMobile() != null && ! getMobile().equals(""  )){
			  
			  // Runs independently of the name search above, so both kinds of result can be filled
			  // in one request.
			  this.wxyyUserBindPhone=wxyyUserBindPhoneService.getWxyyUserBindPhonesByMobilephone( getMobile());
			  this.user = organizationService.getUserByMobilePhone( getMobile()); 
			  
			  
		  }
		  
		List<Logger> logonUsers= this.loggerService.getLogonUsers();
		
		
		// Keyed by operator id, so repeated log entries collapse: ids A, A, B where B resolves to
		// no user give a count of 1.
		Map allUsers  =   new HashMap();
		
		
		  for(Logger user  : logonUsers ){
			  
			  
			  
			 String userId=user.getVOperatorid();
			 String  id = null;
			 
			 if( usernameOrCardNo != null && ! "".equals( usernameOrCardNo )
					 && (usernameOrCardNo.charAt(0) >= '0' ) && (usernameOrCardNo.charAt(0) <= '9' ) ){
				 
				 
				  // Operators that resolve to no user are left out of the map and so out of the
				  // count.
				  User operator = this.organizationService.getUserById(userId);
				  if (operator != null) {
					  allUsers.put(userId, operator.getName());
				  }
				  
			  }else{
				  if( this.organizationService.getUserById(userId) != null) {
		    			  id   =  this.organizationService.getUserById(userId).getId();
		    			  
		    			  String name =   this.organizationService.getUserById(userId).getName();
		    			  
		    			  allUsers.put(userId, name);
		    			  
		    		  }
			  }
			 
			 
			 
			  
		  }
		  
		  Set set = allUsers.keySet();
		  
		  this.allLogonUsers = set.size() ;
		  
		
		
		return "success";
		
	}

	
	
	public String update(){
		

		if( getNewBindingUserName() != null){
		
		
			 wxyyUserBindPhoneService.getWxyyUserBindPhonesByUsername( getOldBindingUserName());
		}
		
		return "success";
	}
}
