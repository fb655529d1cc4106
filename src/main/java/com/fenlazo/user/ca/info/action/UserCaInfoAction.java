/*
 * Backs the user CA record screens: each public String method reads request fields exposed through
 * setters, calls UserCaInfoService and returns "success", and the view reads results back through
 * getters. Listing, view, save and delete work on UserCaInfo entries and attach the matching User
 * to each row. Save and delete also push the change to the remote IUserCaInfor proxy from
 * UserInforClient, and skip that step when the proxy is null. usemanager builds an HQL join from
 * the filters in user, shangchuan imports users from the first sheet of an Excel file, and tongbu
 * sends groups, users and memberships to the remote user service.
 */
package com.fenlazo.user.ca.info.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.user.ca.info.pojo.IUserCaInfor;
import com.fenlazo.user.ca.info.pojo.UserCaInfo;
import com.fenlazo.user.ca.info.service.UserCaInfoService;
import com.pritator.util.WirelessConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class UserCaInfoAction extends SecurityAction {

	private String id;
	private String useid;
	private String usename;
	private String mobileid;
	private String key;
	private UserCaInfo userCaInfo;
	private User user;
	private UserCaInfoService userCaInfoService;
	private String uploadId;
	/**
	 * Result rows for the list pages; execute and delete replace it with a list whose rows carry
	 * their User.
	 */
	private List userCaInfos = new ArrayList();
	/**
	 * Holds raw HQL result rows until usemanager replaces it with the UserCaInfo rows built from
	 * them.
	 */
	private List uselist = new ArrayList();
	private Page page = new Page();
	private int currentPageNum;
	private String[] userCaInfoId;
	private List<Datavalue> bindstatlist;
	private List<Datavalue> tongbulist;
	private List<Datavalue> grouplist;
	
	public UserCaInfoService getUserCaInfoService() {
		return userCaInfoService;
	}
	public void setUserCaInfoService(UserCaInfoService userCaInfoService) {
		this.userCaInfoService = userCaInfoService;
	}
	public UserCaInfo getUserCaInfo() {
		return userCaInfo;
	}

	public void setUserCaInfo(UserCaInfo userCaInfo) {
		this.userCaInfo = userCaInfo;
	}
	
	/**
	 * A non-null userCaInfo acts as the search filter, key "1" lists every record page by page,
	 * and any other case gives an empty list. Each row gets its User by looking up uciUserid.
	 * userCaInfo is set to null before returning, so the view receives no filter object back.
	 */
	@Override
	public String execute() throws Exception{
		
		setBindStatLists1();
		// An int field defaults to 0, so 0 means no page was requested and page keeps its own
		// current page number.
		if(currentPageNum!=0)
		page.setCurrentPageNo(currentPageNum);
		if(userCaInfo!=null){
			
			userCaInfos = userCaInfoService.getUserCaInfoByPara(page, userCaInfo);
			
		} else if(key!=null && key.equals("1")){
			
			userCaInfos = userCaInfoService.getUserCaInfos(page);
			
		} else {
			
			userCaInfos = null;
		}
		// userCaInfos always ends as this list, so a null or empty query result becomes an empty
		// list, never null.
		List list = new ArrayList();
		if(userCaInfos!=null && userCaInfos.size()!=0){
			
			for(int i = 0; i<userCaInfos.size();i++){
				
				UserCaInfo usercaInfo = (UserCaInfo)userCaInfos.get(i);
				User user = userCaInfoService.findUserById(usercaInfo.getUciUserid());
				usercaInfo.setUser(user);
				list.add(usercaInfo);
				
			}
			
		}
		userCaInfo = null;
		userCaInfos = null;
		userCaInfos = list;
		return "success";
	}
	
	/**
	 * With id set, the stored record is loaded and its User attached when uciUserid is present.
	 * Otherwise, when both useid and usename are given, a new record is prepared for that user,
	 * with bind status "1" if key is "1" or "0" and "0" otherwise. For example, key "0" gives "1"
	 * and key "2" gives "0". With neither id nor user fields, an empty record is returned.
	 */
	public String view() throws Exception {
		setBindStatLists1();
		if(id!=null){
			
			userCaInfo = userCaInfoService.getUserCaInfo(id);
			if(userCaInfo!=null && userCaInfo.getUciUserid()!=null){
				
				userCaInfo.setUser(userCaInfoService.findUserById(userCaInfo.getUciUserid()));
			}
			
		} else {

			if(useid!=null && usename!=null){
			
				User user = new User();
				user.setId(useid);
				user.setName(usename);
				userCaInfo = new UserCaInfo();
				userCaInfo.setUser(user);
				userCaInfo.setUciBindstat((key!=null && (key.equals("1") || key.equals("0"))?"1":"0"));
				
			} else {
				
				userCaInfo = new UserCaInfo();
			}
		}
		return "success";
	}
	/**
	 * Local rows are deleted first, then the current page is reloaded, then each id is sent to the
	 * remote delete call when the proxy is available. Rows get their User attached only when the
	 * first id is non-null; otherwise userCaInfos keeps the service list as returned.
	 */
	public String delete() throws Exception {
		
		userCaInfoService.deleteUserCaInfos(userCaInfoId);
		setBindStatLists1();
		if(currentPageNum!=0)
		page.setCurrentPageNo(currentPageNum);
		userCaInfos = userCaInfoService.getUserCaInfos(page);
		UserInforClient useclient = new UserInforClient();
		IUserCaInfor user = useclient.getUserCaInforObject();
		if(userCaInfoId[0]!=null){
			
			if(user!=null){
				for (String one : userCaInfoId) user.getDeleteUserCaInfor(one);
			}
			
			List list = new ArrayList();
			if(userCaInfos!=null && userCaInfos.size()!=0){
				
				for(int i = 0; i<userCaInfos.size();i++){
					
					UserCaInfo usercaInfo = (UserCaInfo)userCaInfos.get(i);
					User users = userCaInfoService.findUserById(usercaInfo.getUciUserid());
					usercaInfo.setUser(users);
					list.add(usercaInfo);
					
				}
				
			}
			userCaInfos = null;
			userCaInfos = list;
			
		}
		return "success";

	}

	/**
	 * Id is read before saveUserCaInfo, so the choice between the remote add call and the remote
	 * update call depends on the id the form sent. Both remote calls receive the id held after
	 * saving.
	 */
	public String save() throws Exception {
		
		setBindStatLists1();
		
		// A form without a bind status is saved with "1".
		if(userCaInfo.getUciBindstat()==null)
		userCaInfo.setUciBindstat("1");
		String Id = userCaInfo.getId();
		// The form's User id is copied into uciUserid, so the stored link follows the selected
		// user.
		if(userCaInfo!=null && userCaInfo.getUser()!=null){
			userCaInfo.setUciUserid(userCaInfo.getUser().getId());
		}
		userCaInfoService.saveUserCaInfo(userCaInfo);
		UserInforClient useclient = new UserInforClient();
		if(Id==null){    // 保存时 调用新增的接口
			
			IUserCaInfor user = useclient.getUserCaInforObject();
			if(user!=null){
				user.getUserCaInfor(userCaInfo.getId(), userCaInfo.getUciCerid(), userCaInfo.getUciAppdate(), userCaInfo.getUciLimdate(), userCaInfo.getUciCerstat(),
						userCaInfo.getUciUserid(), userCaInfo.getUciPhonum(), userCaInfo.getUciPhotype(), userCaInfo.getUciInstrumentId(), userCaInfo.getUciBindstat());
			}
	
		} else {    // 编辑页面，调用更新接口
			
			IUserCaInfor user = useclient.getUserCaInforObject();
			if(user!=null){
				user.getUpdateUserCaInfor(userCaInfo.getId(), userCaInfo.getUciCerid(), userCaInfo.getUciAppdate(), userCaInfo.getUciLimdate(), userCaInfo.getUciCerstat(),
						userCaInfo.getUciUserid(), userCaInfo.getUciPhonum(), userCaInfo.getUciPhotype(), userCaInfo.getUciInstrumentId(), userCaInfo.getUciBindstat());
			}
		}
		userCaInfo=null;
		return "success";

	}
	public String tpath() throws Exception{
		
		return "success";
	}
	
	/**
	 * Gives the same result as usemanager with the current filters.
	 */
	public String uselook() throws Exception{
		
		new User();
		return usemanager();
	}
	
	// Doubles single quotes so request values cannot end the HQL string literal
	private static String escapeHql(String value) {
		return value.replace("'", "''");
	}
	
	/**
	 * Starts from a join of UserToGroup and UserCaInfo on user id, then adds conditions for each
	 * non-empty filter. A job is looked up only from a non-empty globalJobName. For example, an
	 * empty id, group "g1" and a found job add the group and job key conditions. Results are paged
	 * through page, and user is cleared afterwards.
	 */
	public String usemanager() throws Exception{
		
		String hql = "from UserToGroup a,UserCaInfo b where a.user.id = b.uciUserid";
		Job job = null;
		if(user!=null && user.getGlobalJobName()!=null && !user.getGlobalJobName().equals("")){
			
			job = userCaInfoService.findJobInfoByName(user.getGlobalJobName());
		} 
		// The seven branches cover every mix of user id, group id and job except none at all,
		// which leaves the bare join.
		if(user!=null && user.getId()!=null && !user.getId().equals("") && user.getGroupId()!=null 
				&& !user.getGroupId().equals("") && job!=null){
			
			hql = hql+" and a.user.id = '"+escapeHql(user.getId())+"' and a.group.id = '"+escapeHql(user.getGroupId())+"'  and a.key = '"+job.getKey()+"'";
						
		} else if(user!=null && (user.getId()==null || user.getId().equals("")) && user.getGroupId()!=null 
				&& !user.getGroupId().equals("") && job!=null){
			
			hql = hql+" and  a.group.id= '"+escapeHql(user.getGroupId())+"'  and a.key = '"+job.getKey()+"'";
						
		} else if(user!=null && user.getId()!=null && !user.getId().equals("") && (user.getGroupId()==null || user.getGroupId().equals("")) 
				&& job!=null){
			
			hql = hql+" and a.user.id = '"+escapeHql(user.getId())+"' and a.key = '"+job.getKey()+"'";
						
		} else if (user!=null && user.getId()!=null && !user.getId().equals("") && user.getGroupId()!=null 
				&& !user.getGroupId().equals("") && job==null){
			
			
			hql = hql+" and a.user.id = '"+escapeHql(user.getId())+"' and a.group.id = '"+escapeHql(user.getGroupId())+"' ";
			
		} else if (user!=null && user.getId()!=null && !user.getId().equals("") && (user.getGroupId()==null || user.getGroupId().equals(""))
				&& job==null){
			
			hql = hql+" and a.user.id = '"+escapeHql(user.getId())+"'";
			
		} else if (user!=null && (user.getId()==null || user.getId().equals("")) && user.getGroupId()!=null && !user.getGroupId().equals("")
				&& job==null){
			
			hql = hql+" and a.group.id = '"+escapeHql(user.getGroupId())+"' ";
			
		} else if (user!=null && (user.getId()==null || user.getId().equals("")) && (user.getGroupId()==null || user.getGroupId().equals(""))
				&& job!=null){
			
			hql = hql+"  and a.key = '"+job.getKey()+"'";
		}
		
		// With user null no query runs, and uselist keeps its earlier value.
		if(user!=null){
			uselist = userCaInfoService.findUserInfo(page,hql);
		}
		List list = new ArrayList();
		if(uselist!=null && uselist.size()!=0){
			
			for(Object alist : uselist){
				
				// A two-entity HQL from clause returns each row as an Object[] in from-clause
				// order, so [0] is the membership and [1] the CA record.
				Object[] lresult = (Object[])alist;
				UserToGroup usertogroup = (UserToGroup)lresult[0];
				UserCaInfo userCaInfor = (UserCaInfo)lresult[1];
				userCaInfor.setUser(usertogroup.getUser());
				Job jobs = userCaInfoService.findJobInfo(usertogroup.getKey());
				if(jobs!=null && jobs.getName()!=null){
					// memo1 carries the job name, or "" when the membership's key matches no named
					// job, and memo2 carries the group name.
					userCaInfor.setMemo1(jobs.getName());
				} else {
					userCaInfor.setMemo1("");
				}
				userCaInfor.setMemo2(usertogroup.getGroup().getName());
				list.add(userCaInfor);
				
			}
			
		}
		uselist = null;
		uselist = list;
		user= null;
		return "success";
	}
	
	/**
	 * Writes "1" to the response when getUserCaInfoByPhone returns false and "2" when it returns
	 * true. The writer is closed in finally, and the method returns "" on both paths.
	 */
	public String mobile() throws Exception{
		boolean flat = userCaInfoService.getUserCaInfoByPhone(mobileid, id);
		PrintWriter pw = null;
		try {
			
			pw = getResponse().getWriter();
			log.info("手机信息:"+flat);
			if(!flat){
			pw.write("1");
			log.info("------------------------------------->手机号已存在");
			} else {
			pw.write("2");
			log.info("------------------------------------->手机号不存在");
			}
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally{
			if (pw != null) {
				pw.close();
			}
		}
		return "";
	}
	
	public String selectgroup() throws Exception{
		
		return "success";
	}
	
	
	/**
	 * uploadId is a file path and must lie inside the configured import folder. Row 0 is skipped
	 * as the header. Columns 0 to 4 are read as name, login name, mobile, email and description,
	 * so a row needs at least five cells. A row whose first cell is empty is ignored, and a user
	 * already matched by findUserInfor is not saved again.
	 */
	public String shangchuan() throws Exception{
		
		File file = null;
		file = new File(uploadId);
		if (!FrameworkUtil.isWithin(new File(WirelessConfig.getString("import.filePath")), file)) {
			throw new IOException(uploadId + " is not in the import folder");
		}
		InputStream is = null;	
   		Workbook  readBook = null;
   		
		try{
    		
			is = new FileInputStream(file);		
    		readBook = Workbook.getWorkbook(is);		
    		// Get the first sheet
    		Sheet readSheet = readBook.getSheet(0);		
    		
    		// Row and column counts of the sheet
    		int rows = readSheet.getRows();
    		int cols = readSheet.getColumns();
    		System.out.println(""+rows+"======"+cols);
    		
    		for (int i = 1; i < rows; i++) {
    			
    			User user = new User();
    			// This local list shadows the uselist field, so an import leaves the view's list
    			// unchanged.
    			List uselist = new ArrayList();
    			for (int j = 0; j < cols; j++) {    
    				
    				Cell cell = readSheet.getCell(j, i);
    				uselist.add(cell.getContents());
    			}
    			
    			if(uselist!=null && !uselist.get(0).equals("")){
    				
    				user.setName(uselist.get(0).toString());
    				user.setLoginname(uselist.get(1).toString());
    				user.setMobile(uselist.get(2).toString());
    				user.setEmail(uselist.get(3).toString());
    				user.setDescription(uselist.get(4).toString());
    				user.setPath("freeUser");
    				if(!userCaInfoService.findUserInfor(user)){
    					
    					userCaInfoService.saveUserInfor(user);
    				}
    				
    			}
    			
    		}
    		
    		
    	}catch(Exception e){
    		
    		e.printStackTrace();
    		// The exception is rethrown after printing so the caller sees the failure. The finally
    		// block then closes the workbook before the stream.
    		throw e;
    	}finally{     		
    			
    		if (readBook != null) {
    			readBook.close();
    		}
    		if (is != null) {
    			is.close();
    		}
    	}
		
		return "success";
	}
	
	public String tong() throws Exception{
		
		setTongBuLists();
		return "success";
	}
	
	/**
	 * Only uploadId "0", the single tongbulist option, runs the sync. It sends groups, then users,
	 * then memberships, and ignores the "ok"/"no" results.
	 */
	public String tongbu() throws Exception {
		
		setTongBuLists();
		if(uploadId!=null && !uploadId.equals("") && uploadId.equals("0")){   // 手工同步
			
			UserInforClient useclient = new UserInforClient();
			List<Group> grouplist = userCaInfoService.findGroupList();
			List<User> userlist = userCaInfoService.findUserList();
			List<UserToGroup> usetogrouplist = userCaInfoService.findUserToGroup();
			useclient.getGroupXml(grouplist);
			useclient.getUserToXml(userlist);
			useclient.getUseToGroupInfor(usetogrouplist);
			
		}
		
		return "success";
	}
	
	public static void main(String[] args) throws IOException{
		
	}
	

	/**
	 * Rebuilt on every call, so the bind status options always hold keys "0" and "1" in that
	 * order.
	 */
	public void setBindStatLists1(){
		
		bindstatlist = new ArrayList<Datavalue>();
		Datavalue data = new Datavalue();
		data.setKey("0");
		data.setValue("绑定");
		bindstatlist.add(data);
		
		Datavalue data1 = new Datavalue();
		data1.setKey("1");
		data1.setValue("取消绑定");
		bindstatlist.add(data1);
	}
	
	
	public void setTongBuLists(){
		
		tongbulist = new ArrayList<Datavalue>();
		Datavalue data = new Datavalue();
		data.setKey("0");
		data.setValue("手工同步");
		tongbulist.add(data);
	}
	
	/**
	 * Fills grouplist only from the groups on the current page, with the group id as key and the
	 * name as value.
	 */
	public void setGroupList(){
		
		grouplist = new ArrayList<Datavalue>();
		List list = userCaInfoService.findGroupInfo(page);
		for(int i=0;i<list.size();i++){
			
			Group group = (Group)list.get(i);
			Datavalue data = new Datavalue();
			data.setKey(group.getId());
			data.setValue(group.getName());
			grouplist.add(data);
			
		}
	}

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getUseid() {
		return useid;
	}
	public void setUseid(String useid) {
		this.useid = useid;
	}
	public String getUsename() {
		return usename;
	}
	public void setUsename(String usename) {
		this.usename = usename;
	}
	public List getUselist() {
		return uselist;
	}
	public void setUselist(List uselist) {
		this.uselist = uselist;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public List<Datavalue> getGrouplist() {
		return grouplist;
	}
	public void setGrouplist(List<Datavalue> grouplist) {
		this.grouplist = grouplist;
	}
	public List<Datavalue> getBindstatlist() {
		return bindstatlist;
	}
	public void setBindstatlist(List<Datavalue> bindstatlist) {
		this.bindstatlist = bindstatlist;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getUserCaInfos() {
		return userCaInfos;
	}

	public void setUserCaInfos(List userCaInfos) {
		this.userCaInfos = userCaInfos;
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

	public String[] getUserCaInfoId() {
		return userCaInfoId;
	}

	public void setUserCaInfoId(String[] userCaInfoId) {
		this.userCaInfoId = userCaInfoId;
	}

	public Class getEntityClass() {
		return UserCaInfo.class;
	}

	/**
	 * Returns the fully qualified name of UserCaInfo.
	 */
	@Override
	public String getEntityClassName() {
		return getEntityClass().getName();
	}
	
	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public String getMobileid() {
		return mobileid;
	}

	public void setMobileid(String mobileid) {
		this.mobileid = mobileid;
	}

	public List<Datavalue> getTongbulist() {
		return tongbulist;
	}

	public void setTongbulist(List<Datavalue> tongbulist) {
		this.tongbulist = tongbulist;
	}
}
