package com.fenlazo.wap.security.message;

/**
 * <p>
 * Description: 发邮件的接口<br>
 * </p>
 */
public interface IEmailMessage {

	/**
	 * 发送邮件
	 */
	public boolean sendMessage();
}
