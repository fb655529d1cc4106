/*
 * Turns a stored table description into a generated module. It registers menu modules, writes a
 * webform config, drives Ant build scripts and can import a default workflow. generaterCode runs
 * the steps in a fixed order: module registration (auto-build only), webform config, the Ant
 * generate target for the main table and then each child table, hibernate mappings for extra
 * tables, workflow import (workflow mode with auto-build), and the autoBuild target. It writes one
 * log item at the end or at the first failing step, and most failures call deleteModule.
 * getGenParam and getDelParam turn a bean or a log item into the property table that each Ant
 * target receives, while hibernateGen reads the current bean and module name from fields rather
 * than parameters.
 */
package com.fenlazo.framework.extcomponent.codegenerate.services;

import com.fenlazo.framework.basecomponent.common.FrameworkConstant;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.exception.unchecked.PersistenceException;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.codegenerate.AntInvoker;
import com.fenlazo.framework.extcomponent.codegenerate.BuildErrorPrinter;
import com.fenlazo.framework.extcomponent.codegenerate.pojo.CodeGenerateInfoBean;
import com.fenlazo.framework.extcomponent.codegenerate.pojo.LogItemBean;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.BizModuleAlreadyExistsException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.ModuleNameToWorkflowTemplate;
import com.fenlazo.framework.extcomponent.workflowadapter.services.WorkflowBindingService;
import com.fenlazo.workflow.client.services.ProcessDefinitionService;
import com.fenlazo.workflow.model.PackageInfo;
import com.opensymphony.webwork.ServletActionContext;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Generates module code from a stored table description. It registers business modules, writes the
 * webform config, runs Ant targets, imports a workflow and auto-builds. Each run ends with a log
 * item. Every failure rolls back what the run made through deleteModule and returns a result key
 * instead of throwing. The state of a run lives in instance fields, so runs on one instance share it.
 */
public class CodeGenerateServiceImpl extends BaseService implements CodeGenerateService {
	/**
	 * Receives the error logs written by each failure branch, next to the log item kept through
	 * codeGenerateLogService.
	 */
	private static final Log log = LogFactory.getLog(CodeGenerateServiceImpl.class); 

	/**
	 * Looks up, creates and deletes the menu modules. Modules are found by their internal name, so
	 * the generated names (table name lowered, plus "_edit" or "_list") act as the keys.
	 */
	private BizModuleService bizModuleService;

	private SecurityCacheManager securityCacheManager;

	/**
	 * Writes the webform config when the bean has no child tables.
	 */
	private GenerateWebformConfigFileService generateWebformConfigFileService;
	/**
	 * Writes the webform config when child tables exist, and also receives the whole bean so it
	 * can see the children.
	 */
	private GenerateWebformConfigFileService generateMultiWebformConfigFileService;
	
	/**
	 * Supplies the workflow packages and creates the default process definition from the generated
	 * definition file.
	 */
	private ProcessDefinitionService processDefinitionService;
	
	/**
	 * Stores the single log item of each run, on success and on every handled failure.
	 */
	private CodeGenerateLogService codeGenerateLogService;
	/**
	 * Saves the mapping from the generated "_edit" module name to its workflow template.
	 */
	private WorkflowBindingService workflowBindingService;
	/**
	 * Reused on every workflow import: its two values are overwritten before each save, so it
	 * holds the last run's mapping.
	 */
	private ModuleNameToWorkflowTemplate mouToTemplate = new ModuleNameToWorkflowTemplate();
	
	//模板目录
	private String templateDir = "template";
	
	/**
	 * Used only for its DataSource, to read column metadata in getColumnLengthInfo.
	 */
	private JdbcTemplate jdbcTemplate;
	
	private String poName = "";
	/**
	 * Name of the module the run works on. It is set only in the auto-build branch of
	 * generaterCode, either from an existing child with the same display name or from the newly
	 * created module. It then feeds the log items, the workflow file path and the hibernate
	 * parameters.
	 */
	private String  moduleName=null;
	
	/**
	 * Bean of the current run. generaterCode(CodeGenerateInfoBean) replaces it, and hibernateGen
	 * reads it.
	 */
	private CodeGenerateInfoBean  codeGenerateInfo=new CodeGenerateInfoBean();

	/**
	 * Clears the run fields first, then loads the stored bean by id.
	 * generaterCode(CodeGenerateInfoBean) does not call init itself, so a direct call keeps any
	 * moduleName left from an earlier run on this instance.
	 */
	public String generaterCode(String id){
		init();
		CodeGenerateInfoBean codeGenerateInfoBean = (CodeGenerateInfoBean)this.findEntityById(CodeGenerateInfoBean.class, id);
		return generaterCode(codeGenerateInfoBean);
	}

