package com.fenlazo.framework.extcomponent.documentstore.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.documentstore.pojo.DocumentDetail;
import com.fenlazo.framework.extcomponent.documentstore.pojo.OaDocumentstore;
import com.fenlazo.framework.extcomponent.documentstore.pojo.SearchDocStoreObject;
import com.fenlazo.framework.extcomponent.documentstore.service.OaDocumentstoreService;
import com.fenlazo.framework.extcomponent.documentstore.vo.OaDocumentstoreForm;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.workflow.engine.instance.pojo.InstProcess;
import com.opensymphony.xwork.ModelDriven;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Description: OaDocumentstoreAction</p>
 */
public class OaDocumentstoreAction extends SecurityAction implements ModelDriven {
    protected final Log log = LogFactory.getLog(getClass());
    private OaDocumentstoreForm oaDocumentstoreFrom = new OaDocumentstoreForm();
    private String id;
    private OaDocumentstore oaDocumentstore;
    private OaDocumentstoreService oaDocumentstoreService;
    /**
     * Holds value of property oaDocumentstores.
     */
    private List oaDocumentstores = new ArrayList();

    /**
     * Holds value of property page.
     */
    private Page page = new Page();

    /**
     * Holds value of property currentPageNum.
     */
    private int currentPageNum;

    /**
     * Holds value of property oaDocumentstoreId.
     */
    private String[] oaDocumentstoreId;

    /**
     * Holds value of property moduleName.
     */
    private String moduleName; //WorkFlow归档业务系统名

    /**
     * Holds value of property tip.
     */
    private String tip;

    /**
     * Holds value of property premiss.
     */
    private String premiss;

    private Collection toDoStoreInstProcess = new ArrayList();
    private Collection toCompletedStoresInstProcess = new ArrayList();

    private String moduleId;

    private SearchDocStoreObject queryParams = new SearchDocStoreObject();


    /**
     * Getter for property premiss.
     *
     * @return Value of property premiss.
     */
    public String getPremiss() {
        return premiss;
    }

    /**
     * Getter for property tip.
     *
     * @return Value of property tip.
     */
    public String getTip() {
        return tip;
    }

    /**
     * Getter for property moduleName.
     *
     * @return Value of property moduleName.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Setter for property moduleName.
     *
     * @param moduleName New value of property moduleName.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public OaDocumentstoreAction() {

    }

    public OaDocumentstoreService getOaDocumentstoreService() {
        return oaDocumentstoreService;
    }

    public void setOaDocumentstoreService(OaDocumentstoreService oaDocumentstoreService) {
        this.oaDocumentstoreService = oaDocumentstoreService;
    }

    public OaDocumentstore getOaDocumentstore() {
        return oaDocumentstore;
    }

    public void setOaDocumentstore(OaDocumentstore oaDocumentstore) {
        this.oaDocumentstore = oaDocumentstore;
    }

    public String execute() throws Exception {
        //设置当前页数
        if (this.currentPageNum != 0) {
            page.setCurrentPageNo(this.currentPageNum);
        }

        oaDocumentstores = oaDocumentstoreService.getOaDocumentstores(oaDocumentstoreFrom, page);


        return SUCCESS;
    }

    public String documentTree() throws Exception {
        return SUCCESS;
    }

    public String getQueryList() throws Exception {
        return SUCCESS;
    }

    public String view() throws Exception {
        return SUCCESS;
    }

    /**
     * 自定义查询方法
     *
     * @return
     * @throws Exception
     */
    public String queryDocument() throws Exception {
        oaDocumentstoreFrom.setUserId(getLoginUser().getId());
        oaDocumentstores = this.oaDocumentstoreService.getOaDocumentstoresByUser(oaDocumentstoreFrom, page);

        return SUCCESS;
    }

    /**
     * 文件删除函数
     *
     * @return
     * @throws Exception
     */
    public String delete() throws Exception {
        this.oaDocumentstoreService.deleteOaDocumentstores(this.oaDocumentstoreId);

        if (this.currentPageNum != 0) {
            page.setCurrentPageNo(this.currentPageNum);
        }

        //重新查询
        oaDocumentstores = this.oaDocumentstoreService.getOaDocumentstores(oaDocumentstoreFrom, page);
        return SUCCESS;
    }

    /**
     * 归档函数
     *
     * @return
     * @throws Exception
     */
    public String save() throws Exception {
        log.debug("save action---------------" + oaDocumentstoreId);
        this.oaDocumentstoreService.saveDocuments(this.oaDocumentstoreId);

        return SUCCESS;
    }

