/*
 * Implements the data dictionary service over two persisted entity types, Category and Datavalue,
 * using BaseService queries, and keeps a key-value cache in step through
 * dataDictionaryCacheService. Categories form a tree recorded in a path string: a top-level
 * category has the path "first_level", and a child has its parent's path plus "/" plus the parent
 * id. Both entity types are soft-deleted by setting deleted to "1"; queries treat "0" or null as
 * live. Data value writes go to the database first and then to the cache, while deletes remove
 * cache entries before flagging the row. Key-value reads try the cache for the caller's level
 * group and then climb to parent level groups through organizationService.
 */
package com.fenlazo.framework.extcomponent.datadictionary.services;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.exception.unchecked.ServiceException;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.datadictionary.cache.EhCacheBasedKeyValueCache;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.po.Category;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.datadictionary.po.SearchDataDictObject;
import com.fenlazo.framework.extcomponent.organization.dao.GroupDAO;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.util.UUID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据字典子系统的接口实现
 * 
 */	
public class DataDictionaryServiceImpl extends BaseService implements DataDictionaryService{
    private static final Log logger = LogFactory.getLog(DataDictionaryServiceImpl.class);
    /**
     * Cache facade used by the read paths and by every data value write; it must be injected
     * before any caching or lookup method is called.
     */
    private DataDictionaryCacheService dataDictionaryCacheService;
    /**
     * Used only by getParentDatavalue, to find the parent level group of a level group.
     */
    private OrganizationService organizationService;
    private GroupDAO groupDAO;
    
	public void setDataDictionaryCacheService(DataDictionaryCacheService dataDictionaryCacheService){
		this.dataDictionaryCacheService = dataDictionaryCacheService;
	}

	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	
	public GroupDAO getGroupDAO()
	{
		return groupDAO;
	}

	public void setGroupDAO(GroupDAO groupDAO)
	{
		this.groupDAO = groupDAO;
	}
    
	public Category getCategory(String id) {
		return (Category)findEntityById(Category.class, id);
	}
	
	/**
	 * Loads every live data value, highest weight first, and adds each one to the cache one at a
	 * time; an empty or null result leaves the cache untouched.
	 */
	public void initCache() {
		logger.debug("初始化数据字典缓存");
		String hql = " from Datavalue a where (a.deleted=? or a.deleted is null) order by weight desc";
		String[] paramValues = new String[]{"0"};
		List<Datavalue> list = (List<Datavalue>) findByOutQuery(hql, paramValues);	
		
		if(null!=list&&!list.isEmpty()) {
			for (Datavalue d : list) {
				dataDictionaryCacheService.modifyCacheByAddDatavalue(d);
			}		
		}
	}
	
	/**
	 * Returns null rather than an empty list when nothing matches. The "all" kind skips the kind
	 * filter, and a null id means top-level categories, matched by the path "first_level" instead
	 * of by parent id.
	 */
	public List<Category> getChildCategories(String id, String kind) {
		String hql = "";
		if("all".equals(kind)){
			hql = "from Category a where a.parentCategory.id=? and (a.deleted=? or a.deleted is null) order by a.weight desc";
		}else{
			hql = "from Category a where a.parentCategory.id=? and a.kind=? and (a.deleted=? or a.deleted is null) order by a.weight desc";
		}
		// Parameter order must match the placeholders: parent id, kind, then deleted flag. The
		// "all" query has no kind placeholder, so that branch builds its own two-element array
		// below.
		String[] paramValues = new String[]{id, kind, "0"};
			
		String strId = id;
        if(null == id) {
        	if("all".equals(kind)){
        		hql = "from Category a where a.path=? and (a.deleted=? or a.deleted is null) order by a.weight desc";
        		// Example: id null and kind "all" runs the path query with {"first_level", "0"};
        		// id "c1" and kind "x" runs the parent query with {"c1", "x", "0"}.
        		strId = "first_level";      		
        	}else{
        		hql = "from Category a where a.path=? and a.kind=? and (a.deleted=? or a.deleted is null) order by a.weight desc";
        		paramValues = new String[]{"first_level",kind, "0"};
        	}
        }
		List<Category> list = null;
		if("all".equals(kind))
		{
			String[] paramValue = new String[]{strId, "0"};
			list = (List<Category>) findByOutQuery(hql, paramValue);
		}else
		{
			list = (List<Category>) findByOutQuery(hql, paramValues);
		}
			
	    if(list.isEmpty()) {
			return null;
		}
		return list;
	}
	
