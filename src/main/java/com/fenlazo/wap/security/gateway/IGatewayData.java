package com.fenlazo.wap.security.gateway;

/**
 * 移动网关传来的数据：手机号码、UA、屏幕大小、来源
 */
public interface IGatewayData {

	/** 网关头信息中的手机号码，没有时为 null */
	public String getPhone();

	/** 转换后的手机 UA */
	public String getUA();

	/** 屏幕大小（宽x高） */
	public String getScreenSize();

	/** 访问来源，wsp 表示经 wsp 协议访问 */
	public String getReferer();

	/** 把手机号码、UA、屏幕大小与按屏幕算出的行数、列数存入 session */
	public void phoneMobileWidthAndHeight();
}
