/*
 * Operations on Contact records: paged listing, lookup by id, insert, field-wise update and
 * deletion of several ids given in one string.
 */
package com.fenlazo.framework.extcomponent.security.acltest.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.security.acltest.po.Contact;

import java.util.List;

public interface ContactService extends IService {

	public abstract List getAllContacts(Page page);

	public abstract Contact getContact(String contactId);

	public abstract void saveContact(Contact contact);

	public abstract void updateContact(Contact contact);

	public abstract void deleteContact(String idList);

}
