/*
 * Struts/XWork action that lists, searches, views, saves and deletes SxWapProject records through
 * SxWapProjectService, and pulls them in from a remote service. prepare() fills the four dropdown
 * collections from DictionaryService so the pages can render their selects. Request parameters
 * bind into id, sxWapProject, currentPageNum and sxWapProjectId. Each listing method stores its
 * page of results in sxWapProjects. write() asks ProjectXml for a remote client, saves every
 * project that the remote XML returns, then deletes local projects missing from that list, and
 * leaves a status message in info.
 */
package com.fenlazo.sx.wap.project.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.services.DictionaryService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.project.pojo.ISxWapProject;
import com.fenlazo.sx.wap.project.pojo.ProjectXml;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.opensymphony.xwork.Preparable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Action for managing SxWapProject.
 *
 */
public class SxWapProjectAction extends SecurityAction implements Preparable{
    
    /**
     * Key read by view(); a null value means a blank project for creating a new record.
     */
    private String id;
    /**
     * Bound from the form for search() and save(), and filled by view() for display.
     */
    private SxWapProject sxWapProject;
    private SxWapProjectService sxWapProjectService;
    /**
     * Result rows of execute(), search() and delete(), read by the list page.
     */
    private List sxWapProjects = new ArrayList();
    private Page page = new Page();
    /**
     * Requested page number; 0, the int default when no parameter is sent, keeps the page object's
     * own current page.
     */
    private int currentPageNum;
    /**
     * Ids selected for batch removal in delete().
     */
    private String[] sxWapProjectId;

    // 重载下拉列表
    private Collection<KeyValueDetails> lstState = new ArrayList<KeyValueDetails>();
    private Collection<KeyValueDetails> lstNewold = new ArrayList<KeyValueDetails>();
    private Collection<KeyValueDetails> lstHltype = new ArrayList<KeyValueDetails>();
	private Collection<KeyValueDetails> lstUseridType = new ArrayList<KeyValueDetails>();
    private DictionaryService dictionaryService;
    private HttpServletRequest request;
    /**
     * Status message set only by write() for the page to show.
     */
    private String info;
    
    public SxWapProjectAction() {
       
    }

    
    public SxWapProjectService getSxWapProjectService(){
        return sxWapProjectService;
    }
    

    public void setSxWapProjectService(SxWapProjectService sxWapProjectService) {
        this.sxWapProjectService = sxWapProjectService;
    }
                    
                    public SxWapProject getSxWapProject(){
                return sxWapProject;
            }

            public void setSxWapProject(SxWapProject sxWapProject){
                this.sxWapProject = sxWapProject;
            } 
           

    /**
     * Lists all projects a page at a time; currentPageNum 3 sets page to 3 before the query, 0
     * leaves it unchanged.
     */
    public String execute() throws Exception {
    	if(currentPageNum!=0){
    		page.setCurrentPageNo(currentPageNum);
        }
        sxWapProjects = sxWapProjectService.getSxWapProjects(page);
        return SUCCESS;
    }

	/**
	 * 查询信息
	 */
    public String search() throws Exception {
    	// Filter values come from the bound sxWapProject, so it must be set by the request or this
    	// line throws NullPointerException.
    	HashMap mapParameter = new HashMap();
		mapParameter.put("projectName", sxWapProject.getProjectName());
		mapParameter.put("corpId", sxWapProject.getCorpId());				
		mapParameter.put("projectOfficer", sxWapProject.getProjectOfficer());				
		mapParameter.put("projectClient", sxWapProject.getProjectClient());				
		mapParameter.put("projectState", sxWapProject.getProjectState());
        if (currentPageNum != 0) {			 			
			page.setCurrentPageNo(currentPageNum);			
		}		
		// Same paging rule as execute(), with the five criteria passed along for the service to
		// apply.
		sxWapProjects = sxWapProjectService.getSxWapProjects(page, mapParameter);
		if(!mapParameter.isEmpty())
			mapParameter = null;
		
        return SUCCESS;
    }