	/**
	 * Resets poName, moduleName and codeGenerateInfo. templateDir is reset in generaterCode
	 * instead.
	 */
	private void init(){
		poName = "";
		moduleName=null;
		codeGenerateInfo=new CodeGenerateInfoBean();
	}
	/**
	 * Returns a result key: "success", "duplicateModuleName", "functionUrlTooLang",
	 * "errorProjectRootPath", "unknownError", "importWorkflowError" or "autoBuildError". Before
	 * any module work, the bean is turned into a log item, which splits getOtherTableInfo, so that
	 * value must be non-null here.
	 */
	public String generaterCode(CodeGenerateInfoBean codeGenerateInfo){
		//设置为全局变量
		this.codeGenerateInfo=codeGenerateInfo;
		//判断是单表还是多表，单表为false，多表为true。
		boolean isMutil = false;
		// templateDir is a field and stays set between calls, so it is reset here; without this, a
		// single-table run after a multi-table run would use the multi-table templates.
		templateDir = "template";
		// A null child list and an empty one both mean a single-table run.
		if (!(codeGenerateInfo.getChildCodeGenerateInfoBeans() == null || codeGenerateInfo.getChildCodeGenerateInfoBeans().isEmpty())){
			templateDir = "mutiltabletemplate";
			isMutil = true;
		}
		//将codeGenerateInfoBean转成记录日志所必要的信息
		LogItemBean logItem = convertCodeGenerateInfoBean2LogItemBean(codeGenerateInfo);
		//先得到当前模块名称
		
		if(codeGenerateInfo.getAutoBuild()){//自动构建模块才创建模块信息
			// The parent module must exist; the result is dereferenced without a check. The module
			// found by name may come from the module cache, so it is read again here, where its
			// children can be loaded.
			BizModule TBizModule = bizModuleService.getBizModule(bizModuleService.getBizModuleByName(codeGenerateInfo.getParentModuleName()).getId());
			Set childSet = TBizModule.getChildBizModules(); 
			// 如果已有同名子模块，则沿用其模块名称
			for (Object o : childSet) { 
				// Compares the display name against each existing child's resource name, so a
				// second run for the same display name reuses that module instead of adding
				// another.
				if (codeGenerateInfo.getModuleCnName().equals(((BizModule) o).getResName())) {
					moduleName = ((BizModule) o).getName();
					break;
				}
			}
			
			// True only when no child matched, so the run must create and own the module.
			boolean newModule = FrameworkUtil.convertToNull(this.moduleName) == null;
			if (newModule) {// 如果没有同名子模块，则新建模块
				BizModule newBizModule = new BizModule();
				// The new module's internal name is the lowered table name, the same name that
				// convertCodeGenerateInfoBean2LogItemBean puts in the log item, which is how
				// deleteModule later finds it.
				newBizModule.setName(codeGenerateInfo.getTableName().toLowerCase());
				newBizModule.setResName(codeGenerateInfo.getModuleCnName());
				newBizModule.setDisplayType("outlookbar");
				newBizModule.setResType("function");
				newBizModule.setPriority(1);
				try {
					bizModuleService.saveChildBizModule(TBizModule.getId(),
							newBizModule);
				} catch (BizModuleAlreadyExistsException e) {
					// This clash happens before anything is created, so the branch logs and
					// returns without a rollback.
					log.error("代码生成：模块名称重复。", e);
					logItem.setErrorTarget("AddModuleError");
					logItem.setErrorDescirption("模块名称重复");
					codeGenerateLogService.addLogItem(logItem, codeGenerateInfo.getModuleName());
					return "duplicateModuleName";
				}catch (PersistenceException se){
					log.error("生成的链接超长,不能保存到数据库中.", se);
					logItem.setErrorTarget("AddModuleError");
					logItem.setErrorDescirption("生成的链接超长,不能保存到数据库中");
					codeGenerateLogService.addLogItem(logItem, codeGenerateInfo.getTableName().toLowerCase());
					// The save failed on a persistence error, so the rollback clears whatever the
					// module lookup and the Ant rollback script find under the lowered table name.
					this.deleteModule(logItem, true);
					return "functionUrlTooLang";
				}
				// Takes the name from the saved module so the steps below use the same key.
				this.moduleName = newBizModule.getName();
			}

			System.out.println("moduleName0000000000000000 = "+moduleName);
			
			// Read again by name so the edit submodule is attached to the module chosen above,
			// whether reused or new.
			BizModule curBiz = bizModuleService.getBizModuleByName(moduleName);
			System.out.println("curBiz 0000000000000000000= "+curBiz);
			
			// 创建当前模块的子模块－基本信息编辑
			try {
				// For table "sys_user" with id "42" the URL becomes
				// "/sysuser/viewSysUser.action?tableInfoId=42", and a multi-table run appends
				// "&pageId=sys_user".
				BizModule editBizModule = new BizModule();
				editBizModule.setName(moduleName+"_edit");
				editBizModule.setResName("基本信息编辑");
				editBizModule.setResType("function");
				editBizModule.setPriority(1);
				StringBuffer moduleUrl = new StringBuffer("/");
				moduleUrl.append(tableNameToPOName(codeGenerateInfo.getTableName()).toLowerCase());
				moduleUrl.append("/view").append(this.tableNameToPOName(codeGenerateInfo.getTableName())).append(".action");
				moduleUrl.append("?tableInfoId=").append(codeGenerateInfo.getId());
				if (isMutil){
					moduleUrl.append("&pageId=").append(codeGenerateInfo.getTableName());
				}
				editBizModule.setUrl(moduleUrl.toString());
				// Saving assigns the id that the cache refresh below uses.
				bizModuleService.saveChildBizModule(curBiz.getId(), editBizModule);
				//更新SecurityCache中的BizModule信息，菜单即可列出新模块
				securityCacheManager.modifyBizModuleInCache(curBiz.getParentBizModule().getId());
				// The cache refresh runs parent, module, then submodule, and is needed for the
				// menu to show the new entries. curBiz must have a parent module here.
				securityCacheManager.modifyBizModuleInCache(curBiz.getId());
				securityCacheManager.modifyBizModuleInCache(editBizModule.getId());
			} catch (BizModuleAlreadyExistsException e) {
				log.error("代码生成：模块名称重复。", e);
				logItem.setErrorTarget("AddModuleError");
				logItem.setErrorDescirption("模块名称重复");
				codeGenerateLogService.addLogItem(logItem, codeGenerateInfo.getModuleName());
				// 沿用的已有模块保持原样
				if (newModule) {
					this.deleteModule(logItem, true);
				}
				return "duplicateModuleName";
			}
		}
		// The path comes from the servlet context of the current WebWork action context, so this
		// method needs to run inside a request handled by WebWork.
		String buildFileURI = ServletActionContext.getServletContext()
				.getRealPath("/")
				+ File.separator + "extcomponent" + File.separator + "codeGen" + File.separator + "codeGenBase"
				+ File.separator + "build.xml";

		
		// A fresh invoker is made for every target run below, and each call gets its own parameter
		// table.
		AntInvoker ant = new AntInvoker(buildFileURI);
		
			// 生成webformConfig文件
		//是否是多表的生成
		if (codeGenerateInfo.getChildCodeGenerateInfoBeans().isEmpty()){
			// The last argument is true when the mode is "y" in any case, which is the workflow
			// mode.
			generateWebformConfigFileService.generateDefaultWebFormConfigFile(codeGenerateInfo.getModuleName(),
					codeGenerateInfo.getPackageName(), codeGenerateInfo.getTableName(), codeGenerateInfo.getModuleCnName(), "y"
					.equalsIgnoreCase(codeGenerateInfo.getMode()));
		}else{
			generateMultiWebformConfigFileService.generateDefaultWebFormConfigFile(codeGenerateInfo.getModuleName(),
					codeGenerateInfo.getPackageName(), codeGenerateInfo.getTableName(), codeGenerateInfo.getModuleCnName(), "y"
					.equalsIgnoreCase(codeGenerateInfo.getMode()),codeGenerateInfo);
		}

		try {
			// The main table runs first and the child tables after it. Each child gets its own
			// table, PO and module names from getGenParam(child), but shares this run's
			// templateDir.
			ant.invokeTarget("generate", getGenParam(codeGenerateInfo));
			//子表参与代码生成
			if (!(codeGenerateInfo.getChildCodeGenerateInfoBeans() == null || codeGenerateInfo.getChildCodeGenerateInfoBeans().isEmpty())){
				for (CodeGenerateInfoBean codeGenerateInfoChild:codeGenerateInfo.getChildCodeGenerateInfoBeans()){
					ant = new AntInvoker(buildFileURI);
					ant.invokeTarget("generate", getGenParam(codeGenerateInfoChild));
				}
			}
		} catch (Exception e) {
			// The Ant error text is used twice: to choose the project-root case below and to name
			// the failing target through judgeErrorTarget.
			String errorFromAnt = BuildErrorPrinter.getErrorInfo();
			
			// Ant error output that contains the code generator's own build directory, not at the
			// start, is taken to mean the user gave a wrong project root.
			if(errorFromAnt.indexOf(File.separator + "codeGen" + File.separator + "codeGenBase" + File.separator)>0){
				//用户指定工程根目录错误
				log.error("工程根目录指定错误", e);
				// judgeErrorTarget returns null when no known target name appears in the output,
				// and that null is stored as the error target.
				logItem.setErrorTarget(judgeErrorTarget(errorFromAnt));
				logItem.setErrorDescirption("工程根目录指定错误");
				codeGenerateLogService.addLogItem(logItem, moduleName);
				this.deleteModule(logItem, true);
				return "errorProjectRootPath";
			}
			
			//未知的错误原因
			log.error("未知错误原因", e);
			logItem.setErrorTarget(judgeErrorTarget(errorFromAnt));
			logItem.setErrorDescirption("未知错误原因");
			codeGenerateLogService.addLogItem(logItem, moduleName);
			this.deleteModule(logItem, true);
			return "unknownError";
		}

		// 动态生成hibernate配置文件
		hibernateGen();
		//根据用户是否指定工作流自动创建工作流模块
		if("y".equalsIgnoreCase(codeGenerateInfo.getMode()) && codeGenerateInfo.getAutoBuild()){
			//导入工作流定义文件
			String workflowDefinationFilePath = codeGenerateInfo.getProjectDir()+File.separator+moduleName+
			File.separator+"conf"+File.separator+moduleName+"_workflowDefination.xml";
			// Any exception in this block, including the one thrown when no workflow package
			// exists, ends in the importWorkflowError branch with a rollback.
			try{
				// Only the first package the collection yields is used, so the target package
				// depends on the order that getAllPackages returns.
				Collection<PackageInfo> packages = processDefinitionService.getAllPackages();
				if(packages == null || packages.isEmpty()) {
					throw new RuntimeException("No package found, so import workflow definition failed");
				}
				// The package id decides where the new process definition is filed.
				String packageId = packages.iterator().next().getId();
				
				// The process definition is named after the lowered table name plus "_edit",
				// matching the edit submodule created above for a new module.
				processDefinitionService.generateDefaultProcessDefForNewModule((codeGenerateInfo.getTableName().toLowerCase()+"_edit"),
						packageId, workflowDefinationFilePath);
				// Binds that same "_edit" name to a workflow template named by the module's
				// display name.
				this.mouToTemplate.setModuleName(codeGenerateInfo.getTableName().toLowerCase()+"_edit");
				this.mouToTemplate.setWorkflowTemplates(codeGenerateInfo.getModuleCnName());
				workflowBindingService.saveMappingRelations(mouToTemplate);
			}catch(Exception e){
				// The exception is not passed to the logger here, so only the log item records
				// this failure.
				log.error("导入工作流定义文件失败");
				logItem.setErrorTarget("importWorkflowDefination");
				logItem.setErrorDescirption("导入工作流定义文件失败");
				codeGenerateLogService.addLogItem(logItem, moduleName);
				this.deleteModule(logItem, true);
				return "importWorkflowError";
			}
		}
		
		
		//如果用户指定自动构建代码，则在这里执行自动构建
		if( codeGenerateInfo.getAutoBuild()){
			//执行自动构建模块的ant脚本
			try{
				// autoBuild repeats the main-then-children order of the generate step. The child
				// list is iterated directly here, with no null check.
				ant = new AntInvoker(buildFileURI);
				ant.invokeTarget("autoBuild", getGenParam(codeGenerateInfo));
				//得针对所有的子表执行一遍
				for (CodeGenerateInfoBean codeGenerateInfoChild:codeGenerateInfo.getChildCodeGenerateInfoBeans()){
					ant = new AntInvoker(buildFileURI);
					ant.invokeTarget("autoBuild", getGenParam(codeGenerateInfoChild));
				}
			}catch(Exception e){
				log.error("自动构建模块代码是发生错误");
				logItem.setErrorTarget("autoBuild");
				logItem.setErrorDescirption("自动构建模块代码是发生错误");
				codeGenerateLogService.addLogItem(logItem, moduleName);
				this.deleteModule(logItem, true);
				return "autoBuildError";
			}
		}
		
		// Reached only when every step has passed, so the log item has no error target or
		// description set.
		codeGenerateLogService.addLogItem(logItem, moduleName);
		
		
		return "success";
	}
	/**
	 * 当遇到一个错误的时候，删除目前已经生成的模块代码。
	 * @param logItem
	 * @param deleteSourceCode
	 */
	public void deleteModule(LogItemBean logItem,boolean deleteSourceCode){
		
		// Rolls back a failed run. The module and its "_edit" and "_list" submodules are removed
		// from the cache and the database, then an Ant rollback target runs. deleteSourceCode
		// selects "allRollback" or "rollbackWithoutSource". The Ant target runs even when no
		// module was found, as in a run without auto-build.
		String buildFileURI = ServletActionContext.getServletContext()
		.getRealPath("/")
		+ File.separator + "extcomponent" + File.separator + "codeGen" + File.separator + "codeGenBase"
		+ File.separator + "rollback.xml";
		AntInvoker ant = new AntInvoker(buildFileURI);
		
		// The name comes from the log item, which is the lowered table name, not the moduleName
		// field.
		String moduleName=logItem.getModuleName();
		
		// These suffixes follow the naming of generaterCode for the edit submodule. The "_list"
		// submodule is looked up as well.
		String subModuleName_Edit=moduleName+"_edit";
		String subModuleName_List=moduleName+"_list";
				
		BizModule bizModule=bizModuleService.getBizModuleByName(moduleName);
		BizModule editModule=bizModuleService.getBizModuleByName(subModuleName_Edit);
		BizModule listModule=bizModuleService.getBizModuleByName(subModuleName_List);
		
		//删除生成模块下的所有子模块
		if(bizModule!=null){
			// Builds a ";"-joined id list, for example "e1;l1" when both submodules exist, or a
			// single id when only one does.
			String subModuleIdList=null;
			if(editModule!=null){
				subModuleIdList = editModule.getId();
			}
			if(listModule!=null){
				if(subModuleIdList==null){
				subModuleIdList = listModule.getId();
				}else{
					subModuleIdList+=";"+listModule.getId();
				}
			}
			if(subModuleIdList!=null){
				// The submodules leave the cache before their rows are deleted.
				securityCacheManager.deleteBizModuleInCache(subModuleIdList);
				bizModuleService.deleteChildBizModules(bizModule.getId(), subModuleIdList);				
			}
		
			//删除生成的模块
			BizModule parentModule=bizModule.getParentBizModule();
			// The module is removed only when it has a parent. The parent is then refreshed in the
			// cache so the menu drops the entry.
			if(parentModule!=null){
				securityCacheManager.deleteBizModuleInCache(bizModule.getId());
				bizModuleService.deleteChildBizModules(parentModule.getId(), bizModule.getId());
				securityCacheManager.modifyBizModuleInCache(parentModule.getId());
			}
		}
		
		// Both targets receive the same parameters from getDelParam.
		if(deleteSourceCode){
			ant.invokeTarget("allRollback",getDelParam(logItem));
		}else{
			ant.invokeTarget("rollbackWithoutSource",getDelParam(logItem));
		}

	}
	/**
	 * Builds the PO name of the log item's table. For example "sys_user" gives "SysUser".
	 */
	private Hashtable<String,String> getDelParam(LogItemBean logItem){
	
		// The log item stores the table name as it was entered, not the lowered module name.
		String tableName = logItem.getTableName();
		String poName = "";
		
		// poName starts as "" here, so the split is the step that gives the PO name. As in
		// tableNameToPOName, an empty segment such as one from "a__b" makes substring throw
		// StringIndexOutOfBoundsException.
		if(FrameworkUtil.convertToNull(poName) == null){
			String[] splited = tableName.split("_");
			for (int i=0;i<splited.length;i++){
				poName += splited[i].substring(0,1).toUpperCase() + splited[i].substring(1).toLowerCase();
			}
		}	

		// Carries the datasource settings, the home directory from the EWAY_HOME system property,
		// and the jar, module, PO, project and view names that the rollback targets use.
		Hashtable<String,String> params = new Hashtable();
		params.put("db.username",FrameworkConstant.DATASOURCE_USERNAME);
		params.put("db.password",FrameworkConstant.DATASOURCE_PASSWORD);
		params.put("db.driver",FrameworkConstant.DATASOURCE_DRIVER);
		params.put("db.url",FrameworkConstant.DATASOURCE_URL);


		params.put("eway-home",System.getProperty("EWAY_HOME")); 

		params.put("jarFileName",logItem.getJarFileName());
		params.put("moduleName",logItem.getModuleName());
		params.put("POName",poName);
		params.put("projectDir",logItem.getProjectDir());
		params.put("viewBase",logItem.getViewBase());
		
		return params;
	}
	

