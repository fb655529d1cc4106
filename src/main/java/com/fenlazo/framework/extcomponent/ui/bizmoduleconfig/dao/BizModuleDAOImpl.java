/*
 * Reads and writes BizModule rows through the query and entity helpers inherited from
 * ResourceDAOImpl, using HQL with positional parameters. Top-level modules are found by the path
 * "first_level" rather than by a parent, so each child query switches to a path match when the
 * parent id is null.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.dao;

import com.fenlazo.framework.extcomponent.security.dao.ResourceDAOImpl;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.List;

/**
 * *@Function: 	BizModule DAO implementation
 */
public class BizModuleDAOImpl extends ResourceDAOImpl implements BizModuleDAO{

    public BizModule getBizModule(String id) {
        return (BizModule)findEntityById(BizModule.class, id);
    }

    /**
     * Checks the name across all modules, not only siblings; any match, under any parent, counts
     * as taken.
     */
    public boolean haveBizModuleName(String name) {
        String hql = "from BizModule a  where a.name=?";
        List list = findByOutQuery(hql, name);
       
        if (list == null || list.isEmpty()) {        	
			return false;
		} else {			
			return true;
		}
    }
    
	public List BizModuleName(String name) {
		String hql;	
		hql = "from BizModule a  where a.name=?";
		List list = findByOutQuery(hql, name);
		return list;
	}

	/**
	 * <li>check whether this BizModule's reName<b>may</b> conflict in
	 * <ul>
	 * siblings
	 * 
	 * @param parentId
	 * @return conflict
	 */
	public boolean haveBizModuleResName(String parentId,String resName) {
		// Unlike the name check, resName must be unique only among siblings: the children of
		// parentId, or the top-level modules when parentId is null.
		String hql, paramValues[];
		hql = "from BizModule a  where a.parentBizModule.id=? and a.resName=?";
		

		if (parentId == null) {
			parentId = "first_level";			
			hql = "from BizModule a  where a.path=? and a.resName=?";
		}
		paramValues = new String[] { parentId,resName };

		List list = findByOutQuery(hql, paramValues);
		if (list == null || list.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Only modules with a positive priority are returned, highest first; getChildBizModulesNolimit
	 * runs the same query without the priority filter.
	 */
	public List getChildBizModules(String parentId) {
	    String hql = "from BizModule a  where a.parentBizModule.id=? and a.priority>0 order by a.priority desc";	   
	    if(parentId==null){
	        parentId  = "first_level";	        
	        hql = "from BizModule a  where a.path=? and a.priority>0 order by a.priority desc";
	        }	    
	    return findByOutQuery(hql, parentId);
	  }
	
	public List getChildBizModulesNolimit(String parentId) {
	    String hql = "from BizModule a  where a.parentBizModule.id=? order by a.priority desc";	   
	    if(parentId==null){
	        parentId  = "first_level";	        
	        hql = "from BizModule a  where a.path=? order by a.priority desc";
	        }	    
	    return findByOutQuery(hql, parentId);
	  }
	
	
    public String saveBizModule(BizModule bizModule) {

        BizModule f = (BizModule) saveEntity(bizModule);
        return f.getId();
    }
    public void deleteBizModule(String id) {
        deleteEntityById(BizModule.class,id);
    }

    /**
     * With a parent id, this matches every positive-priority module whose path contains the id as
     * a substring, e.g. id "7" matches any path holding "7". With a null parent it returns only
     * the top-level modules, not their descendants.
     */
    public List getAllChildBizModules(String parentId){
        String hql, paramValues[];
        hql = "from BizModule a  where a.priority>0 and a.path like ? order by a.priority desc";
        if(parentId==null){
            parentId  = "first_level";            
            hql = "from BizModule a  where a.path=? and a.priority>0 order by a.priority desc";
            List list = findByOutQuery(hql, parentId);
            return list;
        }
        paramValues = new String[]{"%"+parentId+"%"};
        List list = findByOutQuery(hql, paramValues);
        return list;
    }
}
