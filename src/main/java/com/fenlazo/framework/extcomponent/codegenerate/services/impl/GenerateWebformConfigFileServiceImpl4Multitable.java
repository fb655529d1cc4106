/*
 * Builds a pagemeta form config for one main table and its child tables, then saves it through
 * PagemetaConfigFactory. The six-argument overload records the table name and business name of the
 * main table and of each child in instance lists, then calls the five-argument overload. That
 * overload reads each table's property names into a map keyed by table name. Without workflow it
 * adds per-page tab headers, fields and three toolbar buttons. In every case it adds initiator,
 * prepared and view role permissions built from the same lists and map. Because these are instance
 * fields, calls on one instance share them.
 */
package com.fenlazo.framework.extcomponent.codegenerate.services.impl;

import com.fenlazo.framework.extcomponent.codegenerate.pojo.CodeGenerateInfoBean;
import com.fenlazo.framework.extcomponent.codegenerate.services.GenerateWebformConfigFileService;
import com.fenlazo.framework.extcomponent.codegenerate.util.TableColumnReader;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.formconfig.services.FormConfigService;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.FieldType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceFieldType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePermissionType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceToolbarType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RoleType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RolesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ToolbarType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds one pagemeta config for a main table and its child tables. lstTables, lstBizNames and
 * hashMapTableColumns are instance state, cleared and filled anew by each call of the six-argument
 * overload.
 */
public class GenerateWebformConfigFileServiceImpl4Multitable implements GenerateWebformConfigFileService {
	private static Log log = LogFactory.getLog(GenerateWebformConfigFileServiceImpl.class);
	/**
	 * Maps each table name to the String[] of property names from TableColumnReader. The
	 * five-argument overload fills it before the header and role steps, which both look columns up
	 * by page id.
	 */
	private Map hashMapTableColumns = new HashMap();
	FormConfigService formConfigService;
	/**
	 * Table names in page order: index 0 is the main table, then the children. Index j lines up
	 * with entry j of lstBizNames.
	 */
	List<String> lstTables = new ArrayList<String>();
	List<String> lstBizNames = new ArrayList();

	public void setFormConfigService(FormConfigService formConfigService) {
		this.formConfigService = formConfigService;
	}

	//generateDefaultWebFormConfigFile主表 多子表
	public void generateDefaultWebFormConfigFile(String functionName, String mainBizName, String mainTableName, String cnModuleName,
			boolean withWorkflow) {
		String entityClassName = "";
		// The lowercased main table name, e.g. "OA_ZHIBAN" becomes "oa_zhiban", is the module name
		// written into the config and the key for both factory maps.
		String moduleName = mainTableName.toLowerCase();
		PagemetaConfigDocument pageDoc = PagemetaConfigFactory.getInstance().createNewDocument();
		// Registered under the lowercased main table name. The previous config is read from this
		// same key just before that, for use at save time.
		PagemetaConfigDocument previousDoc = (PagemetaConfigDocument) PagemetaConfigFactory.getInstance().getConfigFileMap().get(moduleName);
		PagemetaConfigFactory.getInstance().getConfigFileMap().put(moduleName, pageDoc);
		PagemetaConfigDocument.PagemetaConfig doc = pageDoc.addNewPagemetaConfig();
		doc.setName(cnModuleName);
		doc.setModulename(moduleName);
		PagesType pages = doc.addNewPages();
		// One page per table, with the table name as page id, so page i corresponds to lstTables
		// index i.
		for (String tableItemName : lstTables) {
			pages.addNewPage().setId(tableItemName);
		}
		TableColumnReader reader = new TableColumnReader();
		// Columns must be read before header and role generation, since both index
		// hashMapTableColumns by page id.
		for (String subTableName : lstTables) {
			String[] columns = reader.readPropertyNameOfTable(subTableName);
			hashMapTableColumns.put(subTableName, columns);
		}
		// With workflow, the pages carry only their ids: headers, fields and toolbars are left out
		// and only role permissions are added.
		if (!withWorkflow) {//如果不带工作流，则生成默认模板
			//生成默认的页面标签
			generateDefaultPageHeaderWithoutWorkflow(pages, entityClassName, lstBizNames, lstTables);
			//生成工具条组件
			generateDefaultPageButtonWithoutWorkflow(pages);
		}
		//生成权限设置
		RolesType role = doc.addNewRoles();
		generateDefaultFormPermissionForRole(role, lstBizNames, lstTables, mainTableName, mainBizName);
		//保存文件
		PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
		// The target file name comes from a second factory map keyed by the same module name. The
		// saved document wraps the config built above.
		String name = (String) fac.getConfigFileMapToConfig().get(moduleName);
		PagemetaConfigDocument document = fac.createNewDocument();
        document.setPagemetaConfig(doc);
        fac.saveConfigDocument(name,document,null==previousDoc?null:previousDoc.getPagemetaConfig());
	}
	
