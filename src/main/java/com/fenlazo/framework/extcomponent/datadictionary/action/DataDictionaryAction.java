/*
 * Handles data dictionary categories and their datavalues for the logged-in user's level group. As
 * an XWork Preparable, prepare() fills loginName, levelGroupId, parentGroupId and isAdmin for the
 * action methods. Each action method reads request-bound fields such as id, idList, parentId,
 * kind, category, datavalue, queryObject and page. It calls DataDictionaryService, stores results
 * in fields for the view, and returns SUCCESS. It returns INPUT with an action error when the
 * service reports a duplicate. Datavalues are scoped by levelGroupId, and parent-group values are
 * found by walking up the level-group hierarchy.
 */
package com.fenlazo.framework.extcomponent.datadictionary.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.extcomponent.datadictionary.po.Category;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.datadictionary.po.SearchDataDictObject;
import com.fenlazo.framework.extcomponent.datadictionary.services.DataDictionaryService;
import com.fenlazo.framework.extcomponent.datadictionary.services.DatavalueKeyExistException;
import com.fenlazo.framework.extcomponent.datadictionary.services.DatavalueValueExistException;
import com.fenlazo.framework.extcomponent.datadictionary.services.ExclusivenameAlreadyExitException;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.opensymphony.xwork.Preparable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Description: 数据字典行为类</p>
 */

public class DataDictionaryAction extends SecurityAction implements Preparable {
	private static final Log log = LogFactory.getLog(DataDictionaryAction.class);

	private String id;
	/**
	 * Passed as one string to deleteCategories, deleteDatavalues and copyDatavalues; the service
	 * parses its format.
	 */
	private String idList;//标识类别的Id列表
	/**
	 * A category id: the parent for category methods and the owning category for datavalue
	 * methods. Some methods turn an empty string into null.
	 */
	private String parentId;
	private String kind;
	private Category category = new Category();
	private Datavalue datavalue = new Datavalue();
	private List categories = new ArrayList();
	private List datavalues = new ArrayList();
	/**
	 * Set true only after updateCategory succeeds.
	 */
	private boolean refreshTree = false;
	private String exclusiveName;
	private String levelGroupId;
	/**
	 * Null when the current level group has no parent; getParentDatavalue then returns null
	 * without a lookup.
	 */
	private String parentGroupId;
	private boolean isDisplay;//是否显示DatavalueKey ,默认值为false
	private boolean isAdmin;

	private Collection datavalueList = new ArrayList();//搜索结果参数值参数名列表
	private Collection categoryList = new ArrayList();//搜索结果参数值参数列表

	private DataDictionaryService dictionaryService;
	private OrganizationService organizationService;
	private StaticConfigService staticConfigService = null;

	private SearchDataDictObject queryObject = new SearchDataDictObject();//对数据字典查询模糊查询条件的封装
	/**
	 * There is no setter; only getDataDictionaryList sets it true, when the search targets
	 * datavalues.
	 */
	private boolean isDatavalue = false;//用于判断搜索结果要显示的，是数据字典的哪一部分

	//分页 ==========================================
	protected Page page = new Page();

	/**
	 * 是否是Group管理员的功能，还是admin管理员功能
	 */
	private String functionType;

