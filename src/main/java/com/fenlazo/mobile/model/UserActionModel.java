/*
 * Describes a user action tied to an activity entry id, with its quick actions, opinion, notion
 * text, recipient list and submitting field name, all held through plain accessors.
 */
package com.fenlazo.mobile.model;

import com.fenlazo.mobile.model.bo.BaseModel;
import com.fenlazo.mobile.model.bo.content.OpinionModel;

import java.util.List;

/**
 * 签名用户动作的模型: 用户签名或动作
 */
public class UserActionModel extends BaseModel{
    private String activity; // 活动Entryid
    private QuickActionModel quickAction;
    private OpinionModel opinion;
    private String notion;
    private List<RecipientModel> actionUsers;
    private String fieldName; // 提交服务的字段名
    
    
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public QuickActionModel getQuickAction() {
		return quickAction;
	}
	public void setQuickAction(QuickActionModel quickAction) {
		this.quickAction = quickAction;
	}
	public OpinionModel getOpinion() {
		return opinion;
	}
	public void setOpinion(OpinionModel opinion) {
		this.opinion = opinion;
	}
	public List<RecipientModel> getActionUsers() {
		return actionUsers;
	}
	public void setActionUsers(List<RecipientModel> actionUsers) {
		this.actionUsers = actionUsers;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getNotion() {
		return notion;
	}
	public void setNotion(String notion) {
		this.notion = notion;
	}
	
	/**
	 * Declared explicitly because adding the three-argument constructor removes Java's implicit
	 * no-argument one.
	 */
	public UserActionModel() {
	}
	
	/**
	 * Sets only the activity, plus the name and type inherited from BaseModel through its setters;
	 * every other field stays null until it is set.
	 */
	public UserActionModel(String activity, String name, String type) {
	    this.activity = activity;
        setName(name);
        setType(type);
    }
}
