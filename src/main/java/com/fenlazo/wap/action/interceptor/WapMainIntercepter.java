/*
 * Lets an action run only once the HTTP session belongs to an authenticated user. intercept always
 * saves the current URL in the session first, and a session already reported valid goes straight
 * to the action. Otherwise it takes the gateway phone number, or the session "phone" attribute
 * when mobile-number validation is on. It finds the user by mobile or through the phone-binding
 * records, decrypts the stored password and asks the remote check for a token. A token leads to
 * session attributes, an updated binding and the action; failures return "noauth" or "login".
 */
package com.fenlazo.wap.action.interceptor;

import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.wap.action.WapCommonAction;
import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.security.ISecurityInRemote;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.fenlazo.wap.security.gateway.IGatewayData;
import com.fenlazo.wap.security.url.IUrlParameter;
import com.fenlazo.wap.tool.time.ITimeService;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.interceptor.Interceptor;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WapMainIntercepter implements Interceptor{
	private WxyyUserBindPhoneService wxyyUserBindPhoneService;
	private ITimeService itimeService;
	private IUrlParameter iurlParameter;
	private ISessionService isessionService;
	private PasswordEncryptService passwordEncryptService;
	private OrganizationService organizationService;
	private IGatewayData igatewayData;
	private ISecurityInRemote isecurityInRemote;
	
	private static final Log log = LogFactory.getLog(WapMainIntercepter.class);
	private final static String LOGIN = "login";
	private static final String URL_USERID = "userid";
	private static final String URL_SYSID = "sysid";
	
	public void destroy() {
	
	}
	
	public void init() {

	}

	public String intercept(ActionInvocation actionInvocation) throws Exception {
		log.info("Wap Main 拦截验证...................");
		HttpServletRequest request = isessionService.getRequest();
		String phoneNum = "";
		String mobileUA = "";//手机厂商信息
		// Runs before the validity check, so the URL is saved on every request, including those
		// that end in the "login" result.
		goToLoginPageStoreUrlIntercepter();//保存login所需url
		if(!isessionService.isSessionValid()){
			phoneNum = igatewayData.getPhone();
			if(phoneNum == null){
				phoneNum = "";
			}
			//判断门户传过来的手机号码是否需要验证
			boolean flagValidateDirectMobileNum = WapCommonAction.VALIDATE_MODEL_MOBILE_NUM != null && WapCommonAction.VALIDATE_MODEL_MOBILE_NUM.equals("true") && isessionService.getAttribute("phone") != null;
			// The session number replaces the gateway number only when the static flag is exactly
			// the string "true" and the session holds a "phone" attribute.
			if(flagValidateDirectMobileNum){ 
				log.info("phone from session:"+isessionService.getAttribute("phone")); //改用session中的手机号码
				phoneNum = isessionService.getAttribute("phone");
			}
			// No number from either source means "noauth", before any user lookup is made.
			if(phoneNum.equals("")){
				log.info("-------intercept(ActionInvocation actionInvocation)-------没有从网关获取手机号");
				return "noauth";
			}
			mobileUA = igatewayData.getUA();
			User wapUser = organizationService.getUserByMobilePhone(phoneNum);
			String username = null;
			String password = null;
			boolean hasUser = false;
			// Stays true on the binding path and becomes false only when the organization has a
			// user with this mobile number.
			boolean inOrgmodel = true;
			if(wapUser == null){ // 组织用户中没有此手机时，从用户绑定信息中查找用户名
				log.info("用户数据中没有查询到此手机，先到用户绑定信息中去验证! Mobile: "+phoneNum);
				// Fallback path: a bind record may exist yet give no username, and then no
				// login-name lookup is made and hasUser stays false.
				if(wxyyUserBindPhoneService.isExist(phoneNum)){
					WxyyUserBindPhone bindInfo = wxyyUserBindPhoneService.getWxyyUserBindingPhone(phoneNum);
					if(bindInfo != null){
						username = bindInfo.getUsername();
					}
					log.info("用户绑定信息取出用户名为："+username);
					User bindUser = username != null ? organizationService.getUserByLoginName(username) : null;
					if(bindUser != null){
						password = bindUser.getPassword();
						hasUser = true;
					}
				}
			}else{
				log.info("用户数据库中存在此用户手机");
				username = wapUser.getLoginname();
				password = wapUser.getPassword();
				hasUser = true;
				inOrgmodel = false;
			}
			if(hasUser){
				String passwordTemp =null;
				// A user without a stored password reaches the remote check with a null password.
				if(password != null){
					passwordTemp = passwordEncryptService.decryptPassword(password);//反向解密
				}
				// On the binding path the bind record is queried again, and if it is gone by now
				// the result is "login" without any remote call.
				if(!inOrgmodel || wxyyUserBindPhoneService.isExist(phoneNum)){
					log.debug("去远程调用方法进行验证");
					String tokenId = isecurityInRemote.GetTokenId(username, passwordTemp);
					// A null or empty token both count as a failed check.
					if(tokenId == null || "".equals(tokenId)){//如果验证不成功
						log.debug("ERROR,此手机号码: "+phoneNum+" 远程验证不成功");
						return LOGIN;
					}else{//验证成功
						log.debug("OK,此手机号码: "+phoneNum+" 远程验证成功");
						Map<String, String> sessionMap = new HashMap<String, String>();
						sessionMap.put("wapUsername", username);
						// Keeps the stored encrypted form rather than passwordTemp;
						// RequestWapMainXhtmlImpl.getMainXml decrypts it again before encoding it
						// into links.
						sessionMap.put("wapPassword", password);//加密
						sessionMap.put("tokenId", tokenId);
						sessionMap.put("sessionid", isessionService.getSessionId());//存入sessionID
						String urlUseridValue = iurlParameter.getContainThisParameterValue(request, URL_USERID);
						String urlSysidValue = iurlParameter.getContainThisParameterValue(request, URL_SYSID); 
						// Both parameters must be present, e.g. userid=abc and sysid=7 give the
						// session key "userid-7" with value "abc".
						if(urlUseridValue != null && urlSysidValue != null){
							sessionMap.put("userid-"+urlSysidValue, urlUseridValue);//在session中存放userid-sysid
						}
						// The attributes are written before the binding update and the invocation,
						// so the action already sees wapUsername, tokenId and the rest.
						isessionService.sessionAttributes(sessionMap);
						String screenSize = igatewayData.getScreenSize();
						wxyyUserBindPhoneService.userBindPhone(phoneNum,mobileUA,username,screenSize);
						return actionInvocation.invoke();
					}
				}else return LOGIN;
			}else{
				log.debug("组织用户中没有此手机： "+phoneNum+" 对应的用户");
				return LOGIN;
			}
		}
		return actionInvocation.invoke();
	}

	/**
	 * 把此时的url保存起来用于在login页面使用
	 */
	private void goToLoginPageStoreUrlIntercepter(){
		// getSession() creates a session when none exists, so the URL can be stored even on a
		// first request.
		HttpServletRequest request = isessionService.getRequest();
		HttpSession session = request.getSession();
		String wapUrl = iurlParameter.getUrlParameter(request);
		session.setAttribute("wapUrl", wapUrl);
	}

	// -----------setters:
	
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public void setIgatewayData(IGatewayData igatewayData) {
		this.igatewayData = igatewayData;
	}

	public void setIsecurityInRemote(ISecurityInRemote isecurityInRemote) {
		this.isecurityInRemote = isecurityInRemote;
	}

	public void setPasswordEncryptService(
			PasswordEncryptService passwordEncryptService) {
		this.passwordEncryptService = passwordEncryptService;
	}

	public void setIurlParameter(IUrlParameter iurlParameter) {
		this.iurlParameter = iurlParameter;
	}

	public void setIsessionService(ISessionService isessionService) {
		this.isessionService = isessionService;
	}

	public void setWxyyUserBindPhoneService(
			WxyyUserBindPhoneService wxyyUserBindPhoneService) {
		this.wxyyUserBindPhoneService = wxyyUserBindPhoneService;
	}

	public void setItimeService(ITimeService itimeService) {
		this.itimeService = itimeService;
	}
	
	
}
