/*
 * Gives static access to the logged-in user's level group id, login name and four kinds of
 * authority lists. Every accessor starts from loginUser, which reads the principal from Acegi's
 * SecurityContextHolder, so each one throws UsernameNotFoundException when no SecurityUser is
 * logged in. Each authority accessor passes an anonymous AuthoritiesCallBack to
 * AuthoritiesTemplate. The callback chooses which kind of authority to read from the user and from
 * the cached Everyone details. The template then merges the two sources into one list of authority
 * strings.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.logic;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.EveryoneDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.userdetails.SecurityUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 安全相关服务类
 */
public class SecurityContextService {

	private static final Log logger =   LogFactory.getLog(SecurityContextService.class);

	/**
	 * 获得当前用户LevelGroupId
	 * 
	 * @return
	 */
	public static String getLevelGroupId() {
		// Goes through loginUser, so with no logged-in SecurityUser this throws
		// UsernameNotFoundException instead of returning null.
		return loginUser().getLevelGroupId();
	}

	/**
	 * The logged-in SecurityUser. No context, no authentication or a principal of another type is
	 * reported as UsernameNotFoundException, so callers get an exception rather than a null login
	 * value.
	 */
	private static SecurityUser loginUser() {
		SecurityContext context = SecurityContextHolder.getContext();
		// no user login info
		if (context == null || context.getAuthentication() == null
				|| !(context.getAuthentication().getPrincipal() instanceof SecurityUser)) {
			throw new UsernameNotFoundException("User has no login");
		}
		return (SecurityUser)context.getAuthentication().getPrincipal();
	}

	/**
	 * 获取登录名称
	 * @return
	 */
	public static String getLoginName() {
		return loginUser().getUsername();
	}
	
	/**
	 * 根据当前用户的权限信息，获取其在模块功能上的查看权限
	 * @return
	 */
	public static List<String>  getBizModuleViewAuthorities() {
		
		// A fresh template is created per call; it keeps no fields, so nothing is shared between
		// calls.
		AuthoritiesTemplate template = new AuthoritiesTemplate();
		return template.getAuthorities(new AuthoritiesCallBack(){
			public GrantedAuthority[] getGrantedAuthorities(SecurityUser user) {		
				return user.getBizModuleViewAuthorities();
			}	
			public List<String>  getEveryoneAuthorities(EveryoneDetails everyoneDetails){
				return everyoneDetails.getBizModuleViewAuthorities();
			}
		});		
	}
	
	/**
	 * 根据当前用户的权限信息，获取其在模块功能上的授权权限
	 * @return
	 */
	public static List<String> getBizModuleAccreditAuthorities() {
		AuthoritiesTemplate template = new AuthoritiesTemplate();
		return template.getAuthorities(new AuthoritiesCallBack(){
			public GrantedAuthority[] getGrantedAuthorities(SecurityUser user) {		
				return user.getBizModuleAccreditAuthorities();
			}	
			public List<String>  getEveryoneAuthorities(EveryoneDetails everyoneDetails){
				return everyoneDetails.getBizModuleAccreditAuthorities();
			}
		});	
	}
	
	
	/**
	 * 根据当前用户的权限信息，获取其对数据的操作权限
	 * @return
	 */
	public static List<String> getDataOperateAuthorities() {
		AuthoritiesTemplate template = new AuthoritiesTemplate();
		return template.getAuthorities(new AuthoritiesCallBack(){
			public GrantedAuthority[] getGrantedAuthorities(SecurityUser user) {		
				return user.getDataOperateAuthorities();
			}	
			public List<String>  getEveryoneAuthorities(EveryoneDetails everyoneDetails){
				return everyoneDetails.getDataOperateAuthorities();
			}
		});	
	}
	
	/**
	 * 根据当前用户的权限信息，获取其数据范围权限
	 * @return
	 */
	public static List<String> getDataScopeAuthorities() {
		AuthoritiesTemplate template = new AuthoritiesTemplate();
		return template.getAuthorities(new AuthoritiesCallBack(){
			public GrantedAuthority[] getGrantedAuthorities(SecurityUser user) {		
				return user.getDataScopeAuthorities();
			}	
			public List<String>  getEveryoneAuthorities(EveryoneDetails everyoneDetails){
				return everyoneDetails.getDataScopeAuthorities();
			}
		});	
	}
	
	/**
	 * Strategy used by AuthoritiesTemplate: the first method picks one authority kind from the
	 * user, and the second picks the same kind from the Everyone details. Each implementation in
	 * this class pairs the same kind on both sides, for example view authorities with view
	 * authorities.
	 */
	interface  AuthoritiesCallBack
	{
		public  GrantedAuthority[] getGrantedAuthorities(SecurityUser user);
		
		public  List<String>  getEveryoneAuthorities(EveryoneDetails everyoneDetails);
	}
	
	/**
	 * Holds the common algorithm behind the four authority accessors; only the callback differs
	 * between them.
	 */
	static class  AuthoritiesTemplate{
		
		/**
		 * Returns plain authority strings: the user's own, plus the Everyone authorities whenever
		 * the callback supplies a non-null list for them.
		 */
		List<String> getAuthorities( AuthoritiesCallBack callBack) {

			SecurityUser user = loginUser();
			
			if(logger.isDebugEnabled()){
				logger.debug("当前用户权限信息:" + user);
			}
			
			//当前用户权限 
			List<String> list=new ArrayList<String>();
			GrantedAuthority[] authorities = callBack.getGrantedAuthorities(user);
			
			// Looked up by component name on every call; the cast requires the registered
			// "securityCacheManager" component to be a SecurityCacheManager.
			SecurityCacheManager cacheManager=(SecurityCacheManager)Framework.getEngine().getContainer().getComponent("securityCacheManager");	
			//Everyone特权用户权限
			EveryoneDetails everyoneDetails = cacheManager
			.getEveryoneFromCache();
			// Stays null when the cache holds no Everyone details or when the callback returns
			// null, and the merge below is then skipped.
			List<String> everyone = everyoneDetails == null ? null : callBack.getEveryoneAuthorities(everyoneDetails);
			
			// Without Everyone authorities, the user's authorities are copied in array order and
			// duplicates are kept. Otherwise both sources go through a HashSet, which removes
			// duplicates but loses order: user [A, B, A] plus Everyone [B, C] gives A, B and C
			// once each, in hash order.
			if(null==everyone){
				for(GrantedAuthority g : authorities){
					list.add(g.getAuthority());
				}		
			}
			else{
				//合并并去重
				Set<String> set= new HashSet<String>();
				for(GrantedAuthority g : authorities){
					set.add(g.getAuthority());
				}
				for(String e:everyone){
					set.add(e);
				}
				for (String authority : set) {
					list.add(authority);
				}			
			}
			return list;
		}
	}
}