	//收集主表及各子表的表名和业务名称后生成配置文件
	public void generateDefaultWebFormConfigFile(String functionName, String packageName, String tableName, String cnModuleName,
			boolean withWorkflow, CodeGenerateInfoBean codeGenerateInfo) {
		// The main table goes first, then the children in bean order, so page 0 is the main table.
		lstTables.clear();
		lstBizNames.clear();
		hashMapTableColumns.clear();
		lstTables.add(codeGenerateInfo.getTableName());
		lstBizNames.add(codeGenerateInfo.getModuleCnName());
		for (CodeGenerateInfoBean codeGenerateInfoChild : codeGenerateInfo.getChildCodeGenerateInfoBeans()) {
			lstTables.add(codeGenerateInfoChild.getTableName());
			lstBizNames.add(codeGenerateInfoChild.getModuleCnName());
		}
		generateDefaultWebFormConfigFile(functionName, codeGenerateInfo.getModuleCnName(), tableName, cnModuleName, withWorkflow);
	}

	/**
	 * 生成默认的页面标签
	 * 
	 * @param pages
	 * @param entityClassName
	 * @param lstBizNames
	 * @param lstTables
	 **/
	private void generateDefaultPageHeaderWithoutWorkflow(PagesType pages, String entityClassName, List lstBizNames, List<String> lstTables) {
		// size is the page count, which equals the table count, so it bounds both the page loop
		// and the inner loop over business names.
		int size = pages.sizeOfPageArray();
		for (int i = 0; i < size; i++) {
			PageType pageType = pages.getPageArray(i);
			// Each page gets one header per table, in lstTables order. For tables [OA_A, OA_B]
			// with names [A, B], page OA_A gets A with url "" and B with "viewOA_B()". Page OA_B
			// gets A with "viewOA_A()" and B with "".
			for (int j = 0; j < size; j++) {
				// Runs once per page when j reaches 1, so only when there are two or more tables.
				// It sets the entity class name passed in.
				if (j == 1) {
					pageType.setEntityclassname(entityClassName);
				}
				PageheaderType pageHeader = pageType.addNewPageheader();
				pageHeader.setName((String) lstBizNames.get(j));// 表单名称
				pageHeader.setUrl(i == j ? "" : "view" + lstTables.get(j) + "()");// 书写JS格式
			}
			//增加属性
			for (String tableName : lstTables) {
				// Only the table whose name equals this page id contributes fields.
				if (pageType.getId().equals(tableName)) {
					String[] columns = (String[]) hashMapTableColumns.get(tableName);
					int sizeOfColumns = columns.length;
					String poName = tableName2POName(tableName);
					// A field name is the PO name with its first letter lowered, plus the property
					// name. For example, OA_ZHIBAN and startTime give "oaZhiban.startTime".
					String fieldsPrefix = poName.substring(0, 1).toLowerCase() + poName.substring(1, poName.length());
					for (int j = 0; j < sizeOfColumns; j++) {
						if (!columns[j].equalsIgnoreCase("id")) {// 不包含主键，即ID
							String fieldName = fieldsPrefix + "." + columns[j];
							FieldType field = pageType.addNewField();
							field.setName(fieldName);
						}
					}
				}
			}
		}
	}

	/**
	 * 如果工作流不带流程图，则生成默认的保存、返回、删除按钮
	 * 
	 * @param pages
	 */
	private void generateDefaultPageButtonWithoutWorkflow(PagesType pages) {
		// 默认要显示的按钮
		String[][] buttons = { { "保存", "doSave();" }, { "返回", "history.back();" }, { "删除", "doDelete();" } };
		// Every page gets the same three buttons in the order save, back, delete. Each is its own
		// toolbar entry with a JavaScript url.
		for (int i = 0; i < pages.sizeOfPageArray(); i++) {
			for (String[] button : buttons) {
				ToolbarType toolbar = pages.getPageArray(i).addNewToolbar();
				toolbar.setName(button[0]);
				toolbar.setUrl(button[1]);
			}
		}
	}

