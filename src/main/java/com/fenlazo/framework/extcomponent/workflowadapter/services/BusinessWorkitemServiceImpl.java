/*
 * Links a business entity to its process instance and serves those rows back by business id, by
 * process instance id or as paged lists for one participant. The single-row finders share first,
 * which takes the newest row because each of their queries orders by createdTime descending. The
 * three paged overloads differ only in where the filters come from, and all end in query, which
 * writes the totals into the caller's Page and returns the rows. getProcessForm builds a form URL
 * from a stored row or, failing that, from the module found through bizModuleService.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.BusinessWorkitem;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.SearchObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 业务工作项: the link between a business entity (businessId) and its process instance. A
 * business work item is "not sent" (未发) while it is kept here: it is saved when the business
 * form is saved for the workflow, and removed by deleteNoSendList once the process instance has
 * been sent on.
 */
public class BusinessWorkitemServiceImpl extends BaseService implements BusinessWorkitemService {

	/**
	 * Only getProcessForm uses this, and only when it falls back to the module URL, so it must be
	 * injected before that path runs.
	 */
	private BizModuleService bizModuleService;

	public void setBizModuleService(BizModuleService bizModuleService) {
		this.bizModuleService = bizModuleService;
	}

	public BusinessWorkitem saveBusinessWorkitem(BusinessWorkitem businessWorkitem) {
		// A createdTime set by the caller is kept; otherwise the current time is stamped, since
		// the finders and the paged queries order and filter by this column.
		if (businessWorkitem.getCreatedTime() == null) {
			businessWorkitem.setCreatedTime(new Timestamp(System.currentTimeMillis()));
		}
		return (BusinessWorkitem) saveEntity(businessWorkitem);
	}

	public BusinessWorkitem updateBusinessWorkitem(BusinessWorkitem businessWorkitem) {
		return (BusinessWorkitem) saveEntity(businessWorkitem);
	}

	public void deleteBusinessWorkitemByBusinessId(String businessId) {
		getHibernateTemplate().bulkUpdate("delete BusinessWorkitem b where b.businessId=?", businessId);
	}

	public void deleteNoSendList(String instProcessId) {
		// Bulk delete by process instance: every row of that instance goes in one statement.
		getHibernateTemplate().bulkUpdate("delete BusinessWorkitem b where b.instProcessId=?", instProcessId);
	}

	public BusinessWorkitem findNoSendBusinessWorkitemByBusinessId(String businessId) {
		// Several rows may share a business id; the newest by createdTime is returned, or null
		// when there is none.
		return first(findByOutQuery("from BusinessWorkitem b where b.businessId=? order by b.createdTime desc",
				businessId));
	}

	public BusinessWorkitem findBusinessWorkitemByInstProcessId(String instProcessId) {
		return first(findByOutQuery(
				"from BusinessWorkitem b where b.instProcessId=? order by b.createdTime desc", instProcessId));
	}

	public BusinessWorkitem findBusinessWorkitemByBusinessId(String id) {
		return first(findByOutQuery("from BusinessWorkitem b where b.businessId=? order by b.createdTime desc", id));
	}

	public Collection<BusinessWorkitem> getNoSendBusinessWorkitemsByPage(String participantId, Page objectPage) {
		return query(participantId, null, null, null, objectPage);
	}

	/**
	 * The title (a fragment) and the fromTime/toTime range (yyyy-MM-dd) of the given work item are
	 * the conditions.
	 */
	public Collection<BusinessWorkitem> getNoSendBusinessWorkitemsByPage(String participantId,
			BusinessWorkitem businessWorkitem, Page objectPage) {
		if (businessWorkitem == null) {
			return query(participantId, null, null, null, objectPage);
		}
		return query(participantId, businessWorkitem.getTitle(), businessWorkitem.getFromTime(),
				businessWorkitem.getToTime(), objectPage);
	}

	public Collection<BusinessWorkitem> getNoSendBusinessWorkitemsByPage(String participantId,
			SearchObject searchObject, Page objectPage) {
		if (searchObject == null) {
			return query(participantId, null, null, null, objectPage);
		}
		// A non-empty userId in the search object overrides the participantId argument; otherwise
		// the argument is used.
		String participant = FrameworkUtil.convertToNull(searchObject.getUserId()) != null ? searchObject
				.getUserId() : participantId;
		return query(participant, searchObject.getTitle(), searchObject.getFromTime(), searchObject.getToTime(),
				objectPage);
	}

