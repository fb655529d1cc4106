/*
 * Passes each key straight to PropertiesTool.getPropertiesValueByKey and adds nothing of its own.
 */
package com.pritator.mag.proces.config;

/**
 * 移动邮件等的配置项(mail.*、down.filePath、bwzy.mail.address ...)，读自系统配置文件 config.properties；
 * 未设置的项为 ""
 */
public class WirelessConfig {

	public static String getString(String key) {
		return PropertiesTool.getPropertiesValueByKey(key);
	}
}
