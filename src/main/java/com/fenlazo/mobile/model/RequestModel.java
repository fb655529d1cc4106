/*
 * Collects what a client request carries as a bean with one getter and setter per field: system
 * and user ids, times, paging, the category and entry to run, a filter, an action, and the chosen
 * users and organisations. No accessor validates, converts or copies anything, so each value is
 * whatever the caller last set, and unset fields are null.
 */
package com.fenlazo.mobile.model;

import com.fenlazo.mobile.model.bo.BaseModel;
import com.fenlazo.mobile.model.bo.Entity;
import com.fenlazo.mobile.model.bo.content.RequestActionModel;
import com.fenlazo.mobile.model.bo.filter.RequestFilter;

import java.util.List;

/**
 * 提交请求内容的模型
 */
public class RequestModel extends BaseModel{
    private String sysid;
    private String sysname;
    private String userid;
    /**
     * Kept as text with no format enforced here, so producers and readers must agree on one.
     */
    private String date; // 当前时间
    private String logonDate; // 登录时间
    /**
     * The paging fields pageCount, pageNo, rows and columns are strings rather than numbers, so
     * readers must parse them and handle null or non-numeric text themselves.
     */
    private String pageCount; // 总页数
    private String pageNo; // 当前页码
    private String rows; // 每页显示的行数
    private String columns; // 显示的列数
    private String categoryid; // 触发服务所属的类型编号
    private String entryid;// 服务开始执行所需要的entryid
    /**
     * These Boolean wrappers have a third state, null when unset, so assigning getDetail() or
     * getFlow() to a primitive boolean before they are set throws NullPointerException.
     */
    private Boolean detail; // 是否是服务详细内容
    private Boolean flow; // 是否是流程实例
    private RequestFilter filter;
    private RequestActionModel action;
    /**
     * The list setters store the caller's list itself, and the getters return that same list, so a
     * change made through either side is seen by the other.
     */
    private List<Entity> selectedUsers;
    private List<Entity> selectedOrgs;
    private String sessionId;
    /**
     * Held apart from selectedUsers as a separate list; nothing here keeps the two in step.
     */
    private List<Entity> allSelectedUsers; // 所有被选择的用户
    /**
     * A plain string rather than an Entity, so its form is whatever the producer writes.
     */
    private String deletedUser; // 删除的用户
    
    // Service Panel Control
    private String currentmission; // 选择部门到部门委托的业务
    private String projectmissions; // 选择项目到项目委托的
    private List<Entity> selectedmissionusers; // 当前选中的用户设为选中
    /**
     * Described the same way as the list above but held as one string; the two can differ, and no
     * code here converts between them.
     */
    private String currentSelectedUsers; // 当前选中的用户设为选中
    
    
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getLogonDate() {
		return logonDate;
	}
	public void setLogonDate(String logonDate) {
		this.logonDate = logonDate;
	}
	
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	public String getColumns() {
		return columns;
	}
	public void setColumns(String columns) {
		this.columns = columns;
	}
	public String getSysid() {
		return sysid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public String getSysname() {
		return sysname;
	}
	public void setSysname(String sysname) {
		this.sysname = sysname;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	public String getEntryid() {
		return entryid;
	}
	public void setEntryid(String entryid) {
		this.entryid = entryid;
	}
	public Boolean getDetail() {
		return detail;
	}
	public void setDetail(Boolean detail) {
		this.detail = detail;
	}
	public Boolean getFlow() {
		return flow;
	}
	public void setFlow(Boolean flow) {
		this.flow = flow;
	}
	public RequestFilter getFilter() {
		return filter;
	}
	public void setFilter(RequestFilter filter) {
		this.filter = filter;
	}
	public RequestActionModel getAction() {
		return action;
	}
	public void setAction(RequestActionModel action) {
		this.action = action;
	}
	public List<Entity> getSelectedUsers() {
		return selectedUsers;
	}
	public void setSelectedUsers(List<Entity> selectedUsers) {
		this.selectedUsers = selectedUsers;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getPageCount() {
		return pageCount;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
	public String getPageNo() {
		return pageNo;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	public List<Entity> getAllSelectedUsers() {
		return allSelectedUsers;
	}
	public void setAllSelectedUsers(List<Entity> allSelectedUsers) {
		this.allSelectedUsers = allSelectedUsers;
	}
	public String getDeletedUser() {
		return deletedUser;
	}
	public void setDeletedUser(String deletedUser) {
		this.deletedUser = deletedUser;
	}
	public String getCurrentmission() {
		return currentmission;
	}
	public void setCurrentmission(String currentmission) {
		this.currentmission = currentmission;
	}
	public String getProjectmissions() {
		return projectmissions;
	}
	public void setProjectmissions(String projectmissions) {
		this.projectmissions = projectmissions;
	}
	public List<Entity> getSelectedmissionusers() {
		return selectedmissionusers;
	}
	public void setSelectedmissionusers(List<Entity> selectedmissionusers) {
		this.selectedmissionusers = selectedmissionusers;
	}
	public String getCurrentSelectedUsers() {
		return currentSelectedUsers;
	}
	public void setCurrentSelectedUsers(String currentSelectedUsers) {
		this.currentSelectedUsers = currentSelectedUsers;
	}
	/**
	 * The accessors for selectedOrgs come last, although the field is declared beside
	 * selectedUsers, and they follow the same store-and-return rule.
	 */
	public List<Entity> getSelectedOrgs() {
		return selectedOrgs;
	}
	public void setSelectedOrgs(List<Entity> selectedOrgs) {
		this.selectedOrgs = selectedOrgs;
	}
}