    /**
     * 查询当前用户需要归档的工作列表。
     *
     * @return
     * @throws Exception
     */
    public String queryToDoStoresList() throws Exception {
        loginName = this.getUserLoginName();
        String levelGroupId = SecurityContextService.getLevelGroupId();

        Collection instProcesses = oaDocumentstoreService.getDocumentsOfNonStoredInstProcessByPage(queryParams, loginName, levelGroupId, moduleId, page);

        toDoStoreInstProcess.clear();

        String baseUrl = this.bizModuleService.getBizModuleByName(moduleId).getUrl();

        for (Iterator iter = instProcesses.iterator(); iter.hasNext();) {
            InstProcess instProcess = (InstProcess) iter.next();
            DocumentDetail docDetail = new DocumentDetail(baseUrl);
            docDetail.setInstProcess(instProcess);

            toDoStoreInstProcess.add(docDetail);
        }

        return SUCCESS;
    }

    /**
     * 查询当前用户已归档的工作列表。
     *
     * @return
     * @throws Exception
     */
    public String queryToCompletedStoresList() throws Exception {
        loginName = this.getUserLoginName();
        String levelGroupId = SecurityContextService.getLevelGroupId();

        Collection completedStoreList = oaDocumentstoreService.getDocumentsOfCompletedStoresInstProcessByPage(queryParams, loginName, levelGroupId, moduleId, page);

        toCompletedStoresInstProcess.clear();

        String baseUrl = this.bizModuleService.getBizModuleByName(moduleId).getUrl();
        for (Iterator iter = completedStoreList.iterator(); iter.hasNext();) {
            OaDocumentstore oaDocumentstore = (OaDocumentstore) iter.next();
            DocumentDetail docDetail = new DocumentDetail(baseUrl);
            docDetail.setOaDocumentstore(oaDocumentstore);

            toCompletedStoresInstProcess.add(docDetail);
        }
        return SUCCESS;
    }

    /**
     * Returns the id.
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id The id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Getter for property oaDocumentstores.
     *
     * @return Value of property oaDocumentstores.
     */
    public List getOaDocumentstores() {
        return oaDocumentstores;
    }

    /**
     * Setter for property oaDocumentstores.
     *
     * @param oaDocumentstores New value of property oaDocumentstores.
     */
    public void setOaDocumentstores(List oaDocumentstores) {
        this.oaDocumentstores = oaDocumentstores;
    }

    /**
     * Getter for property page.
     *
     * @return Value of property page.
     */
    public Page getPage() {
        return page;
    }

    /**
     * Setter for property page.
     *
     * @param page New value of property page.
     */
    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Getter for property currentPageNum.
     *
     * @return Value of property currentPageNum.
     */
    public int getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * Setter for property currentPageNum.
     *
     * @param currentPageNum New value of property currentPageNum.
     */
    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Getter for property oaDocumentstoreId.
     *
     * @return Value of property oaDocumentstoreId.
     */
    public String[] getOaDocumentstoreId() {
        return oaDocumentstoreId;
    }

    /**
     * Setter for property oaDocumentstoreId.
     *
     * @param oaDocumentstoreId New value of property oaDocumentstoreId.
     */
    public void setOaDocumentstoreId(String[] oaDocumentstoreId) {
        this.oaDocumentstoreId = oaDocumentstoreId;
    }

    /**
     * interface method
     *
     * @return Class
     */
    protected Class getEntityClass() {
        return OaDocumentstore.class;
    }

    public Object getModel() {
        return this.oaDocumentstoreFrom;
    }

    /**
     * Getter for property oaDocumentstoreFrom.
     *
     * @return Value of property oaDocumentstoreFrom.
     */
    public OaDocumentstoreForm getOaDocumentstoreFrom() {
        return oaDocumentstoreFrom;
    }

    /**
     * Getter for property toDoStoreInstProcess.
     *
     * @return Value of property toDoStoreInstProcess.
     */
    public Collection getToDoStoreInstProcess() {
        return toDoStoreInstProcess;
    }

    /**
     * 返回toCompletedStoresInstProcess.
     *
     * @return Value of property toCompletedStoresInstProcess.
     */
    public Collection getToCompletedStoresInstProcess() {
        return toCompletedStoresInstProcess;
    }

    public SearchDocStoreObject getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(SearchDocStoreObject queryParams) {
        this.queryParams = queryParams;
    }
}
