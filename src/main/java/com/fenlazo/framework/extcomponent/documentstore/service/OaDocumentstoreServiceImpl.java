/*
 * Stores, queries and deletes archived workflow document records (OaDocumentstore) through the
 * inherited BaseService entity and paged-query helpers, plus a DocumentstoreDao for parameterised
 * lookups. Search methods build HQL text and a parameter list in step, append an ordering clause,
 * run a paged query, and copy the total size and page count back into the caller's Page. Other
 * methods list InstProcess rows not yet stored by excluding every instProcessId already in the
 * store, and save new records built from WorkitemInfo obtained through WorklistQueryService.
 * Manager-only queries first check membership of a fixed role through UserDAO and RoleDAO.
 */
package com.fenlazo.framework.extcomponent.documentstore.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.documentstore.dao.DocumentstoreDao;
import com.fenlazo.framework.extcomponent.documentstore.pojo.OaDocumentstore;
import com.fenlazo.framework.extcomponent.documentstore.pojo.SearchDocStoreObject;
import com.fenlazo.framework.extcomponent.documentstore.util.Assistant;
import com.fenlazo.framework.extcomponent.documentstore.vo.OaDocumentstoreForm;
import com.fenlazo.framework.extcomponent.organization.dao.RoleDAO;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAO;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.util.TimeHelper;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.SearchObject;
import com.fenlazo.workflow.client.services.WorklistQueryService;
import com.fenlazo.workflow.engine.instance.pojo.InstProcess;
import com.fenlazo.workflow.model.InstProcessInfo;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OaDocumentstoreServiceImpl extends BaseService implements
		OaDocumentstoreService {

	/**
	 * Logger is resolved from the runtime class, so a subclass logs under its own name.
	 */
	protected final Log log = LogFactory.getLog(getClass());

	private DocumentstoreDao documentstoreDao;

	/**
	 * Used by hasPermiss and saveDocuments; it must be injected before either is called.
	 */
	private WorklistQueryService worklistQueryService;
	/**
	 * Used only by judgeDocumentManagerByLoginName; if it is not injected, that check throws
	 * NullPointerException.
	 */
	private UserDAO userDAO;
	private RoleDAO roleDAO;

	public void setWorklistQueryService(WorklistQueryService worklistQueryService) {
		this.worklistQueryService = worklistQueryService;
	}

	public void setDocumentstoreDao(DocumentstoreDao documentstoreDao) {
		this.documentstoreDao = documentstoreDao;
	}

	public void deleteOaDocumentstore(String id) {
		this.deleteEntityById(OaDocumentstore.class, id);
	}

	public void deleteOaDocumentstoreByProcessId(String id) {
		this.documentstoreDao.deleteDocumentstorebyProcessId(id);
	}

	/**
	 * Null and empty ids are skipped, so an array with blank slots deletes only the filled ones; a
	 * null array throws NullPointerException.
	 */
	public void deleteOaDocumentstores(String[] ids) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != null && !ids[i].equals(""))
				this.deleteEntityById(OaDocumentstore.class, ids[i]);
		}
	}

	/**
	 * Makes the same call as saveOaDocumentstore; whether a row is inserted or updated is left to
	 * saveEntity.
	 */
	public void updateOaDocumentstore(OaDocumentstore oaDocumentstore) {
		this.saveEntity(oaDocumentstore);
	}

	public void saveOaDocumentstore(OaDocumentstore oaDocumentstore) {
		this.saveEntity(oaDocumentstore);
	}

	public OaDocumentstore getOaDocumentstore(String id) {
		return (OaDocumentstore) (this.findEntityById(OaDocumentstore.class, id));
	}

	public UserDAO getUserDAO() {
		return userDAO;
	}

	public void setUserDAO(UserDAO userDAO) {
		this.userDAO = userDAO;
	}

	public RoleDAO getRoleDAO() {
		return roleDAO;
	}

	public void setRoleDAO(RoleDAO roleDAO) {
		this.roleDAO = roleDAO;
	}

	/**
	 * Pages through every record with no filter. The page argument is both input (page number and
	 * size) and output (total size and page count). Returns null when the helper reports its empty
	 * page.
	 */
	public List getOaDocumentstores(Page page) {

		String hql = "from OaDocumentstore";
		Page pageRs = super.pagedQuery(hql, page.getCurrentPageNo(), page
				.getPageSize());

		// Compared by identity against the shared empty-page constant, so only that exact object
		// means no result.
		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());

			return (List) pageRs.getResult();
		}
		return null;

	}

	public List getOaDocumentstoresbygetOaDocumentstore(Page page,
			OaDocumentstore document) {

		return null;
	}

	/**
	 * Loads every record and passes the list to Assistant.CollectionFilterbyname. Returns null,
	 * not an empty collection, when the store is empty.
	 */
	public Collection getOaDocumentModulename() {
		Collection<OaDocumentstore> documentSet = null;
		String hql = "from OaDocumentstore";
		List<OaDocumentstore> documents = super.findByQuery(hql);
		if (documents != null && !documents.isEmpty()) {
			documentSet = Assistant.CollectionFilterbyname(documents);
		}
		return documentSet;

	}

	/**
	 * Fetches records whose modulename equals moduleName with a positional-parameter DAO query and
	 * passes them to Assistant.CollectionFilterbydate. Returns null when nothing matches.
	 */
	public Collection getOaDocumentIntimeByModuleName(String moduleName) {
		Collection<OaDocumentstore> documentSet = null;
		List<String> params = new ArrayList<String>();
		log.debug("moduleName------------" + moduleName);
		params.add(moduleName);
		String hql = "from OaDocumentstore  ds where ds.modulename=?";
		List<OaDocumentstore> documents = this.documentstoreDao
				.findByDynamicCondition(hql, params);
		if (documents != null && !documents.isEmpty()) {
			documentSet = Assistant.CollectionFilterbydate(documents);
		} else
			log.debug("getOaDocumentIntimeByModuleName  null============");
		return documentSet;
	}

	/**
	 * Filters are added only when form.getCondition() is non-blank; otherwise every record is
	 * listed, newest intime first.
	 */
	public List getOaDocumentstores(OaDocumentstoreForm form, Page page) {

		List<Object> params = new ArrayList<Object>();
		StringBuffer buf = new StringBuffer("from OaDocumentstore ds ");
		String condition = Assistant.convertString(form.getCondition());
		if (!condition.equals("")) {
			log.debug("condition----------" + condition);
			// Any condition other than Assistant.conditionAND becomes an OR join.
			condition = Assistant.conditionAND.equals(condition) ? Assistant.conditionAND
					: " or ";
			// The seed clause is neutral for its joiner (1=1 under AND, 1=2 under OR), so each
			// filter can be prefixed with the joiner without special-casing the first one. Under
			// OR with no filters filled, where 1=2 matches nothing. Example: OR with year and
			// title gives where 1=2 or ds.intime like ? or ds.title like ?.
			if (Assistant.conditionAND.equals(condition)) {
				buf.append(" where 1=1").append(" ");
			} else
				buf.append(" where 1=2").append(" ");
			// Each filter appends its placeholder and its value together, so the params order
			// always matches the order of the ? marks in the text.
			if (!Assistant.convertString(form.getFromtime()).equals("")) {
				buf.append(condition).append("  ds.intime>= ? ");
				params.add(form.getFromtime());
			}
			if (!Assistant.convertString(form.getTotime()).equals("")) {
				buf.append(condition).append("  ds.intime<= ? ");
				params.add(form.getTotime());
			}
			// The year is matched as a prefix of the intime text: a value Y is bound as Y%.
			if (!Assistant.convertString(form.getYear()).equals("")) {
				buf.append(condition).append("  ds.intime like ? ");
				params.add(form.getYear() + "%");
			}

			// Title and module name are substring matches wrapped in %, while modul further down
			// is an exact match on the same modulename column.
			if (!Assistant.convertString(form.getTitle())
					.equals("")) {
				buf.append(condition).append("  ds.title like ? ");
				params.add("%" + form.getTitle() + "%");
			}
			if (!Assistant.convertString(form.getModulename())
					.equals("")) {
				buf.append(condition).append("  ds.modulename like ? ");
				params.add("%" + form.getModulename() + "%");
			}
			if (!Assistant.convertString(form.getModul()).equals("")) {
				buf.append(condition).append("  ds.modulename=? ");
				params.add(form.getModul());
			}
		}
		// Ordering is appended after every filter so it remains the final clause.
		buf.append(" order by ds.intime desc");
		String hql = buf.toString();
		log.debug("the hql----------" + hql + "page=----"
				+ page.getCurrentPageNo() + "pagesize=---"
				+ page.getPageSize());
		// The parameter list is turned into an array in the same order the placeholders were
		// appended.
		Page pageRs = pagedQuery(hql, params.toArray(), page.getCurrentPageNo(), page
				.getPageSize());

		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());

			return (List) pageRs.getResult();
		}
		return null;
	}

	/**
	 * Applies the same filter rules as the form search, limited to records whose process has a
	 * WorkItem with entityId equal to form.getUserId(). That user id is always the first
	 * parameter, ahead of any filter values.
	 */
	public List getOaDocumentstoresByUser(OaDocumentstoreForm form, Page page) {
		List<Object> params = new ArrayList<Object>();

		StringBuffer buf = new StringBuffer(
				"select distinct ds from OaDocumentstore ds ,WorkItem w where w.instProcess.instProcessId=ds.instProcessId and w.entityId= ?");
		params.add(form.getUserId());
		String condition = Assistant.convertString(form.getCondition());

		if (!condition.equals("")) {
			log.debug("condition----------" + condition);
			condition = Assistant.conditionAND.equals(condition) ? Assistant.conditionAND
					: " or ";
			// Filters are grouped in parentheses after the user restriction, so an OR group cannot
			// widen the join condition; the group is closed once the last filter has been
			// appended.
			buf.append(Assistant.conditionAND.equals(condition) ? " and (1=1 " : " and (1=2 ");

			if (!Assistant.convertString(form.getFromtime()).equals("")) {
				buf.append(condition).append("  ds.intime>= ? ");
				params.add(form.getFromtime());
			}
			if (!Assistant.convertString(form.getTotime()).equals("")) {
				buf.append(condition).append("  ds.intime<= ? ");
				params.add(form.getTotime());
			}
			if (!Assistant.convertString(form.getYear()).equals("")) {
				buf.append(condition).append("  ds.intime like ? ");
				params.add(form.getYear() + "%");
			}
			if (!Assistant.convertString(form.getTitle())
					.equals("")) {
				buf.append(condition).append("  ds.title like ? ");
				params.add("%" + form.getTitle() + "%");
			}
			if (!Assistant.convertString(form.getModulename())
					.equals("")) {
				buf.append(condition).append("  ds.modulename like ? ");
				params.add("%" + form.getModulename() + "%");
			}
			if (!Assistant.convertString(form.getModul()).equals("")) {
				buf.append(condition).append("  ds.modulename=? ");
				params.add(form.getModul());
			}
			buf.append(")");
		}
		buf.append(" order by ds.intime desc");
		String hql = buf.toString();
		log.debug("----------" + hql + "page=----" + page.getCurrentPageNo()
				+ "pagesize=---" + page.getPageSize());
		Page documentPage = pagedQuery(hql, params.toArray(), page.getCurrentPageNo(), page
				.getPageSize());

		// Rows are copied one by one into a new list, so the returned list is separate from the
		// page's own result list.
		if (documentPage != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(documentPage.getTotalSize());
			page.setTotalPageCount(documentPage.getTotalPageCount());
			List result = new ArrayList();
			List list = (List) documentPage.getResult();
			for (Object aList : list) {
				// Only the document is selected, once per match, so each row is the document.
				OaDocumentstore document = (OaDocumentstore) aList;
				result.add(document);
			}
			return result;
		}
		return null;
	}

	/**
	 * Null or blank ids return false without calling the workflow service.
	 */
	public boolean hasPermiss(String userId) {
		boolean permiss = false;

		if (userId == null || "".equals(userId)) {
			return false;
		}
		Collection col = this.worklistQueryService
				.queryBeReadAndCompletedWorkitems(userId);

		// True only when the service returns a non-null, non-empty collection of read and
		// completed work items for the user.
		if (col != null && !col.isEmpty() && col.size() > 0) {
			permiss = true;
		}
		return permiss;
	}

	/**
	 * Stamps the record with the current day formatted by Assistant.getDayFormat(). Title,
	 * work-item id, process name and module id are left unset.
	 */
	public void saveDocument(String businessId, String moduleName,
			String processUrl, String docNumber, String instProcessId) {
		OaDocumentstore document = new OaDocumentstore();
		String intime = Assistant.getDayFormat().format(new Date());
		document.setBusinessId(businessId);
		document.setModulename(moduleName);
		document.setProcessurl(processUrl);
		document.setIntime(intime);
		document.setNumber(docNumber);
		document.setInstProcessId(instProcessId);

		this.saveOaDocumentstore(document);
	}

	/**
	 * A null work item is ignored. Module name and process name both take the process name, and
	 * the stored URL is the process URL with a fixed query parameter appended.
	 */
	public void saveDocument(WorkitemInfo workItem) {
		if (workItem == null){
            return;
        }

		OaDocumentstore document = new OaDocumentstore();
		String intime = Assistant.getDayFormat().format(new Date());
		document.setIntime(intime);
		document.setBusinessId(workItem.getBusinessId());
		document.setModulename(workItem.getProcessName());
		document.setInstProcessId(workItem.getInstProcessId());
		String processUrl = workItem.getProcessUrl() + "&aciton=view";
		document.setTitle(workItem.getBusinessTitle());
		document.setProcessurl(processUrl);
		document.setInstWorkitemId(workItem.getInstWorkitemId());
		document.setProcessName(workItem.getProcessName());
		document.setModuleId(workItem.getModuleId());
		log.debug("the document ---" + processUrl + "title"
				+ workItem.getBusinessTitle() + "workitem---"
				+ document.getInstWorkitemId() + "modeid---"
				+ document.getModuleId() + "name-000000000"
				+ workItem.getModuleId());
		this.saveOaDocumentstore(document);
	}

	/**
	 * Pages InstProcess rows whose state is 4 and whose initiator is userId, excluding ids already
	 * in the store. The result is cast unchecked, so its elements are the InstProcess entities the
	 * query selects.
	 */
	public Collection<OaDocumentstore> getdocumentsOfNonCompletedInstProcessByPage(
			String userId, Page page) {
		String documentIds = this.getDocumentIds();
		StringBuffer buf = new StringBuffer(
				"from InstProcess a where  a.state=? and a.initiator=?");
		// getDocumentIds returns null when the store is empty, and then no exclusion clause is
		// added.
		if (documentIds != null)
			buf.append(" and a.instProcessId not in").append(documentIds);

		buf.append("order by a.completed desc");
		String hql = buf.toString();
		// Positional order matches the text: state first, then initiator.
		Object[] args = { new Integer(4), userId };
		boolean isScroll = true;

		log.debug("getdocumentsOfNonCompletedInstProcessByPage=====hql=== "
				+ hql);
		Page documentPage = this.pagedQuery(hql, args, page
				.getCurrentPageNo(), page.getPageSize(),isScroll);
		if (documentPage != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(documentPage.getTotalSize());
			page.setTotalPageCount(documentPage.getTotalPageCount());
			return (List<OaDocumentstore>) documentPage.getResult();
		}

		return null;
	}

	/**
	 * Each non-null argument adds an exact-equality clause and its value in the same order; state
	 * and initiator are always the first two parameters.
	 */
	public Collection<OaDocumentstore> getdocumentsOfNonCompletedInstProcessByPage(
			String userId, String startTime, String endTime,
			String processName, Page page) {
		String documentIds = this.getDocumentIds();
		List<Object> params = new ArrayList<Object>();
		params.add(new Integer(4));
		params.add(userId);
		StringBuffer buf = new StringBuffer(
				"from InstProcess a where  a.state=? and a.initiator=?");
		if (documentIds != null)
			buf.append(" and a.instProcessId not in").append(documentIds);

		if (startTime != null) {
			buf.append(" and a.started=?");
			params.add(startTime);
		}
		if (endTime != null) {
			buf.append(" and a.completed=?");
			params.add(endTime);
		}
		if (processName != null) {
			buf.append(" and a.name=?");
			params.add(processName);
		}

		buf.append("order by a.completed desc");
		String hql = buf.toString();
		boolean isScroll = true;

		log.debug("getdocumentsOfNonCompletedInstProcessByPage=====hql=== "
				+ hql);
		Page documentPage = this.pagedQuery(hql, params.toArray(), page
				.getCurrentPageNo(), page.getPageSize(),isScroll);
		if (documentPage != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(documentPage.getTotalSize());
			page.setTotalPageCount(documentPage.getTotalPageCount());
			return (List<OaDocumentstore>) documentPage.getResult();
		}

		return null;
	}

	/**
	 * Collects every stored instProcessId into an HQL list literal: ids a and b become ('a','b'),
	 * and a single id becomes ('a'). Returns null when the store is empty so callers can skip the
	 * clause.
	 */
	private String getDocumentIds() {
		List<String> documentIds = null;
		String hql = "select b.instProcessId from  OaDocumentstore b ";
		documentIds = super.findByQuery(hql);
		String ids = null;
		if (documentIds != null && !documentIds.isEmpty()) {
			StringBuffer buf = new StringBuffer("(");
			int i = 0;
			for (String id : documentIds) {
				// The counter is incremented after the comparison, so every id except the last is
				// followed by a comma and the last closes the parenthesis.
				if (i++ < documentIds.size() - 1)
					buf.append("'").append(id).append("'").append(",");
				else
					buf.append("'").append(id).append("'").append(")");
			}
			ids = buf.toString();
		}
		log.debug("ids----" + ids);
		return ids;
	}

	/**
	 * Runs one query per call, so a caller that loops over many processes issues one query per
	 * process.
	 */
	private boolean hasDocumentByInstProcessId(String InstProcessId) {
		String hql = "from OaDocumentstore d where d.instProcessId=? ";
		List<String> params = new ArrayList<String>();
		params.add(InstProcessId);
		List<OaDocumentstore> documents = this.documentstoreDao
				.findByDynamicCondition(hql, params);
		if (documents != null && !documents.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the given processes that have no stored record, in input order. Null or empty input
	 * yields an empty list.
	 */
	public Collection getDocumentByInstProcessId(
			Collection<InstProcessInfo> InstProcesses) {
		Collection<InstProcessInfo> colProcess = new ArrayList<InstProcessInfo>();
		if (InstProcesses != null && !InstProcesses.isEmpty()) {
			for (InstProcessInfo processInfo : InstProcesses) {
				if (!this.hasDocumentByInstProcessId(processInfo.getId())) {
					colProcess.add(processInfo);
				}
			}
		}
		return colProcess;
	}

	/**
	 * For each non-blank id, asks the workflow service for the initiator's work item of that
	 * process and stores it; a null work item is dropped inside saveDocument.
	 */
	public void saveDocuments(String[] InstProcessIds) {
		for (int i = 0; i < InstProcessIds.length; i++) {
			log.debug("id---" + InstProcessIds[i]);
			if (InstProcessIds[i] != null && !InstProcessIds[i].equals("")) {
				this
						.saveDocument(this.worklistQueryService
								.queryInitiatorWorkItembyInstProcessId(InstProcessIds[i]));
			}
		}
	}

	/**
	 * The from and to dates become the start and end timestamps of their days through TimeHelper,
	 * so the range covers both whole days. The title is matched exactly against the process name.
	 */
	public Collection<OaDocumentstore> getdocumentsOfNonCompletedInstProcessByPage(
			SearchObject form, Page page) {
		String documentIds = this.getDocumentIds();
		List<Object> params = new ArrayList<Object>();
		params.add(new Integer(4));
		params.add(form.getUserId());

		StringBuffer buf = new StringBuffer(
				"from InstProcess a where  a.state=? and a.initiator=?");
		if (documentIds != null)
			buf.append(" and a.instProcessId not in").append(documentIds);

		if (Assistant.hasVaule(form.getFromTime())) {
			buf.append(" and a.started >= ?");
			params.add(TimeHelper.getDateStartTimestamp(form.getFromTime()));
		}

		if (Assistant.hasVaule(form.getToTime())) {
			buf.append(" and a.completed <= ?");
			params.add(TimeHelper.getDateEndTimestamp(form.getToTime()));
		}

		if (Assistant.hasVaule(form.getTitle())) {
			buf.append(" and a.name=?");
			params.add(form.getTitle());
		}

		buf.append(" order by a.completed desc");
		String hql = buf.toString();
		boolean isScroll = true;

		log.debug("getdocumentsOfNonCompletedInstProcessByPage=====hql=== "
				+ hql);
		Page documentPage = this.pagedQuery(hql, params.toArray(), page
				.getCurrentPageNo(), page.getPageSize(),isScroll);
		if (documentPage != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(documentPage.getTotalSize());
			page.setTotalPageCount(documentPage.getTotalPageCount());
			return (List<OaDocumentstore>) documentPage.getResult();
		}

		return null;
	}

	/**
	 * For document managers only, pages processes with state 4 that have a work item in the given
	 * level group and module and no stored record, checked by a subquery. Non-managers and empty
	 * pages both receive an empty list, never null.
	 */
	public Collection<InstProcess> getDocumentsOfNonStoredInstProcessByPage(
			SearchDocStoreObject queryParams, String loginName,
			String levelGroupId, String moduleId, Page page) {

		StringBuffer hql = new StringBuffer();
		Collection params = new ArrayList();
		log.debug("levelGroupId = " + levelGroupId);
		log.debug("moduleId = " + moduleId);
		if (judgeDocumentManagerByLoginName(loginName)) {
			hql.append("select distinct a from InstProcess a ,WorkItem b "
					+ "where a.instProcessId=b.instProcess.id and a.id not in (select c.instProcessId from OaDocumentstore c) "
					+ "and a.state=? and b.levelGroupId=? and b.moduleId=?");
			params.add(new Integer(4));

			// 按照当前登陆人所属部门进行筛选
			params.add(levelGroupId);

			// 按照当前文档所属模块进行筛选
			params.add(moduleId);

			// ------------------------------- 查询条件

			// 流程名称
			if (FrameworkUtil.convertToNull(queryParams.getProcessName()) != null) {
				hql.append(" and a.name like ? ");
				params
						.add("%" + queryParams.getProcessName() + "%");
			}
			// 流程标题
			if (FrameworkUtil
					.convertToNull(queryParams.getBusinessTitle()) != null) {
				hql.append(" and a.businessTitle like ? ");
				params
						.add("%" + queryParams.getBusinessTitle() + "%");
			}

			// 流程开始时间
			if (FrameworkUtil.convertToNull(queryParams.getStartTime()) != null) {
				// Start and end dates widen to the first and last moment of their days.
				hql.append(" and a.started>=? ");
				params.add(TimeHelper.getDateStartTimestamp(queryParams
						.getStartTime()));
			}

			// 流程结束时间
			if (FrameworkUtil.convertToNull(queryParams.getEndTime()) != null) {
				hql.append(" and a.completed<=? ");
				params.add(TimeHelper.getDateEndTimestamp(queryParams
						.getEndTime()));
			}

			hql.append(" order by a.completed desc");
			log.debug("待归档 :" + hql);
			Page documentPage = pagedQuery(hql.toString(), params.toArray(),
					page.getCurrentPageNo(), page.getPageSize());
			if (documentPage != HqlPage.EMPTY_PAGE) {
				page.setTotalSize(documentPage.getTotalSize());
				page.setTotalPageCount(documentPage.getTotalPageCount());
				List result = new ArrayList();
				List list = (List) documentPage.getResult();
				for (Object aList : list) {
					InstProcess instProcess = (InstProcess) aList;
					result.add(instProcess);
				}
				return result;
			}
		}
		return new ArrayList<InstProcess>();
	}

	/**
	 * Manager-only page of stored records joined to work items of the given level group. The
	 * moduleName argument is bound to a.moduleId, and an empty list is returned rather than null.
	 */
	public Collection<OaDocumentstore> getDocumentsOfCompletedStoresInstProcessByPage(
			SearchDocStoreObject queryParams, String loginName,
			String levelGroupId, String moduleName, Page page) {

		StringBuffer hql = new StringBuffer();
		Collection params = new ArrayList();

		if (judgeDocumentManagerByLoginName(loginName)) {
			hql
					.append("select distinct a from OaDocumentstore a ,WorkItem b ")
					.append("where ")
					.append("a.instProcessId=b.instProcess.id ")
					.append("and a.moduleId=? ")
					.append("and b.levelGroupId=? ");
			params.add(moduleName);
			params.add(levelGroupId);

			// 流程名称
			if (FrameworkUtil.convertToNull(queryParams.getProcessName()) != null) {
				hql.append(" and a.processName like ? ");
				params
						.add("%" + queryParams.getProcessName() + "%");
			}

			if (FrameworkUtil
					.convertToNull(queryParams.getBusinessTitle()) != null) {
				hql.append(" and a.title like ? ");
				params
						.add("%" + queryParams.getBusinessTitle() + "%");
			}

			if (FrameworkUtil.convertToNull(queryParams.getStartTime()) != null) {
				// Times are bound as given and compared with the stored intime text, unlike the
				// timestamp conversion used for process queries.
				hql.append(" and a.intime>=? ");
				params.add(queryParams.getStartTime());
			}

			if (FrameworkUtil.convertToNull(queryParams.getEndTime()) != null) {
				hql.append(" and a.intime<=? ");
				params.add(queryParams.getEndTime());
			}

			hql.append("order by a.intime desc");

			Page documentPage = pagedQuery(hql.toString(), params.toArray(),
					page.getCurrentPageNo(), page.getPageSize());
			if (documentPage != HqlPage.EMPTY_PAGE) {
				page.setTotalSize(documentPage.getTotalSize());
				page.setTotalPageCount(documentPage.getTotalPageCount());
				List result = new ArrayList();
				List list = (List) documentPage.getResult();
				for (Object aList : list) {
					OaDocumentstore oaDocumentstore = (OaDocumentstore) aList;
					result.add(oaDocumentstore);
				}
				return result;
			}
		}
		return new ArrayList<OaDocumentstore>();
	}

	/**
	 * 判断当前登陆人是否是文档管理员
	 */
	public boolean judgeDocumentManagerByLoginName(String loginName) {
		boolean isDocumentManager = false;
		User user = userDAO.getUserByLoginName(loginName);
		if (user != null) {
			List<User> list = roleDAO.getUsersOfRole("DOC_STORE_00000000");
			for (User u : list) {
				if (user.getId().equals(u.getId())) {
					isDocumentManager = true;
				}
			}
		}
		return isDocumentManager;
	}
}
