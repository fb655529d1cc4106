/*
 * Web action for managing XSLT templates: it lists them page by page, loads one for viewing,
 * deletes selected ones, and saves them either from an uploaded file or from edited text. Each
 * action method works on fields filled through the setters, such as id, currentPageNum,
 * xsltTemplateId, xsltTemplate and templateFile. It leaves its results in fields read through the
 * getters, such as xsltTemplates, xsltTemplate, lstProject, templateExists and errorInfo. Every
 * action method returns "success". Outcomes are told apart by errorInfo and templateExists, not by
 * the return value.
 */
package com.fenlazo.wap.xslt.template.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.wap.xslt.template.XsltTemplateManager;
import com.fenlazo.wap.xslt.template.po.XsltTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 报错模板Action */
public class XsltTemplateAction extends SecurityAction {
    /**
     * Key of the template that view loads; when it is null, view prepares a new blank template
     * instead.
     */
    private String id;
    private XsltTemplate xsltTemplate;
    private XsltTemplateManager xsltTemplateManager;
    private File templateFile;
    /**
     * Current page of templates, refilled by execute and delete.
     */
    private List xsltTemplates = new ArrayList();
    /**
     * Project list, reloaded by view and by each of the save methods.
     */
    private List lstProject = new ArrayList();
    private SxWapProjectService sxWapProjectService;

    /**
     * Paging state handed to the manager, which reads and updates it.
     */
    private Page page = new Page();
	private int currentPageNum;
    /**
     * Ids of the templates that delete passes to deleteXsltTemplates in one call.
     */
    private String[] xsltTemplateId;
    /**
     * Set to true by view when an id is given, and by every save method; nothing here sets it back
     * to false.
     */
    private boolean templateExists;

    /**
     * Message shown on failure; it is set only on the failing paths of save, designSave and
     * release.
     */
    private String errorInfo;

    public List getLstProject() {
        return lstProject;
    }

    public void setLstProject(List lstProject) {
        this.lstProject = lstProject;
    }

    public SxWapProjectService getSxWapProjectService() {
        return sxWapProjectService;
    }