	/**
	 * Builds the Ant properties for one table. It is called once for the main bean and once for
	 * each child, with the bean's own values, plus the shared templateDir field.
	 */
	private Hashtable<String,String> getGenParam(CodeGenerateInfoBean codeGenerateInfoBean){
		
		String tableName = codeGenerateInfoBean.getTableName();
		
		// For "sys_user" this gives "SysUser", which also yields firstLowerPoName "sysUser" and
		// tableNameLower "sysuser" below.
		String poName = this.tableNameToPOName(tableName);
		
		if(FrameworkUtil.convertToNull(poName) == null){
			String[] splited = tableName.split("_");
			for (int i=0;i<splited.length;i++){
				poName += splited[i].substring(0,1).toUpperCase() + splited[i].substring(1).toLowerCase();
			}
		}	
		Hashtable<String,String> params = new Hashtable();
		params.put("db.username",FrameworkConstant.DATASOURCE_USERNAME);
		params.put("db.password",FrameworkConstant.DATASOURCE_PASSWORD);
		params.put("db.driver",FrameworkConstant.DATASOURCE_DRIVER);
		params.put("db.url",FrameworkConstant.DATASOURCE_URL);


		params.put("projectDir",codeGenerateInfoBean.getProjectDir());
		// The module name passed to Ant is always the lowered table name, even when generaterCode
		// reused an existing module with another name.
		params.put("moduleName",tableName.toLowerCase());
		params.put("moduleCnName",codeGenerateInfoBean.getModuleCnName());
		params.put("packageName",codeGenerateInfoBean.getPackageName());
		params.put("tableName",tableName);
		// "com.fenlazo.sys.user" becomes "com/fenlazo/sys/user".
		params.put("packagePath",codeGenerateInfoBean.getPackageName().replaceAll("\\.","/"));
		params.put("POName",poName);
		params.put("firstLowerPoName",poName.substring(0,1).toLowerCase()+poName.substring(1,poName.length()));
		params.put("tableNameLower",poName.toLowerCase());
		params.put("viewBase",codeGenerateInfoBean.getViewBase());
		
		
		// The view type goes in twice: as the value of "viewType" and as a key of its own with an
		// empty value. For the second, only the key's presence carries information. A null view
		// type would make Hashtable.put throw NullPointerException.
		params.put("viewType",codeGenerateInfoBean.getViewType());
		params.put(codeGenerateInfoBean.getViewType(),"");
		

		params.put("securityType",codeGenerateInfoBean.getSecurityType());
		
		params.put("mainTableInfo",codeGenerateInfoBean.getMainTableInfo());
		
		

		params.put("eway-home",System.getProperty("EWAY_HOME")); 
		params.put("jarFileName",codeGenerateInfoBean.getJarFileName());

		// Example value "ID:32;NAME:100", with no trailing separator, or "" when the metadata
		// query finds no columns.
		params.put("maxlengthInfo", getColumnLengthInfo(tableName));
		
		

		//判断是否提供commonQuery功能；
		//并根据是否自动构建模块确定编辑CommonQueryConfig时修改哪部分
		if("y".equalsIgnoreCase(codeGenerateInfoBean.getCommonQuery())){
			// Only the presence of these keys matters. With auto-build,
			// needModifyCommonQueryConfig is set, otherwise needCommonQueryConfigPart.
			params.put("commonQuery", "");	
			params.put(codeGenerateInfoBean.getAutoBuild()?"needModifyCommonQueryConfig":"needCommonQueryConfigPart","");
			
		}
			
		
		

		
		//是否提供工作流支持
		if("y".equalsIgnoreCase(codeGenerateInfoBean.getMode())){
			// "y" in any case selects workflow, and any other value, null included, selects
			// noworkflow. "mode" always repeats the choice as text.
			params.put("workflow", "");
			params.put("mode", "workflow");
		}else{
			params.put("noworkflow", "");
			params.put("mode", "noworkflow");
		}
		
		// Mirrors the field value set at the start of generaterCode: "template" for one table,
		// "mutiltabletemplate" when child tables exist.
		params.put("templateDir", this.templateDir);
		return params;
	}
	
