package com.fenlazo.wap.security.gateway.help;

/**
 * <p>
 * Description: ua转换的接口<br>
 * </p>
 */
public interface IUAConversionHelper {

	/**
	 * 
	 * 入参：ua
	 * 返回值：转换后的ua
	 */
	public String uaConversion(String strUA);
}
