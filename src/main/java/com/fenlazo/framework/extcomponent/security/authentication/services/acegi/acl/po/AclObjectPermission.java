package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po;

import java.io.Serializable;

/**
 * AclObjectPermission entity: one recipient's permission mask on an AclObject
 */
public class AclObjectPermission implements Serializable {
	private String id;

	/**
	 * Acegi BasicAclEntry mask bits.
	 */
	private int mask;

	/**
	 * The id of the principal the permission is granted to.
	 */
	private String recipient;

	private AclObject aclObject;

	/** default constructor */
	public AclObjectPermission() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getMask() {
		return mask;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public AclObject getAclObject() {
		return aclObject;
	}

	public void setAclObject(AclObject aclObject) {
		this.aclObject = aclObject;
	}
}
