/*
 * Caches XSLT views per view name and business id. resolveXsltViewName returns the cached view, or
 * else asks the subclass's loadXsltView for it and stores the result; removeFromCache drops the
 * entries of one view name. Every access to the shared HashMap happens inside a block synchronized
 * on it, so loads for different keys also wait on one another.
 */
package com.fenlazo.wap.xslt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * XSLT 视图解析器：按视图名与业务id（sysid）缓存已加载的视图，模板变化时按视图名清除缓存
 */
public abstract class AbstractCachingXsltViewResolver implements XsltViewResolver {

	private static final Log logger = LogFactory.getLog(AbstractCachingXsltViewResolver.class);

	private static final String KEY_SEPARATOR = "_";

	/** 视图缓存，键为 视图名_sysid */
	private final Map<String, XsltView> viewCache = new HashMap<String, XsltView>();

	/**
	 * A view "list" with sysid "7" is cached under "list_7".
	 */
	public XsltView resolveXsltViewName(String viewName, String sysid) {
		String cacheKey = viewName + KEY_SEPARATOR + sysid;
		synchronized (this.viewCache) {
			XsltView view = this.viewCache.get(cacheKey);
			if (view == null) {
				// Loading runs while the lock is held, so each key is loaded once even under
				// concurrent requests. A null result is stored, but since get then returns null,
				// it is loaded again on the next call.
				view = loadXsltView(viewName, sysid);
				this.viewCache.put(cacheKey, view);
				logger.debug("Cached XSLT view [" + cacheKey + "]");
			}
			return view;
		}
	}

	/**
	 * 清除该视图名在所有业务下的缓存
	 */
	public void removeFromCache(String viewName) {
		// Matching is by prefix, so removing "list" also removes the keys of a view named
		// "list_detail".
		String prefix = viewName + KEY_SEPARATOR;
		synchronized (this.viewCache) {
			// Removing through the iterator is required; calling viewCache.remove inside this loop
			// would throw ConcurrentModificationException.
			for (Iterator<String> it = this.viewCache.keySet().iterator(); it.hasNext();) {
				if (it.next().startsWith(prefix)) {
					it.remove();
				}
			}
		}
	}

	protected abstract XsltView loadXsltView(String viewName, String sysid);
}
