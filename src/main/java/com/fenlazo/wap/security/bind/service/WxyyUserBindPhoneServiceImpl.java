/*
 * Stores and queries phone-binding records through the BaseService persistence helpers.
 * Single-value lookups pass their values as query parameters. The IN list and the search build
 * their HQL as text and double single quotes in the values. A record's state is the string "yes"
 * (bound) or "no" (unbound). bindingPhone and notBindingPhone change it through
 * changeBindingStauts, which also stamps the bind time. userBindPhone creates a record for a new
 * number or rebinds an unbound one.
 */
package com.fenlazo.wap.security.bind.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;
import com.fenlazo.wap.tool.time.ITimeService;

import java.util.ArrayList;

import java.util.HashMap;
import java.util.List;

public class WxyyUserBindPhoneServiceImpl extends BaseService implements WxyyUserBindPhoneService {


	/**
	 * Source of bind timestamps, injected through setItimeService; it must be set before any save,
	 * state change or new binding.
	 */
	private  ITimeService itimeService;
	
	
	public List getWxyyUserBindPhones() {
		return this.findAll( WxyyUserBindPhone.class );
	}

	public List getWxyyUserBindPhones(Page page) {
		String hql = "from WxyyUserBindPhone a order by a.username";
		Page pageRs = this.pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		// Compared by identity with the shared empty-page constant. Otherwise the caller's Page
		// receives the total size and page count as a side effect, so the same object carries
		// paging data back to the caller.
		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}
		return null;
	}

	public List getWxyyUserBindPhonesByIsBinding( String isbinding ) {
		
		String hql = "from WxyyUserBindPhone a where a.isbinding=?  order by a.username";
		
		return this.findByOutQuery(hql, isbinding);
	}
	
    public List getWxyyUserBindPhonesByMobilephone( String mobilephone[]  ) {
		
		// A null or empty array returns null without querying.
		if (mobilephone==null || mobilephone.length<=0){
			
			return null;
		}
		         StringBuilder phones = new StringBuilder();
		         for (int i = 0; i < mobilephone.length; i++) {
		        	 if (i > 0) {
		        		 phones.append(", ");
		        	 }
		        	 // Each number is quoted with its single quotes doubled, so {"138", "o'x"}
		        	 // gives in ('138', 'o''x'); String.valueOf turns a null element into the text
		        	 // "null".
		        	 phones.append('\'').append(escapeQuotes(String.valueOf(mobilephone[i]))).append('\'');
		         }
		         String hql = "from WxyyUserBindPhone a where a.mobilephone in (" +phones.toString()+") ";
	
				List list =  findByQuery(hql);
	
				return list;
				
	}
    
    
     public  List<User>  getUsersMobile(){
    	  
    	  
    	  // BindingAction uses the size of this list as its user count.
    	  String hql = "from User a where  a.mobile is not null ";
    	  
    	  List<User> users =  findByQuery(hql);
    	  
    	  return users;
    	  
     }
    
	
	
	public List getWxyyUserBindPhones(Page page,HashMap mapParameter){
		
		
		return null;
	}
	
	
	public WxyyUserBindPhone getWxyyUserBindPhone(String id) {
		return (WxyyUserBindPhone) this.findEntityById(WxyyUserBindPhone.class, id);
	}

	public void saveWxyyUserBindPhone(WxyyUserBindPhone wxyyUserBindPhone) {
		if (wxyyUserBindPhone != null) {
			// The bind time is filled only when unset, so an explicit time given by the caller is
			// kept.
			if(wxyyUserBindPhone.getBindtime()==null){
				wxyyUserBindPhone.setBindtime(this.itimeService.getCurrentlyDateTime());
			}
			this.saveEntity(wxyyUserBindPhone);
		}
	}

	public void updateWxyyUserBindPhone(WxyyUserBindPhone wxyyUserBindPhone) {
		
		if (wxyyUserBindPhone != null) {
			// Same steps as saveWxyyUserBindPhone: fill a missing bind time, then saveEntity.
			if(wxyyUserBindPhone.getBindtime()==null){
				wxyyUserBindPhone.setBindtime(this.itimeService.getCurrentlyDateTime());
			}
			this.saveEntity(wxyyUserBindPhone);
		}
	}
	
	public void deleteWxyyUserBindPhone(String id) {
		this.deleteEntityById(WxyyUserBindPhone.class, id);
	}
	
	public void deleteWxyyUserBindPhones(String[] ids) {
		// The array itself must be non-null; null or empty ids inside it are skipped.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != null && !ids[i].equals("")) {
				deleteWxyyUserBindPhone(ids[i]);
			}
		}
	}

	public WxyyUserBindPhone getWxyyUserBindPhonesByMobilephone(
			String mobilephone) {
		String hql = "from WxyyUserBindPhone a where a.mobilephone=? ";
		
		
		// Matches regardless of binding state; when several rows share the number, only the first
		// returned is used, and no match gives null.
		List list =  findByOutQuery(hql,mobilephone);
		
		
		if(list==null){
			
			return null;
		}
		
		if(list.size()>=1){
			return (WxyyUserBindPhone) list.get(0);
		}
		return null;
	}
	
	public WxyyUserBindPhone getWxyyUserBindingPhone(
			String mobilephone) {
		// Like the lookup above, but only rows whose state is "yes".
		String hql = "from WxyyUserBindPhone a where a.mobilephone=? and a.isbinding = 'yes'";
		
		
		List list =  findByOutQuery(hql,mobilephone);
		
		
		if(list==null){
			
			return null;
		}
		
		if(list.size()>=1){
			return (WxyyUserBindPhone) list.get(0);
		}
		return null;
	}
	
	public WxyyUserBindPhone getWxyyUserBindPhonesByMobilephone(
			String mobilephone,String state) {
		String hql = "from WxyyUserBindPhone a where a.mobilephone=? and a.isbinding = ?";
		
		
		List list =  findByOutQuery(hql,new Object[]{mobilephone,state});
		
		
		if(list==null){
			
			return null;
		}
		
		if(list.size()>=1){
			return (WxyyUserBindPhone) list.get(0);
		}
		return null;
	}
	
	
	public List<WxyyUserBindPhone> getWxyyUserBindPhonesByUsername(
			String  username ) {
		// Both sides are lowercased, so "Zhang" and "zhang" match the same rows; a null username
		// throws here.
		username = username.toLowerCase();
		
		String hql = "from WxyyUserBindPhone a where lower(a.username)=? ";
		
		List<WxyyUserBindPhone> list =  findByOutQuery(hql,username);
		
		
		if(list==null){
			
			return null;
		}
		
		// No match yields null rather than an empty list, so callers must check for null.
		if(list.size()>=1){
			return (List<WxyyUserBindPhone>) list;
		}
		return null;
	}
	

	
	public boolean isExist(String mobliePhone) {
		// True for a record in either state, since the lookup ignores isbinding.
		if (this.getWxyyUserBindPhonesByMobilephone(mobliePhone)==null){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean bindingPhone(String mobilePhone) {
		
		String result=this.changeBindingStauts(mobilePhone, WXYY_USER_BIND_PHONE_YES);
		// Every failure status is "error", so only the success string can tell the outcomes apart.
		if(STAUTS_CHANGE_SUCCESS_BINDING.equals(result)){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean notBindingPhone(String mobilePhone) {
		
		String result=this.changeBindingStauts(mobilePhone, WXYY_USER_BIND_PHONE_NO);
		
		if(STAUTS_CHANGE_SUCCESS_BINDING.equals(result)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 
	 * 改变电话的绑定状态
	 * 
	 * @param mobilePhone
	 * @param bindStauts
	 * @see String STAUTS_CHANGE_SUCCESS_BINDING
	 * @see String STAUTS_NOT_VALID_PHONE
	 * @see String STAUTS_NOT_FOUND_BINDING_DATA
	 */
	private String changeBindingStauts(String mobilePhone,String bindStauts) {
		
		// "".endsWith(x) holds only when x is empty, so this step rejects null and "".
		if( mobilePhone == null || "".endsWith(mobilePhone)){
			return STAUTS_NOT_VALID_PHONE;
		}
		
		if( ! isExist(mobilePhone)   ){
			return STAUTS_NOT_FOUND_BINDING_DATA;
		}
		
		// The first matching record is changed and its time refreshed, for unbinding as well as
		// binding.
		WxyyUserBindPhone wxyyUserBindPhone   = this.getWxyyUserBindPhonesByMobilephone(mobilePhone);
		
		wxyyUserBindPhone.setIsbinding( bindStauts );
		wxyyUserBindPhone.setBindtime(   itimeService.getCurrentlyDateTime()  );
		
		this.saveEntity( wxyyUserBindPhone );
		
		return STAUTS_CHANGE_SUCCESS_BINDING;
	}

	public void userBindPhone(String phoneNum, String mobileUA, String username, String screenSize) {
		
		
		// With no record for the number, a new record in state "yes" is saved with all given
		// details. A record in state "no" is switched to "yes" through bindingPhone. Any other
		// state is left as is, and the UA, username and screen size of an existing record are
		// never updated.
		WxyyUserBindPhone  wxyyUserBindPhone = this.getWxyyUserBindPhonesByMobilephone( phoneNum );
    	
		/**
		 * 如果根据手机好没有查到记录，那么新建绑定记录，并绑定
		 */
    	if(wxyyUserBindPhone== null){
    		
    		wxyyUserBindPhone =new WxyyUserBindPhone();
    		wxyyUserBindPhone.setBindtime(  itimeService.getCurrentlyDateTime() );
    		wxyyUserBindPhone.setIsbinding("yes");
    		wxyyUserBindPhone.setMobilephone( phoneNum );
    		wxyyUserBindPhone.setUa(mobileUA);
    		wxyyUserBindPhone.setUsername( username );
    		wxyyUserBindPhone.setScreenSize(  screenSize  );
    		this.saveWxyyUserBindPhone(wxyyUserBindPhone);
    	}
    	/**
    	 * 如果找到记录，检查绑定状态，如果绑定状态为未绑定，修改状态为已绑定
    	 */
    	else{
    		
    		String isBuild  =     wxyyUserBindPhone.getIsbinding() ;
    	/**
    	 * 如果原来是未绑定，修改状态为已绑定
    	 */
    		if( isBuild != null && ! ""
					.equals(  isBuild ) && "no".equals( isBuild ) ){
    		bindingPhone( phoneNum );
    		}
    	}
		
	}
	
	
	
	
	public List<WxyyUserBindPhone> searchBindingList(HashMap mapParameter){
		
		
		// Each non-empty key among ua, mobilephone, username, bindtime, isbinding and screenSize
		// adds a trimmed substring LIKE test ending in " and"; the map itself must be non-null.
		String strCondiction="";
		
		
		if(mapParameter.get("ua")!=null && !"".equals(mapParameter.get("ua").toString()) ){
		
			strCondiction+=" ua like '%"+escapeQuotes(mapParameter.get("ua").toString().trim())+"%'"+" and";
		}
		
		if(mapParameter.get("mobilephone")!=null && !"".equals(mapParameter.get("mobilephone").toString()) ){
			
			strCondiction+=" mobilephone like '%"+escapeQuotes(mapParameter.get("mobilephone").toString().trim())+"%'"+" and";
			}
		
		if(mapParameter.get("username")!=null && !"".equals(mapParameter.get("username").toString()) ){
			
			strCondiction+=" username like '%"+escapeQuotes(mapParameter.get("username").toString().trim())+"%'"+" and";
		}
		
		if(mapParameter.get("bindtime")!=null && !"".equals(mapParameter.get("bindtime").toString()) ){
			
			
			
			
			strCondiction+=" bindtime like '%"+escapeQuotes(mapParameter.get("bindtime").toString().trim())+"%'"+" and";
		}
		if(mapParameter.get("isbinding")!=null && !"".equals(mapParameter.get("isbinding").toString()) ){
			strCondiction+=" isbinding like '%"+escapeQuotes(mapParameter.get("isbinding").toString().trim())+"%'"+" and";
		}
		
		if(mapParameter.get("screenSize")!=null && !"".equals(mapParameter.get("screenSize").toString()) ){
			strCondiction+=" screenSize like '%"+escapeQuotes(mapParameter.get("screenSize").toString().trim())+"%'"+" and";
		}
		
		if(!"".equals(strCondiction)){
			// Cutting the last three characters drops the trailing "and": " ua like '%x%' and"
			// becomes " where  ua like '%x%' ".
			strCondiction=" where "+strCondiction.substring(0, strCondiction.length()-3);
		
		}	
		
		
		String hql = "from WxyyUserBindPhone a "+strCondiction +" order by a.username";
		List<WxyyUserBindPhone>  list = findByQuery(hql);
	    if(list==null){
	    	// An empty list replaces null, so callers can iterate without a check.
	    	return new ArrayList<WxyyUserBindPhone>();
	    }
	    return list ;
	}

	// 转义单引号，防止查询条件拼接时被注入
	private static String escapeQuotes(String value) {
		return value.replace("'", "''");
	}

	public void setItimeService(ITimeService itimeService) {
		this.itimeService = itimeService;
	}

}
