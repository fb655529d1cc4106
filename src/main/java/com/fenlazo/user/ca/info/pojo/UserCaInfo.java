/*
 * Serializable bean holding one binding between a user, a certificate and a phone terminal, with
 * every value a plain field behind a getter and setter; the linked User object is carried next to
 * the user id and is not derived from it here.
 */
package com.fenlazo.user.ca.info.pojo;

/**
 * 用户与CA证书、手机终端的绑定；user 不持久化，只供页面显示
 */
public class UserCaInfo implements java.io.Serializable {

	private String id;
	private String uciCerid;
	/**
	 * Certificate application date as unparsed text.
	 */
	private String uciAppdate;
	/**
	 * Certificate limit date in the same raw text form; nothing checks that it falls after
	 * uciAppdate.
	 */
	private String uciLimdate;
	/**
	 * Certificate status code as text.
	 */
	private String uciCerstat;
	/**
	 * Id of the bound user; it is kept apart from the user field below, so the two can disagree
	 * unless a caller sets both.
	 */
	private String uciUserid;
	private String uciPhonum;
	private String uciPhotype;
	/**
	 * Identifier of the phone terminal.
	 */
	private String uciInstrumentId;
	/**
	 * Binding status code as text.
	 */
	private String uciBindstat;
	/**
	 * Spare text field that this class gives no meaning.
	 */
	private String memo1;
	private String memo2;
	private com.fenlazo.framework.extcomponent.organization.po.User user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUciCerid() {
		return uciCerid;
	}

	public void setUciCerid(String uciCerid) {
		this.uciCerid = uciCerid;
	}

	public String getUciAppdate() {
		return uciAppdate;
	}

	public void setUciAppdate(String uciAppdate) {
		this.uciAppdate = uciAppdate;
	}

	public String getUciLimdate() {
		return uciLimdate;
	}

	public void setUciLimdate(String uciLimdate) {
		this.uciLimdate = uciLimdate;
	}

	public String getUciCerstat() {
		return uciCerstat;
	}

	public void setUciCerstat(String uciCerstat) {
		this.uciCerstat = uciCerstat;
	}

	public String getUciUserid() {
		return uciUserid;
	}

	public void setUciUserid(String uciUserid) {
		this.uciUserid = uciUserid;
	}

	public String getUciPhonum() {
		return uciPhonum;
	}

	public void setUciPhonum(String uciPhonum) {
		this.uciPhonum = uciPhonum;
	}

	public String getUciPhotype() {
		return uciPhotype;
	}

	public void setUciPhotype(String uciPhotype) {
		this.uciPhotype = uciPhotype;
	}

	public String getUciInstrumentId() {
		return uciInstrumentId;
	}

	public void setUciInstrumentId(String uciInstrumentId) {
		this.uciInstrumentId = uciInstrumentId;
	}

	public String getUciBindstat() {
		return uciBindstat;
	}

	public void setUciBindstat(String uciBindstat) {
		this.uciBindstat = uciBindstat;
	}

	public String getMemo1() {
		return memo1;
	}

	public void setMemo1(String memo1) {
		this.memo1 = memo1;
	}

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}

	public com.fenlazo.framework.extcomponent.organization.po.User getUser() {
		return user;
	}

	public void setUser(com.fenlazo.framework.extcomponent.organization.po.User user) {
		this.user = user;
	}

}
