/*
 * Reads and changes principals and the permissions that link them to resources. The resource
 * queries join Resource with Permission and copy each Permission's operate onto the returned
 * Resource, so callers see the grant on the object itself. The operate lookups and updates find
 * the Permission for one principal and resource pair and act only on the first match. Removing a
 * grant detaches the Permission from both the principal's and the resource's permission
 * collections before deleting it.
 */
package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;
import com.fenlazo.framework.extcomponent.security.po.Permission;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.po.Resource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PrincipalDAOImpl extends BaseHibernateWithPageDAO implements PrincipalDAO {

	public PrincipalDAOImpl(){
		super();
	}

    public List getPrincipals() {
        return (List)this.findAll(Principal.class);
    }

    public Principal  getPrincipal(String principalId) {
        return (Principal)this.findEntityById(Principal.class, principalId);
    }

    /**
     * With two entities in the from clause each row is an Object[] holding the Resource at index 0
     * and its Permission at index 1; the operate is written onto the loaded Resource instance
     * itself.
     */
    public List getResourcesOfPrincipal(String principalId){
    	String hql = "from Resource a , Permission b where a.id=b.resource.id and b.principal.id=?";
    	List result = new ArrayList();
    	List list = (List)this.findByOutQuery(hql, principalId);
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] lstResult = (Object[]) it.next();
			Resource resource = (Resource) lstResult[0];
			Permission permission = (Permission) lstResult[1];
			resource.setOperate(permission.getOperate());
			result.add(resource);
		}
		return result;
    }
    
    public List getResourcesOfPrincipalByType(String principalId,String resType){
    	String hql = "from Resource a , Permission b where a.id=b.resource.id and a.resType=? and b.principal.id=?";
    	List result = new ArrayList();
    	// resType comes first because its "?" precedes the principal id in the HQL.
    	String[] paramValues = {resType,principalId};
    	List list = (List)this.findByOutQuery(hql, paramValues);
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] lstResult = (Object[]) it.next();
			Resource resource = (Resource) lstResult[0];
			Permission permission = (Permission) lstResult[1];
			resource.setOperate(permission.getOperate());
			result.add(resource);
		}
		return result;
    }
    
    /**
     * 取得能多个主体操作的资源
     */
    public List getResourcesOfPrincipalByType(final Object[] principalIds,final String resType){
    	// A resource granted to several of the given principals is returned once for each of those
    	// grants, each a copy carrying that grant's operate.
    	final String hql = "from Resource a , Permission b where a.id=b.resource.id and a.resType=? and b.principal.id in(:principalIds)";
    	List result = new ArrayList();
    	// The callback is needed to mix positional parameter 0 for resType with the named list
    	// parameter, which setParameterList expands into the in clause, one value per principal
    	// id.
    	List list = (List)this.getHibernateTemplate().execute(new HibernateCallback() {
    		public Object doInHibernate(Session session)
    				throws HibernateException, SQLException {
    			return session.createQuery(hql).setParameter(0, resType)
    			.setParameterList("principalIds", principalIds).list();
    		}
    	});
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] lstResult = (Object[]) it.next();
			Resource resource;
			try {
				// Rows for the same resource share one session instance, so without the clone a
				// later setOperate would overwrite the operate already set for an earlier grant;
				// the checked CloneNotSupportedException is rethrown unchecked.
				resource = (Resource) ((Resource) lstResult[0]).clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
			Permission permission = (Permission) lstResult[1];
			resource.setOperate(permission.getOperate());
			result.add(resource);
		}
		return result;
    }
    
    /**
     * Returns null when the principal holds no permission on the resource; when several match,
     * only the first one's operate is returned.
     */
    public String getOperate(String principalId,String resId){
    	String hql = "from Permission b where b.principal.id=? and b.resource.id=?";
    	String[] paramValues = {principalId,resId};
    	List list = (List)this.findByOutQuery(hql, paramValues);
    	if(list!=null&&!list.isEmpty()){
			Permission permission = (Permission)list.get(0);
    		return permission.getOperate();
    	}
    	return null;
    }
    
    /**
     * When no Permission links the pair nothing happens; this method never creates a grant.
     */
    public void updateOperate(String principalId,String resId,String operate){
    	String hql = "from Permission b where b.principal.id=? and b.resource.id=?";
    	String[] paramValues = {principalId,resId};
    	List list = (List)this.findByOutQuery(hql, paramValues);
    	if(list!=null&&!list.isEmpty()){
			Permission permission = (Permission)list.get(0);
    		permission.setOperate(operate);
    		this.saveEntity(permission);
    	}
    }

	/**
	 * The id is read from the object saveEntity returns.
	 */
	public String savePrincipal(Principal principal){
		Principal p = (Principal)this.saveEntity(principal);
		return p.getId();
	}
    /**
     * Returns quietly when no Permission links the pair; when several do, only the first is
     * removed.
     */
    public void removeResourceOfPrincipal(String principalId,String resId){
    	String hql = "from Permission a  where a.principal.id=? and a.resource.id=?";
    	String[] paramValues = {principalId,resId};
    	List list = (List)this.findByOutQuery(hql, paramValues);
		if(list!=null&&!list.isEmpty()){
			Permission permission = (Permission)list.get(0);
			//先从主体和资源两端的集合中移除该权限，再删除权限
			Principal principal = (Principal) this.findEntityById(Principal.class, principalId);
			principal.getPermissions().remove(permission);  //去掉对应的权限关系 table
			Resource resource = (Resource) this.findEntityById(Resource.class, resId);
			resource.getPermissions().remove(permission);
			
			this.deleteEntity(permission);
		}
    }
    
	/**
	 * Deletes the principal by id only; its Permission rows are not touched here.
	 */
	public void deletePrincipal(String principalId) {
        this.deleteEntityById(Principal.class, principalId);
	}


}
