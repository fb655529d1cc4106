/*
 * Describes one successor of a workflow task: the target's name and id, its participant type,
 * whether several users take part, whether a message is sent, a tip text and a required child
 * workflow. It also holds three participant lists, for users, roles and organizations. Each list
 * is created by its add method on first use and keeps insertion order.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.ArrayList;

/**
 * 文件名:NextTask.java
 * 功能: 下一个任务节点
 */


public class NextTask {
	/**获得后继任务名称*/
	public String getName() {
		return name;
	}

	/**设置后继任务名称*/
	public void setName(String name) {
		this.name = name;
	}

	/**获得后继任务的Id*/
	public String getId() {
		return id;
	}

	/**设置后继任务Id*/
	public void setId(String id) {
		this.id = id;
	}

	/**获得后继任务的参与者类型*/
	public String getUsertype() {
		return usertype;
	}

	/**设置后继任务的参与者类型*/
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	/**是否是多个人任务*/
	public boolean isMultiuser() {
		return multiuser;
	}

	/**设置是否是多个人任务*/
	public void setMultiuser(boolean multiuser) {
		this.multiuser = multiuser;
	}
	
	/**获取所有的用户*/
	public ArrayList getUsers() {
		// Returns the live list, or null when no user has been added; getRoles and getOrgs behave
		// the same way for their own lists.
		return lstUser;
	}

	/**获取所有的角色*/
	public ArrayList getRoles() {
		return lstRole;
	}

	/**获取所有的组织*/
	public ArrayList getOrgs() {
		return lstOrg;
	}
	
	/**添加用户任务*/
	public void addOrgModel_User(OrgModel_User user) {
		// Because the list is created only here, a list that is never added to stays null rather
		// than empty.
		if (lstUser == null) {
			lstUser = new ArrayList();
		}
		lstUser.add(user);
	}
	
	/**添加角色任务*/
	public void addOrgModel_Role(OrgModel_Role role) {
		if (lstRole == null) {
			lstRole = new ArrayList();
		}
		lstRole.add(role);
	}
	
	/**添加组织任务*/
	public void addOrgModel_Org(OrgModel_Org org) {
		if (lstOrg == null) {
			lstOrg = new ArrayList();
		}
		lstOrg.add(org);
	}

	/**是否发送消息*/
	public boolean isSendmessage() {
		return sendmessage;
	}

	/**设置是否发送消息*/
	public void setSendmessage(boolean sendmessage) {
		this.sendmessage = sendmessage;
	}

	/**获取任务提示*/
	public String getTip() {
		return tip;
	}

	/**设置任务提示*/
	public void setTip(String tip) {
		this.tip = tip;
	}
	
	/**设置后继子业务流*/
	public void setNeededChildWorkflow(String neededChildWorkflow) {
		this.neededChildWorkflow = neededChildWorkflow ;
	}
	
	/**获取后继子业务流*/
	public String getNeededChildWorkflow() {
		return neededChildWorkflow ;
		}
	
	private String name = null;
	
	private String id = null;
	
	private String usertype = null;
	
	/**
	 * Defaults to single-user and no message until the setters are called.
	 */
	private boolean multiuser = false;
	
	private boolean sendmessage = false;
	
	private String neededChildWorkflow = null;
	
	private String tip = null;
	
	private ArrayList lstUser = null;
	
	private ArrayList lstRole = null;
	
	private ArrayList lstOrg = null;
}