	private Hashtable<String,String> getGenParam(){
		
		String tableName = codeGenerateInfo.getTableName();
		
		if(FrameworkUtil.convertToNull(poName) == null){
			String[] splited = tableName.split("_");
			for (int i=0;i<splited.length;i++){
				poName += splited[i].substring(0,1).toUpperCase() + splited[i].substring(1).toLowerCase();
			}
		}	
		
		Hashtable<String,String> params = new Hashtable();
		
		params.put("db.username",FrameworkConstant.DATASOURCE_USERNAME);
		params.put("db.password",FrameworkConstant.DATASOURCE_PASSWORD);
		params.put("db.driver",FrameworkConstant.DATASOURCE_DRIVER);
		params.put("db.url",FrameworkConstant.DATASOURCE_URL);


		params.put("projectDir",codeGenerateInfo.getProjectDir());
		params.put("moduleName",tableName.toLowerCase());
		params.put("moduleCnName",codeGenerateInfo.getModuleCnName());
		params.put("packageName",codeGenerateInfo.getPackageName());
		params.put("tableName",tableName);
		params.put("packagePath",codeGenerateInfo.getPackageName().replaceAll("\\.","/"));
		params.put("POName",poName);
		params.put("firstLowerPoName",poName.substring(0,1).toLowerCase()+poName.substring(1,poName.length()));
		params.put("tableNameLower",poName.toLowerCase());
		params.put("viewBase",codeGenerateInfo.getViewBase());
		
		
		params.put("viewType",codeGenerateInfo.getViewType());
		params.put(codeGenerateInfo.getViewType(),"");
		

		params.put("securityType",codeGenerateInfo.getSecurityType());
		
		params.put("mainTableInfo",codeGenerateInfo.getMainTableInfo());
		
		

		params.put("eway-home",System.getProperty("EWAY_HOME")); 
		params.put("jarFileName",codeGenerateInfo.getJarFileName());

		params.put("maxlengthInfo", getColumnLengthInfo(tableName));
		
		

		//判断是否提供commonQuery功能；
		//并根据是否自动构建模块确定编辑CommonQueryConfig时修改哪部分
		if("y".equalsIgnoreCase(codeGenerateInfo.getCommonQuery())){
			params.put("commonQuery", "");	
			params.put(codeGenerateInfo.getAutoBuild()?"needModifyCommonQueryConfig":"needCommonQueryConfigPart","");
			
		}
			
		
		

		
		//是否提供工作流支持
		if("y".equalsIgnoreCase(codeGenerateInfo.getMode())){
			params.put("workflow", "");
			params.put("mode", "workflow");
		}else{
			params.put("noworkflow", "");
			params.put("mode", "noworkflow");
		}
		
		
		return params;
	}
	
	
	