	public String getFunctionType() {
		return functionType;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	public void setDictionaryService(DataDictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}

	public OrganizationService getOrganizationService() {
		return organizationService;
	}

	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public String getexclusiveName() {
		return exclusiveName;
	}

	public void setexclusiveName(String exclusiveName) {
		this.exclusiveName = exclusiveName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getIdList() {
		return idList;
	}

	public void setIdList(String idList) {
		this.idList = idList;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public boolean isRefreshTree() {
		return refreshTree;
	}

	public void setRefreshTree(boolean refreshTree) {
		this.refreshTree = refreshTree;
	}

	public Datavalue getDatavalue() {
		return datavalue;
	}

	public void setDatavalue(Datavalue datavalue) {
		this.datavalue = datavalue;
	}

	public List getCategories() {
		return categories;
	}

	public void setCategories(List categories) {
		this.categories = categories;
	}

	public List getDatavalues() {
		return datavalues;
	}

	public void setDatavalues(List datavalues) {
		this.datavalues = datavalues;
	}

	public String getLevelGroupId() {
		return levelGroupId;
	}

	public void setLevelGroupId(String levelGroupId) {
		this.levelGroupId = levelGroupId;
	}

	public String getParentGroupId() {
		return parentGroupId;
	}

	public void setParentGroupId(String parentGroupId) {
		this.parentGroupId = parentGroupId;
	}

	public boolean isIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public SearchDataDictObject getQueryObject() {
		return queryObject;
	}

	public void setQueryObject(SearchDataDictObject queryObject) {
		this.queryObject = queryObject;
	}

	public Collection getDatavalueList() {
		return datavalueList;
	}

	public void setDatavalueList(Collection datavalueList) {
		this.datavalueList = datavalueList;
	}

	public Collection getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(Collection categoryList) {
		this.categoryList = categoryList;
	}

	public boolean isIsDatavalue() {
		return isDatavalue;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public boolean getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void prepare() throws Exception {
		// loginName is declared in SecurityAction.
		this.loginName = this.getUserLoginName();//放在父类中
		// Taken from the security context, so datavalue reads and writes are scoped to the
		// logged-in user's level group.
		this.levelGroupId = SecurityContextService.getLevelGroupId();

		//获取Group的父节点
		Group group = this.organizationService.getParentLevelGroupForLevelGroup(levelGroupId);
		// A null parent means the group is at the top level.
		if (group != null) {
			this.parentGroupId = group.getId();
		} else {
			this.parentGroupId = null;
		}

		//判断用户是不是系统管理员
		isAdmin = this.getLoginUser().isAdmin();
	}

	/**
	 * 执行显示当前用户的数据字典，注意isDisplay的值
	 */
	public String execute() throws Exception {

		//1.判断是否数据字典key应该显示

		isDisplay = judgeDatavalueKeyIsDisplay();

		// Only isDisplay is computed here; the view renders the rest.
		return SUCCESS;
	}


	/**
	 * 查询指定 Id 的类别对象
	 * 返回查询到的类别对象
	 */
	public String getCategoryById() throws Exception {
		this.category = this.dictionaryService.getCategory(this.id);
		return SUCCESS;
	}

	/**
	 * 获取和 parentId 为父节点的类别清单<br>
	 * 返回子类别列表
	 */
	public String getChildCategories() throws Exception {
		// An empty form value becomes null, so for example parentId="" asks the service for the
		// top-level categories of the given kind.
		if ("".equals(parentId)) {
			parentId = null;
		}
		this.categories = this.dictionaryService.getChildCategories(this.parentId, this.kind);
		return SUCCESS;
	}

	/**
	 * 按种类和类别名称获取所有子类别清单<br>
	 * 返回子类别列表
	 */
	public String getChildrenCategories() throws Exception {
		if ("".equals(parentId)) {
			parentId = null;
		}
		// The lookup uses only kind and exclusiveName.
		this.categories = this.dictionaryService.getChildrenCategories(this.kind, this.exclusiveName);
		return SUCCESS;
	}

	/**
	 * 获取当前Group在指定 Parent Id 下的 Datavalues 对象<br>
	 * 返回子Datavalues 列表
	 */
	public String getChildDatavalues() throws Exception {
		//1.判断是否数据字典key应该显示
		isDisplay = judgeDatavalueKeyIsDisplay();
		// Only values owned by the current level group in category parentId are returned.
		this.datavalues = this.dictionaryService.getDatavaluesByCategoryIdAndLevelGroupId(this.parentId,this.levelGroupId);
		return SUCCESS;
	}

	/**
	 * 获取父Group下的所有属于给定类别的Datavalues 对象<br>
	 * 返回父Group的该类别的所有 Datavalues 对象
	 */
	public String getParentDatavalues() throws Exception {
		//1.判断是否数据字典key应该显示
		isDisplay = judgeDatavalueKeyIsDisplay();

		//获取父Group的Datavalues
		datavalues = getParentDatavalue();

		return SUCCESS;
	}

	/**
	 * 修改当前 Category 对象，新的值在 Category 中<br>
	 */
	public String updateCategory() throws Exception {
		try {
			this.dictionaryService.updateCategory(category);
		} catch (ExclusivenameAlreadyExitException e) {
			// Duplicate exclusive name: refreshTree stays false and the input form is shown again.
			addActionError("重复定义");
			return INPUT;
		}
		this.refreshTree = true;
		return SUCCESS;
	}

	/**
	 * 增加子类别对象，若类别已有 Id 则修改该类别<br>
	 */
	public String addChildCategory() throws Exception {
		try {
			// A non-null id means an existing category, so it is updated and kind is not copied
			// onto it.
			if (this.category.getId() != null) {
				dictionaryService.updateCategory(this.category);
			} else {
				if ("".equals(parentId)) {
					parentId = null;
				}

				log.debug("增加子类别的种类是:" + this.kind);

				// The kind from the request is set on the new category before saving under
				// parentId, which is null for a root category.
				this.category.setKind(this.kind);
				this.dictionaryService.saveCategory(parentId, category);
			}
			return SUCCESS;
		} catch (ExclusivenameAlreadyExitException e) {
			addActionError("重复定义");
			return INPUT;
		}
	}

	/**
	 * 删除 idList 指定的子类别<br>
	 */
	public String deleteChildCategory() throws Exception {
		this.dictionaryService.deleteCategories(this.idList);
		return SUCCESS;
	}

	//=======================================================
	// DataValue Actions

	/**
	 * 查询指定 Id 的 Datavalue
	 * 返回指定的数据值
	 */
	public String getDatavalueById() throws Exception {
		//判断是否要显示datavalueKey信息
		isDisplay = judgeDatavalueKeyIsDisplay();

		this.datavalue = this.dictionaryService.getDatavalue(this.id);
		return SUCCESS;
	}

	/**
	 * 增加或修改数据值<br>
	 * 捕捉参数名称重复的错误，并返回 INPUT
	 */
	public String addChildDatavalue() throws Exception {
		try {
			// Set before either branch, so both a new and an updated value belong to the current
			// level group.
			datavalue.setLevelGroupId(levelGroupId);
			// Only DatavalueValueExistException is turned into INPUT; other service exceptions
			// propagate.
			if (datavalue.getId() != null) {
				dictionaryService.updateDatavalue(parentId,datavalue);
			} else {
				dictionaryService.saveDatavalue(parentId,datavalue);
			}
			return SUCCESS;
		} catch (DatavalueValueExistException ex) {
			addActionError("同一组织同一类别下不允许相同的参数名称，请重新填写一个。");
			return INPUT;
		}

	}

	/**
	 * 删除子 Datavalue
	 */
	public String deleteChildDatavalue() throws Exception {
		this.dictionaryService.deleteDatavalues(this.idList);
		return SUCCESS;
	}

	/**
	 * 修改数据值
	 */
	public String updateDatavalue() throws Exception {
		try {
			datavalue.setLevelGroupId(levelGroupId);
			this.dictionaryService.updateDatavalue(parentId,datavalue);
			return SUCCESS;
		} catch (DatavalueValueExistException ex) {
			addActionError("该参数名称已经存在，请重新填写一个。");
			return INPUT;
		}
	}


	//注意：利用父Group的datavalue信息来完成此方法的实现

	public String succeedToParentOrgnizationDatavalues() {
		datavalues = getParentDatavalue();

		// Null when there is no parent group or no ancestor has values in this category.
		if (datavalues == null) {
			return SUCCESS;
		}
		for (int i = 0; i < datavalues.size(); i++) {
			// Each parent value is cloned into category parentId for the current group; afterwards
			// the datavalue field holds the last one.
			datavalue = (Datavalue) datavalues.get(i);
			//为当前Group复制父Group的 Datavalue
			dictionaryService.cloneDatavalue(parentId,datavalue,levelGroupId);
		}

		return SUCCESS;
	}


	/**
	 * @desc 拷贝所选属性条目到指定的类别中<br>
	 */
	public String copyFromParentOrgnizationDataValues() throws DatavalueKeyExistException {

		//获取父Group的Datavalues
		datavalues = getParentDatavalue();

		try {
			// The copy is driven by idList. The parent datavalues fetched above only fill the
			// field for the view.
			dictionaryService.copyDatavalues(idList,levelGroupId,parentId);
			return SUCCESS;
		} catch (DatavalueKeyExistException ex) {
			addActionError("您拷贝的参数条目中出现已存在的参数值或参数名称，拷贝不成功!");
			return INPUT;
		}
	}

	/**
	 * 获取父Group的datavalue信息，若父Group为空返回null；父Group没有参数时继续向上查找
	 *
	 * @return 父Group属于给定类别的所有 Datavalue信息；
	 */

	public List getParentDatavalue() {

		// The result is also stored in the datavalues field, which the callers then use.
		if (parentGroupId == null) {
			datavalues = null;
		} else {
			datavalues = dictionaryService.getDatavaluesByCategoryIdAndLevelGroupId(parentId,parentGroupId);
			// A null result means the parent group has no values in this category, so the lookup
			// goes on up the level groups until one has values or there is no parent left.
			String groupId = parentGroupId;
			while (datavalues == null) {//说明父组织没有参数
				Group group = this.organizationService.getParentLevelGroupForLevelGroup(groupId);
				if (group == null) {
					break;
				}
				groupId = group.getId();
				// Only null keeps the loop going; an empty list stops it. Example: with parent B
				// returning null and B's parent C returning a list, the values of C are returned;
				// if B has no parent, the result stays null.
				datavalues = dictionaryService.getDatavaluesByCategoryIdAndLevelGroupId(parentId,groupId);
			}
		}

		return datavalues;
	}


	/**
	 * @desc 判断是否数据字典key应该显示
	 */

	public boolean judgeDatavalueKeyIsDisplay() {
		// Concatenation turns an unset EWAY_HOME into the text "null", giving
		// null/conf/config.properties.
		String systemConfigFilePath = System.getProperty("EWAY_HOME") +
		                              File.separator
		                              + "conf" + File.separator + "config.properties";
		staticConfigService = StaticConfigService.getInstance(systemConfigFilePath);
		// The flag decides whether the view shows datavalue keys; it is re-read from the config
		// file on every call.
		isDisplay = staticConfigService.getBoolean("dataDictionary.datavalue.key.display");
		return isDisplay;

	}


	/**
	 * @desc 模糊搜索数据字典列表
	 */
	public String getDataDictionaryList() {
		String path = "";//获取所属类别的路径用于转化对象的path属性
		String categoryParams = "";
		// A null datavalue name also takes this branch, since "".equals(null) is false; only an
		// exactly empty name searches categories.
		if (!"".equals(queryObject.getDatavalueName())) {
			isDatavalue = true;//标识搜索结果为 DataValue
			datavalueList = dictionaryService.getDatavalueListByPage(queryObject, page);
			//判断 datavalueList 为空时
			if (datavalueList != null) {
				for (Object d : datavalueList) {
					Datavalue datavalue = (Datavalue) d;
					path = datavalue.getCategory().getPath();
					// The slash-separated path is turned into category names and stored on the
					// value's category for display.
					categoryParams = dictionaryService.convertPathToCategoryName(path, "/");
					datavalue.getCategory().setCategoryPath(categoryParams);
				}
			}

		} else if ("".equals(queryObject.getDatavalueName())) {

			// This branch runs only when the name is exactly empty, so isDatavalue stays false and
			// the view shows categories.
			categoryList = dictionaryService.getCategoryListByPage(queryObject, page);
			//判断categoryList为空时
			if (categoryList != null) {
				for (Object c : categoryList) {
					Category category = (Category) c;
					path = category.getPath();
					categoryParams = dictionaryService.convertPathToCategoryName(path, "/");
					category.setCategoryPath(categoryParams);
				}
			}

		}
		return SUCCESS;
	}


}