	public int getSizeOfNoSendList(String participantId, BusinessWorkitem biz, Page objectPage) {
		// The rows are discarded; the call is made only so that query writes the total into
		// objectPage, whose page number and size still drive the query.
		getNoSendBusinessWorkitemsByPage(participantId, biz, objectPage);
		return objectPage.getTotalSize();
	}

	/**
	 * The URL of the business form of the process for the participant: the process URL kept for
	 * the instance, otherwise the module's URL, with instProcessId and participantId added.
	 * Null when neither is known.
	 */
	public String getProcessForm(String moduleName, String instProcessId, String participantId) {
		String url = null;
		// The process URL stored on the newest row of the instance comes first; the module's URL
		// is read only when there is no instance id, no row, or an empty processUrl.
		BusinessWorkitem workitem = instProcessId == null ? null : findBusinessWorkitemByInstProcessId(instProcessId);
		if (workitem != null && FrameworkUtil.convertToNull(workitem.getProcessUrl()) != null) {
			url = workitem.getProcessUrl();
		} else if (moduleName != null) {
			BizModule bizModule = bizModuleService.getBizModuleByName(moduleName);
			if (bizModule != null) {
				url = bizModule.getUrl();
			}
		}
		if (FrameworkUtil.convertToNull(url) == null) {
			return null;
		}
		StringBuffer form = new StringBuffer(url);
		if (instProcessId != null) {
			// The first parameter takes '?' unless the base URL already has one. Example: base
			// a.do?x=1 with instProcessId p1 and participantId u1 gives
			// a.do?x=1&instProcessId=p1&participantId=u1, and base a.do gives
			// a.do?instProcessId=p1&participantId=u1.
			form.append(url.indexOf('?') < 0 ? '?' : '&').append("instProcessId=").append(instProcessId);
		}
		if (participantId != null) {
			// This checks the buffer being built, not the base URL, so after instProcessId has
			// been appended the participant is joined with '&'.
			form.append(form.indexOf("?") < 0 ? '?' : '&').append("participantId=").append(participantId);
		}
		return form.toString();
	}

	/**
	 * Fills the page's totals and returns the rows of its current page, newest first.
	 */
	private Collection<BusinessWorkitem> query(String participantId, String title, String fromTime,
			String toTime, Page page) {
		// Each optional condition appends its placeholder and its value together, so the
		// positional parameters stay in step with args; a clause added without its value would
		// shift every later argument.
		StringBuffer hql = new StringBuffer("from BusinessWorkitem b where b.participant=?");
		List<Object> args = new ArrayList<Object>();
		args.add(participantId);
		if (FrameworkUtil.convertToNull(title) != null) {
			hql.append(" and b.title like ?");
			args.add("%" + title.trim() + "%");
		}
		if (FrameworkUtil.convertToNull(fromTime) != null) {
			hql.append(" and b.createdTime >= ?");
			// Dates cover whole days, from the start of fromTime to the last millisecond of
			// toTime; a value not in yyyy-MM-dd form makes Timestamp.valueOf throw
			// IllegalArgumentException.
			args.add(Timestamp.valueOf(fromTime.trim() + " 00:00:00.000"));
		}
		if (FrameworkUtil.convertToNull(toTime) != null) {
			hql.append(" and b.createdTime <= ?");
			args.add(Timestamp.valueOf(toTime.trim() + " 23:59:59.999"));
		}
		hql.append(" order by b.createdTime desc");
		Page rs = pagedQuery(hql.toString(), args.toArray(), page.getCurrentPageNo(), page.getPageSize());
		// The shared empty page is recognised by identity; the totals are reset to zero so the
		// caller's Page keeps no figures from an earlier query.
		if (rs == HqlPage.EMPTY_PAGE) {
			page.setTotalSize(0);
			page.setTotalPageCount(0);
			return new ArrayList<BusinessWorkitem>();
		}
		page.setTotalSize(rs.getTotalSize());
		page.setTotalPageCount(rs.getTotalPageCount());
		return (List<BusinessWorkitem>) rs.getResult();
	}

	private BusinessWorkitem first(List list) {
		// A null or empty list gives null; otherwise the first row, which is the newest because
		// each caller orders by createdTime descending.
		return list == null || list.isEmpty() ? null : (BusinessWorkitem) list.get(0);
	}
}
