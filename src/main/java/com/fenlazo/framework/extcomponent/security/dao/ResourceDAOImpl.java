/*
 * Hibernate data access for Resource, and the base that DataResourceDAOImpl extends. Name lookups
 * run HQL with one positional parameter through findByOutQuery. getPrincipalsOfResource joins
 * Principal with Permission and reports each principal holding a grant together with its operate
 * on that resource.
 */
package com.fenlazo.framework.extcomponent.security.dao;

import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateDAO;
import com.fenlazo.framework.extcomponent.security.po.Permission;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.po.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceDAOImpl extends BaseHibernateDAO implements ResourceDAO {

	public ResourceDAOImpl(){
		super();
	}

    public List getResources() {
        return (List)this.findAll(Resource.class);
    }

    /**
     * True when any row has this name; a null or empty result counts as absent.
     */
    public boolean haveResourceName(String name) {
        String hql = "from Resource a  where a.name=?";
        List list = (List) this.findByOutQuery(hql, name);
        return (list!=null&&!list.isEmpty());
    }

    /**
     * Gives null when no row matches and the first row when several share the name.
     */
    public Resource getResourceByName(String name) {
    	Resource res = null;
        String hql = "from Resource a  where a.name=?";
        List list = (List) this.findByOutQuery(hql, name);
        if(list!=null&&!list.isEmpty()){
        	res = (Resource)list.get(0);
        }
        return res;
    }
    /**
     * Each row is an Object[] of Principal and Permission; the grant's operate is written onto the
     * loaded Principal, which is added once per matching Permission.
     */
    public List getPrincipalsOfResource(String resId) {
        String hql = "from Principal a , Permission b where a.id=b.principal.id and b.resource.id=?";
    	List result = new ArrayList();
    	List list = (List)this.findByOutQuery(hql, resId);
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] lstResult = (Object[]) it.next();
			Principal principal = (Principal) lstResult[0];
			Permission permission = (Permission) lstResult[1];
			principal.setOperate(permission.getOperate());
			result.add(principal);
		}
		return result;
    }
	
	public Resource getResource(String id) {
		return (Resource)this.findEntityById(Resource.class, id);
	}
	
	public String saveResource(Resource resource) {
		Resource r = (Resource)this.saveEntity(resource);
		return r.getId();
	}

	public void deleteResource(String id) {
		this.deleteEntityById(Resource.class, id);
	}


}
