package com.fenlazo.mobile.framework;

/**
 * 服务直接URL的工厂
 */
public class UrlFactory {
	/**
	 * Instance state only: the static getUrl never reads it.
	 */
	private String corp; // 企业标识

	/**
	 * 取得服务的URL, 目前没有实现, 总是返回 null
	 * @param tempName
	 * @return null
	 */
	public static String getUrl(String tempName) {
		return null;
	}

	public String getCorp() {
		return corp;
	}

	public void setCorp(String corp) {
		this.corp = corp;
	}
}
