/*
 * Plain bean for one remote service registration; all fields are strings with getters and setters
 * and no validation.
 */
package com.fenlazo.wap.remote.manage.po;

/**
 * 远程服务登记：企业id（与业务的sysid相同）对应的远程地址与通讯协议（axis 或 httpinvoker）
 */
public class RemoteService {

	private String id;
	/**
	 * Lookup key; PdfConvertServlet fetches a registration by this value through
	 * getRemoteServiceByCorpid.
	 */
	private String corpid;
	private String corpname;
	/**
	 * Base address of the service; PdfConvertServlet compares only its host with an attachment
	 * URL's host, so path and port play no part in that check.
	 */
	private String remoteUrl;
	private String remoteProtocol;
	private String addremo;
	private String iswar;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getCorpname() {
		return corpname;
	}

	public void setCorpname(String corpname) {
		this.corpname = corpname;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public String getRemoteProtocol() {
		return remoteProtocol;
	}

	public void setRemoteProtocol(String remoteProtocol) {
		this.remoteProtocol = remoteProtocol;
	}

	public String getAddremo() {
		return addremo;
	}

	public void setAddremo(String addremo) {
		this.addremo = addremo;
	}

	public String getIswar() {
		return iswar;
	}

	public void setIswar(String iswar) {
		this.iswar = iswar;
	}

}
