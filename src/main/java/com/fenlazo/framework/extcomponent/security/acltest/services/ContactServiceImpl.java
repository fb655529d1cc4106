/*
 * Implements the Contact operations on top of the BaseService entity helpers. Listing runs through
 * SecurityDAO.findByQueryObjectByPageACL. Deletion also removes the permissions AclService keeps
 * for each deleted contact.
 */
package com.fenlazo.framework.extcomponent.security.acltest.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.security.acltest.po.Contact;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.services.AclService;
import com.fenlazo.framework.extcomponent.security.dao.SecurityDAO;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;
import com.fenlazo.framework.extcomponent.security.query.QueryObjectImpl;

import java.util.List;
import java.util.StringTokenizer;

public class ContactServiceImpl extends BaseService implements ContactService {
	
	private SecurityDAO securityDAO;
	
    private AclService aclService;

    public void setSecurityDAO(SecurityDAO securityDAO) {
    	this.securityDAO = securityDAO;
    }

    public void setAclService(AclService aclService) {
        this.aclService = aclService;
    }

    public void deleteContact(String idList) {
    	// Splits on semicolons: e.g. "a;b;;c" yields a, b and c. For each id the entity is deleted
    	// first, then its ACL permissions, keyed by Contact's class name and that id.
    	StringTokenizer token = new StringTokenizer(idList, ";");
    	while (token.hasMoreTokens()) {
    		String id = token.nextToken();
    		if (id != null && !id.equals("")) {
		        deleteEntityById(Contact.class, id);
		        aclService.deleteACLPermissionOfClassId(Contact.class.getName(), id);
    		}
    	}
    }

	public void updateContact(Contact contact) {
		// Loads the stored contact and copies six fields onto it, so any other field of the stored
		// record keeps its value; saveEntity then persists the loaded object, not the argument.
		Contact old = (Contact) findEntityById(Contact.class, contact.getId());
		old.setName(contact.getName());
		old.setTelephone(contact.getTelephone());
		old.setEmail(contact.getEmail());
		old.setAddress(contact.getAddress());
		old.setCompany(contact.getCompany());
		old.setWeight(contact.getWeight());
		saveEntity(old);
    }

	public void saveContact(Contact contact) {
		saveEntity(contact);
	}
	
	public Contact getContact(String contactId) {
		Contact contact = (Contact) findEntityById(Contact.class, contactId);
		return contact;
	}

	public List getAllContacts(Page page) {
		QueryObject query = new QueryObjectImpl();
		query.setPersistentClass(Contact.class);
		// If the DAO returns no page, this method returns null rather than an empty list.
		Page returnPage = securityDAO.findByQueryObjectByPageACL(query, page);
		if (returnPage != null) {
			List result = (List) returnPage.getResult();
			return result;
		}
		return null;
	}

}
