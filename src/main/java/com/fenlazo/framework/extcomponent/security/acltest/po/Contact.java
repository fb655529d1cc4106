/*
 * An ACL sample entity: a serializable contact with an id, name, telephone, email, address,
 * company and an int weight. Each field has a plain getter and setter.
 */
package com.fenlazo.framework.extcomponent.security.acltest.po;

import java.io.Serializable;

/**
 * 联系人(ACL示例实体)
 */
public class Contact implements Serializable {
	private String id;
	private String name;
	private String telephone;
	private String email;
	private String address;
	private String company;
	/**
	 * A primitive, so it is 0 until set and can never be null.
	 */
	private int weight;

	/**
	 * Leaves every String field null and weight at 0.
	 */
	public Contact() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
