/*
 * Web action for managing synchronization address records: it lists them page by page, loads one
 * for viewing, deletes a batch, saves form input, and answers a key lookup with plain text. Every
 * operation goes through the injected address service. prepare loads the "synchronizationName"
 * dictionary category into synList and a flattened keyValue string for the pages. execute and
 * delete share the page and currentPageNum fields. view and save work on the
 * bwzySynchronizationAddress field, which the request fills in.
 */
package com.fenlazo.synchronization.address.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.services.DictionaryService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;
import com.fenlazo.synchronization.address.service.BwzySynchronizationAddressService;
import com.opensymphony.xwork.Preparable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BwzySynchronizationAddressAction extends SecurityAction implements Preparable {
	private String id;
	private BwzySynchronizationAddress bwzySynchronizationAddress;
	private BwzySynchronizationAddressService bwzySynchronizationAddressService;
	/**
	 * Holds the current page of records after execute or delete, and is null whenever the service
	 * returns null.
	 */
	private List bwzySynchronizationAddresss = new ArrayList();
	/**
	 * Carries the requested page number into the service and gets the total size and page count
	 * back from it.
	 */
	private Page page = new Page();
	/**
	 * Zero means no page number was sent, so the page keeps its own default.
	 */
	private int currentPageNum;
	/**
	 * Ids posted for a batch delete. Blank entries are skipped by the service.
	 */
	private String[] bwzySynchronizationAddressId;

	private DictionaryService dictionaryService;
	private Collection<KeyValueDetails> synList = new ArrayList<KeyValueDetails>();
	private String keyValue;
	private String key;

	public BwzySynchronizationAddressService getBwzySynchronizationAddressService() {
		return bwzySynchronizationAddressService;
	}

	public void setBwzySynchronizationAddressService(
			BwzySynchronizationAddressService bwzySynchronizationAddressService) {
		this.bwzySynchronizationAddressService = bwzySynchronizationAddressService;
	}

	public BwzySynchronizationAddress getBwzySynchronizationAddress() {
		return bwzySynchronizationAddress;
	}

	public void setBwzySynchronizationAddress(BwzySynchronizationAddress bwzySynchronizationAddress) {
		this.bwzySynchronizationAddress = bwzySynchronizationAddress;
	}

	/**
	 * Joins each dictionary entry as "key;value" and separates entries with commas. For example,
	 * entries (a,1) and (b,2) give "a;1,b;2", and an empty category gives "". Only the joined
	 * string as a whole is trimmed.
	 */
	public void prepare() throws Exception {
		synList = dictionaryService.getKeyValuesByCategoryName("synchronizationName");
		StringBuffer sb =new StringBuffer();
		for (Iterator it = synList.iterator(); it.hasNext();) {
			KeyValueDetails keyValueDetails = (KeyValueDetails) it.next();
			sb.append(keyValueDetails.getKey()+";"+keyValueDetails.getValue());
			sb.append(",");
		}
		// drop the trailing separator
		keyValue = sb.length() > 0 ? sb.toString().substring(0, sb.length()-1).trim() : "";
	}

	@Override
	public String execute() throws Exception {
		if (currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		bwzySynchronizationAddresss = bwzySynchronizationAddressService.getBwzySynchronizationAddresss(page);
		return SUCCESS;
	}
	
	/**
	 * With no id, a blank record is created so the form opens empty for a new entry.
	 */
	public String view() throws Exception {
		if (id != null) {
			bwzySynchronizationAddress = bwzySynchronizationAddressService.getBwzySynchronizationAddress(id);
		} else {
			bwzySynchronizationAddress = new BwzySynchronizationAddress();
		}
		return SUCCESS;
	}

	/**
	 * Reloads the same page after deleting, so the list shown no longer has the removed rows.
	 */
	public String delete() throws Exception {
		bwzySynchronizationAddressService.deleteBwzySynchronizationAddresss(bwzySynchronizationAddressId);
        if (currentPageNum!=0) 
        	page.setCurrentPageNo(currentPageNum);
		bwzySynchronizationAddresss = bwzySynchronizationAddressService.getBwzySynchronizationAddresss(page);
		return SUCCESS;
	}
	
	/**
	 * A non-empty "key" request parameter takes priority over the key bound on the form object. If
	 * an "id" parameter is present, the stored record is loaded and given the form's key, name,
	 * address and remark, so its other stored fields are kept. Without an id, the bound object is
	 * saved as given.
	 */
	public String save() throws Exception {
		String keyId = getRequest().getParameter("id");
		String key = getRequest().getParameter("key");
		if ("".equals(key)||null==key) {
			key = bwzySynchronizationAddress.getKey();
		}
		// These values are read before the loaded record replaces the bound form object.
		String name = bwzySynchronizationAddress.getName();
		String address = bwzySynchronizationAddress.getAddress();
		String remark = bwzySynchronizationAddress.getRemark();
		log.info("===" + bwzySynchronizationAddress.getId() +"=="+key +"=="+name+"=="+address+"=="+remark);
		if (!"".equals(keyId)&&null!=keyId) {
			bwzySynchronizationAddress = bwzySynchronizationAddressService.getBwzySynchronizationAddress(keyId);
			bwzySynchronizationAddress.setKey(key);
			bwzySynchronizationAddress.setName(name);
			bwzySynchronizationAddress.setAddress(address);
			bwzySynchronizationAddress.setRemark(remark);
			bwzySynchronizationAddressService.saveBwzySynchronizationAddress(bwzySynchronizationAddress);
		}else{
			bwzySynchronizationAddress.setKey(key);
			bwzySynchronizationAddressService.saveBwzySynchronizationAddress(bwzySynchronizationAddress);
		}

		return SUCCESS;
	}
	
	/**
	 * Writes "id,remark,address" of the first record with the given key straight to the response.
	 * If nothing matches, it writes ",,". It returns "" instead of a result name, because the text
	 * has already been sent.
	 */
	public String queryName() throws Exception {
		String key = getRequest().getParameter("key");
		List list = bwzySynchronizationAddressService.getBwzySynchronizationAddressServiceByKey(key);
    	PrintWriter pw = null;   
    	try {    		
    		pw = this.getResponse().getWriter();  
    		String id="";
    		String remark="";
    		String address="";    				
    		String mesg="";    		
    		if(list.size()>0){
    			BwzySynchronizationAddress bwzySynchronizationAddress = (BwzySynchronizationAddress)list.get(0);
    			id=bwzySynchronizationAddress.getId();
    			remark=bwzySynchronizationAddress.getRemark();
    			address=bwzySynchronizationAddress.getAddress();
    			mesg=id+","+remark+","+address;
    			pw.write(mesg);    			
    			log.info("------------------------------------->同步名称已存在===mesg=="+mesg);
    		}else{
    			mesg=id+","+remark+","+address;
    			pw.write(mesg);
    			log.info("------------------------------------->同步名称不存在===mesg=="+mesg);
    		}
    		pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
        } finally {   
            if(pw != null) pw.close();   
        } 
		return "";		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getBwzySynchronizationAddresss() {
		return bwzySynchronizationAddresss;
	}

	public void setBwzySynchronizationAddresss(List bwzySynchronizationAddresss) {
		this.bwzySynchronizationAddresss = bwzySynchronizationAddresss;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public String[] getBwzySynchronizationAddressId(){
		return bwzySynchronizationAddressId;
	}

	public void setBwzySynchronizationAddressId(String[] bwzySynchronizationAddressId){
		this.bwzySynchronizationAddressId = bwzySynchronizationAddressId;
	}

	public DictionaryService getDictionaryService() {
		return dictionaryService;
	}

	public void setDictionaryService(DictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}

	public Class getEntityClass() {
		return BwzySynchronizationAddress.class;
	}
	
	@Override
	public String getEntityClassName() {
		return getEntityClass().getName();
	}
	public Collection<KeyValueDetails> getSynList() {
		return synList;
	}

	public void setSynList(Collection<KeyValueDetails> synList) {
		this.synList = synList;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKey(String keyValue) {
		this.key = keyValue;
	}

}
