package com.fenlazo.framework.extcomponent.datadictionary.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.po.Category;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.datadictionary.po.SearchDataDictObject;

import java.util.Collection;
import java.util.List;

/**
 * 数据字典业务逻辑层接口这里面定义了与数据字典模块相关的业务逻辑方法。
 */
public interface DataDictionaryService extends IService, DictionaryService {

    /**
     * 初始化数据字典缓存对象。
     */
    void initCache();

    /**
     * 根据数据字典类别 id 取得数据字典类别对象。
     *
     * @param categoryId 一级或二级数据字典的唯一 id 。
     * @return 一级或二级数据字典对象。
     */
    Category getCategory(String categoryId);

    /**
     * 取得适应查询条件的数据字典列表。
     *
     * @param type       数据字典类型（一级或二级）。
     * @param categoryId 数据字典 id 。
     * @return 数据字典列表。
     */
    List<Category> getChildCategories(String type, String categoryId);

    /**
     * 取得categoryId指定数据字典所有后代分类。
     *
     * @param categoryId 数据字典 id 。
     * @param type       表示数据字典类别的类型（一级、二级或所有）。
     * @return 数据字典列表。
     */
    List<Category> getChildrenCategories(String categoryId, String type);

    /**
     * 判断数据字典是否有子节点。
     *
     * @param categoryExclusiveName 数据字典id 。
     * @return 是否有子节点。
     */
    boolean hasChildCategory(String categoryExclusiveName);

    /**
     * 保存一级或二级数据字典类别对象。
     *
     * @param parentId 类别父 id 。
     * @param category 一级或二级数据字典类别对象。
     * @return 一级或二级数据字典类别 id 。
     * @throws ExclusivenameAlreadyExitException 保存一级或二级数据字典类别对象时发生异常。
     */
    String saveCategory(String parentId, Category category)
	    throws ExclusivenameAlreadyExitException;

    /**
     * 更新数据字典类别 。
     *
     * @param category 需要更新的数据字典类别。
     * @throws ExclusivenameAlreadyExitException 数据字典唯一标识有重复 。
     */
    void updateCategory(Category category)
	    throws ExclusivenameAlreadyExitException;

    /**
     * 删除数据字典类别 通过指定的ids 。
     *
     * @param ids 需要删除的数据字典类别ids。
     */
    void deleteCategories(String ids);

    /**
     * 取得数据字典明细。
     *
     * @param id 数据字典 id 。
     * @return 数据字典明细。
     */
    Datavalue getDatavalue(String id);

    /**
     * 通过类别的权属名得到数据字典明细集合。
     *
     * @param exclusiveCode 数据字典类别的权属名。
     * @return 数据字典明细集合。
     */
    List<Datavalue> getDatavaluesByCategoryName(String exclusiveCode);

    /**
     * 得到数据字典明细 。
     *
     * @param id 类别 id 。
     * @return 数据字典明细集合。
     */
    List<Datavalue> getDatavaluesByCategoryId(String id);

    /**
     * 通过类别 id 和层级组 id 得到数据字典明细 。
     *
     * @param categoryId   数据字典类别 id 。
     * @param levelGroupId 层级组ID。
     * @return 数据字典明细集合。
     */
    List<Datavalue> getDatavaluesByCategoryIdAndLevelGroupId(
	    String categoryId, String levelGroupId);

    /**
     * 复制数据字典明细。
     *
     * @param id         类别id 。
     * @param datavalue  数据字典明细。
     * @param toCategory 类别层级。
     */
    void cloneDatavalue(String id, Datavalue datavalue, String toCategory);

    /**
     * 保存数据字典明细。
     *
     * @param categoryId 数据字典类别 id 。
     * @param datavalue  数据字典明细。
     * @throws DatavalueValueExistException 数据字典明细存在异常。
     */
    void saveDatavalue(String categoryId, Datavalue datavalue)
	    throws DatavalueValueExistException;

    /**
     * 更新数据字典明细 。
     *
     * @param categoryId 数据字典类别 id 。
     * @param datavalue  数据字典明细。
     * @throws DatavalueValueExistException 明细value已经存在异常。
     */
    void updateDatavalue(String categoryId, Datavalue datavalue)
	    throws DatavalueValueExistException;

    /**
     * 删除数据字典明细。
     *
     * @param ids 数据字典 ids。
     */
    void deleteDatavalues(String ids);

    /**
     * 将源类别下的所有数据字典明细复制到目标类别。
     *
     * @param sourceCategoryId 源类别id 。
     * @param targetCategoryId 目标类别id 。
     * @param softLevelGroupId 级别层 id 。
     * @throws DatavalueKeyExistException 明细key已经存在异常。
     */
    void copyDatavalues(String sourceCategoryId, String targetCategoryId,
	    String softLevelGroupId) throws DatavalueKeyExistException;

    /**
     * 根据类别名得到类别下的数据字典缓存。
     *
     * @param categoryName 类别名。
     * @return keyvalue键值对集合。
     */
    List<KeyValueDetails> getCategoryKeyValues(String categoryName);

    /**
     * 根据层级id串得到上层数据字典标示符信息。
     *
     * @param datavalueList 数据字典明细集合。
     * @param softLevelGroupId 层级 id 。
     * @param exclusiveCode 层级权属名。
     * @return 数据字典集合。
     */
    List getParentDatavalue(List datavalueList, String softLevelGroupId,
	    String exclusiveCode);

    /**
     * 通过类别名获得类别对象。
     *
     * @param categoryName 类别名。
     * @return 数据字典类别实体对象。
     */
    Category getCategoryByCategoryName(String categoryName);

    /**
     * 根据类别父id和层级组ID找出数据字典明细列表。
     *
     * @param categoryId   类别父id 。
     * @param levelGroupId 层级组ID。
     * @return 数据字典明细集合。
     */
    List<Datavalue> getDataValueByLevelGroupId(String categoryId,
	    String levelGroupId);

    /**
     * 查询出数据字典类型列表数据并分页显示。
     *
     * @param searchObject 查询对象。
     * @param page         列表结构。
     * @return 数据字典类别对象。
     */
    Collection<Category> getCategoryListByPage(SearchDataDictObject searchObject,
                                               Page page);

    /**
     * 查询出数据字典明细列表数据并分页显示。
     *
     * @param searchObject 查询对象。
     * @param page         列表结构。
     * @return 数据字典明细对象。
     */
    Collection<Datavalue> getDatavalueListByPage(SearchDataDictObject searchObject,
                                                 Page page);

    /**
     * 通过类别的权属名得到此类别名称。
     *
     * @param exclusiveName 数据字典类别的权属名。
     * @param iType         数据字典名称。
     * @return 类别名称。
     */
    String convertPathToCategoryName(String exclusiveName, String iType);

    /**
     * 根据类别权属名（英文名）判断该项是否存在。
     *
     * @param exclusiveName 数据字典类别的权属名。
     * @return 数据字典类别的权属名是否存在。
     */
    boolean haveCategoryExclusivename(String exclusiveName);

    /**
     * 检查数据字典明细value是否已存在。
     *
     * @param categoryId 数据字典类别id。
     * @param key        数据字典key。
     * @param value      数据字典value。
     * @return 数据字典明细value是否存在。
     */
    boolean checkDatavalueValueExists(String categoryId, String key,
	    String value);
}
