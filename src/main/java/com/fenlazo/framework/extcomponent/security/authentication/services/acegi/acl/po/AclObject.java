/*
 * Persistent entity for one secured domain object: its identity string, two derived class names, a
 * set of permission rows and a block of general-purpose string, int and timestamp columns.
 * BasicAclExtendedDaoImpl finds it by object_identity, fills object_class and acl_class when it
 * creates one, and attaches permissions through addAclPermission before saving. Apart from the two
 * permission helpers, every member is a plain accessor with no checks.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

/**
 * AclObject entity
 * 
 */
public class AclObject {
	private String id;

	/**
	 * Full identity string such as "Doc:42"; the DAO's HQL queries look rows up by this value.
	 */
	private String object_identity;

	/**
	 * Set by the DAO to the class name of the BasicAclEntry used when the row was created.
	 */
	private String acl_class;

	/**
	 * Set by the DAO to the part of object_identity before the first ':'.
	 */
	private String object_class;
	
	/**
	 * Starts as an empty set so permissions can be added to a new object before any setter runs;
	 * setAclPermissions replaces the whole set rather than its contents.
	 */
	private Set aclPermissions = new HashSet(0);

	/**
	 * The business_* fields carry no logic here; the ints default to 0, and the strings and
	 * timestamps default to null.
	 */
	private String business_str1;

	private String business_str2;

	private String business_str3;
	
	private String business_str4;
	
	private String business_str5;

	private String business_str6;
	
	private String business_str7;

	private String business_str8;

	private int business_int1;

	private int business_int2;

	private int business_int3;

	private int business_int4;

	private Timestamp business_time1;

	private Timestamp business_time2;

	private Timestamp business_time3;
	
	private Timestamp business_time4;

	/** default constructor */
	public AclObject() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObject_identity() {
		return object_identity;
	}

	public void setObject_identity(String object_identity) {
		this.object_identity = object_identity;
	}

	public String getAcl_class() {
		return acl_class;
	}

	public void setAcl_class(String acl_class) {
		this.acl_class = acl_class;
	}

	public String getObject_class() {
		return object_class;
	}

	public void setObject_class(String object_class) {
		this.object_class = object_class;
	}

	public Set getAclPermissions() {
		return aclPermissions;
	}

	public void setAclPermissions(Set aclPermissions) {
		this.aclPermissions = aclPermissions;
	}

	public String getBusiness_str1() {
		return business_str1;
	}

	public void setBusiness_str1(String business_str1) {
		this.business_str1 = business_str1;
	}

	public String getBusiness_str2() {
		return business_str2;
	}

	public void setBusiness_str2(String business_str2) {
		this.business_str2 = business_str2;
	}

	public String getBusiness_str3() {
		return business_str3;
	}

	public void setBusiness_str3(String business_str3) {
		this.business_str3 = business_str3;
	}

	public String getBusiness_str4() {
		return business_str4;
	}

	public void setBusiness_str4(String business_str4) {
		this.business_str4 = business_str4;
	}

	public String getBusiness_str5() {
		return business_str5;
	}

	public void setBusiness_str5(String business_str5) {
		this.business_str5 = business_str5;
	}

	public String getBusiness_str6() {
		return business_str6;
	}

	public void setBusiness_str6(String business_str6) {
		this.business_str6 = business_str6;
	}

	public String getBusiness_str7() {
		return business_str7;
	}

	public void setBusiness_str7(String business_str7) {
		this.business_str7 = business_str7;
	}

	public String getBusiness_str8() {
		return business_str8;
	}

	public void setBusiness_str8(String business_str8) {
		this.business_str8 = business_str8;
	}

	public int getBusiness_int1() {
		return business_int1;
	}

	public void setBusiness_int1(int business_int1) {
		this.business_int1 = business_int1;
	}

	public int getBusiness_int2() {
		return business_int2;
	}

	public void setBusiness_int2(int business_int2) {
		this.business_int2 = business_int2;
	}

	public int getBusiness_int3() {
		return business_int3;
	}

	public void setBusiness_int3(int business_int3) {
		this.business_int3 = business_int3;
	}

	public int getBusiness_int4() {
		return business_int4;
	}

	public void setBusiness_int4(int business_int4) {
		this.business_int4 = business_int4;
	}

	public Timestamp getBusiness_time1() {
		return business_time1;
	}

	public void setBusiness_time1(Timestamp business_time1) {
		this.business_time1 = business_time1;
	}

	public Timestamp getBusiness_time2() {
		return business_time2;
	}

	public void setBusiness_time2(Timestamp business_time2) {
		this.business_time2 = business_time2;
	}

	public Timestamp getBusiness_time3() {
		return business_time3;
	}

	public void setBusiness_time3(Timestamp business_time3) {
		this.business_time3 = business_time3;
	}

	public Timestamp getBusiness_time4() {
		return business_time4;
	}

	public void setBusiness_time4(Timestamp business_time4) {
		this.business_time4 = business_time4;
	}
	
   /**
    * Links both sides: the permission joins this set and points back to this object, which the
    * DAO's query on a.aclObject.object_identity relies on.
    */
   public void addAclPermission(AclObjectPermission ap){
     aclPermissions.add(ap);
     ap.setAclObject(this);
   }
   /**
    * Only removes the permission from this set; the permission keeps its own reference to this
    * object.
    */
   public void removeAclPermission(AclObjectPermission ap){
	aclPermissions.remove(ap);
   }
}