	private void addXmlToConfig() {
		String configFilePath = System.getProperty("EWAY_HOME") 
		+ File.separator + "conf" + File.separator + "pagemetalist.properties";
		
		try {
			PropertiesConfiguration conf = new PropertiesConfiguration(configFilePath);
			
			if(!conf.containsKey("pagemeta."+moduleName)){
				conf.addProperty("pagemeta."+moduleName, moduleName+".xml");
			}else{
				conf.setProperty("pagemeta."+moduleName, moduleName+".xml");
			}
			
			conf.save(configFilePath);
		} catch (ConfigurationException e) {
			Object[] args = {
					"pagemetalist.properties"
				};

			ExceptionUtil.processException(e, log, "Eway_00_01_0001", args);
		}

	
	
	}
	
	
	/**
	 * Runs the "sigleTableHibernate" target once for each extra table named in getOtherTableInfo.
	 * It is called outside any try block in generaterCode, so an exception here leaves that method
	 * with no log item and no rollback.
	 */
	private void hibernateGen(){
		// Both the empty and the null value skip the step. The order of the two tests is fine,
		// because "".equals(null) is false.
		if ("".equals(codeGenerateInfo.getOtherTableInfo()) || codeGenerateInfo.getOtherTableInfo() == null){
			return;
		}
		
		String buildFileURI = ServletActionContext.getServletContext()
		.getRealPath("/")
		+ File.separator + "extcomponent" + File.separator + "codeGen" + File.separator + "codeGenBase"
		+ File.separator + "build.xml";
		// Entries are separated by "%", and each entry holds fields separated by "$". For example
		// "sys_role$y$info%sys_dept$n$info" gives two tables.
		String[] selectedTableArr = codeGenerateInfo.getOtherTableInfo().split("%");
		for(int i =0;i<selectedTableArr.length;i++){
			// "$" is a regex anchor, so it is wrapped in a character class to split on the literal
			// sign. Each entry needs at least three fields, or the index 2 read below throws
			// ArrayIndexOutOfBoundsException.
			String[] theTableInfo = selectedTableArr[i].split("[$]");
			
			// Field 0 is the table name, field 1 the commonQuery flag ("y" in any case turns it
			// on) and field 2 the mainTableInfo value.
			String tableName = theTableInfo[0];
			String poName = "";
	        
	        String[] splited = tableName.split("_");
	        for(int j=0;j<splited.length;j++){
	            poName += splited[j].substring(0,1).toUpperCase() + splited[j].substring(1).toLowerCase();
	        }		
	        
		
			// Unlike getGenParam, this table has no datasource settings. It uses the moduleName
			// field, so every extra table is generated into the current run's module.
			Hashtable<String,String> hash  = new Hashtable<String,String>();
			
			hash.put("projectDir",codeGenerateInfo.getProjectDir());
			hash.put("moduleName",moduleName);
			hash.put("packageName",codeGenerateInfo.getPackageName());
			hash.put("tableName",tableName);
			hash.put("packagePath",codeGenerateInfo.getPackageName().replaceAll("\\.","/"));
			hash.put("POName",poName);
			hash.put("mainTableInfo",theTableInfo[2]);
			
			if("y".equalsIgnoreCase(theTableInfo[1])){
				hash.put("commonQuery", "");
			}
			

			AntInvoker ant = new AntInvoker(buildFileURI);
			ant.invokeTarget("sigleTableHibernate", hash);
		}
		
	}
	
