/*
 * Guards each action call. When the HTTP session has expired, it saves the requested URL and
 * identifies the caller by phone number, taken from the gateway or, in mobile-number validation
 * mode, from the session. It finds the matching user, either directly or through the phone binding
 * table, and logs in remotely to get a token. On success it fills the session with the
 * credentials, token and a per-sysid user id, updates the phone binding, and then checks data
 * access. It then redirects to the saved URL with new jsessionid, tokenid and sessionid values,
 * invokes the action, or returns the main result. When the session is still valid, only the data
 * access check runs.
 */
package com.fenlazo.wap.action.interceptor;

import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.organization.services.UserAlreadyExistsException;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.wap.action.WapCommonAction;
import com.fenlazo.wap.action.mainpage.encode.IEncode;
import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.logger.LogUtil;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.security.ISecurityInRemote;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.fenlazo.wap.security.gateway.IGatewayData;
import com.fenlazo.wap.security.url.IUrlParameter;
import com.fenlazo.wap.tool.WapHelper;
import com.fenlazo.wap.tool.time.ITimeService;
import com.opensymphony.xwork.Action;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.interceptor.Interceptor;
import com.wxyy.send.config.pojo.WxyySendInfo;
import com.wxyy.send.config.service.WxyySendConfigService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 拦截session失效,并保存session信息
 */
public class InvalidSessionIntercepter implements Interceptor {
	private WxyyUserBindPhoneService wxyyUserBindPhoneService; // 处理数据表WXYY_USER_BIND_PHONE相关操作
	private ISessionService isessionService; // session操作相关
	private final static Log log = LogFactory
			.getLog(InvalidSessionIntercepter.class);
	private WxyySendConfigService wxyySendConfigService;
	private IUrlParameter iurlParameter; // 获取链接信息
	private PasswordEncryptService passwordEncryptService; // 密码加解密相关
	private OrganizationService organizationService; // 绑定组织中的用户
	private IGatewayData  igatewayData; 
	private ISecurityInRemote isecurityInRemote;
	private SxWapProjectService sxWapProjectService;
	private ITimeService itimeService; // 时间管理 
	
	/**
	 * Written by goToLoginPageStoreUrlIntercepter and by the redirect branch of intercept. It is
	 * an instance field, so it is not kept per request.
	 */
	private String wapUrl; // sessiong中 wapUrl的访问地址
	private static final String LOGIN = "login"; // 登陆页面
	private static final String MAIN = "main"; // 主页面
	private final static String SESSION_WAP_URL = "wapUrl"; // SESSION中存储url

	/**
	 * Prefix joined with a sysid to form a session key. For example, sysid abc gives the key
	 * "userid-abc", which holds the user id expected in links for that project.
	 */
	private final static String SESSION_USER_ID = "userid-";

	private final static String URL_PUSHID = "pushid"; // 链接地址中的pushid
	private final static String URL_WAP_PUSH_PARAMETER = "parameter"; // 链接地址中的其他参数串
	private final static String URL_TOKEN_ID = "tokenid"; // 链接地址中的tokenid
	private final static String URL_USER_ID = "userid";
	private final static String URL_SYS_ID = "sysid";
	private final static String URL_SESSION_ID = "sessionid"; // sessionId

	private IEncode iencode;

	public SxWapProjectService getSxWapProjectService() {
		return sxWapProjectService;
	}

	public void setSxWapProjectService(SxWapProjectService sxWapProjectService) {
		this.sxWapProjectService = sxWapProjectService;
	}

	public void destroy() {
	}

