/*
 * Resolves a corporation id to a remote service URL and protocol, and keeps both answers in two
 * maps keyed by getCacheKey. The subclass's locateRemoteService is asked only on a cache miss.
 * Both maps are guarded by the lock on urlCache, so each lookup, fill, single removal or full
 * clear acts on them together, and a fill stores URL and protocol from the same record. With cache
 * switched off, every lookup goes straight to locateRemoteService.
 */
package com.fenlazo.wap.remote.manage;

import com.fenlazo.wap.remote.manage.po.RemoteService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 远程访问地址定位器，主要定位远程服务地址并通过缓存的方式维护map提高性能
 */
public abstract class AbstractCachingRemoteServiceLocator implements RemoteServiceLocator
{

	/** Common logger */
	public final Log logger = LogFactory.getLog(AbstractCachingRemoteServiceLocator.class);

	/** Should we cache {@link RemoteService} information ? */
	private boolean cache = true;
	
	
	public boolean isCache()
		{
			return cache;
		}

	/**
	 * Turning caching off does not empty the maps, so entries filled earlier are reused if it is
	 * turned back on.
	 */
	public void setCache(boolean cache)
		{
			this.cache = cache;
		}
	
	/** Cache of {@link RemoteService} urls, keyed by corpid. */
	private final Map<String, String> urlCache = new HashMap<String, String>();
	
	/** Cache of {@link RemoteService} protocols, keyed by corpid. */
	private final Map<String, String> protocolCache = new HashMap<String, String>();
	
	 /**
	 * Return the key to be used in the cachingMap in order 
	 * to correctly cache remoteService instances under the 
	 * given service corpid name.
	 */
	protected String getCacheKey(String corpid){
		// Returns the corpid unchanged, so a null corpid becomes a null key, which HashMap
		// accepts.
		return corpid;
	}
	
	 /**
	 * 从缓存中clear something remote service Info
	 * @Title: removeFromCache 
	 * @param corpid
	 */
	public void removeFromCache(String corpid){
		if(!cache){
			logger.warn("RemoteService caching is SWITCHED OFF -- removal not necessary");
		}else{
			Object cacheKey = getCacheKey(corpid);
			Object cachedValue = null;
			// Both maps change under the same lock that lookups take, so a URL and its protocol
			// are removed together. Only the URL removal result decides which debug message is
			// logged.
			synchronized (urlCache) { 
				cachedValue = urlCache.remove(cacheKey);
				protocolCache.remove(cacheKey);
			}
			if(cachedValue == null){
				if(logger.isDebugEnabled()){
					logger.debug("No cached instance for RemoteService '" + cacheKey + "' was found");
				}
			}else{
				if(logger.isDebugEnabled()){
					logger.debug("Cache for RemoteService "+ cacheKey + " has been cleared");
				}
			}
		}
	}
	
	 /**
	 * 清空整个远程服务缓存
	 */
	public void clearCache(){
		logger.debug("Clearing entire RemoteService cache");
		synchronized (urlCache) { 
			urlCache.clear();
			protocolCache.clear();
		} 
	}
	
	/**
	 * 根据企业id查找远程访问的地址
	 * @param 企业id
	 * @return 远程地址字符串
	 */
	public String locateRemoteServiceUrl(String corpid){
		if(!isCache()){
			logger.warn("RemoteService caching is SWITCHED OFF -- DEVELOPMENT SETTING "+
			 "ONLY: This can severely impair performance");
			RemoteService remoteService = locateRemoteService(corpid);
			if(remoteService == null){ return null; }
			return remoteService.getRemoteUrl();
		}else{
			String cacheKey = getCacheKey(corpid);
			synchronized(urlCache){
				String url = urlCache.get(cacheKey);
				// A miss runs the lookup while still holding the lock, so concurrent callers for
				// any corpid wait on it. A corpid with no record returns null and is not cached,
				// so it is looked up again next time. A record whose URL is null is stored but
				// still reads as a miss.
				if(url==null){
					RemoteService remoteService = locateRemoteService(corpid);
					if(remoteService == null){ return null; }
					 url = remoteService.getRemoteUrl();
					//将信息放到缓存中
					urlCache.put(cacheKey,url);
					protocolCache.put(cacheKey,remoteService.getRemoteProtocol());
					 if (logger.isDebugEnabled()) {
						 logger.debug("Cached remoteService [" + cacheKey + "]");
					 }
				}
				return url;
			}
		}
	}
	
	/**
	 * Mirrors locateRemoteServiceUrl but tests the protocol map. A miss refills both maps from the
	 * same RemoteService, so a later URL lookup for that corpid is served from cache.
	 */
	public String locateRemoteServiceProtocol(String corpid){
		if(!isCache()){
			logger.warn("RemoteService caching is SWITCHED OFF -- DEVELOPMENT SETTING "+
			 "ONLY: This can severely impair performance");
			RemoteService remoteService = locateRemoteService(corpid);
			if(remoteService == null){ return null; }
			return remoteService.getRemoteProtocol();
		}else{
			String cacheKey = getCacheKey(corpid);
			synchronized(urlCache){
				String protocol = protocolCache.get(cacheKey);
				if(protocol==null){
					RemoteService remoteService = locateRemoteService(corpid);
					if(remoteService == null){ return null; }
					 protocol = remoteService.getRemoteProtocol();
					//将信息放到缓存中
					urlCache.put(cacheKey,remoteService.getRemoteUrl());
					protocolCache.put(cacheKey,protocol);
					 if (logger.isDebugEnabled()) {
						 logger.debug("Cached remoteService [" + cacheKey + "]");
					 }
				}
				return protocol;
			}
		}
	}
	
	/**
	 * 通过企业id到数据库中获取远程服务信息
	 * @param corpid
	 * @return
	 */
	public abstract RemoteService locateRemoteService(String corpid);
}
