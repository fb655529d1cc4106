/*
 * Drives the main menu and module navigation. getMenu builds the top-level functions the login
 * user may see, stores a workbench flag in the session, and loads the skins and the user's job
 * name. execute decides where a selected module opens, and getTreeMenu loads a tree root.
 * getHasWorkbenchAuth reads back the session flag, so getMenu has to run earlier in the same
 * session.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.action;

import com.fenlazo.framework.extcomponent.organization.dao.JobDAO;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.UserProfile;
import com.fenlazo.framework.extcomponent.ui.skin.SkinConfigure;
import com.fenlazo.framework.extcomponent.ui.util.HelpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * *@Function: 	goto bizModule root
 */

public class MenuControllerAction extends SecurityAction{
    private String id;
    private String url;
    private BizModule bizModule;
    List bizModules = new ArrayList();
    /**
     * Top-level functions shown in the menu; getMenu only appends to it.
     */
    List<FunctionDetails> functionDetailses = new ArrayList<FunctionDetails>();
    private Map skins=new HashMap();
    /**
     * Skin name sent by the user; when it is null, getMenu fills it from the first stored user
     * profile, if there is one.
     */
    private String skinInDB;
    private SkinConfigure skinConfigure;
    private OrganizationService organizationService;
    private JobDAO jobDAO;
	/**
	 * Name of the global job for the user's chief group, or null when no job key is found.
	 */
	private String jobName;	
	private SecurityCacheManager securityCacheManager;
	
    public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
		this.securityCacheManager = securityCacheManager;
	}
	public List<FunctionDetails> getFunctionDetailses() {
		return functionDetailses;
	}
	public void setFunctionDetailses(List<FunctionDetails> functionDetailses) {
		this.functionDetailses = functionDetailses;
	}
	public String getSkinInDB() {
		return skinInDB;
	}
	public void setSkinInDB(String skinInDB) {
		this.skinInDB = skinInDB;
	}
	public SkinConfigure getSkinConfigure() {
		return skinConfigure;
	}
	public void setSkinConfigure(SkinConfigure skinConfigure) {
		this.skinConfigure = skinConfigure;
	}
	public Map getSkins() {
		return skins;
	}
	public void setSkins(Map skins) {
		this.skins = skins;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public BizModule getBizModule() {
		return bizModule;
	}
	public void setBizModule(BizModule bizModule) {
		this.bizModule = bizModule;
	}
	public List getBizModules() {
		return bizModules;
	}
	public void setBizModules(List bizModules) {
		this.bizModules = bizModules;
	}
	public OrganizationService getOrganizationService() {
		return organizationService;
	}
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public JobDAO getJobDAO() {
		return jobDAO;
	}
	public void setJobDAO(JobDAO jobDAO) {
		this.jobDAO = jobDAO;
	}
	public String getHasWorkbenchAuth(){
		// getMenu puts the Boolean under "hasWorkbenchAuth" in the session; it is returned as
		// "true" or "false".
		Boolean hasAuth = (Boolean)getRequest().getSession().getAttribute("hasWorkbenchAuth");
		return hasAuth.toString();
	}
	/**
	 * Leaf modules go to their own url, other modules open the tree frame.
	 */
    @Override
    public String execute() throws Exception{        
        // Example: id "42" whose module reports isLeaf 1 gives url "/ui/treeFrame.jsp?id=42",
        // while isLeaf 0 gives the module's own stored url. The id is appended as given, with no
        // encoding.
        bizModule = bizModuleService.getBizModule(id);
        if(bizModule.getIsLeaf()==0){
            url = bizModule.getUrl();
        }else{
            url = "/ui/treeFrame.jsp?id="+id;
        }              
        return SUCCESS;
    }
    
    /**
	 * This Action is just refresh bizModulesInfo of the root node of the BizModule tree
	 */
    public String getTreeMenu() throws Exception {
    	// Loads the module for the bound id and the login name for the view; nothing is written.
    	bizModule = bizModuleService.getBizModule(id);
	    loginName = getUserLoginName();
		return SUCCESS;
	}

    
	/**
	 * The admin path returns early and skips the job-name lookup, so jobName keeps any bound value
	 * there.
	 */
	public String getMenu() throws Exception {
		loginName = getUserLoginName();
		// A posted skin is kept as the login user's skin; otherwise the kept one is shown.
		if (skinInDB != null) {
			bizModuleService.savePersonalSkin(loginName, skinInDB);
		} else {
			List profiles = bizModuleService.getPersonalSkinByLoginName(loginName);
			if (!profiles.isEmpty()) {
				skinInDB = ((UserProfile) profiles.get(0)).getSkinName();
			}
		}
		
		// The login name "admin" sees every top-level function without any view check and always
		// gets the workbench flag set to true.
		if(loginName.equals("admin")) {
			functionDetailses = securityCacheManager.getChildFunctions("null");
			getRequest().getSession().setAttribute("hasWorkbenchAuth", Boolean.TRUE);
			log.debug("size of menus : "+functionDetailses.size());
			getAllSkinsBySkinConfigure();
			return SUCCESS;
		}
	
		// View rights of the current user; every later check compares module names against this
		// list.
		List bizModuleNames = SecurityContextService.getBizModuleViewAuthorities();
		// The workbench is the personal work module: its view right is the workbench right.
		getRequest().getSession().setAttribute("hasWorkbenchAuth",
				Boolean.valueOf(HelpUtil.containsString(bizModuleNames, "personalwork")));
	
		List<FunctionDetails> childs = securityCacheManager.getChildFunctions("null");
		
		// keep a top-level module if it or any of its descendants is viewable
		if(!childs.isEmpty()) {
			for(FunctionDetails fd : childs) {
				// A module whose own name is in the rights list is kept at once. Only otherwise
				// are all its descendants fetched and checked, so a top-level module whose only
				// viewable item is two levels down still appears.
				if(HelpUtil.containsString(bizModuleNames, fd.getName())) {
					functionDetailses.add(fd);
				} else {
					List allChilds = securityCacheManager.getAllChildFunctions(fd.getId());
					// A null descendant list counts as no match.
					if((allChilds != null) && HelpUtil.containsFunctionString(bizModuleNames, allChilds)) {
						functionDetailses.add(fd);
					}
				}				
			}
		}
		getAllSkinsBySkinConfigure();
		// The job key comes from organizationService for the user's chief group; when it is
		// non-empty, jobDAO supplies the global job whose name is shown.
		User user = getLoginUser();
		String userId = user.getId();
		String groupId = user.getCheifGroupId();
		String jobKey = organizationService.getJobKeyByUserIdAndGroupId(userId,groupId);	
		if(jobKey != null && !"".equals(jobKey)){
			jobName = jobDAO.getGlobalJobByKey(jobKey).getName();		
		} else{
			jobName = null;
		}
		return SUCCESS;		
	} 	
	 	
	/**
	 * Replaces the skins map with every skin that SkinConfigure returns; both menu paths call it
	 * so the view has the full list.
	 */
	public void getAllSkinsBySkinConfigure() {
		skins = skinConfigure.getAllSkins();
	}
}
