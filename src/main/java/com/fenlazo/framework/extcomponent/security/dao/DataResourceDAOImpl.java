/*
 * Hibernate data access for DataResource rows, built on the lookup, save and delete helpers
 * inherited through ResourceDAOImpl. Each query builds an HQL string with positional "?"
 * parameters and passes it, with its values, to findByOutQuery. The tree queries match on the
 * parent's id, but switch to matching path "first_level" when the parent id is null, so top-level
 * resources can be found without a parent. Saving returns the id of the stored entity, and
 * deletion goes by id.
 */
package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.extcomponent.security.po.DataResource;

import java.util.List;

public class DataResourceDAOImpl extends ResourceDAOImpl implements DataResourceDAO{

	public DataResourceDAOImpl(){
		super();
	}

	public DataResource getDataResource(String id) {
		return (DataResource)this.findEntityById(DataResource.class, id);
	}

    /**
     * Only rows whose resType is "data_scope" match; the values in paramValues bind to the "?"
     * marks in order, so their order must follow the HQL.
     */
    public List getDataScopeResByClassName(String className) {
        String hql = "from DataResource a  where a.resType=? and a.className=?";
        String[] paramValues = {"data_scope",className};
        return (List) this.findByOutQuery(hql, paramValues);
    }

	/**
	 * Grouping by className yields each distinct class name once, so the list holds Strings rather
	 * than DataResource entities.
	 */
	public List getDataScopeResClassName() {
		String hql = "select a.className from DataResource a  where a.resType=? group by a.className";
		return (List) this.findByOutQuery(hql,"data_scope");
	}

	/**
	 * True when at least one row has this name; a null or empty result counts as absent.
	 */
	public boolean haveDataResourceName(String name) {
		String hql = "from DataResource a  where a.name=?";
		List list = (List) this.findByOutQuery(hql, name);
		return (list!=null&&!list.isEmpty());
	}
	
    public boolean haveDataResourceResName(String parentId,String resName) {
        String hql = "from DataResource a  where a.parentDataResource.id=? and a.resName=?";
        //顶级资源时的处理 参数parentId为null
        if(parentId==null){
        	parentId = "first_level";
        	hql = "from DataResource a  where a.path=? and a.resName=?"; 
        }
        String[] paramValues = {parentId,resName};
        List list = (List) this.findByOutQuery(hql, paramValues);
        return (list!=null&&!list.isEmpty());
    }
	
	/**
	 * Children come back highest priority first; a null parentId returns the top-level rows
	 * through the same path = "first_level" switch.
	 */
	public List getChildDataResources(String parentId){
		String hql = "from DataResource a  where a.parentDataResource.id=? order by a.priority desc";
        //顶级资源时的处理 参数parentId为null
        if(parentId==null){
        	parentId = "first_level";
        	hql = "from DataResource a  where a.path=? order by a.priority desc"; 
        }
		return (List) this.findByOutQuery(hql, parentId);
	}
	public List getChildDataResourcesByType(String parentId,String type){
		String hql = "from DataResource a  where a.parentDataResource.id=? and a.resType=? order by a.priority desc";
        //顶级资源时的处理 参数parentId为null
        if(parentId==null){
        	parentId = "first_level";
        	hql = "from DataResource a  where a.path=? and a.resType=? order by a.priority desc"; 
        }
		String[] paramValues = {parentId,type};
		return (List) this.findByOutQuery(hql, paramValues);
	}
	/**
	 * The id is read from the object saveEntity returns, not from the argument.
	 */
	public String saveDataResource(DataResource dataResource) {
		DataResource d = (DataResource)this.saveEntity(dataResource);
		return d.getId();
	}

	public void deleteDataResource(String id) {
		this.deleteEntityById(DataResource.class, id);
	}


}
