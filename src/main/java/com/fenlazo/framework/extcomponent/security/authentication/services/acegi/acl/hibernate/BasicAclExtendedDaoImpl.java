/*
 * Stores and edits acl entries as AclObject rows, each holding a set of AclObjectPermission rows
 * keyed by recipient, using the query and save methods inherited from BasicAclDaoImpl. Every
 * method first turns the AclObjectIdentity into its string form and matches it against
 * object_identity. create adds a permission to the matching AclObject or builds a new one.
 * changeMask and the two-argument delete act on one permission found by getAclObjectPermission,
 * while the one-argument delete removes the whole AclObject.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.hibernate;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclObject;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclObjectPermission;

import java.util.List;

import org.acegisecurity.acl.basic.AclObjectIdentity;
import org.acegisecurity.acl.basic.BasicAclEntry;
import org.acegisecurity.acl.basic.BasicAclExtendedDao;
import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;

public class BasicAclExtendedDaoImpl extends BasicAclDaoImpl implements
		BasicAclExtendedDao {

	public void changeMask(AclObjectIdentity aclObjectIdentity, Object recipient,
			Integer newMask) throws DataAccessException {
		// When no permission matches, nothing is saved and no error is raised.
		AclObjectPermission ap = getAclObjectPermission(aclObjectIdentity,recipient);
		if(null!=ap){
			ap.setMask(newMask);
			this.saveEntity(ap);
		}
	}

	public void delete(AclObjectIdentity aclObjectIdentity, Object recipient)
			throws DataAccessException {
		// An unmatched identity and recipient pair is ignored here as well.
		AclObjectPermission ap = getAclObjectPermission(aclObjectIdentity,recipient);
		if(null!=ap){
			this.deleteEntity(ap);
		}
	}

	public void create(BasicAclEntry basicAclEntry) throws DataAccessException {
		String aclObjectIdentityString =  convertAclObjectIdentityToString(basicAclEntry.getAclObjectIdentity());
		
		String hql ="from AclObject a where a.object_identity=? ";
		
		// Only the first matching AclObject is used; any further rows with the same identity
		// string are left untouched.
		List list = this.findByOutQuery(hql, aclObjectIdentityString);
		
		if(null !=list && !list.isEmpty()){
			AclObject aclobject = (AclObject)list.get(0);
			
			AclObjectPermission ap = new AclObjectPermission();
			ap.setMask(basicAclEntry.getMask());
			// The recipient must be a String, or this cast fails.
			ap.setRecipient((String) basicAclEntry.getRecipient());
			
			// addAclPermission also sets the permission's back-reference, so saving the AclObject
			// is the only save call made.
			aclobject.addAclPermission(ap);
			this.saveEntity(aclobject);
		}else{
			AclObject aclobject = new AclObject();
			aclobject.setObject_identity(aclObjectIdentityString);
			// For an identity string such as "Doc:42", object_class becomes "Doc"; if the string
			// has no ':', substringBefore returns the whole string.
			aclobject.setObject_class(StringUtils.substringBefore(aclObjectIdentityString, ":"));
			// acl_class records the runtime class of the entry passed in, for example
			// SimpleAclEntry when AclServiceImpl is the caller.
			aclobject.setAcl_class(basicAclEntry.getClass().getName());
			
			AclObjectPermission ap = new AclObjectPermission();
			ap.setMask(basicAclEntry.getMask());
			ap.setRecipient((String) basicAclEntry.getRecipient());
			
			aclobject.addAclPermission(ap);
			this.saveEntity(aclobject);
		}
	}

	public void delete(AclObjectIdentity aclObjectIdentity)
			throws DataAccessException {
		String aclObjectIdentityString =  convertAclObjectIdentityToString(aclObjectIdentity);
		String hql ="from AclObject a where a.object_identity=? ";
		List list = this.findByOutQuery(hql, aclObjectIdentityString);
		
		// An unknown identity is a no-op; otherwise only the first matching AclObject is deleted.
		if (list == null || list.isEmpty()) return;
		AclObject  aclobject = (AclObject)list.get(0);
		this.deleteEntity(aclobject);
	}

	private AclObjectPermission getAclObjectPermission(
			AclObjectIdentity aclObjectIdentity, Object recipient) {
		AclObjectPermission ap = null;
		String aclObjectIdentityString;
		try{
			// An identity that the converter rejects with IllegalArgumentException is treated as
			// having no permission, so callers silently do nothing.
			aclObjectIdentityString = convertAclObjectIdentityToString(aclObjectIdentity);
		}catch(IllegalArgumentException e){
			return null;
		}
		String hql ="from AclObjectPermission a where a.aclObject.object_identity=? and a.recipient=? ";
		Object[] args = {aclObjectIdentityString,recipient};
		// The query matches both the owning AclObject's identity string and the recipient, and the
		// first match wins.
		List list = this.findByOutQuery(hql,args);
		
		if(null != list && !list.isEmpty()){
			ap =(AclObjectPermission) list.get(0);
		}
		return ap;
	}
}
