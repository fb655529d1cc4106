/*
 * Packs the outcome of executing an action: a result code or message, its readable text, the next
 * user actions, and a list model or flow list to display, each set and read through plain
 * accessors with no checks.
 */
package com.fenlazo.mobile.model.bo;

import com.fenlazo.mobile.model.UserActionModel;
import com.fenlazo.mobile.model.bo.content.FlowModel;
import com.fenlazo.mobile.model.bo.content.ListModel;

import java.util.List;

/**
 * 动作执行的结果
 */
public class ActionResult extends BaseModel{
    private String result; // 错误代码或其他信息
    private String resultnotion; // 执行结果的中文信息
    private List<UserActionModel> userActions; // 用户操作列表模型
    private ListModel listModel; // 列表显示的模型
    /**
     * Entries are FlowModel objects; like the other fields, the list is null unless set, so
     * readers should check it before iterating.
     */
    private List<FlowModel> flowList;
    
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResultnotion() {
		return resultnotion;
	}
	public void setResultnotion(String resultnotion) {
		this.resultnotion = resultnotion;
	}
	public List<UserActionModel> getUserActions() {
		return userActions;
	}
	public void setUserActions(List<UserActionModel> userActions) {
		this.userActions = userActions;
	}
	public ListModel getListModel() {
		return listModel;
	}
	public void setListModel(ListModel listModel) {
		this.listModel = listModel;
	}
	public List<FlowModel> getFlowList() {
		return flowList;
	}
	public void setFlowList(List<FlowModel> flowList) {
		this.flowList = flowList;
	}
}
