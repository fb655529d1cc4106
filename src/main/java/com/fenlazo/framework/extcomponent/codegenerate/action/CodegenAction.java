/*
 * Drives a multi-step code-generation wizard from one execute method keyed on step. It also has
 * actions for a parent definition's child tables and a module-name check. The CodeGenerateInfoBean
 * filled from the request is saved on most steps, with its id kept in the id field. Step 100 saves
 * again and asks CodeGenerateService to generate code for that id. Table lists come from Tables,
 * which drops mapped and filtered tables.
 */
package com.fenlazo.framework.extcomponent.codegenerate.action;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.codegenerate.Tables;
import com.fenlazo.framework.extcomponent.codegenerate.pojo.CodeGenerateInfoBean;
import com.fenlazo.framework.extcomponent.codegenerate.services.CodeGenerateService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.workflow.framework.common.Config;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 代码生成 
 */
public class CodegenAction extends BaseAction {
	private static final Log log = LogFactory.getLog(CodegenAction.class);
	
	private String id;
	private String parentId;
	//步骤
	private int step = 1;
	
	//表信息
	private Collection tables;
	//报错信息
	private String errorInfo = "";
	
	//生成的代码是否带标题列，true为带标题列，false为不带标题列
	private boolean hasTitleCol=false;
	
	CodeGenerateInfoBean codeGenerateInfo = new CodeGenerateInfoBean();
	
	private Set<CodeGenerateInfoBean> childBeans = new HashSet<CodeGenerateInfoBean>();
	
	private boolean isMuti = false;

	private String ModuleCnName;
	
	private BizModuleService bizModuleService;
	
	CodeGenerateService codeGenerateService;
	
	public void setBizModuleService(BizModuleService bizModuleService) {
		this.bizModuleService = bizModuleService;
	}
	
	public void setModuleCnName(String moduleCnName) {
		ModuleCnName = moduleCnName;
	}

	public String getNavigation() {
		return null;
	}
	
	public boolean isMuti() {
		return isMuti;
	}



	public void setMuti(boolean muti) {
		this.isMuti = muti;
	}



	public Collection getTabPanes() {
		return null;
	}
	
	public String execute() {
		// Every step except 1 and 100 first saves the bean and copies its id back. For example,
		// step 3 only saves, sets isMuti and returns "step".
		if(step!=1 && step!=100){
			codeGenerateService.save(codeGenerateInfo);
			id = codeGenerateInfo.getId();
			String muti = Config.getString("CodeGenerate_muti");
			// isMuti is true for any configured CodeGenerate_muti value except a missing one,
			// "false" or "null".
			if(muti != null && !"false".equals(muti) && !"null".equals(muti)){
				isMuti = true;
			}else{
				isMuti = false;
			}
		}
		if (step == 2 ){
			Tables tb = new Tables();
			try {
				tables = tb.getTables();
			} catch (Exception e) {
				// On failure the error goes to ExceptionUtil with a fixed code, tables stays as it
				// was, and the step page is still returned.
				ExceptionUtil.processException(e,log,"Eway_00_00_0029");
			}
		}
		else if (step == 4){
			return "goChildTables";
		}
		else if (step == 100){
			codeGenerateService.save(codeGenerateInfo);
			// id is not reassigned on this step, so code is generated for the id sent with the
			// request rather than one taken from this save.
			String errorCode = codeGenerateService.generaterCode(id);
			// Any code other than "success" is kept in errorInfo for the error result.
			if("success".equals(errorCode)){
				return SUCCESS;
			}
			errorInfo = errorCode;
			return "error";
		}
		return "step";
	}
	// 查找子表
	public String listChildTables() {
		// The child beans come from the stored parent found by parentId. The table list is loaded
		// alongside, so the page can offer tables to add.
		CodeGenerateInfoBean bean = codeGenerateService.getCodeGenerateInfoBean(parentId);
		childBeans = bean.getChildCodeGenerateInfoBeans();
		
		Tables tb = new Tables();
		try {
			tables = tb.getTables();
		} catch (Exception e) {
			ExceptionUtil.processException(e,log,"Eway_00_00_0029");
		}
		
		return SUCCESS;
	}
	
	public String addChildTable(){
		codeGenerateService.addChildCodeGenerateInfoBean(parentId,codeGenerateInfo);
		return SUCCESS;
	}
	
	public String deleteChildTable(){
		codeGenerateService.removeCodeGenerateInfoBean(id);
		return SUCCESS;
	}
	
	//判断模块名是否存在
	public String checkModuleName() throws Exception{
		log.debug("ModuleName:" + ModuleCnName);
		String flag = "";
		// The answer is written straight to the response: the text true when a module with that
		// name exists, false otherwise.
		if(bizModuleService.getBizModuleByName(ModuleCnName) != null){
			flag = "true";
		}else{
			flag = "false";
		}
		this.getResponse().getWriter().write(flag);
		return SUCCESS;
	}
	
	public int getStep() {
		return step;
	}



	public void setStep(int step) {
		this.step = step;
	}



	public Collection getTables() {
		return tables;
	}



	public void setTables(Collection tables) {
		this.tables = tables;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public CodeGenerateInfoBean getCodeGenerateInfo() {
		return codeGenerateInfo;
	}

	public void setCodeGenerateInfo(CodeGenerateInfoBean codeGenerateInfo) {
		this.codeGenerateInfo = codeGenerateInfo;
	}

	public void setCodeGenerateService(CodeGenerateService codeGenerateService) {
		this.codeGenerateService = codeGenerateService;
	}

	public boolean isHasTitleCol() {
		return hasTitleCol;
	}

	public void setHasTitleCol(boolean hasTitleCol) {
		this.hasTitleCol = hasTitleCol;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Set<CodeGenerateInfoBean> getChildBeans() {
		return childBeans;
	}

	public void setChildBeans(Set<CodeGenerateInfoBean> childBeans) {
		this.childBeans = childBeans;
	}
	
}
