/*
 * Holds one application record as a serializable bean of String fields, each with a plain getter
 * and setter. Identity rests on id alone: equals, hashCode and toString read nothing else. The
 * full constructor fills every field except id, so id stays null until setId is called.
 * ApplyAction sends the bean as JSON built from its getters and uses o0ther1 as an "off"/"on" push
 * flag.
 */
package com.fenlazo.apply.pojo;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape and adding or removing a
 * field makes earlier serialized instances unreadable.
 */
public class Apply implements Serializable {

	/**
	 * The only field that equals, hashCode and toString consult; no constructor sets it.
	 */
	private String id;
	/**
	 * A separate field from applyName, and the two sit at different positions in the full
	 * constructor, so they are easy to swap by mistake.
	 */
	private String applynames;
	
	private String applyEmail;
	
	private String applyZhengjian;
	
	private String mobile;
	
	private String applyOrganize;
	
	private String phone;
	
	private String applyOrganizeCity;
	
	private String applyOrganizeCounty;
	
	private String applyAddress;
	
	private String applyPostcode;
	
	private String applyCheckOa;
	
	private String applySystem;
	
	private String applyPapersType;

	private String applyApplicationDomain;
	
	private String applyCertificateValidity;
	
	private String applyReceiveType;
	
	private String applyCheckObserve;
	
	private String applyName;
	
	private String applyNameDate;
	
	private String applyOrganizeLeader;
	
	private String applayLeaderDate;
	
	private String applyAcceptOpinion;
	
	private String applyAcceptPerson;
	
	private String applyAcceptDate;
	
	private String applyOperator;
	
	private String applyOperatorDate;
	
	private String applyCheckSubmit;
	
	private String userId;
	
	/**
	 * ApplyAction.submit pushes a record only while this holds "off", then writes "on" after a
	 * "success" reply or "off" otherwise.
	 */
	private String o0ther1;
	
	private String other2;

	/**
	 * Takes 30 Strings in the same order as the fields after id; because every parameter is a
	 * String, swapping two arguments still compiles and silently stores values in the wrong
	 * fields.
	 */
	public Apply(String applynames, String applyEmail,
			String applyZhengjian, String mobile, String applyOrganize,
			String phone, String applyOrganizeCity, String applyOrganizeCounty,
			String applyAddress, String applyPostcode, String applyCheckOa,
			String applySystem, String applyPapersType,
			String applyApplicationDomain, String applyCertificateValidity,
			String applyReceiveType, String applyCheckObserve,
			String applyName, String applyNameDate,
			String applyOrganizeLeader, String applayLeaderDate,
			String applyAcceptOpinion, String applyAcceptPerson,
			String applyAcceptDate, String applyOperator,
			String applyOperatorDate, String applyCheckSubmit,
			String userId, String o0ther1, String other2) {
		super();
		this.applynames = applynames;
		this.applyEmail = applyEmail;
		this.applyZhengjian = applyZhengjian;
		this.mobile = mobile;
		this.applyOrganize = applyOrganize;
		this.phone = phone;
		this.applyOrganizeCity = applyOrganizeCity;
		this.applyOrganizeCounty = applyOrganizeCounty;
		this.applyAddress = applyAddress;
		this.applyPostcode = applyPostcode;
		this.applyCheckOa = applyCheckOa;
		this.applySystem = applySystem;
		this.applyPapersType = applyPapersType;
		this.applyApplicationDomain = applyApplicationDomain;
		this.applyCertificateValidity = applyCertificateValidity;
		this.applyReceiveType = applyReceiveType;
		this.applyCheckObserve = applyCheckObserve;
		this.applyName = applyName;
		this.applyNameDate = applyNameDate;
		this.applyOrganizeLeader = applyOrganizeLeader;
		this.applayLeaderDate = applayLeaderDate;
		this.applyAcceptOpinion = applyAcceptOpinion;
		this.applyAcceptPerson = applyAcceptPerson;
		this.applyAcceptDate = applyAcceptDate;
		this.applyOperator = applyOperator;
		this.applyOperatorDate = applyOperatorDate;
		this.applyCheckSubmit = applyCheckSubmit;
		this.userId = userId;
		this.o0ther1 = o0ther1;
		this.other2 = other2;
	}

	/**
	 * Leaves every field null, including id; ApplyAction.view uses it for a record that has not
	 * been stored yet.
	 */
	public Apply() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplynames() {
		return applynames;
	}

	public void setApplynames(String applynames) {
		this.applynames = applynames;
	}

	public String getApplyEmail() {
		return applyEmail;
	}

	public void setApplyEmail(String applyEmail) {
		this.applyEmail = applyEmail;
	}

	public String getApplyZhengjian() {
		return applyZhengjian;
	}

