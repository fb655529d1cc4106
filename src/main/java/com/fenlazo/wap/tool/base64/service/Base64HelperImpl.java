/*
 * Adapts the core Base64 codec to the helper interface: text decodes to bytes, and bytes encode
 * with the GZIP option, so they are compressed first.
 */
package com.fenlazo.wap.tool.base64.service;

import com.fenlazo.wap.tool.base64.core.Base64;

public class Base64HelperImpl implements IBase64Helper {

	/**
	 * @see com.fenlazo.wap.tool.base64.service.IBase64Helper#getFileByteByBase64Code(String)
	 */
	public byte[] getFileByteByBase64Code(String base64Code) {
		return Base64.decode(base64Code);
	}

	/**
	 *  根据二进制流回去base64编码字符串 
	 */
	public String getBase64CodeByDataByte(byte[] buffer) {
		return Base64.encodeBytes(buffer, Base64.GZIP);
	}

}
