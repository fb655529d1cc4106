/*
 * Holds one remote operation log record and also serves as the search form. remoteOpepDate is the
 * stored timestamp, while OpepStartDate and OpepEndDate are yyyy-MM-dd text that
 * getMegpRemoteMagByPara parses into bounds on that timestamp. equals, hashCode and toString
 * depend on id alone, so two instances with the same id count as one in sets and maps.
 */
package com.fenlazo.megp.remote.mag.pojo;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MegpRemoteMag implements Serializable {

	/**
	 * Two records whose id is still null compare equal and share a hash code, since EqualsBuilder
	 * treats two nulls as equal.
	 */
	private String id;
	private String remoteOpepName;// 操作用户
	private Date remoteOpepDate;// 操作日期
	private String OpepStartDate;// 操作开始日期
	private String OpepEndDate;// 操作结束日期
	private String remoteBusiness;// 业务名称
	private String remoteOpepContent;// 操作内容
	private String remoteAddress;// 远程地址;
	private String remoteSize;// 远程大小；
	private String remoteState;// 操作状态；
	private String mome1;// 备注1；
	private String mome2;// 备注2；

	/**
	 * Sets every field except id, which stays null until setId is called.
	 */
	public MegpRemoteMag(String remoteOpepName, Date remoteOpepDate,
			String OpepStartDate, String OpepEndDate, String remoteBusiness,
			String remoteOpepContent, String remoteAddress, String remoteSize,
			String remoteState, String mome1, String mome2) {
		super();

		this.remoteOpepName = remoteOpepName;
		this.remoteOpepDate = remoteOpepDate;
		this.OpepStartDate = OpepStartDate;
		this.OpepEndDate = OpepEndDate;
		this.remoteOpepContent = remoteOpepContent;
		this.remoteBusiness = remoteBusiness;
		this.remoteAddress = remoteAddress;
		this.remoteSize = remoteSize;
		this.remoteState = remoteState;
		this.mome1 = mome1;
		this.mome2 = mome2;
	}

	/**
	 * The action's view() uses this to supply an empty record when no id is given.
	 */
	public MegpRemoteMag() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRemoteOpepName() {
		return remoteOpepName;
	}

	public void setRemoteOpepName(String remoteOpepName) {
		this.remoteOpepName = remoteOpepName;
	}

	public Date getRemoteOpepDate() {
		return remoteOpepDate;
	}

	public void setRemoteOpepDate(Date remoteOpepDate) {
		this.remoteOpepDate = remoteOpepDate;
	}

	public String getOpepStartDate() {
		return OpepStartDate;
	}

	/**
	 * The parameter name differs from the field only in letter case, so the unqualified assignment
	 * reaches the field.
	 */
	public void setOpepStartDate(String opepStartDate) {
		OpepStartDate = opepStartDate;
	}

	public String getOpepEndDate() {
		return OpepEndDate;
	}

	public void setOpepEndDate(String opepEndDate) {
		OpepEndDate = opepEndDate;
	}

	public String getRemoteBusiness() {
		return remoteBusiness;
	}

	public void setRemoteBusiness(String remoteBusiness) {
		this.remoteBusiness = remoteBusiness;
	}

	public String getRemoteOpepContent() {
		return remoteOpepContent;
	}

	public void setRemoteOpepContent(String remoteOpepContent) {
		this.remoteOpepContent = remoteOpepContent;
	}

	public String getRemoteAddress() {
		return remoteAddress;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public String getRemoteSize() {
		return remoteSize;
	}

	public void setRemoteSize(String remoteSize) {
		this.remoteSize = remoteSize;
	}

	public String getRemoteState() {
		return remoteState;
	}

	public void setRemoteState(String remoteState) {
		this.remoteState = remoteState;
	}

	public String getMome1() {
		return mome1;
	}

	public void setMome1(String mome1) {
		this.mome1 = mome1;
	}

	public String getMome2() {
		return mome2;
	}

	public void setMome2(String mome2) {
		this.mome2 = mome2;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public boolean equals(Object other) {
		// instanceof rejects null and unrelated types but accepts a subclass instance, which is
		// equal when its id matches.
		if (!(other instanceof MegpRemoteMag))
			return false;
		MegpRemoteMag castOther = (MegpRemoteMag) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	/**
	 * Built from id only, so it stays consistent with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

}
