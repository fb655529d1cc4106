package com.fenlazo.wap.tool.base64.service;

import com.fenlazo.wap.tool.base64.core.Base64;

/**
 * Adapter that hands both conversion directions to Base64 in the core package.
 */
public class Base64HelperImpl implements IBase64Helper {

	/**
	 * @see com.fenlazo.wap.tool.base64.service.IBase64Helper#getFileByteByBase64Code(String)
	 */
	public byte[] getFileByteByBase64Code(String base64Code) {
		StringBuffer fileData =new StringBuffer(base64Code);
		byte[] buffer = Base64.decode(fileData.toString());
		return buffer;
	}

	/**
	 *  根据二进制流回去base64编码字符串 
	 */
	public String getBase64CodeByDataByte(byte[] buffer) {
		// The 2 is an option flag passed through to Base64.encodeBytes.
		String encodedString = Base64.encodeBytes(buffer, 2);
		return encodedString;
	}

}
