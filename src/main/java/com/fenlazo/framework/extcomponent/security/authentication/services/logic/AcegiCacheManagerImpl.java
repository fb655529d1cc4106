/*
 * Builds and maintains in-memory security caches from the DAOs, the authentication service and the
 * data-scope rule. It holds each user's granted authorities, URL and method resources, the
 * function tree, the data scopes per class and one shared set of authorities for everyone.
 * initCache loads the resource, function and data-scope entries and then the everyone entry, and
 * initUserCache fills the user cache. Lookups for users and for everyone load the missing entry on
 * a miss and store it. The modify and delete methods remove the stale entries for a changed
 * principal or resource and rebuild them from the DAOs.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.logic;

import com.fenlazo.framework.extcomponent.organization.dao.GroupDAO;
import com.fenlazo.framework.extcomponent.organization.dao.RoleDAO;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAO;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.DataScopeDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.Everyone;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.EveryoneDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.Function;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.ResourceDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache.DataScopeCache;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache.EveryoneCache;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache.FunctionCache;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cache.ResourceCache;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.userdetails.SecurityUser;
import com.fenlazo.framework.extcomponent.security.authentication.services.rule.DataScopeRule;
import com.fenlazo.framework.extcomponent.security.dao.ResourceDAO;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.po.Resource;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.providers.dao.UserCache;
import org.acegisecurity.userdetails.UserDetails;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AcegiCacheManagerImpl implements SecurityCacheManager {
    private static final Log logger = LogFactory.getLog(AcegiCacheManagerImpl.class);
	
	/**
	 * The five caches are injected through setters and must all be set before any init, lookup or
	 * modify call, since every path dereferences them without null checks.
	 */
	private ResourceCache resourceCache;
	private UserCache userCache;
	private DataScopeCache dataScopeCache;
	private FunctionCache functionCache;
	private EveryoneCache everyoneCache;

	private ResourceDAO resourceDAO;
	private UserDAO userDAO;
	private GroupDAO groupDAO;
	
	private RoleDAO roleDAO;
	
	private AuthenticationService authenticationService;
	private DataScopeRule dataScopeRule;
	/**
	 * Set to true only at the end of initResourceCache; nothing shown resets it, so it stays true
	 * after later modifications.
	 */
	private boolean cacheInitialized = false;
	
	public void setEveryoneCache(EveryoneCache everyoneCache) {
		this.everyoneCache = everyoneCache;
	}
	
	public void setFunctionCache(FunctionCache functionCache) {
		this.functionCache = functionCache;
	}

	public void setRoleDAO(RoleDAO roleDAO) {
		this.roleDAO = roleDAO;
	}
	
	public void setDataScopeRule(DataScopeRule dataScopeRule) {
		this.dataScopeRule = dataScopeRule;
	}
	
	/**
	 * @return Returns the resourceCache.
	 */
	public ResourceCache getResourceCache() {
		return resourceCache;
	}
	/**
	 * @param resourceCache The resourceCache to set.
	 */
	public void setResourceCache(ResourceCache resourceCache) {
		this.resourceCache = resourceCache;
	}
	/**
	 * @return Returns the userCache.
	 */
	public UserCache getUserCache() {
		return userCache;
	}
	/**
	 * @param userCache The userCache to set.
	 */
	public void setUserCache(UserCache userCache) {
		this.userCache = userCache;
	}
	
	/**
	 * @return Returns the dataScopeCache.
	 */
	public DataScopeCache getDataScopeCache() {
		return dataScopeCache;
	}

	/**
	 * @param dataScopeCache The dataScopeCache to set.
	 */
	public void setDataScopeCache(DataScopeCache dataScopeCache) {
		this.dataScopeCache = dataScopeCache;
	}

	public boolean isCacheInitialized() {
		return cacheInitialized;
	}
	/**
	 * @return Returns the userDAO.
	 */
	public UserDAO getUserDAO() {
		return userDAO;
	}
	/**
	 * @param userDAO The userDAO to set.
	 */
	public void setUserDAO(UserDAO userDAO) {
		this.userDAO = userDAO;
	}
	/**
	 * @return Returns the resourceDAO.
	 */
	public ResourceDAO getResourceDAO() {
		return resourceDAO;
	}
	/**
	 * @param resourceDAO The resourceDAO to set.
	 */
	public void setResourceDAO(ResourceDAO resourceDAO) {
		this.resourceDAO = resourceDAO;
	}
	
	public AuthenticationService getAuthenticationService() {
		return authenticationService;
	}
	public void setAuthenticationService(AuthenticationService authenticationService) {
		this.authenticationService = authenticationService;
	}

	/**
	 * @return the groupDAO
	 */
	public GroupDAO getGroupDAO() {
		return groupDAO;
	}
	/**
	 * @param groupDAO the groupDAO to set
	 */
	public void setGroupDAO(GroupDAO groupDAO) {
		this.groupDAO = groupDAO;
	}
	
	/**
	 * @name initUserCache
	 * @description 初始化UserCache缓存
	 * @return void
	 */
	public void initUserCache(){
		logger.debug("初始化userCache");
		// Each user returned here gets a fresh entry built with no principal id, which replaces
		// any cached entry through putUserInCache.
		List users = userDAO.getNotFreeUsers();
		Iterator iter = users.iterator();
		while(iter.hasNext()){
			User user = (User)iter.next();
			userDetailsInCache(user,null);
		}
	}
	
	/**
	 * @name initCache
	 * @description 初始化缓存，包括ResourceCache和Everyone缓存
	 * @return void
	 */
	public void initCache() {
		// Resources and data scopes are loaded first, then the everyone entry is rebuilt and
		// replaces any earlier one.
		initResourceCache();
		putEveryoneInCache();
	}
	
	/**
	 * @name initResourceCache
	 * @description 初始化ResourceCache和DataScopeCache
	 * @return void
	 */
	public void initResourceCache(){
		logger.debug("初始化resourceCache");
		// Loaded before data scopes are cached, but only iterated afterwards; a failure in either
		// step leaves cacheInitialized false.
		List resources = resourceDAO.getResources();
		dataScopeDetailsAllInCache();
		Iterator iter = resources.iterator();
		while(iter.hasNext()){
			Resource resource = (Resource)iter.next();
			// 通过判断resource的类型调用不同操作，function型的放入FunctionCache，都放入ResourceCache
			if(resource.getResType().equals("function")){
				resourceDetailsInCache(resource,true);
			}else if(resource.getResType().equals("data_operate")){
				resourceDetailsInCache(resource,false);
			}
		}
		// Reached only when every resource was cached without an exception.
		cacheInitialized = true;
	}
    
    private void userDetailsInCache(User user, String principalId){
    	logger.debug("修改<"+user.getName()+">usercache放入缓存");
    	UserDetails ud;
    	// The admin user skips the permission lookup: all five authority arrays hold a single
    	// "admin" authority and the level group is a fixed value.
    	if(LogicUtil.isAdminId(user.getId())){
            ud = new SecurityUser(user.getLoginname(),user.getPassword(),true,
            		"00000001",
            		new GrantedAuthority[]{new GrantedAuthorityImpl("admin")},
            		new GrantedAuthority[]{new GrantedAuthorityImpl("admin")},
                    new GrantedAuthority[]{new GrantedAuthorityImpl("admin")},
                    new GrantedAuthority[]{new GrantedAuthorityImpl("admin")},
                    new GrantedAuthority[]{new GrantedAuthorityImpl("admin")});
    	}else{
        	// getPermissions must return at least four lists, read by index 0 to 3; principalId is
        	// null during initUserCache and lazy loads, and carries the changed principal when
        	// modifyUserInCache rebuilds an entry.
        	List permis[] = authenticationService.getPermissions(user.getLoginname(), principalId);
        	List permis1 = permis[0];//功能组与功能之间的访问权限
        	List permis2 = permis[1];//用户与功能组的授权权限
        	List permis3 = permis[2];//数据操作权
        	List permis4 = permis[3];//数据范围权限
            GrantedAuthority[] bvAuthorities = permi2authorities(permis1);
            GrantedAuthority[] baAuthorities = permi2authorities(permis2);
            GrantedAuthority[] doAuthorities = permi2authorities(permis3);
            GrantedAuthority[] dsAuthorities = permi2authorities(permis4);
            // The combined authorities join the view, data-operate and data-scope lists and leave
            // out the accredit list; e.g. bv [A], ba [B], do [C], ds [D] give [A, C, D], while
            // baAuthorities is stored on its own.
            GrantedAuthority[] authorities  = (GrantedAuthority[])ArrayUtils.addAll(bvAuthorities,doAuthorities);
            authorities  = (GrantedAuthority[])ArrayUtils.addAll(authorities,dsAuthorities);
            ud = new SecurityUser(user.getLoginname(), user.getPassword(), true, user.getLevelGroupId(), authorities, 
            		bvAuthorities, baAuthorities, doAuthorities, dsAuthorities);
    	}
    	logger.debug(user.getName()+"的缓存权限为："+ud);
        userCache.putUserInCache(ud);
    }
    
    /**
     * When isBizModule is true the resource must be a BizModule, otherwise a DataResource, since
     * each branch casts without a check.
     */
    private void resourceDetailsInCache(Resource resource, boolean isBizModule){
    	logger.debug("修改/增加<"+resource.getResName()+">resourcecache放入缓存");
    	if(isBizModule){
    		BizModule bizModule = (BizModule)resource;
    		String id = bizModule.getId();
    		BizModule parent = bizModule.getParentBizModule();
    		// A module without a parent is stored under the string "null" rather than a null
    		// reference.
    		String parentId = parent == null ? "null" : parent.getId();
    		String name = bizModule.getName();
    		String resName = bizModule.getResName();
    		String url = bizModule.getUrl();
    		String image = bizModule.getImage();
    		String displayType = bizModule.getDisplayType();
    		int priority = bizModule.getPriority();
    		int isLeaf = bizModule.getIsLeaf();
    		
    		FunctionDetails fd = new Function(id, parentId, name, resName, url, image, displayType, priority, isLeaf);
    		// Every BizModule gets a function entry, even when it has no URL and so no
    		// resource-cache entry.
    		functionCache.putFunctionInCache(fd);
    		
    		// 如果有url，再加入ResourceCache
    		if(url != null && !"".equals(url)){
        		GrantedAuthority authorities[] = permi2authorities(authenticationService.getPermissionByBizModule(bizModule.getId()));
        		//去除URL“?”后面的字符
        		int firstQuestionMarkIndex = url.indexOf("?");
        		if(firstQuestionMarkIndex != -1){
        			url = url.substring(0,firstQuestionMarkIndex);
        		}
        		ResourceDetails rd = new com.fenlazo.framework.extcomponent.security.authentication.services.acegi.Resource(
        				url, "URL", authorities);
        		resourceCache.putResourceInCache(rd);
    		}
    	}else{
    		DataResource res = (DataResource)resource;
    		// A data resource with a null or empty resString is not cached; otherwise it is keyed
    		// by resString with type "METHOD" and a single authority named after the resource.
    		if(res.getResString() != null && !"".equals(res.getResString())){
    			GrantedAuthority authorities[] = new GrantedAuthority[]{new GrantedAuthorityImpl(res.getName())};
        		ResourceDetails rd = new com.fenlazo.framework.extcomponent.security.authentication.services.acegi.Resource(
        				res.getResString(), "METHOD", authorities);
        		resourceCache.putResourceInCache(rd);
    		}
    	}
    }
    
    private void dataScopeDetailsAllInCache(){
    	logger.debug("初始化datascopecache");
    	// A null list from the rule leaves the data-scope cache unchanged rather than failing.
    	List list = dataScopeRule.getDataScopeDetails();
    	if(list != null){
    		Iterator it = list.iterator();
    		while(it.hasNext()){
    			DataScopeDetails dd = (DataScopeDetails)it.next();
    			dataScopeCache.putDataScopeInCache(dd);
    		}
    	}
    }
    
    private void dataScopeDetailsInCache(String className, String filterIdList){
    	logger.debug("修改/增加<"+className+">datascopecache放入缓存");
    	List list;
    	// A null filter reloads every data scope of the class; otherwise the ";"-joined id string
    	// built in deleteDataScopeInCache is passed to the filtering query.
    	if(filterIdList == null){
    		list = dataScopeRule.getDataScopeDetailsByClassName(className);
    	}else{
    		list = dataScopeRule.getFilterDataScopeDetailsByClassName(className, filterIdList);
    	}
    	if(list != null){
    		Iterator it = list.iterator();
    		while(it.hasNext()){
    			DataScopeDetails dd = (DataScopeDetails)it.next();
    			dataScopeCache.putDataScopeInCache(dd);
    		}
    	}
    }
    
    //将字符串数组转为GrantedAuthority数组       
    private GrantedAuthority[] permi2authorities(Collection permis) {
        // A null collection gives an empty array, never null, which lets ArrayUtils.addAll in
        // userDetailsInCache join results safely; each element must be a String, or the cast
        // throws ClassCastException, and order is kept.
        List authorities = new ArrayList();
        if(permis != null){
            Iterator iter = permis.iterator();
            while(iter.hasNext()){
                GrantedAuthority g = new GrantedAuthorityImpl((String)iter.next());
                authorities.add(g);
            }
        }
        return (GrantedAuthority[])authorities.toArray(new GrantedAuthority[0]);
    }
    
    public List getUrlResStrings(){
    	// These read methods go straight to the caches with no fallback load, so they only return
    	// entries already put there by init or modify calls.
    	return resourceCache.getUrlResStrings();
    }
    
    public List getMethods(){
    	return resourceCache.getMethods();
    }
    
    public List getClassDataScopes(String className){
    	return dataScopeCache.getClassDataScopes(className);
    }

	public ResourceDetails getResourceFromCache(String resString) {
		return resourceCache.getResourceFromCache(resString);
	}
    
    public UserDetails getUserFromCache(String loginName) {
		// Read-through: on a miss the user is loaded by login name, cached, and read back; if the
		// DAO returns null, userDetailsInCache throws a NullPointerException on user.getName().
		UserDetails ud =  userCache.getUserFromCache(loginName);
		if(null == ud){
			User user = userDAO.getUserByLoginName(loginName);
			userDetailsInCache(user, null);
			ud = userCache.getUserFromCache(loginName);
		}
		return ud;
	}
    
    public UserDetails getUserFunctions(String loginName){
		// Same read-through logic as getUserFromCache, returning the full UserDetails.
		UserDetails ud =  userCache.getUserFromCache(loginName);
		if(null == ud){
			User user = userDAO.getUserByLoginName(loginName);
			userDetailsInCache(user, null);
			ud = userCache.getUserFromCache(loginName);
		}
		return ud;
    }
	
    public EveryoneDetails getEveryoneFromCache(){
    	// The everyone entry is built lazily on a miss, and the same object that is cached is
    	// returned.
    	EveryoneDetails everyoneDetails = everyoneCache.getEveryoneFromCache();
    	if(everyoneDetails == null){
    		return putEveryoneInCache();
    	}else{
    		return everyoneDetails;
    	}
    }
    
    private EveryoneDetails putEveryoneInCache(){
    	// Each of the four lists comes straight from the authentication service; the Everyone
    	// object receives them as they are, including any nulls.
    	List<String> bvAuthorities = authenticationService.getBizModuleViewPermissionForEveryone();
        List<String> baAuthorities = authenticationService.getBizModuleAccreditPermissionForEveryone();
        List<String> doAuthorities = authenticationService.getDataOperatePermissionForEveryone();
        List<String> dsAuthorities = authenticationService.getDataScopePermissionForEveryone();
        
    	EveryoneDetails everyoneDetails = new Everyone(bvAuthorities, baAuthorities, doAuthorities, dsAuthorities);
    	everyoneCache.putEveryoneInCache(everyoneDetails);
    	return everyoneDetails;
    }

	/* (non-Javadoc)
	 * @see com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager#getUserAuthResName(java.lang.String)
	 */
	public List<String> getUserAuthResName(String loginName) {
		List<String> list = new ArrayList<String>();
		
		logger.debug("取出用户"+loginName+"的所有有权限的资源名");
		
		// Same read-through step as getUserFromCache, so ud is non-null here unless the loaded
		// user could not be cached under this login name.
		UserDetails ud = userCache.getUserFromCache(loginName);
		if(null == ud){
			logger.debug("为了防止意外的null 有用吗？？");
			User user = userDAO.getUserByLoginName(loginName);
			userDetailsInCache(user, null);
			ud = userCache.getUserFromCache(loginName);
		}
		
		// Calling getEveryoneFromCache may itself rebuild and cache the everyone entry as a side
		// effect.
		List<String> everyone = this.getEveryoneFromCache().getAuthorities();
		GrantedAuthority[] authorities = ud.getAuthorities();
		// Without everyone authorities the user's authorities are copied in order, duplicates
		// included; otherwise both are merged into a HashSet, which removes duplicates and loses
		// order, e.g. user [A, C] plus everyone [C, E] gives A, C and E in hash order.
		if(null == everyone){
			for(GrantedAuthority authority : authorities){
				list.add(authority.getAuthority());
			}
		}else{
			Set<String> set = new HashSet<String>();
			for(GrantedAuthority authority : authorities){
				set.add(authority.getAuthority());
			}
			for (String anEveryone : everyone) {
				set.add(anEveryone);
			}
			Iterator<String> it = set.iterator();
			while(it.hasNext()){
				list.add(it.next());
			}
		}
		
		//输出pemission
		if (logger.isDebugEnabled()) {
			String str = "";
			for (String aList : list) {
				str = str + aList + ";";
			}
			logger.debug("*******叠加Everyone后的权限:" + str);
		}
		
		return list;
	}
    
    /**
     * 修改权限主体放入缓存(仅修改用户，如果是角色则知修改角色内的用户)
     * 
     * @param principalId
     * @param isDelete 修改时为false，删除时为true
     */
    public synchronized void modifyPrincipalInCache(String principalId, boolean isDelete) {
    	// Synchronized so concurrent principal changes do not interleave removals and rebuilds on
    	// the same user entries; modifyPrincipalListInCache and modifyRoughPrincipalListInCache
    	// reach it once per id.
    	logger.debug("修改ID为"+principalId+"的权限主体时对USER缓存的修改");
    	
    	// A change to the everyone principal rebuilds only the everyone entry; the user cache is
    	// left untouched because everyone authorities are merged in at read time by
    	// getUserAuthResName.
    	if(roleDAO.isEveryone(principalId)){
    		everyoneCache.removeEveryoneFromCache();
    		putEveryoneInCache();
    	}else{
	    	List users = authenticationService.getInfluenceUsers(principalId);
    	
	    	if(users != null){
	    		Iterator it = users.iterator();
	    		// On delete the principal id is passed down so modifyUserInCache can detect a
	    		// primary-group removal and so permissions are recomputed against that principal;
	    		// on modify it is dropped.
	    		if(isDelete){
		    		while(it.hasNext()){
		    			User user = (User)it.next();
			    		modifyUserInCache(user, user.getLoginname(), principalId);	    		
		    		}
	    		}else{
		    		while(it.hasNext()){
		    			User user = (User)it.next();
		    			logger.debug("user = " + user.getName() + " : " + user.getLoginname());
			    		modifyUserInCache(user, user.getLoginname());	    		
		    		}
	    		}
	    	}
	    	
    	}
    }
    
    /**
     * 修改权限主体放入缓存
     * 
     * @param principalIdList 以;分隔的权限主体ID
     * @param isDelete 修改时为false，删除时为true
     */
    public void modifyPrincipalListInCache(String principalIdList, boolean isDelete) {
    	// StringTokenizer skips empty tokens, so "p1;;p2" calls modifyPrincipalInCache for p1 and
    	// p2 only; a null list throws from the tokenizer.
    	StringTokenizer userToken = new StringTokenizer(principalIdList, ";");
        while(userToken.hasMoreTokens()){
        	String id = userToken.nextToken();
        	if(id != null && !id.equals("")){
        		modifyPrincipalInCache(id, isDelete);
        	}
        }
    }
    
    /**
     * 修改user对象放入缓存
     * 
     * @param user
     * @param loginName
     */
    private void modifyUserInCache(User user, String loginName){
    	modifyUserInCache(user, loginName, null);
    }
    private void modifyUserInCache(User user, String loginName, String principalId){
    	logger.debug("修改"+user.getName()+"的USER缓存");
    	// A user is only dropped, not rebuilt, when the principal is a Group that is the user's
    	// primary group, or when the user's path is "freeUser".
    	boolean freeUser = false;
    	if(principalId != null){
			Principal p = groupDAO.getPrincipal(principalId);
			// getUserOfGroup must return a membership for this user and group, otherwise
			// isPrimaryGroup throws.
			if(p instanceof Group && groupDAO.getUserOfGroup(principalId, user.getId()).isPrimaryGroup()){//如果是主群组内的删除，则直接删除USER的缓存
				freeUser = true;
			}
    	}
    	
    	UserDetails ud = userCache.getUserFromCache(loginName);
    	// Users not currently cached are left alone; they are built on their next lookup through
    	// the read-through methods.
    	if(ud != null){
    		userCache.removeUserFromCache(loginName);
    		// getPath must be non-null here; the rebuild reuses principalId, so getPermissions
    		// sees the same principal that triggered the change.
    		if((!freeUser) && (!user.getPath().equals("freeUser"))){
    			userDetailsInCache(user,principalId);	    		
    		}
    	}
    }

    /**
     * 修改BizModule资源放入缓存
     * 
     * @param resId
     */
    public void modifyBizModuleInCache(String resId){
		// The id must name a BizModule or the cast throws; the module is re-read from the DAO so
		// the rebuilt entries reflect its current URL and fields.
		BizModule bizModule = (BizModule)resourceDAO.getResource(resId);
		logger.debug("修改<"+bizModule.getResName()+">模块资源的Resource缓存,它的URL是"+bizModule.getUrl());
		modifyResourceInCache(bizModule, bizModule.getUrl(), false);
    }

    /**
     * 删除BizModule资源放入缓存
     * 
     * @param resIdList
     */
    public void deleteBizModuleInCache(String resIdList){
    	StringTokenizer userToken = new StringTokenizer(resIdList, ";");
        while(userToken.hasMoreTokens()){
        	String id = userToken.nextToken();
        	if(id != null && !id.equals("")){
        		BizModule res = (BizModule)resourceDAO.getResource(id);
        		logger.debug("删除<"+res.getResName()+">模块资源的Resource缓存,它的URL是"+res.getUrl());
        		// With isDelete true the URL resource and the function entry are removed and
        		// nothing is rebuilt.
        		modifyResourceInCache(res, res.getUrl(), true);
        	}
        }
    }
    
    /**
     * 修改DataRes资源放入缓存
     * 
     * @param resId
     */
    public void modifyDataResInCache(String resId){
    	DataResource res = (DataResource)resourceDAO.getResource(resId);
    	logger.debug("修改<"+res.getResName()+">数据资源的Resource缓存");
    	// Data-scope resources refresh the whole class in the data-scope cache; other data
    	// resources are replaced in the resource cache under their resString.
    	if(res.getResType().equals("data_scope")){
    		modifyDataScopeInCache(res);
    	}else{
    		modifyResourceInCache(res, res.getResString(), false);
    	}
    }

    /**
     * 删除DataRes资源放入缓存
     * 
     * @param resIdList
     */
    public void deleteDataResInCache(String resIdList){
    	StringTokenizer userToken = new StringTokenizer(resIdList, ";");
    	StringBuffer str = new StringBuffer();
        while(userToken.hasMoreTokens()){
        	String id = userToken.nextToken();
        	if(id != null && !id.equals("")){
        		DataResource res = (DataResource)resourceDAO.getResource(id);
        		logger.debug("删除<"+res.getResName()+">数据资源的Resource缓存");
	    		if(res.getResType().equals("data_scope")){
	    			// Data-scope ids are collected as "id1;id2;" and handled together after the
	    			// loop, so each affected class is cleared and reloaded once rather than once
	    			// per id.
	    			str.append(id).append(";");
	    		}else{
	    			modifyResourceInCache(res, res.getResString(), true);
	    		}
        	}
        }
	    	
    	if(!"".equals(str.toString())){
    		deleteDataScopeInCache(str.toString());
    	}
    }
    
    private void modifyDataScopeInCache(DataResource resource){
    	// Clears every cached scope of the class first, so scopes removed in the store do not
    	// linger, then reloads all of them unfiltered.
    	deleteClassDataScopeInCache(resource.getClassName());
    	dataScopeDetailsInCache(resource.getClassName(), null);
    }
    private void deleteClassDataScopeInCache(String className) {
    	List list = dataScopeCache.getClassDataScopes(className);
	    if(list != null){
	    	Iterator it = list.iterator();
		    while(it.hasNext()){
		    	DataScopeDetails dd = (DataScopeDetails)it.next();
		    	// Entries are keyed "className;fieldName", so the key is rebuilt from each cached
		    	// detail to remove it.
		    	dataScopeCache.removeDataScopeFromCache(dd.getClassName() + ";" + dd.getFieldName());
		    }
	    }
	}
    private void deleteDataScopeInCache(String ids){
    	HashMap classname2ids = new HashMap();
    	StringTokenizer token = new StringTokenizer(ids, ";");
        while(token.hasMoreTokens()){
        	String id = token.nextToken();
        	if(id != null && !id.equals("")){
        		DataResource res = (DataResource)resourceDAO.getResource(id);
        		// Ids are grouped by class, e.g. ids d1, d2, d3 where d1 and d3 belong to X and d2
        		// to Y give X -> "d1;d3;" and Y -> "d2;".
        		if(classname2ids.containsKey(res.getClassName())){
        			String resIds = (String)classname2ids.get(res.getClassName());
        			resIds += res.getId() + ";";
        			classname2ids.put(res.getClassName(),resIds);
        		}else{
        			classname2ids.put(res.getClassName(),res.getId() + ";");
        		}
    		}
        }
        Set s = classname2ids.keySet();
        Iterator it = s.iterator();
        while(it.hasNext()){
        	String className = (String)it.next();
        	// Each class is cleared completely and then reloaded through the filtering query with
        	// that class's deleted ids.
        	deleteClassDataScopeInCache(className);
        	dataScopeDetailsInCache(className,(String)classname2ids.get(className));
        }
    }
    
    private void modifyResourceInCache(Resource resource, String resString, boolean isDelete){
		// URLs are cached without their query string (resourceDetailsInCache)
		if(resource instanceof BizModule && resString != null && resString.indexOf("?") != -1)
			resString = resString.substring(0, resString.indexOf("?"));
		// The old entry is removed only if one exists under this key; for a BizModule with a null
		// URL the key is null.
		ResourceDetails rd = resourceCache.getResourceFromCache(resString);
		if(rd != null){
	    	resourceCache.removeResourceFromCache(resString);
		}
    	if(resource instanceof BizModule){
    		// A BizModule's function entry is always removed, so a modify replaces it and a delete
    		// leaves none.
    		functionCache.removeFunctionFromCache(resource.getId());
    	}
    	if(!isDelete){ 
    		// The rebuild uses the resource object passed in, so a non-BizModule here must be a
    		// DataResource for the cast in resourceDetailsInCache.
    		if(resource instanceof BizModule){
    			resourceDetailsInCache(resource,true);
    		}else{
    			resourceDetailsInCache(resource,false);
    		}
    	}
    }
    
    /**
     * 按授权变化的主体刷新用户缓存
     * 格式为：业务模块授权变化者ids,门户模块授权变化者ids
     * 每段内以;分隔，每项取:之前的主体ID
     * 
     * @param principalIdList
     */
    public void modifyRoughPrincipalListInCache(String principalIdList){
    	// The input has two comma-separated segments, business-module changes then portal-module
    	// changes; each segment holds ";"-separated items and only the text before the first ":"
    	// of an item is used as a principal id.
    	String[] array = HelpUtil.splitStr(principalIdList,",");
    	StringBuffer str = new StringBuffer();
    	if(!HelpUtil.isStrNull(array[0])){
	    	StringTokenizer token = new StringTokenizer(array[0],";");
	        while(token.hasMoreTokens()){
	        	String resIdOperate = token.nextToken();
	        	String[] resIdOperates = resIdOperate.split(":");
	        	// E.g. "p1:view;p2:edit,p1:x" collects "p1;p2;p1;".
	        	str.append(resIdOperates[0]).append(";");
	        }    		
    	}
    	if(!HelpUtil.isStrNull(array[1])){
	    	StringTokenizer token = new StringTokenizer(array[1],";");
	        while(token.hasMoreTokens()){
	        	String resIdOperate = token.nextToken();
	        	String[] resIdOperates = resIdOperate.split(":");
	        	str.append(resIdOperates[0]).append(";");
	        }
    	}
        String[] strs = HelpUtil.splitStr(str.toString());
        Set set = new HashSet();
        // The set makes each principal refresh once even when it appears in both segments or
        // several times, so "p1;p2;p1;" refreshes p1 and p2 once each.
        for(int i=0;i<strs.length;i++){
        	if(!set.contains(strs[i])){
        		modifyPrincipalInCache(strs[i], false);
        		set.add(strs[i]);
        	}
        }
    }
    
    // 以下为门户模块相关接口的实现
    
	public FunctionDetails getFunctionFromCache(String id) {
		// Function lookups read the function cache directly with no fallback load; entries exist
		// only after initResourceCache or a BizModule modify has put them there.
		return functionCache.getFunctionFromCache(id);
	}
    
	public List<FunctionDetails> getChildFunctions(String parentId) {
		// Parent ids for top-level modules are stored as the string "null" by
		// resourceDetailsInCache, so that is the value under which they were cached.
		return functionCache.getChildFunctions(parentId);
	}
	
	public List<FunctionDetails> getAllChildFunctions(String parentId) {
		return functionCache.getAllChildFunctions(parentId);
	}
}
