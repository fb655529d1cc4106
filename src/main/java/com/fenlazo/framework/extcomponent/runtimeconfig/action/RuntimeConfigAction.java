/*
 * WebWork action behind a runtime configuration page with tabs. prepare loads the current
 * SystemConfig from RuntimeConfigService before an action method runs. The save methods write the
 * bound SystemConfig back, and each records through selectedTab which tab to show. getNavigation
 * builds breadcrumb text from the business module tree.
 */
package com.fenlazo.framework.extcomponent.runtimeconfig.action;

import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.runtimeconfig.po.SystemConfig;
import com.fenlazo.framework.extcomponent.runtimeconfig.services.RuntimeConfigService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.opensymphony.xwork.Preparable;

import java.util.Collection;
import java.util.StringTokenizer;

public class RuntimeConfigAction extends BaseAction implements Preparable{
    
    private SystemConfig systemConfig = null;
    private RuntimeConfigService runtimeConfigService;
    private BizModuleService bizModuleService;

    private String selectedTab;
    
    public String getNavigation(){
        
        // Returns null when there is no module name, no module with that name, or a module without
        // a path.
        if(null != getModuleName()){
            BizModule bizModule =    bizModuleService.getBizModuleByName(getModuleName());
            if(null!=bizModule && null!=bizModule.getPath()){
                StringBuffer bufferNavigation = new StringBuffer("您的当前位置：");
                // Trace for path r/a/b: r is skipped, then a and b are looked up by getBizModule
                // and their resNames A and B are appended. The module's own resName M comes last,
                // giving the prefix followed by A > B > M. A path with no non-slash segment makes
                // the first nextToken throw NoSuchElementException.
                StringTokenizer token = new StringTokenizer(bizModule.getPath(), "/");
                
                token.nextToken();  //过滤第一个
                
                while (token.hasMoreTokens()) {
                    String item = token.nextToken();
                    String moduleResName = bizModuleService.getBizModule(item).getResName();
                    
                    bufferNavigation.append(moduleResName);
                    bufferNavigation.append(" > ");
                }
                bufferNavigation.append(bizModule.getResName());
                
                return bufferNavigation.toString();
            }
        }
        
        return null;
    }
    
    
    public Collection getTabPanes(){
        return null;
    }
    
    public SystemConfig getSystemConfig() {
        return systemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        this.systemConfig = systemConfig;
    }

	public RuntimeConfigService getRuntimeConfigService() {
		return runtimeConfigService;
	}

	public void setRuntimeConfigService(RuntimeConfigService runtimeConfigService) {
		this.runtimeConfigService = runtimeConfigService;
	}

    public BizModuleService getBizModuleService() {
        return bizModuleService;
    }

    public void setBizModuleService(BizModuleService bizModuleService) {
        this.bizModuleService = bizModuleService;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }
    
    /**
     * Loads the stored configuration into systemConfig and defaults the tab to system; XWork calls
     * this through Preparable before the action method.
     */
    public void prepare() throws Exception{
        this.selectedTab = "system";
		this.systemConfig = runtimeConfigService.getSystemConfig();
    }
	
	/**
	 * Persists the same systemConfig as saveSystemConfig; only the tab shown afterward differs.
	 */
	public String saveCommunication() throws Exception {
        this.selectedTab = "communication";
		this.runtimeConfigService.saveSystem(this.systemConfig);
		return SUCCESS;
	}
    
	public String saveSystemConfig() {
        this.selectedTab = "system";
        this.runtimeConfigService.saveSystem(this.systemConfig);
        return SUCCESS;
    }
	
	 /**
	  * Stores nothing; it only selects the workflow tab and returns SUCCESS.
	  */
	 public String saveWorkflowConfig() {
	        this.selectedTab = "workflow";
	        return SUCCESS;
	    }
    
}