	public void setApplyZhengjian(String applyZhengjian) {
		this.applyZhengjian = applyZhengjian;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getApplyOrganize() {
		return applyOrganize;
	}

	public void setApplyOrganize(String applyOrganize) {
		this.applyOrganize = applyOrganize;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getApplyOrganizeCity() {
		return applyOrganizeCity;
	}

	public void setApplyOrganizeCity(String applyOrganizeCity) {
		this.applyOrganizeCity = applyOrganizeCity;
	}

	public String getApplyOrganizeCounty() {
		return applyOrganizeCounty;
	}

	public void setApplyOrganizeCounty(String applyOrganizeCounty) {
		this.applyOrganizeCounty = applyOrganizeCounty;
	}

	public String getApplyAddress() {
		return applyAddress;
	}

	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}

	public String getApplyPostcode() {
		return applyPostcode;
	}

	public void setApplyPostcode(String applyPostcode) {
		this.applyPostcode = applyPostcode;
	}

	public String getApplyCheckOa() {
		return applyCheckOa;
	}

	public void setApplyCheckOa(String applyCheckOa) {
		this.applyCheckOa = applyCheckOa;
	}

	public String getApplySystem() {
		return applySystem;
	}

	public void setApplySystem(String applySystem) {
		this.applySystem = applySystem;
	}

	public String getApplyPapersType() {
		return applyPapersType;
	}

	public void setApplyPapersType(String applyPapersType) {
		this.applyPapersType = applyPapersType;
	}

	public String getApplyApplicationDomain() {
		return applyApplicationDomain;
	}

	public void setApplyApplicationDomain(String applyApplicationDomain) {
		this.applyApplicationDomain = applyApplicationDomain;
	}

	public String getApplyCertificateValidity() {
		return applyCertificateValidity;
	}

	public void setApplyCertificateValidity(String applyCertificateValidity) {
		this.applyCertificateValidity = applyCertificateValidity;
	}

	public String getApplyReceiveType() {
		return applyReceiveType;
	}

	public void setApplyReceiveType(String applyReceiveType) {
		this.applyReceiveType = applyReceiveType;
	}

	public String getApplyCheckObserve() {
		return applyCheckObserve;
	}

	public void setApplyCheckObserve(String applyCheckObserve) {
		this.applyCheckObserve = applyCheckObserve;
	}

	public String getApplyName() {
		return applyName;
	}

	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	public String getApplyNameDate() {
		return applyNameDate;
	}

	public void setApplyNameDate(String applyNameDate) {
		this.applyNameDate = applyNameDate;
	}

	public String getApplyOrganizeLeader() {
		return applyOrganizeLeader;
	}

	public void setApplyOrganizeLeader(String applyOrganizeLeader) {
		this.applyOrganizeLeader = applyOrganizeLeader;
	}

	/**
	 * The getter keeps the field's spelling, so the JSON key built from it in ApplyAction.submit
	 * carries the same spelling.
	 */
	public String getApplayLeaderDate() {
		return applayLeaderDate;
	}

	public void setApplayLeaderDate(String applayLeaderDate) {
		this.applayLeaderDate = applayLeaderDate;
	}

	public String getApplyAcceptOpinion() {
		return applyAcceptOpinion;
	}

	public void setApplyAcceptOpinion(String applyAcceptOpinion) {
		this.applyAcceptOpinion = applyAcceptOpinion;
	}

	public String getApplyAcceptPerson() {
		return applyAcceptPerson;
	}

	public void setApplyAcceptPerson(String applyAcceptPerson) {
		this.applyAcceptPerson = applyAcceptPerson;
	}

	public String getApplyAcceptDate() {
		return applyAcceptDate;
	}

	public void setApplyAcceptDate(String applyAcceptDate) {
		this.applyAcceptDate = applyAcceptDate;
	}

	public String getApplyOperator() {
		return applyOperator;
	}

	public void setApplyOperator(String applyOperator) {
		this.applyOperator = applyOperator;
	}

	public String getApplyOperatorDate() {
		return applyOperatorDate;
	}

	public void setApplyOperatorDate(String applyOperatorDate) {
		this.applyOperatorDate = applyOperatorDate;
	}

	public String getApplyCheckSubmit() {
		return applyCheckSubmit;
	}

	public void setApplyCheckSubmit(String applyCheckSubmit) {
		this.applyCheckSubmit = applyCheckSubmit;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The JSON key that ApplyAction sends for the push flag is derived from this getter's name, so
	 * renaming it changes the key on the wire.
	 */
	public String getO0ther1() {
		return o0ther1;
	}

	public void setO0ther1(String o0ther1) {
		this.o0ther1 = o0ther1;
	}

	public String getOther2() {
		return other2;
	}

	public void setOther2(String other2) {
		this.other2 = other2;
	}

	/**
	 * Prints only id, so two records with the same id print the same no matter how their other
	 * fields differ.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	/**
	 * instanceof is false for null, so equals(null) returns false. EqualsBuilder treats two null
	 * ids as equal, so two records built by either constructor and never given an id compare
	 * equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Apply)) {
			return false;
		}
		Apply castOther = (Apply) other;
		return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
	}

	/**
	 * Uses the same single field as equals, so equal records share a hash. With HashCodeBuilder's
	 * defaults (seed 17, multiplier 37), a null id hashes to 17 × 37 = 629 and a non-null id to
	 * 629 plus the id's own hashCode.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}
}
