/*
 * Web action that lists, shows, creates, updates and deletes Contact records by delegating each
 * operation to an injected ContactService. Request values arrive through the setters (id, idList,
 * contact, page, currentPageNo). Each handler method calls the service, keeps its result in a
 * field for the view, and returns "success".
 */
package com.fenlazo.framework.extcomponent.security.acltest.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.security.acltest.po.Contact;
import com.fenlazo.framework.extcomponent.security.acltest.services.ContactService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContactAction extends BaseAction {

    private static final Log logger = LogFactory.getLog(ContactAction.class);

    private ContactService contactService;

    public void setContactService(ContactService contactService) {
        this.contactService = contactService;
    }

    private String id;

    private String idList;

    private Contact contact = new Contact();

    private List contacts = new ArrayList();
    
    /**
     * Fully qualified name of Contact, exposed read-only through getClassName.
     */
    private String className = "com.fenlazo.framework.extcomponent.security.acltest.po.Contact";

    private Page page = new Page();

    /**
     * Stays 0 when no page number was supplied, which getAllContacts treats as keeping the Page's
     * own current page.
     */
    private int currentPageNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
    
    public List getContacts() {
        return contacts;
    }

	public void setContacts(List contacts) {
		this.contacts = contacts;
	}
	
	public String getClassName() {
		return className;
	}
	
    public String getIdList() {
		return idList;
	}

	public void setIdList(String idList) {
		this.idList = idList;
	}
	
    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
    
    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

	public String execute() throws Exception {
        return "success";
    }
    
	public String getContactById() throws Exception {
		contact = contactService.getContact(id);
	    return "success";
	 }
	
	public String getAllContacts() throws Exception {
		// A nonzero currentPageNo, e.g. 3, is copied into page before the query; 0 leaves page
		// unchanged.
		if (currentPageNo != 0) page.setCurrentPageNo(currentPageNo);
		contacts = contactService.getAllContacts(page);
	    return "success";
	 }
	
	public String saveContact() throws Exception {
		contactService.saveContact(contact);
        return "success";
    }

    public String updateContact() throws Exception {
        // The id from the request is set on contact because the service looks up the stored record
        // by contact.getId().
        contact.setId(id);
        contactService.updateContact(contact);
        return "success";
    }
	
    public String deleteContact() throws Exception {
    	// idList is passed unparsed; the service splits it on semicolons.
    	contactService.deleteContact(idList);
        return "success";
    }
    
    public String getNavigation() {
        return null;
    }

    public Collection getTabPanes() {
        return null;
    }

}
