/*
 * Implements the log service on the inherited BaseService helpers, writing HQL against the Logger
 * entity. Paged queries read the page number and size from the caller's Page, copy the total size
 * and page count back into it, and return null when the framework returns its empty-page marker.
 * The filtered query builds its where clause and positional arguments in step, so each appended
 * condition has exactly one matching argument.
 */
package com.fenlazo.wap.logger.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.wap.logger.pojo.Logger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 操作日志接口实现类
 *
 */
public class LoggerServiceImpl extends BaseService implements LoggerService {

	public void deleteLogger(String id) {
		this.deleteEntityById(Logger.class, id);
	}

	public void deleteLoggers(String[] ids) {
		// Null or empty ids are skipped; a null array throws NullPointerException.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != null && !ids[i].equals("")) {
				this.deleteEntityById(Logger.class, ids[i]);
			}
		}
	}

	public void updateLogger(Logger logger) {
		this.saveEntity(logger);
	}

	public void saveLogger(Logger logger) {
		this.saveEntity(logger);
	}

	public Logger getLogger(String id) {
		return (Logger) this.findEntityById(Logger.class, id);
	}

	public List getLoggers(Page page) {
		String hql = "from Logger a " + "order by a.DOperatetime desc";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page
				.getPageSize());
		// Identity check against the shared empty-page marker; the totals are left untouched in
		// that case.
		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());

			ArrayList al = (ArrayList) pageRs.getResult();
			return (List)pageRs.getResult();
		}
		return null;
	}

	/**
	 * 根据登录信息查询已登录用户
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Logger> getLogonUsers() {
		// Wildcards on both sides match request data that contains the phrase anywhere.
		String condition = "%登录系统%";
		String hql = "from Logger a where a.TRequestdata like ?";
		List<Logger> loggers = this.findByOutQuery(hql, condition);
		if(loggers != null) {
			return loggers;
		} else {
			return null;
		}
	}

	public List getLoggers(Page page, HashMap mapParameter) {
		String hql = "from Logger a where 1=1 and";

		Collection<Object> colargs = new ArrayList<Object>();
		// Each of the four keys must map to a non-null value because toString is called on it; a
		// filter is added only when convertToNull does not return null.
		if (FrameworkUtil.convertToNull(mapParameter.get("vCorpname").toString()) != null) {
			hql += " a.VCorpname like ? and";
			// Text filters are trimmed and wrapped in % for a contains match.
			colargs.add("%" + mapParameter.get("vCorpname").toString().trim() + "%");
		}

		if (FrameworkUtil.convertToNull(mapParameter.get("vOperatorname").toString()) != null) {
			hql += " a.VOperatorname like ? and";
			colargs.add("%" + mapParameter.get("vOperatorname").toString().trim() + "%");
		}
		if (FrameworkUtil.convertToNull(mapParameter.get("vStartdate").toString()) != null) {
			hql += " a.DOperatetime >= ? and";
			// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form and throws
			// IllegalArgumentException otherwise.
			colargs.add(Timestamp.valueOf(mapParameter.get("vStartdate").toString()));
		}

		if (FrameworkUtil.convertToNull(mapParameter.get("vEnddate").toString()) != null) {
			hql += " a.DOperatetime <= ? and";
			colargs.add(Timestamp.valueOf(mapParameter.get("vEnddate").toString()));
		}

		// Drops the trailing and: with no filters, from Logger a where 1=1 and becomes from Logger
		// a where 1=1 before the order clause.
		hql = hql.substring(0, hql.length() - 3)
				+ " order by a.DOperatetime desc";
		System.out.println("##############---hql = " + hql + ";start=" + mapParameter.get("vStartdate").toString() + ";end = " + mapParameter.get("vEnddate").toString());
        Page pageRs = this.pagedQuery(hql, colargs.toArray(), page.getCurrentPageNo(), page.getPageSize());

		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List)pageRs.getResult();
		}

		return null;
	}

	/**
	 * 查询操作时间早于指定时间的操作日志记录
	 *
	 * @param DSendDate
	 *            格式：2009-08-04 08:33:00
	 * @return
	 */
	public List selectByDate(String DSendDate) {
		// Matches times strictly earlier than the given one; the string must parse with
		// Timestamp.valueOf.
		String hql = " from Logger where DOperatetime < ? order by DOperatetime desc";

		List list = super.findByOutQuery(hql, Timestamp.valueOf(DSendDate));
		return list;
	}

	public List selectLogges(String vStartdate, String vEnddate) {
		String hql = " from Logger where DOperatetime >= ? and DOperatetime <= ? order by DOperatetime desc";

		Collection<Object> colargs = new ArrayList<Object>();
		colargs.add(Timestamp.valueOf(vStartdate));
		colargs.add(Timestamp.valueOf(vEnddate));

		List list = super.findByOutQuery(hql, colargs.toArray());

		return list;
	}

}