    /**
     * Loads the record for editing, or gives an empty one when no id was sent.
     */
    public String view() throws Exception {
        if (id != null) {
            sxWapProject = sxWapProjectService.getSxWapProject(id);
        } else {
            sxWapProject = new SxWapProject();
        }
        return SUCCESS;
    }
    //从远程服务同步项目数据，删除远程已不存在的本地项目
    @SuppressWarnings("unchecked")
    public String write() throws Exception{
    	// ProjectXml returns a null client when the remote address can't be reached, and that case
    	// stops here with a failure message.
    	ProjectXml xml = new ProjectXml();
    	ISxWapProject project = xml.getSxWapProjectObject();
    	String serviceResponse="";
    	if(project==null){
      		info = "服务器不能正常访问，数据同步失败！";
      		return SUCCESS;
      	}
      	// The remote service answers per level group of the logged-in user.
      	String groupId = this.getLoginUser().getLevelGroupId();
      	serviceResponse = project.getBusinessInfor(groupId);
        // Yields an empty list if the XML can't be parsed, which leads to the no-data branch
        // below.
        List xml_list = xml.getProjectList(serviceResponse);
    	
    	// Turns true once at least one remote project has been saved; an empty remote list
    	// therefore deletes nothing locally.
    	boolean state = false;
        for(int i=0;i<xml_list.size();i++){	            	
        	SxWapProject xmlproject = (SxWapProject) xml_list.get(i);	                
        	sxWapProjectService.saveSxWapProject(xmlproject);	                
        	state = true;
	    }
	    if(state){	            	
	    	info = "数据同步成功!";
	    	List data_list =sxWapProjectService.getSxWapProjectsList();
	    	// Pairs each local project with every remote one by id: local A, B, C against remote
	    	// A, C deletes only B.
	    	for(int i=0;i<data_list.size();i++){
	    		SxWapProject dataproject = (SxWapProject) data_list.get(i);
	    		int flat = 0;
	    		for(int j=0;j<xml_list.size();j++){	            	
	            	SxWapProject xmlproject = (SxWapProject) xml_list.get(j);
	            	if(dataproject.getId().equals(xmlproject.getId())){
	            		flat=1;	            		
	            	}	            	
	            }
	    		// 0 means no remote project carried this id.
	    		if(flat==0){
	    			sxWapProjectService.deleteSxWapProject(dataproject.getId());
	    		}
	    	}
	    	return SUCCESS;
	    }
	    else{
	    	info = "没有数据同步！";
	    	return SUCCESS;
	    }    	
    		
    }

    /**
     * Removes the selected ids, then reloads the requested page so the list reflects the removal.
     */
    public String delete() throws Exception {
        sxWapProjectService.deleteSxWapProjects(sxWapProjectId);
        if(currentPageNum!=0){
    		page.setCurrentPageNo(currentPageNum);
        }
        sxWapProjects = sxWapProjectService.getSxWapProjects(page);
        return SUCCESS;
    }

    /**
     * Persists the bound project; the print line only logs its user id type.
     */
    public String save() throws Exception {
if(sxWapProject!=null){System.out.println("sxWapProject.getProjectUseridType()==========" + sxWapProject.getProjectUseridType());}
        sxWapProjectService.saveSxWapProject(sxWapProject);
        return SUCCESS;
    }
    
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
    

    public List getSxWapProjects() {
        return sxWapProjects;
    }

    public void setSxWapProjects(List sxWapProjects) {
        this.sxWapProjects = sxWapProjects;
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

    
    
        
	public String[] getSxWapProjectId() {
		return sxWapProjectId;
	}

	public void setSxWapProjectId(String[] sxWapProjectId) {
		this.sxWapProjectId = sxWapProjectId;
	}

	/**
	 * Entity type handled here, with its name given by getEntityClassName().
	 */
	public Class getEntityClass() {
        return SxWapProject.class;
    }

    public String getEntityClassName() {
		return getEntityClass().getName();
	}

	public Collection<KeyValueDetails> getLstState() {
		return lstState;
	}

	public void setLstState(Collection<KeyValueDetails> lstState) {
		this.lstState = lstState;
	}
	
	public Collection<KeyValueDetails> getLstUseridType() {
		return lstUseridType;
	}

	public void setLstUseridType(Collection<KeyValueDetails> lstType) {
		this.lstUseridType = lstType;
	}
	
	public Collection<KeyValueDetails> getLstNewold() {
		return lstNewold;
	}

	public void setLstNewold(Collection<KeyValueDetails> lstType) {
		this.lstNewold = lstType;
	}
	
	public Collection<KeyValueDetails> getLstHltype() {
		return lstHltype;
	}

	public void setLstHltype(Collection<KeyValueDetails> lstType) {
		this.lstHltype = lstType;
	}
	
	public DictionaryService getDictionaryService() {
		return dictionaryService;
	}
	public void setDictionaryService(DictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}


	/**
	 * 重写方法prepare，加载下拉列表所需要的值
	 */
    public void prepare() throws Exception {                    
        // Each dropdown is replaced by the entries of one dictionary category, looked up by the
        // names used here.
        lstState = dictionaryService.getKeyValuesByCategoryName("projectStates");
        lstUseridType = dictionaryService.getKeyValuesByCategoryName("projectUseridTypess");
        lstNewold = dictionaryService.getKeyValuesByCategoryName("projectNewold");
        lstHltype = dictionaryService.getKeyValuesByCategoryName("projectHltypes");
    }            
}