	public void init() {
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	/**
	 * Returns "noauth" when no phone number is known. Returns LOGIN when no user is found, when
	 * the phone has no binding record, or when the remote login fails. Returns MAIN when the
	 * access check fails and Action.NONE after a redirect. Otherwise it returns the action's own
	 * result.
	 */
	public String intercept(ActionInvocation actionInvocation) throws Exception {
		log.info("拦截验证...................");
		HttpServletRequest request = isessionService.getRequest();
		String phoneNum = "";
		String mobileUA = "";
		log.debug("-------------------------InvalidSessionIntercepter intercept-----------------");
		log.debug("Session User : wapUsername; Session ID :" + isessionService.getSessionId());
		if (!isessionService.isSessionValid()) { // 如果session失效，先预存访问链接，再根据手机号重新验证
			log.info("--------------------session 失效-----------------");
			// The URL is stored before any check so that a successful re-login further down can
			// redirect back to it.
			goToLoginPageStoreUrlIntercepter();
			// 验证该手机号码是否被已绑定
			// 从网关中获取手机号
			boolean hasUser = false;
			phoneNum = igatewayData.getPhone();
			if (phoneNum == null) {
				phoneNum = "";
			}
			// In mobile-number validation mode, a phone already held in the session overrides the
			// gateway value.
			if (WapCommonAction.VALIDATE_MODEL_MOBILE_NUM != null
					&& WapCommonAction.VALIDATE_MODEL_MOBILE_NUM.equals("true")) {
				if (isessionService.getAttribute("phone") != null) {
					log.info("phone from session:"
								 + isessionService.getAttribute("phone"));
						phoneNum = isessionService.getAttribute("phone");
					}
			}
			
			// A null gateway phone was turned into an empty string above, so this one check covers
			// both cases.
			if (phoneNum.equals("")) {
				log.info("-------intercept(ActionInvocation actionInvocation)-------没有从网关获取手机号");
				return "noauth";
			}
			// 从网关中获取UserAgent
			mobileUA = igatewayData.getUA();
			
			String username = null;
			String password = null;
			
			// 根据手机号从用户数据库中查询有没有保存这个手机号的用户
			User wapUser = organizationService.getUserByMobilePhone(phoneNum);

			// Lookup order is the organization user by mobile first. Failing that, the binding
			// table maps the phone to a login name, and that user supplies the password. hasUser
			// stays false if there is no binding record, the record is null, or no user has that
			// login name.
			if (wapUser == null) {// 如果用户数据中查不到此手机号
				log.info("用户数据中没有查询到此手机，先到用户绑定信息中去验证!! Mobile: "+phoneNum);
				// 查询用户绑定信息中是否存在此手机号
				if (wxyyUserBindPhoneService.isExist(phoneNum)) {
					// 从用户绑定信息中取出此手机号绑定的用户信息
					WxyyUserBindPhone bindInfo = wxyyUserBindPhoneService
							.getWxyyUserBindingPhone(phoneNum);
					log.info("是否取到绑定信息(true/false): "+(bindInfo!=null));
					if(bindInfo!=null){
						username = bindInfo.getUsername();
					}
					log.info("用户绑定信息取出用户名为："+ username);
					User bindUser = username != null ? organizationService.getUserByLoginName(username) : null;
					if(bindUser!=null){
						password = bindUser.getPassword();
						hasUser = true;
					}
				}
			} else {
				log.info("用户数据库中存在此用户手机");
				username = wapUser.getLoginname();
				password = wapUser.getPassword();
				hasUser = true;
			}

			if (hasUser) {
				log.debug("username========="+username);
				String passwordTemp = null;
				// A user found directly by mobile is still sent to login unless the phone also has
				// a binding record. The record is loaded further down and its ua is updated, so
				// this check comes first.
				if (!wxyyUserBindPhoneService.isExist(phoneNum)) {
					return LOGIN;
				}
				// The stored password is encrypted. It is decrypted only for the remote call,
				// while the session keeps the encrypted value under wapPassword.
				if (password != null) {
					passwordTemp = passwordEncryptService
							.decryptPassword(password);
				}
				// 调用远程方法进行验证
				log.debug("去远程调用方法进行验证");
				String tokenId = null;
				if (passwordTemp != null) {
					tokenId = isecurityInRemote.GetTokenId(username,
							passwordTemp);
				}
				// A null or empty token counts as a failed remote login.
				if (tokenId != null && !"".equals(tokenId)) {
					log.debug("OK," + "此手机号码: " + phoneNum + " 远程验证成功");
					// 验证成功
					Map<String, String> sessionMap = new HashMap<String, String>();
					sessionMap.put("wapUsername", username);
					sessionMap.put("wapPassword", password);
					sessionMap.put("tokenId", tokenId);
					WxyyUserBindPhone bindInfo = wxyyUserBindPhoneService.getWxyyUserBindingPhone(phoneNum);
					bindInfo.setUa(mobileUA);
					wxyyUserBindPhoneService.saveWxyyUserBindPhone(bindInfo);
					
					// The sysid entry is put even when the URL has no sysid, in which case its
					// value is null.
					sessionMap.put(URL_SESSION_ID, isessionService.getSessionId());
					String urlUseridValue = iurlParameter
							.getContainThisParameterValue(request,
									URL_USER_ID);
					String urlSysidValue = iurlParameter
							.getContainThisParameterValue(request,
									URL_SYS_ID);
					sessionMap.put(URL_SYS_ID,
							urlSysidValue);
					// The per-sysid userid entry is added only when the URL has both userid and
					// sysid. For example, with sysid=abc: project type 工号 maps "userid-abc" to the
					// user's card number. Type 登录名, a null type, or no project maps it to the
					// login name. Any other type adds no entry.
					if (urlUseridValue != null && urlSysidValue != null) {
						SxWapProject sxWapProject = sxWapProjectService
								.getSxWapProjectsByCopid(urlSysidValue);
						if (sxWapProject != null) {
							String wapUserIdType = sxWapProject
									.getProjectUseridType();
							if (wapUserIdType != null) {
								if (wapUserIdType.equals("登录名")) {
									sessionMap.put(SESSION_USER_ID+urlSysidValue, username);
								} else if (wapUserIdType.equals("工号")) {
									sessionMap.put(SESSION_USER_ID+urlSysidValue, 
											organizationService.getUserByLoginName(username).getCardNo());
								}
							} else {
								sessionMap.put(SESSION_USER_ID+urlSysidValue, username);
							}
						} else {
							 sessionMap.put(SESSION_USER_ID+urlSysidValue,username);
						}
					}
					isessionService.sessionAttributes(sessionMap);
					isessionService.setSession(sessionMap);
					
					// Called just before getScreenSize, whose value is saved with the phone
					// binding.
					igatewayData.phoneMobileWidthAndHeight();
					
					String screenSize = igatewayData.getScreenSize();
					wxyyUserBindPhoneService.userBindPhone(phoneNum, mobileUA, username, screenSize);
					
					// The access check runs after the session has been refilled, so the token and
					// userid comparisons use the new values.
					if (isAccessDataValid()) {
						// Only non-push links redirect back to the saved URL. Push links and an
						// empty saved URL fall through to invoking the action.
						if (!iurlParameter.isContainThisParameter(request,
								URL_PUSHID)) {
							String urlFromSession = isessionService
									.getAttribute(SESSION_WAP_URL);
							log.debug("1.urlFromSession=" + urlFromSession);
							if (urlFromSession == null
									|| "".equals(urlFromSession)) {
							} else {
								String jsessionId = isessionService
										.getSessionId();
								log.debug("rewrite jsessionid.");
								// Puts in the new jsessionid. "h/a.do;jsessionid=OLD?x=1" keeps
								// the text before ";" and becomes "h/a.do;jsessionid=NEW?x=1".
								// Without a ";", the first "?" is replaced, so "h/a.do?x=1" also
								// becomes "h/a.do;jsessionid=NEW?x=1".
								if (urlFromSession.indexOf(";") != -1) {
									urlFromSession = urlFromSession
											.substring(
													0,
													urlFromSession
															.indexOf(";"))
											+ ";jsessionid="
											+ jsessionId
											+ urlFromSession
													.substring(
															urlFromSession
																	.indexOf("?"),
															urlFromSession
																	.length());
								} else {
									urlFromSession = urlFromSession
											.replaceFirst(
													"\\?",
													";jsessionid="
															+ isessionService
																	.getSessionId()
															+ "?");
								}

								log.debug("rewrite tokenid.");
								// Everything from "tokenid" up to the next "&" is replaced with
								// the session token. For example, "?tokenid=old&a=1" becomes
								// "?tokenid=NEW&a=1". If there is no tokenid, one is appended
								// after "&".
								if (urlFromSession.indexOf(URL_TOKEN_ID) != -1) {
									String preUrl = urlFromSession
											.substring(0, urlFromSession
													.indexOf(URL_TOKEN_ID));
									String strUrl = urlFromSession
											.substring(urlFromSession
													.indexOf(URL_TOKEN_ID));
									String endUrl = "";
									if (strUrl.indexOf("&") != -1) {
										endUrl = strUrl.substring(strUrl
												.indexOf("&"));
									}
									urlFromSession = preUrl
											+ URL_TOKEN_ID
											+ "="
											+ isessionService
													.getAttribute("tokenId")
											+ endUrl;
								} else {
									urlFromSession = urlFromSession
											+ "&"
											+ URL_TOKEN_ID
											+ "="
											+ isessionService
													.getAttribute("tokenId");
								}

								log.debug("rewrite sessionid.");
								if (urlFromSession
										.indexOf("&" + URL_SESSION_ID) != -1) {
									// This match includes the leading "&". substring(1) drops that
									// "&" so the next indexOf("&") finds the following parameter.
									// For example, "&sessionid=old&b=2" becomes
									// "&sessionid=NEW&b=2".
									String preUrl = urlFromSession
											.substring(0, urlFromSession
													.indexOf("&" + URL_SESSION_ID));
									String strUrl = urlFromSession
											.substring(
													urlFromSession
															.indexOf("&"
																	+ URL_SESSION_ID))
											.substring(1);
									String endUrl = "";
									if (strUrl.indexOf("&") != -1) {
										endUrl = strUrl.substring(strUrl
												.indexOf("&"));
									}
									urlFromSession = preUrl
											+ "&"
											+ URL_SESSION_ID
											+ "="
											+ isessionService.getSessionId()
											+ endUrl;
								} else {
									urlFromSession = urlFromSession
											+ "&"
											+ URL_SESSION_ID
											+ "="
											+ isessionService.getSessionId();
								}

								// The saved URL is removed before the redirect, so it is used at
								// most once. Returning NONE stops any result from being rendered.
								wapUrl = urlFromSession;
								log.debug("2.urlFromSession=" + urlFromSession);
								isessionService.getSession().removeAttribute(
										SESSION_WAP_URL);
								isessionService.getResponse()
										.sendRedirect(urlFromSession);
								return Action.NONE;
							}
						}

						return actionInvocation.invoke();
					} else {
						return MAIN;
					}

				} else {
					log
							.debug("ERROR," + "此手机号码: " + phoneNum
									+ " 远程验证不成功");
					// A failed remote login is written to the WAP log with the phone, user agent
					// and username.
					Logger logItem = new Logger();
					logItem.setVBusinessid("");
					logItem.setVCorpid("");
					logItem.setVCorpname("");
					logItem.setVMobilemodel(mobileUA);
					logItem.setVMobileno(phoneNum);
					logItem.setVOperatorid(username);
					logItem.setVOperatorname(username);
					logItem.setTRequestdata(username + "远程验证不成功!");
					logItem.setTResponsedata("");
					LogUtil.recordWap(logItem);
					return LOGIN;
				}

			} else {
				log.debug("组织用户中没有此手机： " + phoneNum + " 对应的用户");
				// username can still be null here when no binding or user was found.
				Logger logItem = new Logger();
				logItem.setVBusinessid("");
				logItem.setVCorpid("");
				logItem.setVCorpname("");
				logItem.setVMobilemodel(mobileUA);
				logItem.setVMobileno(phoneNum);
				logItem.setVOperatorid(username);
				logItem.setVOperatorname(username);
				logItem.setTRequestdata(username + "组织用户中没有此手机对应的用户!");
				logItem.setTResponsedata("");
				LogUtil.recordWap(logItem);

				return LOGIN;
			}

		} else {//Session没有失效
			// With a live session, no login takes place. Only the data access check decides
			// between invoking the action and returning MAIN.
			log.info("--------------------session有效-----------------");
			if (isAccessDataValid()) {
				return actionInvocation.invoke();
			} else {
				log.debug("-------------------go to main-------------------");
				return MAIN;
			}
		}
	}

	private void goToLoginPageStoreUrlIntercepter() {
		HttpServletRequest request = isessionService.getRequest();
		// Calls request.getSession(), the standard servlet call, and stores the URL there.
		HttpSession session = request.getSession();

		String requestURL = request.getRequestURL().toString();
		String queryString = request.getQueryString();
		wapUrl = requestURL + "?" + queryString;
		log.debug("提前预存访问链接：：：：：：：：：：：：："+wapUrl);

		session.setAttribute(SESSION_WAP_URL, wapUrl);
	}

	/**
	 * 验证用户访问wap所请求的数据访问权限
	 */
	private boolean isAccessDataValid() {
		// Two kinds of link are checked. A link with a pushid is allowed when its send record's
		// destination phone equals the session phone. Any other link is allowed when its tokenid
		// and userid match the session.
		log.debug("--------------数据验证-------------");
		boolean isAccessDataValid = false;
		HttpServletRequest request = isessionService.getRequest();
		log.debug("---request.getQueryString()----" + request.getQueryString());
		if (iurlParameter.isContainThisParameter(request, URL_PUSHID)) { // wappush类型链接
			log.debug("--------------------wappush类型----------------");
			String pushidValue = iurlParameter.getContainThisParameterValue(
					request, URL_PUSHID);
			// The pushid is stored before its record is checked, so it stays in the session even
			// when access is refused.
			isessionService.setAttribute(URL_PUSHID, pushidValue);

			WxyySendInfo wxyySendInfo = wxyySendConfigService
					.getWxyySendConfig(pushidValue);
			if (wxyySendInfo != null) {
				String mobilePhone = wxyySendInfo.getVDest();
				// Access needs all of these: a record exists, its destination phone is non-empty,
				// the session phone is non-empty, and the two phones are equal.
				if (!(mobilePhone == null || "".equals(mobilePhone))) {
					String phoneNum = isessionService
							.getAttribute("phone");
					if (!(phoneNum == null || "".equals(phoneNum))) {
						if (phoneNum.equals(mobilePhone)) {
							isAccessDataValid = true;
							isessionService.setAttribute(URL_PUSHID, pushidValue);
							isessionService.setAttribute(
									URL_WAP_PUSH_PARAMETER, "");
							// Builds the push parameter string from the request, appending the
							// session tokenId and sessionid when they are missing. For example,
							// "a=1" becomes "a=1&tokenid=T&sessionid=S".
							String wappushValue = iurlParameter
									.getParameter(request);
							if (wappushValue.indexOf(URL_TOKEN_ID) == -1) {
								wappushValue = wappushValue
										+ "&"
										+ URL_TOKEN_ID
										+ "="
										+ isessionService
												.getAttribute("tokenId");
							}
							if (wappushValue.indexOf(URL_SESSION_ID) == -1) {
								wappushValue = wappushValue
										+ "&"
										+ URL_SESSION_ID
										+ "="
										+ isessionService
												.getAttribute(URL_SESSION_ID);
							}
							isessionService.setAttribute(
									URL_WAP_PUSH_PARAMETER, wappushValue);
							log.debug("OK，wappush数据权限验证成功");
						} else {
							isAccessDataValid = false;
							log
									.debug("对不起，您没有此链接的访问权限,"
											+ "通过pushid："
											+ pushidValue
											+ " ,为主键从数据表WXYY_ SEND_INFO获取 的手机号"
											+ mobilePhone + "和从网关的手机号"
											+ phoneNum + "不一样");
						}
					} else {
						isAccessDataValid = false;
						log.debug("当前sessioin中手机号不正确");
					}
				} else {
					isAccessDataValid = false;
					log.debug("pushid：" + pushidValue
							+ "," + "在WXYY_ SEND_INFO日志表中的对应手机号为空");

				}

			} else {
				isAccessDataValid = false;
				log.debug("pushid：" + pushidValue + ","
						+ "在WXYY_ SEND_INFO日志表中没有对应的记录");
			}

		} else { // 普通类型链接
			log.debug("--------------------不是wappush类型-----------------");
			// 验证tokenid 和userid
			// 从session中读取tokenid
			String SessionTokenid = isessionService
					.getAttribute("tokenId");
			log.debug("session 中" + (SessionTokenid != null ? "[tokenid present]" : null));
			log.debug("invalidSessionIntercepter中的sessionid"
							+ isessionService.getSessionId());
			boolean isUrlContainTokenid = iurlParameter
					.isContainThisParameter(request, URL_TOKEN_ID);
			boolean isUrlContainUserid = iurlParameter
					.isContainThisParameter(request, URL_USER_ID);
			log.debug("isUrlContainTokenid============" + isUrlContainTokenid);
			log.debug("isUrlContainUserid============" + isUrlContainUserid);
			// Only the userid parameter decides this branch. isUrlContainTokenid is only logged.
			if (isUrlContainUserid) {
					// 提取链接地址中的tokenid 和userid
					String tokenidValue = iurlParameter
							.getContainThisParameterValue(request, URL_TOKEN_ID);
					String useridValue = iurlParameter
							.getContainThisParameterValue(request, URL_USER_ID);
					
					// 从session中读取userid
					String sessionUserid = isessionService
							.getAttribute(SESSION_USER_ID+returnSysid());

					String urlTokenidValue = tokenidValue;
					// The URL token is accepted if the session token equals either its encoded
					// form or its raw form.
					tokenidValue = iencode.enCodeUrl(tokenidValue);
					boolean isTokenidValid = SessionTokenid != null
							&& (SessionTokenid.equals(tokenidValue) || SessionTokenid
									.equals(urlTokenidValue));
					log.debug("tokenidValue========" + (tokenidValue != null ? "[tokenid present]" : null));
					log.debug("SessionTokenid========" + (SessionTokenid != null ? "[tokenid present]" : null));
					log.debug("sessionUserid==========" + sessionUserid);
					
					// If the session has no userid for this sysid, the expected value is worked
					// out from wapUsername by sessionUseridFor and cached, then read back.
					if(sessionUserid==null){
						String urlUseridValue = iurlParameter
						.getContainThisParameterValue(request,
								URL_USER_ID);
						String urlSysidValue = iurlParameter
								.getContainThisParameterValue(request,
										URL_SYS_ID);
						if (urlUseridValue != null && urlSysidValue != null) {
							String expectedUserid = sessionUseridFor(urlSysidValue);
							if (expectedUserid != null) {
								isessionService.setAttribute(SESSION_USER_ID+urlSysidValue,expectedUserid);
							}
						}
						sessionUserid=isessionService
							.getAttribute(SESSION_USER_ID+urlSysidValue);
					}
					
					//判断userid中的值是否一致
					boolean isUseridValid = sessionUserid != null
							&& sessionUserid.equals(useridValue);
					log.debug("useridValue============" + useridValue);
					log.debug("isTokenidValid============" + isTokenidValid);
					log.debug("isUseridValid============" + isUseridValid);
					if (isTokenidValid && isUseridValid) { // tokenid
															// 和userid都通过时候~
						log.debug("OK，普通用户数据访问权限合法");
						isAccessDataValid = true;
					} else {
						// This is a second attempt. The session token is converted by
						// convertTokenidToOtherType and compared only with the encoded URL token.
						// The userid result is reused unchanged.
						if (SessionTokenid != null) {
							SessionTokenid = iurlParameter
									.convertTokenidToOtherType(SessionTokenid);
							isTokenidValid = SessionTokenid != null
									&& SessionTokenid.equals(tokenidValue);
						}
						if(isTokenidValid && isUseridValid){
							log.debug("OK，普通用户数据访问权限合法");
							isAccessDataValid = true;
						}else{
							log.debug("做了tokenid的转换");
							log.error("error，普通用户数据访问权限不合法");
							isAccessDataValid = false;
						}
					}
				
			}else {
				isAccessDataValid = false;
				log.debug("请检查链接地址参数中是否有tokenid和userid");
			}

			// Normal links clear any pushid and push parameter left by an earlier push request.
			isessionService.getSession().removeAttribute(URL_PUSHID);
			isessionService.getSession().removeAttribute(
					URL_WAP_PUSH_PARAMETER);
		}
		log.debug("isAccessDataValid====" + isAccessDataValid);
		return isAccessDataValid;
	}

	/**
	 * Returns the URL's sysid, or an empty string so that the session key still forms.
	 */
	private String returnSysid() {
		HttpServletRequest request = isessionService.getRequest();
        request.getSession();
        String sysid=iurlParameter
		.getContainThisParameterValue(request,
				URL_SYS_ID);
        if(sysid==null){
        	return "";
        }else{
        	return sysid;
        }
	}

	/**
	 * Uses the same mapping as intercept. Returns null when the session has no wapUsername, when a
	 * 工号 project's user is missing, or when the project type is neither value.
	 */
	private String sessionUseridFor(String sysid) {
		String username = isessionService.getAttribute("wapUsername");
		if (username == null) {
			return null;
		}
		SxWapProject sxWapProject = sxWapProjectService.getSxWapProjectsByCopid(sysid);
		if (sxWapProject == null || sxWapProject.getProjectUseridType() == null
				|| sxWapProject.getProjectUseridType().equals("登录名")) {
			return username;
		}
		if (sxWapProject.getProjectUseridType().equals("工号")) {
			User user = organizationService.getUserByLoginName(username);
			return user == null ? null : user.getCardNo();
		}
		return null;
	}

	/**
	 * Makes a random code and stores "code/current time" in the user's description. It then
	 * updates the user and texts the code to the user's mobile, logging which branch the SMS
	 * result took. A UserAlreadyExistsException from the update is printed, and the SMS is still
	 * sent.
	 */
	private void sendCode(String loginName) {
		String securityCode = WapHelper.randomString(6, 10);
		User currentUser = organizationService.getUserByLoginName(loginName);
		String mobile_No = currentUser.getMobile();
		try {
			currentUser.setDescription(securityCode + "/"
					+ itimeService.getCurrentlyDateTime());
			organizationService.updateUser(currentUser, currentUser.getGroupId());
		} catch (UserAlreadyExistsException e) {
			e.printStackTrace();
		}
		String smsResult = WapHelper.sendSms("示例运营商WAP登陆验证码:"
				+ securityCode, mobile_No);
		if (smsResult.equals("00000000")) {
			log.debug("发送成功！");

		} else {
			log.debug("发送失败，请与管理员联系！");

		}
	}

	public void setOrganizationService(
			OrganizationService organizationService) {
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

	public void setWxyySendConfigService(
			WxyySendConfigService wxyySendConfigService) {
		this.wxyySendConfigService = wxyySendConfigService;
	}

	public void setWxyyUserBindPhoneService(
			WxyyUserBindPhoneService wxyyUserBindPhoneService) {
		this.wxyyUserBindPhoneService = wxyyUserBindPhoneService;
	}

	public void setIsessionService(ISessionService isessionService) {
		this.isessionService = isessionService;
	}

	public void setIencode(IEncode iencode) {
		this.iencode = iencode;
	}

	public void setItimeService(ITimeService itimeService) {
		this.itimeService = itimeService;
	}

}