	/**
	 * Selects categories by exclusivename, optionally also by kind; "all" drops the kind filter.
	 * Returns null when nothing is found.
	 */
	public List<Category> getChildrenCategories(String kind, String exclusiveName) {
		String hql = "";
		if("all".equals(kind)){
			hql = "from Category a where  a.exclusivename=? and (a.deleted=? or a.deleted is null) order by a.weight desc";
		}else{
			hql = "from Category a where  a.kind=? and a.exclusivename=? and (a.deleted=? or a.deleted is null) order by a.weight desc";
		}
		String[] paramValues = new String[]{kind, exclusiveName, "0"};
			
		List<Category> list = null;
		if("all".equals(kind))
		{
			String[] paramValue = new String[]{exclusiveName, "0"};
			list = (List<Category>) findByOutQuery(hql, paramValue);
		}else
		{
			list = (List<Category>) findByOutQuery(hql, paramValues);
		}
			
	    if(list.isEmpty()) {
			return null;
		}
		return list;
	}
	
	/**
	 * Unlike the other queries here, this one matches only deleted = "0", so children whose
	 * deleted flag is null are not counted.
	 */
	public boolean hasChildCategory(String id) {
		String hsql = "from Category a where a.parentCategory.id=? and deleted=?";
		List params = new ArrayList();
		params.add(id);
		params.add("0");
		
		List list = findByDynamicCondition(hsql, params);
		if(list != null && !list.isEmpty()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * The exclusivename must be unused by any category, deleted or not. Example: parent path
	 * "first_level" and parent id "p1" give the child the path "first_level/p1". Only a child has
	 * its deleted flag set to "0" here, and it is linked into the parent's child collection before
	 * the save.
	 */
	public String saveCategory(String parentId, Category category) throws ExclusivenameAlreadyExitException {
		String exclusivename = category.getExclusivename();
		if(haveCategoryExclusivename(exclusivename)) {
			throw new ExclusivenameAlreadyExitException();
		}
		if(null == parentId) {
			category.setPath("first_level");
        } else {
			Category parent = getCategory(parentId);
			category.setPath(parent.getPath() + "/" + parent.getId());
			category.setDeleted("0");
			parent.addChildCategory(category);			
		}
		Category c = (Category)this.saveEntity(category);
		
		return c.getId();
		
	}
	
	/**
	 * Only weight, name and exclusivename are copied onto the stored row. The cache is rebuilt
	 * only when exclusivename changed; a new exclusivename already in use is refused.
	 */
	public void updateCategory(Category category) throws ExclusivenameAlreadyExitException {
		String id = category.getId();
        Category old = getCategory(id);
		String exclusivename = category.getExclusivename();
		
		//exclusivename是否改变了，如果改变，则更新缓存
		boolean newExclusivename = !old.getExclusivename().equals(exclusivename);
		if(newExclusivename && haveCategoryExclusivename(exclusivename)) {
			throw new ExclusivenameAlreadyExitException();
		}
		//更新缓存: the entries under the old name go before the name changes
		if(newExclusivename) {
			removeCacheByCategory(id);
		}
		
		old.setWeight(category.getWeight());
		old.setName(category.getName());
		old.setExclusivename(exclusivename);
		this.saveEntity(old);
		
		// Re-adds the category's values after the save so the cache entries are rebuilt with the
		// new exclusivename.
		if(newExclusivename) {
			addCacheByCategory(id);
		}
	}
	
	/**
	 * idList is split on ";" and StringTokenizer skips empty tokens, so "a;;b" deletes a and b.
	 * Only the listed categories are flagged; their data values and child categories keep their
	 * own deleted flags.
	 */
	public void deleteCategories(String idList) {
		StringTokenizer token = new StringTokenizer(idList, ";");
		while(token.hasMoreTokens()) {
			String id = token.nextToken();
			
			// Each category's cached values are dropped before the category is flagged and saved.
			if(id != null && !"".equals(id)) {
				//更新缓存
				removeCacheByCategory(id);
				
				Category category = getCategory(id);
				category.setDeleted("1");
				this.saveEntity(category);
				
			}			
		}
	}
	
	public Datavalue getDatavalue(String id) {

		return (Datavalue)findEntityById(Datavalue.class, id);
	}
	
	/**
	 * Matches on the category's exclusivename, not its display name, and returns null when nothing
	 * is found.
	 */
	public List<Datavalue> getDatavaluesByCategoryName(String name) {
		String hql = "from Datavalue a where a.category.exclusivename=? and (a.deleted=? or a.deleted is null) order by weight desc";
		String[] paramValues = new String[]{name, "0"};
		List<Datavalue> list = (List<Datavalue>)findByOutQuery(hql, paramValues);
		
		if(list.isEmpty()) {
			return null;
		}
		return list;
	}
	
	/**
	 * 根据查询条件查询一类数据的键值
	 * @param name
	 * @return 返回查询到的结果
	 */
	public List<KeyValueDetails> getKeyValuesByCategoryName(String name) {
		// Delegates to getCategoryKeyValues, which uses the level group of the current security
		// context.
		List<KeyValueDetails> kds = getCategoryKeyValues(name);
		return kds;
	}	
	
	/**
	 * 根据查询条件查询一类数据的键值
	 * @param categoryName
	 * @param levelGroupId
	 * @return 返回查询到的结果
	 */	
	public List<KeyValueDetails> getKeyValuesByCategoryName(String categoryName,String levelGroupId) {		
        // On a cache miss, getParentDatavalue walks up the level-group hierarchy. The result is
        // the first ancestor's cached list, or null once no parent is left.
        List<KeyValueDetails> kvs = dataDictionaryCacheService.getKeyValuesByCategoryName(categoryName,levelGroupId);
        if(kvs == null) {
        	kvs = getParentDatavalue(kvs,categoryName,levelGroupId);     		
    		if(kvs == null) {
    			return null;
    		}
        }
        return kvs;
	}
	
	/**
	 * Returns live values of the category, highest weight first, or null if none exist;
	 * removeCacheByCategory and addCacheByCategory depend on this null.
	 */
	public List<Datavalue> getDatavaluesByCategoryId(String id) {
		String hql = "from Datavalue a where a.category.id=? and (a.deleted=? or a.deleted is null) order by weight desc";
		String[] paramValues = new String[]{id, "0"};
		List<Datavalue> list = (List<Datavalue>)findByOutQuery(hql, paramValues);
		
		if(list.isEmpty()) {
			return null;
		}
		return list;
	}
	/**
	 * Also excludes values whose category is soft-deleted, which the id-only variant above does
	 * not do.
	 */
	public List<Datavalue> getDatavaluesByCategoryIdAndLevelGroupId(String id,String levelGroupId) {
		String hql = "from Datavalue a where a.category.id=? and a.levelGroupId=? and (a.deleted=? or a.deleted is null) and (a.category.deleted=? or a.category.deleted is null) order by weight desc";
		String[] paramValues = new String[]{id, levelGroupId,"0","0"};
		List<Datavalue> list = (List<Datavalue>)findByOutQuery(hql, paramValues);
		
		if(list.isEmpty()) {
			return null;
		}
		return list;
	}	
	
	/**
	 * 根据key获得value的值
	 * @param key
	 * @return 返回获得的value值
	 */
	public String getValueByKey(String key) {		
		String hql = "from Datavalue a where a.key=? and a.levelGroupId=? and (a.deleted=? or a.deleted is null)";
		// The level group comes from the current security context, so the same key can resolve
		// differently for different callers.
		String[] paramValues = new String[]{key, SecurityContextService.getLevelGroupId(),"0"};
		List<Datavalue> list = (List<Datavalue>)findByOutQuery(hql, paramValues);
		
		// Problems are reported as fixed return strings rather than exceptions: one string when
		// there is no match, and "KeyNotUnique" when more than one row shares the key in this
		// level group.
		if(list.isEmpty()) {
			return "类别不存在";
		} else if(list.size() != 1) {
			return "KeyNotUnique";
		}
	    
		Datavalue d = list.get(0);
	    return d.getValue();
	}
	
	/**
	 * 根据key获得value的值
	 * @param categoryName，key
	 * @return 返回获得的value值
	 */
	public String getValueByKeyAndCategoryName(String key, String categoryName) {
		
		// When the category name converts to null, the lookup falls back to a key-only lookup in
		// the caller's level group.
		if (FrameworkUtil.convertToNull(categoryName) == null) {
			return getValueByKey(key);
		}
		// 从缓存中获取Datavalue
		String cacheKey = EhCacheBasedKeyValueCache.generateCacheKey(categoryName, key);
		// A cache hit is returned directly. A miss queries the database across all level groups,
		// takes the first row, and caches it so the next call hits the cache.
		String value = dataDictionaryCacheService.getValueByKey(cacheKey);
		if (value == null) {
			// 如果在缓存中取不到，就去数据库中取
			String hql = "from Datavalue a where a.key = ? and a.category.exclusivename = ? and (a.deleted=? or a.deleted is null)";
			Collection colargs = new ArrayList();
			colargs.add(key);
			colargs.add(categoryName);
			colargs.add("0");
			List<Datavalue> list = (List<Datavalue>) findByOutQuery(hql, colargs
					.toArray());
			if (list.isEmpty()) {
				// "NotFound" is a sentinel value, so callers must compare against it rather than
				// check for null.
				return "NotFound";
			}
			Datavalue d = list.get(0);
			// 往缓存中保存Datavalue
			dataDictionaryCacheService.modifyCacheByAddDatavalue(d);
			return d.getValue();
		} else {
			return value;
		}
	}
	/**
	 * 根据key、Category和levelGroupId唯一确定一个Datavalue
	 * @param key
	 * @param categoryName
	 * @param levelGroupId
	 * @return 返回确定的Datavalue的value
	 */
	public String getValueByKeyAndCategoryName(String key, String categoryName,String levelGroupId) {
		
		if (FrameworkUtil.convertToNull(categoryName) == null) {
			return getValueByKey(key);
		}
		// 从缓存中获取Datavalue
		String cacheKey = EhCacheBasedKeyValueCache.generateCacheKey(categoryName, key);
		// The cache key is built only from the category name and key, so a cached value is
		// returned whatever levelGroupId is passed. Only a cache miss filters by level group, and
		// that database result is not added to the cache.
		String value = dataDictionaryCacheService.getValueByKey(cacheKey);
		if (value == null) {
			// 如果在缓存中取不到，就去数据库中取
			String hql = "from Datavalue a where a.key = ? and a.category.exclusivename = ? and a.levelGroupId=? and (a.deleted=? or a.deleted is null)";
			Collection colargs = new ArrayList();
			colargs.add(key);
			colargs.add(categoryName);
			colargs.add(levelGroupId);
			colargs.add("0");
			List<Datavalue> list = (List<Datavalue>) findByOutQuery(hql, colargs
					.toArray());
			if (list.isEmpty()) {
				return "NotFound";
			}
			Datavalue d = list.get(0);
			return d.getValue();
		} else {
			return value;
		}
	}	
	
	/**
	 * Never reads the cache. Example: rows with weights 5 and 2 for the same key return the
	 * weight-5 value when sort is true and the weight-2 value when it is false.
	 */
	public String getValueByKeyAndCategoryName(String key, String categoryName, String levelGroupId, boolean sort) {
		
		if (FrameworkUtil.convertToNull(categoryName) == null) {
			return getValueByKey(key);
		}
		
		StringBuffer hql = new StringBuffer("from Datavalue a where a.key = ? and a.category.exclusivename = ? and a.levelGroupId=? and (a.deleted=? or a.deleted is null) ");
		if (sort) {
			hql.append(" order by a.weight desc ");
		} else {
			hql.append(" order by a.weight asc ");
		}
		
		Collection colargs = new ArrayList();
		colargs.add(key);
		colargs.add(categoryName);
		colargs.add(levelGroupId);
		colargs.add("0");
		List<Datavalue> list = (List<Datavalue>) findByOutQuery(hql.toString(), colargs.toArray());
		if (list.isEmpty()) {
			return "NotFound";
		}
		
		Datavalue d = list.get(0);
		
		return d.getValue();
	}
	/**
	 * Does nothing when the source has no id. Otherwise it copies every bean property, then gives
	 * the copy a null id, a fresh "dict" key and the target level group, attaches it to the
	 * category, saves through the category and caches the copy.
	 */
	public void cloneDatavalue(String categoryId, Datavalue datavalue , String levelGroupId) {
		Category c = getCategory(categoryId);
		if(FrameworkUtil.convertToNull(datavalue.getId()) != null){			
		   Datavalue datavalueClone = new Datavalue();
		   try {			
			BeanUtils.copyProperties(datavalueClone, datavalue);
		   } catch (Exception e) {

		   }
		   // Clearing the id keeps the copy from carrying the source row's identity, and the fresh
		   // key keeps the two rows' keys distinct.
		   datavalueClone.setId(null);
		   datavalueClone.setKey(UUID.create("dict"));
		   datavalueClone.setLevelGroupId(levelGroupId);
		   c.addDatavalue(datavalueClone);
		   this.saveEntity(c);
		   dataDictionaryCacheService.modifyCacheByAddDatavalue(datavalueClone);
		}
	}
	
	/**
	 * Throws if the trimmed value already exists in this category and level group. The key is
	 * always generated here, so any caller-supplied key is replaced. The value is saved through
	 * its category, and the cache is updated only after the save.
	 */
	public void saveDatavalue(String categoryId, Datavalue datavalue) throws DatavalueValueExistException {
		Category c = getCategory(categoryId);
		if(isDatavalueValueExists(datavalue, categoryId)) {	//字典值相同
			throw new DatavalueValueExistException();
		}
		datavalue.setKey(UUID.create("dict"));
		datavalue.setDeleted("0");
		c.addDatavalue(datavalue);
		this.saveEntity(c);
		
		//更新缓存
        dataDictionaryCacheService.modifyCacheByAddDatavalue(datavalue);
	}
	
	/**
	 * Only value, weight and levelGroupId are copied onto the stored row; key and category stay as
	 * stored. The duplicate check excludes this row's own id, so saving an unchanged value does
	 * not throw.
	 */
	public void updateDatavalue(String categoryId, Datavalue datavalue) throws DatavalueValueExistException {
		Category c = getCategory(categoryId);
		if(isDatavalueValueExists(datavalue, categoryId)) {	//字典值相同
			throw new DatavalueValueExistException();
		}
		Datavalue old = getDatavalue(datavalue.getId());
		old.setValue(datavalue.getValue());
		old.setWeight(datavalue.getWeight());
		old.setLevelGroupId(datavalue.getLevelGroupId());
		this.saveEntity(old);
		
		//更新缓存
        dataDictionaryCacheService.modifyCacheByModifyDatavalue(old);
	}
	
	/**
	 * Same ";" splitting as deleteCategories. The cache entry is removed before the row is flagged
	 * deleted.
	 */
	public void deleteDatavalues(String idList) {
		StringTokenizer token = new StringTokenizer(idList, ";");
		while(token.hasMoreTokens()) {
			String id = token.nextToken();
			if(id != null && !"".equals(id)) {
				Datavalue d = getDatavalue(id);
				
				//更新缓存
                dataDictionaryCacheService.modifyCacheByDeleteDatavalue(d);
				
				d.setDeleted("1");
				this.saveEntity(d);
				
			}
		}
	}
	
	/**
	 * Counts deleted categories too, so the exclusivename of a soft-deleted category stays taken.
	 */
	public boolean haveCategoryExclusivename(String name) {
		String hql = "from Category a  where a.exclusivename=?";
		List list = findByOutQuery(hql, name);
		return !list.isEmpty();
	}
	
	/**
	 * 判断是否字典键重复
	 * @param datavalue
	 * @return
	 */
	private boolean isDataValueExisted(Datavalue datavalue){
		StringBuffer hql = new StringBuffer("from Datavalue a where a.key = ? ");
		Collection colargs = new ArrayList();
		colargs.add(datavalue.getKey());
		if (FrameworkUtil.convertToNull(datavalue.getId()) != null){
			hql.append(" and a.id <> ?");
			colargs.add(datavalue.getId());
		}
		List list = findByOutQuery(hql.toString(), colargs.toArray());
		return !list.isEmpty();
	}
	/**
	 * 判断是字典否值重复
	 * @param datavalue
	 * @param categoryId
	 * @return
	 */
	private boolean isDatavalueValueExists(Datavalue datavalue, String categoryId) {
		// The value is trimmed before comparison, so "Male " collides with "Male". A non-blank id
		// adds "a.id <> ?" so an update does not collide with itself.
		StringBuffer hql = new StringBuffer("from Datavalue a where a.value=? and a.category.id=? and a.levelGroupId=? and (a.deleted=? or a.deleted is null)");
		Collection colargs = new ArrayList();
		colargs.add(datavalue.getValue().trim());
		colargs.add(categoryId);
		colargs.add(datavalue.getLevelGroupId());
		colargs.add("0");
		if(FrameworkUtil.convertToNull(datavalue.getId()) != null) {
			hql.append(" and a.id <> ?");
			colargs.add(datavalue.getId());
		}
		List list = findByOutQuery(hql.toString(), colargs.toArray());
		return !list.isEmpty();		
	}

	/**
	 * Unlike isDatavalueValueExists, it neither trims the name nor excludes any row id.
	 */
	public boolean checkDatavalueValueExists(String name, String levelGroupId, String categoryId) {
		StringBuffer hql = new StringBuffer("from Datavalue a where a.value=? and a.category.id=? and a.levelGroupId=? and (a.deleted=? or a.deleted is null)");
		Collection colargs = new ArrayList();
		colargs.add(name);
		colargs.add(categoryId);
		colargs.add(levelGroupId);
		colargs.add("0");
		
		List list = findByOutQuery(hql.toString(), colargs.toArray());
		return !list.isEmpty();
	}
	
	//删除该目录下的所有字典类型缓存
	private void removeCacheByCategory(String categoryId) {
		// getDatavaluesByCategoryId returns null for an empty category, hence the null check.
		List<Datavalue> list = getDatavaluesByCategoryId(categoryId);
		if(null!=list) {
			for (Datavalue d:list) {
				dataDictionaryCacheService.modifyCacheByDeleteDatavalue(d);
			}
		}
	}
	
	//增加该目录下的所有字典类型缓存
	private void addCacheByCategory(String categoryId) {
		List<Datavalue> list = getDatavaluesByCategoryId(categoryId);
		if(null!=list) {
			for (Datavalue d:list) {
				dataDictionaryCacheService.modifyCacheByAddDatavalue(d);
			}
		}
	}	

	/* (non-Javadoc)
	 * @see com.fenlazo.framework.extcomponent.datadictionary.services.DataDictionaryService#copyDatavalues(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void copyDatavalues(String idList, String levelGroupId, String categoryId) throws DatavalueKeyExistException {
		List keyParameters = new ArrayList();
		List valueParameters = new ArrayList();
		
		// Collects the keys and trimmed values already live in the target level group and
		// category; each selected value is checked against both lists.
		List<Datavalue> list = getDataValueByLevelGroupId(levelGroupId,categoryId);
		for (Datavalue datevalue : list) {				
			String key = datevalue.getKey();
			keyParameters.add(key);
			
			String value = datevalue.getValue();
			valueParameters.add(value.trim());
		}
		
		StringTokenizer token = new StringTokenizer(idList, ";");
		while(token.hasMoreTokens()) {
			String id = token.nextToken();
			
			if(id != null && !"".equals(id)) {
				Datavalue d = getDatavalue(id);
				// Example: the target holds "Male" and a selected value is "Male " — the trimmed
				// values match, so the exception is thrown. Values cloned earlier in the loop stay
				// saved.
				if (keyParameters.contains(d.getKey())|| valueParameters.contains(d.getValue().trim())) {
					throw new DatavalueKeyExistException();
				}
				// The clone goes into the source value's own category; categoryId is used only for
				// the collision lists above.
				cloneDatavalue(d.getCategory().getId(), d , levelGroupId);
			}
		}
	}

	/**
	 * Same cache-then-ancestors lookup as the two-argument getKeyValuesByCategoryName, using the
	 * current security context's level group.
	 */
	public List<KeyValueDetails> getCategoryKeyValues(String categoryName) { 
		String levelGroupId = SecurityContextService.getLevelGroupId();
	    List<KeyValueDetails> kvs = dataDictionaryCacheService.getKeyValuesByCategoryName(categoryName,levelGroupId);      
        if(kvs == null) {
        	kvs = getParentDatavalue(kvs,categoryName,levelGroupId);     		
    		if(kvs == null) {
    			return null;
    		}
        }
        return kvs;
	}
	
	/**
	 * The incoming kvs is overwritten and never read. Example: group G3 whose parent G2 has no
	 * cache entry and whose grandparent G1 has one returns G1's list. Recursion stops only at a
	 * cache hit or a group with no parent, which returns null.
	 */
	public List<KeyValueDetails> getParentDatavalue(List kvs,String categoryName,String pGroupId){
		String parentGroupId = "";
		Group group = organizationService.getParentLevelGroupForLevelGroup(pGroupId);
		if(group != null){
		  parentGroupId  = group.getId();	//得到parentId
		  kvs = dataDictionaryCacheService.getKeyValuesByCategoryName(categoryName,parentGroupId);
		  if(kvs == null){
		    kvs = getParentDatavalue(kvs,categoryName,parentGroupId);
		  }
		} else {
		  parentGroupId = null;
		  return null;
		}		
		return kvs;
	}

	/**
	 * Returns a new empty Category, not null, when no live category has this exclusivename;
	 * otherwise it returns the highest-weight match.
	 */
	public Category getCategoryByCategoryName(String categoryName) {
		Category category = new Category();
		String hql = "from Category a  where a.exclusivename=? and (a.deleted=? or a.deleted is null) order by a.weight desc";
		String[] paramValues = new String[]{categoryName, "0"};
		List list = findByOutQuery(hql, paramValues);
		if(list.iterator().hasNext()){
			category = (Category)list.iterator().next();
		}
		return category;
	}
	
	/**
	 * Returns the raw query result without converting empty to null; copyDatavalues iterates it
	 * directly.
	 */
	public List<Datavalue> getDataValueByLevelGroupId(String levelGroupId,String categoryId) {
		String hql = "from Datavalue d where d.levelGroupId=? and d.category.id=? and (d.deleted=? or d.deleted is null)";
		String[] paramValues = new String[]{levelGroupId,categoryId,"0"};		
		return findByOutQuery(hql, paramValues);	
	}
	
	/**
	 * Copies the total page count and total size into the caller's page. It returns null for the
	 * empty-page constant or a zero total, and wraps any exception in ServiceException.
	 */
	public Collection<Datavalue> getDatavalueListByPage(SearchDataDictObject queryParams,Page page){
		Page datadictListPage = getDatavalueList(queryParams,page.getCurrentPageNo(),page.getPageSize());
		try {
			//如果得到列表为空
			if(datadictListPage == HqlPage.EMPTY_PAGE){
				return null;	
			}
			
			page.setTotalPageCount(datadictListPage.getTotalPageCount());
			page.setTotalSize(datadictListPage.getTotalSize());
			Collection<Datavalue> colDatadictList = new ArrayList<Datavalue>();	
			
			//如果结果集合个数为0
			if(!(datadictListPage.getTotalSize()>0)){
				return null;
			}
			
			Collection colWorkitems = (Collection) datadictListPage.getResult();
			for (Iterator itWorkitems = colWorkitems.iterator(); itWorkitems.hasNext();) {
				Datavalue datavalue = (Datavalue)itWorkitems.next();
				colDatadictList.add(datavalue);
			}
			return colDatadictList;
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}
	
	public Collection<Category> getCategoryListByPage(SearchDataDictObject queryParams,Page page){
		Page datadictListPage = getCategoryList(queryParams,page.getCurrentPageNo(),page.getPageSize());
		try {
			//如果得到列表为空
			if(datadictListPage == HqlPage.EMPTY_PAGE){
				return null;	
			}
			
			page.setTotalPageCount(datadictListPage.getTotalPageCount());
			page.setTotalSize(datadictListPage.getTotalSize());
			Collection<Category> colDatadictList = new ArrayList<Category>();	
			
			//如果结果集合个数为0
			if(!(datadictListPage.getTotalSize()>0)){
				return null;
			}
			
			Collection colWorkitems = (Collection) datadictListPage.getResult();
			for (Iterator itWorkitems = colWorkitems.iterator(); itWorkitems.hasNext();) {
				Category category = (Category)itWorkitems.next();
				colDatadictList.add(category);
			}
			return colDatadictList;
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}	
	
	/**
	 * Parameters are appended in the same order as their placeholders. Example: datavalueName "ab"
	 * and categoryName "" give "and a.value like ?" with "%ab%". A category name filter applies
	 * only together with a value name, and the level group of the current context is always the
	 * last parameter.
	 */
	public Page getDatavalueList(SearchDataDictObject queryParams,int currentPageNo,int pageSize){
		StringBuffer hql = new StringBuffer();		
		Collection params = new ArrayList();
		params.add("0");
		hql.append("from Datavalue a where (a.deleted=? or a.deleted is null)");
		if(!"".equals(queryParams.getDatavalueName())){
			if(!"".equals(queryParams.getCategoryName())){
				hql.append(" and (a.category.deleted=? or a.category.deleted is null) and a.value like ? and a.category.name like ?");
				params.add("0");
				params.add("%"+queryParams.getDatavalueName()+ "%");
				params.add("%" + queryParams.getCategoryName() + "%");
			}else{
				hql.append(" and a.value like ?");
				params.add("%"+queryParams.getDatavalueName()+ "%");
			}
		}
		hql.append(" and a.levelGroupId=? order by a.weight desc, a.category.name asc");
		params.add(SecurityContextService.getLevelGroupId());
		Page colDataviewList = pagedQuery(hql.toString(), params.toArray(), currentPageNo, pageSize);
		
		return colDataviewList;
	}
	
	public Page getCategoryList(SearchDataDictObject queryParams,int currentPageNo,int pageSize){
		StringBuffer hql = new StringBuffer();		
		Collection params = new ArrayList();
		params.add("0");
		if("".equals(queryParams.getDatavalueName())){
			hql.append("from Category b where (b.deleted=? or b.deleted is null)");
			// Partial match on the category display name, wrapped in "%" on both sides.
			if(!"".equals(queryParams.getCategoryName())){
				hql.append(" and b.name like ?");
				params.add("%" + queryParams.getCategoryName() + "%");
			}
		}
		hql.append(" order by b.weight desc, b.name asc");
		
		Page colCategoryList = pagedQuery(hql.toString(), params.toArray(), currentPageNo, pageSize);
		
		return colCategoryList;
	}	

    /**
	 * @see com.fenlazo.framework.extcomponent.datadictionary.services.DataDictionaryService#convertPathToCategoryName(String, String)
	 */
    public String convertPathToCategoryName(String path, String separator) {
    	// Returns an empty string for a null or empty path; a null or empty separator defaults to
    	// ">".
    	if (path == null || "".equals(path)) {
    		return "";
    	}
    	if (separator == null || "".equals(separator)) {
    		separator = ">";
    	}
    	StringBuffer tempPath = new StringBuffer("");
    	StringTokenizer token = new StringTokenizer(path, "/");
		while(token.hasMoreTokens()) {
			String tempToken = token.nextToken();
			
			// The "first_level" root marker is skipped. Example: "first_level/p1/p2", where p1 and
			// p2 are named A and B, becomes "A>B". A token that is not a known category id is kept
			// as it is.
			if("first_level".equals(tempToken)) continue;
			
			Category category = getCategory(tempToken);
			tempPath.append(category == null ? tempToken : category.getName());
			tempPath.append(separator);
		}
		// Drops the last appended character, which with the default ">" is the trailing separator.
		if (tempPath.length() > 0) {
			tempPath.deleteCharAt(tempPath.length() - 1);
		}
		return tempPath.toString();
    }
}
