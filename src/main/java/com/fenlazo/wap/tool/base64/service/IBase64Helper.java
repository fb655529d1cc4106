package com.fenlazo.wap.tool.base64.service;

/**
 * 这里定义一个file与base64的转换接口
 */
public interface IBase64Helper {
	/**	根据base64编码字符串转换成二进制流     */
	public byte[] getFileByteByBase64Code(String base64Code);
	
	/** 根据二进制流回去base64编码字符串 */
	public String getBase64CodeByDataByte(byte[] buffer);
	
}
