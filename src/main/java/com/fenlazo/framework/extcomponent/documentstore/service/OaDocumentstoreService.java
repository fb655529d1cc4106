/*
 * Declares the archive service contract. Records are stored from workflow workitems or from
 * explicit application ids, then listed in pages, either unfiltered or by search form, login name
 * or date range. Records are removed by record id, in batches, or for a whole process. Permission
 * checks are keyed by login name.
 */
package com.fenlazo.framework.extcomponent.documentstore.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.documentstore.dao.DocumentstoreDao;
import com.fenlazo.framework.extcomponent.documentstore.pojo.OaDocumentstore;
import com.fenlazo.framework.extcomponent.documentstore.pojo.SearchDocStoreObject;
import com.fenlazo.framework.extcomponent.documentstore.vo.OaDocumentstoreForm;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.SearchObject;
import com.fenlazo.workflow.engine.instance.pojo.InstProcess;
import com.fenlazo.workflow.model.InstProcessInfo;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.util.Collection;
import java.util.List;

public interface OaDocumentstoreService extends IService {

	/**
	 * Takes the DAO through a setter so the container can inject it after construction.
	 */
	public void setDocumentstoreDao(DocumentstoreDao documentstoreDao);
	
	/**
	 * Unfiltered paged listing; every other paged query also takes a Page as its last argument.
	 */
	public List getOaDocumentstores(Page page);
	
	public OaDocumentstore getOaDocumentstore(final String documentstoreId);
	
	public void saveOaDocumentstore(OaDocumentstore oaDocumentstore);
	
	/**
	 * 自定义入库信息，使用各应用数据库的id
	 * @param instProcessId
	 * @param businessId
	 * @param moduleName
	 * @param title
	 * @param url
	 */
	public void saveDocument(String instProcessId, String businessId, String moduleName , String title , String url);
	
	/**
	 * 根据工作项信息入库
	 * @param wi
	 */
	public void saveDocument(WorkitemInfo wi);
	public void updateOaDocumentstore(OaDocumentstore oaDocumentstore);	
	
	/**
	 * Same result shape as the unfiltered listing, but the criteria come from the form object.
	 */
	public List getOaDocumentstores(OaDocumentstoreForm searchForm,
			Page page) ;
	
	//档案室管理员使用，查看档案，并且进行档案查询
	public List getOaDocumentstoresByUser(OaDocumentstoreForm searchForm,
			Page page) ;	
	/**
	 * The single and batch deletes take record ids; removing every record for a process goes
	 * through deleteOaDocumentstoreByProcessId instead.
	 */
	public void deleteOaDocumentstore(final String documentstoreId);
	public void deleteOaDocumentstores(final String[] documentstoreIds);
	/**
	 *  删除流程时，删除对应的归档文档信息
	 * @param	instProcessId	流程id
	 */
	public void deleteOaDocumentstoreByProcessId(final String instProcessId);
	
	public Collection getOaDocumentModulename();	
	public Collection getOaDocumentIntimeByModuleName(String moduleNamme);
	public boolean hasPermiss(String loginName);
	
	//放入实际要被查到的流程信息
	public Collection getDocumentByInstProcessId(Collection<InstProcessInfo> instProcessInfos);
	
	//通过workitemIds 获得符合条件的instProcess
	public void saveDocuments(String[] workitemIds);

	/**
	 * Two overloads of the same paged query: this one is keyed by login name, the next by a
	 * SearchObject, and both yield OaDocumentstore rows.
	 */
	public Collection<OaDocumentstore> getdocumentsOfNonCompletedInstProcessByPage(String loginName,
			Page page);
	
	public Collection<OaDocumentstore> getdocumentsOfNonCompletedInstProcessByPage(SearchObject searchObject,
			Page page);
	
	/**
	 * 获取未归档的流程
	 * @param searchObject
	 * @param loginName
	 * @param fromDate
	 * @param toDate
	 * @param page
	 * @return
	 */
	public Collection<InstProcess> getDocumentsOfNonStoredInstProcessByPage(SearchDocStoreObject searchObject, String loginName,
			String fromDate, String toDate, Page page);
	
	/**
	 * 获取已归档的流程
	 * @param searchObject
	 * @param loginName
	 * @param fromDate
	 * @param toDate
	 * @param page
	 * @return
	 */
	public Collection<OaDocumentstore> getDocumentsOfCompletedStoresInstProcessByPage(SearchDocStoreObject searchObject, String loginName,
			String fromDate, String toDate, Page page);
	
	/**
	 * Like hasPermiss, it is a yes-or-no check whose only input is the login name.
	 */
	public boolean judgeDocumentManagerByLoginName(String loginName);
}