	/**
	 * Returns the first name in this array that occurs in the Ant output, or null when none does.
	 * Order matters: output that contains "actionResource" returns "actionResource", because it is
	 * checked before "action", which it also contains.
	 */
	private String judgeErrorTarget(String output){
		String[] allTarget = {"genModuleAnt",
								"updateURL",
								"view",
								"spring",
								"xwork",
								"service",
								"workflowDefination",
								"actionResource",
								"action",
								"sigleTableHibernate",
								"makeProject"
							 };
		for(String targetName : allTarget){
			if(output.indexOf(targetName) > -1){
				return targetName;
			}
		}
		return null;
	}
	
	
	
	/**
	 * Copies the bean into a new log item. The module name is the lowered table name, and
	 * commonQuery is true only for a lower-case "y", unlike the case-insensitive tests elsewhere.
	 */
	public LogItemBean convertCodeGenerateInfoBean2LogItemBean(CodeGenerateInfoBean codeGenerateInfo){
		LogItemBean logItem = new LogItemBean();
		logItem.setProjectDir(codeGenerateInfo.getProjectDir());
		logItem.setParentModuleCnName(codeGenerateInfo.getParentModuleCnName());
		logItem.setModuleName(codeGenerateInfo.getTableName().toLowerCase());
		logItem.setModuleCnName(codeGenerateInfo.getModuleCnName());
		logItem.setAutoBuild(codeGenerateInfo.getAutoBuild());
		logItem.setPackageName(codeGenerateInfo.getPackageName());
		logItem.setJarFileName(codeGenerateInfo.getJarFileName());
		logItem.setViewBase(codeGenerateInfo.getViewBase());
		logItem.setMode(codeGenerateInfo.getMode());
		logItem.setSecurityType(codeGenerateInfo.getSecurityType());
		logItem.setViewType(codeGenerateInfo.getViewType());
		logItem.setTableName(codeGenerateInfo.getTableName());
		logItem.setCommonQuery("y".equals(codeGenerateInfo.getCommonQuery()));
		// Same "%" and "$" layout as in hibernateGen, but only field 0 is read here.
		String[] selectedTableArr = codeGenerateInfo.getOtherTableInfo().split("%");
		
		String allOtherTables="";
		for(int i =0;i<selectedTableArr.length;i++){
			String[] theTableInfo = selectedTableArr[i].split("[$]");
			allOtherTables+=theTableInfo[0]+",";
		}
		
		// Drops the final comma, so "t_a$y$x%t_b$n$x" is stored as "t_a,t_b". An empty value gives
		// "".
		logItem.setTables(allOtherTables.replaceAll("\\,$",""));
		
		return logItem;
	}
	
	
	
