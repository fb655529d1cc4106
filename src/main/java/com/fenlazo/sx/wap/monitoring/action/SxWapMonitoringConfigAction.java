/*
 * XWork action for listing, viewing, adding, saving and deleting monitoring configuration records
 * through SxWapMonitoringConfigService. Each action method fills the toolBars list the page
 * renders, and sets either configs (the paged list) or config (one record). save() and delete()
 * finish by calling execute(), so after a change the response is the refreshed list with the add
 * button. Request values reach id, config, page and currentPageNum through the setters before the
 * action method runs.
 */
package com.fenlazo.sx.wap.monitoring.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoringConfig;
import com.fenlazo.sx.wap.monitoring.service.SxWapMonitoringConfigService;
import com.opensymphony.xwork.Preparable;
import com.wxyy.util.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class SxWapMonitoringConfigAction extends SecurityAction implements Preparable {

	private List configs = new ArrayList();

	private SxWapMonitoringConfigService sxWapMonitoringConfigService;

	private Page page = new Page();

	private SxWapMonitoringConfig config;
	//配置参数id
	private String id;
    //页面工具栏
	private List toolBars = new ArrayList();
	//当前pageNum
    private int currentPageNum;
    
	public List getConfigs() {
		return configs;
	}

	public void setConfigs(List configs) {
		this.configs = configs;
	}

	public SxWapMonitoringConfigService getSxWapMonitoringConfigService() {
		return sxWapMonitoringConfigService;
	}

	public void setSxWapMonitoringConfigService(SxWapMonitoringConfigService sxWapMonitoringConfigService) {
		this.sxWapMonitoringConfigService = sxWapMonitoringConfigService;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public SxWapMonitoringConfig getConfig() {
		return config;
	}

	public void setConfig(SxWapMonitoringConfig config) {
		this.config = config;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getToolBars() {
		return toolBars;
	}

	public void setToolBars(List toolBars) {
		this.toolBars = toolBars;
	}

    public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public void prepare() throws Exception {

    }

    public String execute() throws Exception{
    	
    	toolBars.add(new ToolBar("添加","doAdd()"));
        // Zero means no page number came with the request, so the Page keeps its own current page.
        if(currentPageNum != 0){
        	page.setCurrentPageNo(currentPageNum);
        }
    	// The service also writes the total size and page count back into page. It returns null
    	// rather than an empty list when the query yields its empty page, so the page must
    	// tolerate a null configs.
    	configs = sxWapMonitoringConfigService.getSxWapMonitoringConfigs(page);

    	return SUCCESS;
    }
    
    public String view() throws Exception{
    	
    	toolBars.add(new ToolBar("保存","doSave()"));
    	toolBars.add(new ToolBar("返回","doReturn()"));
    	
    	// A null id means a new record; a non-null id goes to the service, which itself returns a
    	// blank object when FrameworkUtil.convertToNull(id) yields null.
    	if(id != null){
    		config = sxWapMonitoringConfigService.getSxWapMonitoringConfig(id);
    	}else{
    		config = new SxWapMonitoringConfig();
    	}
    	return SUCCESS;
    }
    
    public String save() throws Exception{
    	//保存
    	sxWapMonitoringConfigService.saveSxWapMonitoringConfig(config);
    	
    	// Reuses the list method so the response shows the updated list and the add button.
    	return execute();
    }
    
    public String add() throws Exception{
    	//新增 	
    	config = new SxWapMonitoringConfig();

    	toolBars.add(new ToolBar("保存","doSave()"));
    	toolBars.add(new ToolBar("返回","doReturn()"));
    	
    	return SUCCESS;
    }
    
    public String delete() throws Exception{
    	
    	//删除
    	sxWapMonitoringConfigService.deleteSxWapMonitoringConfig(id);
    	
    	return execute();
    }
}
