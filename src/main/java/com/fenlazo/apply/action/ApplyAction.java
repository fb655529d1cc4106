/*
 * Backs the screens that list, view, save, delete and push Apply records, with each action method
 * ending by returning "success". Every action method except submit first rebuilds six fixed option
 * lists of key/label Datavalue pairs. It then reads the ids, page number or Apply bound through
 * its setters and calls ApplyService. Paging copies currentPageNum into page only when it is
 * nonzero. submit looks up a remote address and posts each selected record as JSON through
 * MyClient. It then stores the reply's outcome in the record's o0ther1 flag.
 */
package com.fenlazo.apply.action;

import com.fenlazo.apply.pojo.Apply;
import com.fenlazo.apply.service.ApplyService;
import com.fenlazo.apply.util.MyClient;
import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.synchronization.address.service.BwzySynchronizationAddressService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class ApplyAction extends SecurityAction {

	private String id;
	private String msg;
	
	private Apply apply;
	private ApplyService applyService;

	/**
	 * Replaced with the page of records from ApplyService by execute, delete and submit; view and
	 * save leave it as it was.
	 */
	private List applys = new ArrayList();
	/**
	 * A new Page per action instance; when currentPageNum is 0 (the int default if never set), the
	 * page keeps its own current page number.
	 */
	private Page page = new Page();
	private int currentPageNum;
	/**
	 * Ids chosen for delete and submit; null means none were chosen, and both methods then skip
	 * the per-id work but still reload the list.
	 */
	private String[] applyId;

	/**
	 * These six lists stay null until one of the no-argument builder methods below runs, so a view
	 * reading them before an action method sees null.
	 */
	private List<Datavalue> applyCertificateValidity;
	private List<Datavalue> yesNo;
	private List<Datavalue> applyPapersType;
	private List<Datavalue> applyApplicationDomain;
	private List<Datavalue> applyReceiveType;
	private List<Datavalue> applyCheckObserve;
	
	/**
	 * Has no setter; submit fills it from the framework container on every call.
	 */
	private BwzySynchronizationAddressService bwzySynchronizationAddressService;
	

	public String getId() {
		return id;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return this.msg;
	}
		public void setId(String id) {
			this.id = id;
		}
		
	public List getApplys() {
		return applys;
	}

	public void setApplys(List applys) {
		this.applys = applys;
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

	public String[] getApplyId() {
		return applyId;
	}

	public void setApplyId(String[] applyId) {
		this.applyId = applyId;
	}

	/**
	 * Reports Apply as the entity type; getEntityClassName derives its name from this, so both
	 * change together.
	 */
	public Class getEntityClass() {
		return Apply.class;
	}

	@Override
	public String getEntityClassName() {
		return getEntityClass().getName();
	}

	public List<Datavalue> getApplyCertificateValidity() {
		return applyCertificateValidity;
	}

	public void setApplyCertificateValidity(
			List<Datavalue> applyCertificateValidity) {
		this.applyCertificateValidity = applyCertificateValidity;
	}

	public List<Datavalue> getYesNo() {
		return yesNo;
	}

	public void setYesNo(List<Datavalue> yesNo) {
		this.yesNo = yesNo;
	}

	public List<Datavalue> getApplyApplicationDomain() {
		return applyApplicationDomain;
	}

	public void setApplyApplicationDomain(List<Datavalue> applyApplicationDomain) {
		this.applyApplicationDomain = applyApplicationDomain;
	}

	public List<Datavalue> getApplyPapersType() {
		return applyPapersType;
	}

	public void setApplyPapersType(List<Datavalue> applyPapersType) {
		this.applyPapersType = applyPapersType;
	}

	public List<Datavalue> getApplyReceiveType() {
		return applyReceiveType;
	}

	public void setApplyReceiveType(List<Datavalue> applyReceiveType) {
		this.applyReceiveType = applyReceiveType;
	}

	public List<Datavalue> getApplyCheckObserve() {
		return applyCheckObserve;
	}

	public void setApplyCheckObserve(List<Datavalue> applyCheckObserve) {
		this.applyCheckObserve = applyCheckObserve;
	}

	
	public ApplyService getApplyService() {
		return applyService;
	}

	public void setApplyService(ApplyService applyService) {
		this.applyService = applyService;
	}
	public Apply getApply() {
		return apply;
	}

	public void setApply(Apply apply) {
		this.apply = apply;
	}
	
	@Override
	public String execute() throws Exception {
		setApplyCertificateValidity();
		setYesno();
		setApplyPapersType();
		setApplyReceiveType();
		setApplyApplicationDomain();
		setApplyCheckObserve();
				// For example, currentPageNum 3 sets page 3 before the fetch, while 0 fetches
				// whichever page the Page object already holds.
				if(currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		applys = applyService.getApplys(page);
		
		return "success";
	}
	
	/**
	 * With no id it returns a blank Apply (all fields null) for a new form; otherwise it loads the
	 * stored record.
	 */
	public String view() throws Exception {
		setApplyCertificateValidity();
		setYesno();
		setApplyPapersType();
		setApplyReceiveType();
		setApplyApplicationDomain();	
		setApplyCheckObserve();
		if(id != null) {
			apply = applyService.getApply(id);
		} else {
			apply = new Apply();
		}
		return "success";
	}
	

	public String submit() {
		System.out.println("888888888888888888888888888888888888888888888888888888888");
		 // The component is looked up by name and cast; a component of another type there throws
		 // ClassCastException before any record is sent.
		 bwzySynchronizationAddressService=(BwzySynchronizationAddressService)Framework.getEngine().getContainer().getComponent("bwzySynchronizationAddressService");
		// The fixed key selects which stored address is used; every record in this call goes to
		// that one url.
		String url=bwzySynchronizationAddressService.getBwzySynchronizationAddress("4028804d32bfcc360132a3896c76004c").getAddress();
		System.out.println("url======================"+url);
		// A null applyId becomes an empty array, so the loop is skipped without a
		// NullPointerException and only the list reload runs.
		for (String id : (applyId != null ? applyId : new String[0])) {
			Apply user=applyService.getApply(id);
			
			// only records still marked "off" are pushed to the remote address
			if(user!=null&&"off".equals(user.getO0ther1())){
		
			// JSONObject.fromObject builds the keys from the bean's getters, so adding or renaming
			// an Apply getter changes what the remote side receives.
			JSONObject json=JSONObject.fromObject(user);
			String userJson=json.toString();
			System.out.println("*******************************************************************");
			System.out.println(userJson);
			System.out.println("*******************************************************************");
			MyClient client=new MyClient();
			// The whole record travels as one parameter named "user" holding the JSON text.
			Map map=new HashMap();
			map.put("user", userJson);
			String resp = client.getBodyAsString(url, map);
			System.out.println("***************************客户端返回的状态*********************************************");
			System.out.println("客户端返回的状态>>>>>>>>>>>>>>>>"+resp);
			System.out.println("***************************客户端返回的状态****************************************");
			// Only the exact reply "success" marks the record "on"; any other reply, null
			// included, rewrites it as "off" so it is pushed again next time.
			if("success".equals(resp)){
				user.setO0ther1("on");
				applyService.updateApply(user);
			}else{
				user.setO0ther1("off");
				applyService.updateApply(user);
			}
			}	
			
		}
		// Unlike execute and delete, this fetch does not copy currentPageNum into page first.
		applys = applyService.getApplys(page);
		return "success";
	}
	
	/**
	 * Deletion runs before the fetch, so the reloaded page no longer holds the removed records.
	 */
	public String delete() throws Exception {
		setApplyCertificateValidity();
		setYesno();
		setApplyPapersType();
		setApplyReceiveType();
		setApplyApplicationDomain();
		setApplyCheckObserve();
		if (applyId != null) {
			applyService.deleteApplys(applyId);
		}
		
		if(currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		applys = applyService.getApplys(page);
		
		return "success";
	}
	
	/**
	 * The option lists are rebuilt even though the record is saved as bound, so a page rendered
	 * afterwards still has its labels.
	 */
	public String save() throws Exception {
		setApplyCertificateValidity();
		setYesno();
		setApplyPapersType();
		setApplyReceiveType();
		setApplyApplicationDomain();
		setApplyCheckObserve();
		applyService.saveApply(apply);
		
		return "success";
	}
	
	/**
	 * Each builder replaces its list with a new ArrayList, so calling it again on the same action
	 * never duplicates entries; keys are the strings "0" and "1" in insertion order.
	 */
	public void setApplyCertificateValidity() {
		applyCertificateValidity = new ArrayList<Datavalue>();

		Datavalue data = new Datavalue();
		data.setKey("0");
		data.setValue("12个月");
		applyCertificateValidity.add(data);

		Datavalue data1 = new Datavalue();
		data1.setKey("1");
		data1.setValue("24个月");
		applyCertificateValidity.add(data1);
	}

	/**
	 * Spelled setYesno, unlike the list setter setYesNo; taking no argument, it fills the yesNo
	 * field itself rather than accepting a list.
	 */
	public void setYesno() {
		yesNo = new ArrayList<Datavalue>();

		Datavalue data = new Datavalue();
		data.setKey("0");
		data.setValue("是");
		yesNo.add(data);

		Datavalue data1 = new Datavalue();
		data1.setKey("1");
		data1.setValue("否");
		yesNo.add(data1);

	}

	public void setApplyPapersType() {
		applyPapersType = new ArrayList<Datavalue>();

		Datavalue data1 = new Datavalue();
		data1.setKey("0");
		data1.setValue("个人加密和签名证书（双证书）");
		
		Datavalue data2 = new Datavalue();
		data2.setKey("1");
		data2.setValue("非个人加密和签名证书（双证书）");

		// Both entries are built before either is added, so the list order is set here: key "0",
		// then key "1".
		applyPapersType.add(data1);
		applyPapersType.add(data2);
	}

	/**
	 * The only builder with three entries, keyed "0", "1" and "2".
	 */
	public void setApplyApplicationDomain() {
		applyApplicationDomain = new ArrayList<Datavalue>();

		Datavalue data = new Datavalue();
		data.setKey("0");
		data.setValue("政务外网");
		applyApplicationDomain.add(data);

		Datavalue data1 = new Datavalue();
		data1.setKey("1");
		data1.setValue("内部办公网");
		applyApplicationDomain.add(data1);
		
		Datavalue data2 = new Datavalue();
		data2.setKey("2");
		data2.setValue("移动平台");
		applyApplicationDomain.add(data2);
	}

	public void setApplyReceiveType(){
		applyReceiveType = new ArrayList<Datavalue>();

		Datavalue data = new Datavalue();
		data.setKey("0");
		data.setValue("邮寄给申请人（按以上联系信息）");
		applyReceiveType.add(data);

		Datavalue data1 = new Datavalue();
		data1.setKey("1");
		data1.setValue("申请人现场领取（申请人需要齐以上所填写的身份证件原件）");
		applyReceiveType.add(data1);
	}

	/**
	 * Same keys and labels as yesNo but a separate list, so changing one does not affect the
	 * other.
	 */
	public void setApplyCheckObserve() {
		applyCheckObserve = new ArrayList<Datavalue>();

		Datavalue data = new Datavalue();
		data.setKey("0");
		data.setValue("是");

		Datavalue data1 = new Datavalue();
		data1.setKey("1");
		data1.setValue("否");

		applyCheckObserve.add(data);
		applyCheckObserve.add(data1);
	}

}