	/**
	 * 生成权限设置
	 * 
	 * @param roles
	 * @param lstBizNames
	 * @param lstTables
	 * @param mainTableName
	 * @param mainBizName
	 */
	private void generateDefaultFormPermissionForRole(RolesType roles, List<String> lstBizNames, List<String> lstTables, String mainTableName,
			String mainBizName) {
		// The three roles are added in this order, and each role gets a resource page for every
		// table.
		addNewRole(roles, "initiator", lstTables, lstBizNames, mainTableName, mainBizName);
		addNewRole(roles, "prepared", lstTables, lstBizNames, mainTableName, mainBizName);
		addNewRole(roles, "view", lstTables, lstBizNames, mainTableName, mainBizName);
	}

	/**
	 * 增加相应的角色权限信息
	 * 
	 * @param roles
	 * @param roleName
	 * @param lstTables
	 * @param lstBizNames
	 * @param mainTableName
	 * @param mainBizName
	 */
	private void addNewRole(RolesType roles, String roleName, List<String> lstTables, List<String> lstBizNames, String mainTableName,
			String mainBizName) {
		// An existing role with the same name is reused and extended rather than duplicated;
		// otherwise a new role is appended.
		RoleType[] roleArr = roles.getRoleArray();
		RoleType role = null;
		for (int i = 0; i < roleArr.length; i++) {
			if (roleName.equals(roleArr[i].getName())) {
				role = roleArr[i];
				break;
			}
		}
		if (role == null) {
			role = roles.addNewRole();
			role.setName(roleName);
		}
		ResourcePermissionType resPermission = null;
		//添加子表资源信息
		for (String pageId : lstTables) {
			ResourcePageType resourcePage = role.addNewResourcePage();
			resourcePage.setId(pageId);
			ResourcePageheaderType header = resourcePage.addNewResourcePageheader();
			//页面标签
			for (String lstBizName : lstBizNames) {
				resPermission = header.addNewResourcePermission();
				resPermission.setResourcename(lstBizName);
				if (roleName.equals("initiator")) {
					resPermission.setPermission("visible");
				} else {
					resPermission.setPermission("visible");
				}
			}
			//子表字段
			String[] columns = (String[]) hashMapTableColumns.get(pageId);
			String poName = tableName2POName(pageId);
			String fieldsPrefix = poName.substring(0, 1).toLowerCase() + poName.substring(1, poName.length());
			ResourceFieldType filed = resourcePage.addNewResourceField();
			for (String column : columns) {
				if (!column.equalsIgnoreCase("id")) {
					resPermission = filed.addNewResourcePermission();
					resPermission.setResourcename(fieldsPrefix + "." + column);
					// initiator 和 prepared 都不设置，即设置为编辑，所有发起者、已审批者均可编辑
					if (roleName.equals("view")) {
						resPermission.setPermission("read");
					}
				}
			}
			//子表工具条
			ResourceToolbarType toolbar = resourcePage.addNewResourceToolbar();
			resPermission = toolbar.addNewResourcePermission();
			resPermission.setResourcename("保存");
			resPermission.setPermission("visible");
			resPermission = toolbar.addNewResourcePermission();
			resPermission.setResourcename("删除");
			resPermission.setPermission("visible");
		}
	}

	/**
	 * Joins the underscore-separated parts, each with its first letter uppercased and the rest
	 * lowercased, e.g. "OA_ZHIBAN" gives "OaZhiban". Each part must be non-empty, or substring
	 * throws.
	 */
	private String tableName2POName(String tableName) {
		String[] splited = tableName.split("_");
		String poName = "";
		for (String aSplited : splited) {
			poName += aSplited.substring(0, 1).toUpperCase() + aSplited.substring(1).toLowerCase();
		}
		return poName;
	}

	/**
	 * Calls the five-argument overload directly, so it uses whatever the instance lists hold. On a
	 * fresh instance they are empty, giving no pages, no column reads and three roles with no
	 * resource pages.
	 */
	public static void main(String[] args) {
		GenerateWebformConfigFileService generateWebformConfigFileService = new GenerateWebformConfigFileServiceImpl4Multitable();
		String functionName = "zhiban";
		generateWebformConfigFileService.generateDefaultWebFormConfigFile(functionName, "", "OA_ZHIBAN", "值班登记", true);
	}
}