	/**
	 * 获取单个表的所有字段的长度信息
	 * @param tableName
	 * @return
	 */
	private String getColumnLengthInfo(String tableName){
		// Collects "column:size" pairs for one table from the JDBC metadata.
		StringBuilder stringBuilder = new StringBuilder();
		
		Connection conn = null;
		ResultSet rs = null;
		
		try {
			// Takes a raw connection from the template's DataSource and closes it itself in the
			// finally block below.
			conn = (Connection)jdbcTemplate.getDataSource().getConnection();
			DatabaseMetaData dbm = conn.getMetaData();
			// The current catalog, any schema, and the table name as a pattern. In JDBC patterns
			// "_" matches any single character, so "sys_user" can also match a table such as
			// "sysXuser".
			rs = dbm.getColumns(conn.getCatalog(), null, tableName, "%");
			
			while (rs.next()) {
				String colName = rs.getString("COLUMN_NAME");
				int maxSize = rs.getInt("COLUMN_SIZE");
				
				stringBuilder.append(colName).append(":").append(maxSize).append(";");
			}
			
		} catch (SQLException ex) {
			// After a failure, the pairs gathered so far are still returned, unless
			// processException throws.
			ExceptionUtil.processException(ex, log, "Eway_02_00_0007");
		} finally {
			// The result set is closed before the connection, and each close has its own handler
			// so that one failure does not skip the other.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ignored) {
					ExceptionUtil.processException(ignored, log, "Eway_02_00_0008");
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception ignored) {
					ExceptionUtil.processException(ignored, log, "Eway_02_00_0009");
				}
			}
		}
		
			
		// Removes only the last ";", so "ID:32;NAME:100;" becomes "ID:32;NAME:100".
		return stringBuilder.toString().replaceAll(";$", "");
	}

	
	//下面是Getter-Setter
	

	public void setBizModuleService(BizModuleService bizModuleService) {
		this.bizModuleService = bizModuleService;
	}

	public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
		this.securityCacheManager = securityCacheManager;
	}

	public void setGenerateWebformConfigFileService(
			GenerateWebformConfigFileService generateWebformConfigFileService) {
		this.generateWebformConfigFileService = generateWebformConfigFileService;
	}
	
	public void setGenerateMultiWebformConfigFileService(
			GenerateWebformConfigFileService generateMultiWebformConfigFileService) {
		this.generateMultiWebformConfigFileService = generateMultiWebformConfigFileService;
	}


	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	public void setCodeGenerateLogService(
			CodeGenerateLogService codeGenerateLogService) {
		this.codeGenerateLogService = codeGenerateLogService;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
   /**
    * Title-cases each "_" segment and joins the results, so "SYS_USER" and "sys_user" both give
    * "SysUser". An empty segment, as from a leading, trailing or double underscore, makes
    * substring throw StringIndexOutOfBoundsException.
    */
   public String tableNameToPOName(String tableName) {
        String[] words = tableName.split("_");
        String poName = "";
        for (int i=0;i<words.length;i++){
        	poName += words[i].substring(0,1).toUpperCase() + 
                      words[i].substring(1,words[i].length()).toLowerCase();
        }
        return poName;
   }

	@Override
	public CodeGenerateInfoBean getCodeGenerateInfoBean(String id) {
		return (CodeGenerateInfoBean) this.findEntityById(CodeGenerateInfoBean.class, id);
	}

	@Override
	public void addChildCodeGenerateInfoBean(String parentId,
			CodeGenerateInfoBean bean) {
		// The parent must be stored under parentId. The child copies the parent's project
		// directory, parent module names and auto-build flag, so both tables build into the same
		// place and menu.
		CodeGenerateInfoBean parentBean = this.getCodeGenerateInfoBean(parentId);
		// Marks the bean as a child table rather than the main one.
		bean.setMainTable(false);
		bean.setProjectDir(parentBean.getProjectDir());
		bean.setParentModuleCnName(parentBean.getParentModuleCnName());
		bean.setParentModuleName(parentBean.getParentModuleName());
		bean.setAutoBuild(parentBean.getAutoBuild());
		String tablename = bean.getTableName();
		String lower = tablename.toLowerCase();
		// The jar file name is the lowered table name.
		bean.setJarFileName(lower);
		
		// StringUtils.split drops empty tokens. "sys_user" gives package "com.fenlazo.sys.user" and
		// view base "/sys/user", and "order" gives "com.fenlazo.order" and "/order".
		String[] array = StringUtils.split(lower, "_");
		if(array.length == 1) {
			bean.setPackageName("com.fenlazo." + lower);
			bean.setViewBase("/" + lower);
		}else {
			String packagename = "com.fenlazo";
			String viewbase = "";
			for(String str : array) {
				packagename += "." + str;
				viewbase += "/" + str;
			}
			bean.setPackageName(packagename);
			bean.setViewBase(viewbase);
		}
		// Links the child to the parent through the parent's own method.
		parentBean.addChildCodeGenerateInfoBean(bean);
	}

	@Override
	public void removeCodeGenerateInfoBean(String id) {
		// Deletes the stored bean with this id through the base service.
		this.deleteEntityById(CodeGenerateInfoBean.class, id);
	}

	@Override
	public void save(CodeGenerateInfoBean bean) {
		// Saves the bean through the base service.
		this.saveEntity(bean);
	}

	public WorkflowBindingService getWorkflowBindingService() {
		return workflowBindingService;
	}

	public void setWorkflowBindingService(
			WorkflowBindingService workflowBindingService) {
		this.workflowBindingService = workflowBindingService;
	}

	/**
	 * Returns the shared mapping object that the workflow import step overwrites on each run.
	 */
	public ModuleNameToWorkflowTemplate getMouToTemplate() {
		return mouToTemplate;
	}

	public void setMouToTemplate(ModuleNameToWorkflowTemplate mouToTemplate) {
		this.mouToTemplate = mouToTemplate;
	}
}
