/*
 * Holds nine FlowElemBean values for one flow record in a BaseModel subtype, each reached through
 * a plain getter and setter pair. Setters store the reference they are given without copying or
 * checking, and every field starts as null until it is set.
 */
package com.fenlazo.mobile.model.bo.content;

import com.fenlazo.mobile.model.bo.BaseModel;

public class FlowModel extends BaseModel
{
	/**
	 * Each field is independent and no setter touches another one, so a caller may fill any subset
	 * and leave the rest null.
	 */
	private FlowElemBean tache ;
	private FlowElemBean createdDate ;
	private FlowElemBean  user;
	private FlowElemBean  status;
	private FlowElemBean  depart;
	private FlowElemBean  receivedate;
	private FlowElemBean  senddate;
	private FlowElemBean  submit;
	private FlowElemBean nextstep ;
	public FlowElemBean getTache() {
		return tache;
	}
	public void setTache(FlowElemBean tache) {
		this.tache = tache;
	}
	public FlowElemBean getUser() {
		return user;
	}
	public void setUser(FlowElemBean user) {
		this.user = user;
	}
	public FlowElemBean getStatus() {
		return status;
	}
	public void setStatus(FlowElemBean status) {
		this.status = status;
	}
	public FlowElemBean getDepart() {
		return depart;
	}
	public void setDepart(FlowElemBean depart) {
		this.depart = depart;
	}
	public FlowElemBean getReceivedate() {
		return receivedate;
	}
	public void setReceivedate(FlowElemBean receivedate) {
		this.receivedate = receivedate;
	}
	public FlowElemBean getSenddate() {
		return senddate;
	}
	public void setSenddate(FlowElemBean senddate) {
		this.senddate = senddate;
	}
	public FlowElemBean getSubmit() {
		return submit;
	}
	public void setSubmit(FlowElemBean submit) {
		this.submit = submit;
	}
	public FlowElemBean getNextstep() {
		return nextstep;
	}
	public void setNextstep(FlowElemBean nextstep) {
		this.nextstep = nextstep;
	}
	public FlowElemBean getCreatedDate() {
		return createdDate;
	} 
	public void setCreatedDate(FlowElemBean createdDate) {
		this.createdDate = createdDate;
	}
	
}