    public void setSxWapProjectService(
            SxWapProjectService sxWapProjectService) {
        this.sxWapProjectService = sxWapProjectService;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public boolean isTemplateExists() {
        return templateExists;
    }
    public void setTemplateExists(boolean templateExists) {
        this.templateExists = templateExists;
    }
    public File getTemplateFile() {
        return templateFile;
    }
    public void setTemplateFile(File templateFile) {
        this.templateFile = templateFile;
    }
	public XsltTemplate getXsltTemplate() {
        return xsltTemplate;
    }
    public void setXsltTemplate(XsltTemplate xsltTemplate) {
        this.xsltTemplate = xsltTemplate;
    }

    /** 显示所有报错模板列表 */
    @Override
    public String execute() throws Exception {
        // A currentPageNum of 0 (the int default when no value was given) keeps the page's own
        // current page; a value of 3, for example, moves the query to page 3.
        if (currentPageNum != 0)
            page.setCurrentPageNo(currentPageNum);
    	xsltTemplates = xsltTemplateManager.getXsltTemplates(page);
        return "success";
    }

    /** 查看报错模板 */
    public String view() throws Exception {
        // With an id, the stored template is loaded; without one, a fresh XsltTemplate is used and
        // templateExists is not touched.
        if (id != null) {
            xsltTemplate = xsltTemplateManager.getXsltTemplate(id);
            // The stored define is copied into strTemplateDefine only when it is non-null, so a
            // template with no define keeps whatever strTemplateDefine holds.
            String clob = xsltTemplate.getTemplateDefine();
            if (clob != null) {
                xsltTemplate.setStrTemplateDefine(clob);
            }
            templateExists = true;
        }else {
            xsltTemplate = new XsltTemplate();
        }
        // The project list is loaded on both paths, so the view can offer it for new and existing
        // templates alike.
        lstProject = this.sxWapProjectService.getSxWapProjects();
        return "success";
    }

	/** 删除报错模板 */
	public String delete() throws Exception {
		// Deletion runs before the list is reloaded, so the page that is returned no longer shows
		// the removed templates.
		xsltTemplateManager.deleteXsltTemplates(xsltTemplateId);
        if (currentPageNum != 0)
            page.setCurrentPageNo(currentPageNum);
    	xsltTemplates = xsltTemplateManager.getXsltTemplates(page);
        return "success";
    }

    /**设计进入后保存*/
    public String designSave() {
        try {
            templateExists = true;
            lstProject = this.sxWapProjectService.getSxWapProjects();
            // The edited text goes into templateDefine only when it is present; otherwise the
            // existing templateDefine value is left as it is.
            if (xsltTemplate.getStrTemplateDefine() != null)
                xsltTemplate.setTemplateDefine(xsltTemplate.getStrTemplateDefine());
            // A null id means a new record, which is inserted; any other id is updated, with the
            // flag always true here.
            if (xsltTemplate.getId() == null)
                xsltTemplateManager.saveXsltTemplate(xsltTemplate, templateFile);
            else {
                boolean isTemplateEmpty = true;
                xsltTemplateManager.updateXsltTemplate(xsltTemplate, templateFile, isTemplateEmpty);
            }
        }catch(Exception e) {
            // Failures are printed and reported through errorInfo; the method still returns success.
            e.printStackTrace();
            errorInfo = "模板保存失败！";
        }
        return "success";
    }

    /**发布后保存*/
    public String release() {
        // Read before the try: the text is written to the file only once the template is saved.
        String strTemplate = xsltTemplate.getStrTemplateDefine();
        try {
            templateExists = true;
            lstProject = this.sxWapProjectService.getSxWapProjects();
            if (xsltTemplate.getStrTemplateDefine() != null)
                xsltTemplate.setTemplateDefine(xsltTemplate.getStrTemplateDefine());
            if (xsltTemplate.getId() == null)
                xsltTemplateManager.saveXsltTemplate(xsltTemplate, templateFile);
            else {
                boolean isTemplateEmpty = true;
                xsltTemplateManager.updateXsltTemplate(xsltTemplate, templateFile, isTemplateEmpty);
            }
        }catch(Exception e) {
            e.printStackTrace();	
            errorInfo = "模板保存失败！";
            return "success";
        }
        // Reached only after the save or update succeeded, because the catch block returns first;
        // the text captured before the try is passed along here.
        xsltTemplateManager.uploadTemplateFile(xsltTemplate,strTemplate);
        return "success";
    }

	/**
	 * 插入或保存报错模板
	 */
	public String save() throws Exception {
        templateExists = true;
        lstProject = this.sxWapProjectService.getSxWapProjects();
        // Without an uploaded file, the method returns before any manager call, but only after
        // templateExists and lstProject have already been set.
        if (templateFile == null) {
            errorInfo = "文件不存在或指定的文件无效！";
    	    return "success";
        }
        // Looks up an existing template by its English name; a match puts that name into the
        // errorInfo message.
        if(xsltTemplateManager.getXsltTemplateByEnName(xsltTemplate.getTemplateEnname())!= null){
            errorInfo = "英文名称为"+xsltTemplate.getTemplateEnname()+"模板文件已存在，请更换英文名称！";
        }
        if (xsltTemplate.getId() == null)
            xsltTemplateManager.saveXsltTemplate(xsltTemplate, templateFile);
		else {
            // The flag tells updateXsltTemplate whether a file came with this request.
            boolean isTemplateEmpty = true;
            if (templateFile != null)
                isTemplateEmpty = false;
            xsltTemplateManager.updateXsltTemplate(xsltTemplate, templateFile, isTemplateEmpty);
        }
		return "success";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getXsltTemplates() {
		return xsltTemplates;
	}

	public void setXsltTemplates(List xsltTemplates) {
		this.xsltTemplates = xsltTemplates;
	}

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public String[] getXsltTemplateId() {
		return xsltTemplateId;
	}

	public void setXsltTemplateId(String[] xsltTemplateId) {
		this.xsltTemplateId = xsltTemplateId;
    }

    public Class getEntityClass() {
        return XsltTemplate.class;
    }

    @Override
    public String getEntityClassName() {
        // Returns the fully qualified name of XsltTemplate.
        return getEntityClass().getName();
    }

    public XsltTemplateManager getXsltTemplateManager() {
        return xsltTemplateManager;
    }

    public void setXsltTemplateManager(XsltTemplateManager xsltTemplateManager) {
        this.xsltTemplateManager = xsltTemplateManager;
    }
}
