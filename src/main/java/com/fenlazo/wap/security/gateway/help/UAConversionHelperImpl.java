/*
 * Cuts a user-agent string down to the text before its first '/', turns null or empty input into a
 * single space, and logs the value before and after.
 */
package com.fenlazo.wap.security.gateway.help;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Description: ua转换的实现<br>
 * </p>
 */
public class UAConversionHelperImpl implements IUAConversionHelper {

	// Jakarta common-logging,公共日志组件
	private static final Log log = LogFactory
			.getLog(UAConversionHelperImpl.class);

	/**
	 * 
	 * 入参：ua
	 * 返回值：转换后的ua
	 */
	public String uaConversion(String strUA) {
		if (strUA == null || "".equals(strUA)) {
			strUA = " ";
		}
		log.debug("ua转换之前========" + strUA);

		// StringUtils.split drops empty tokens, so "/X/1" gives "X", and an all-slash input gives
		// an empty array and falls back to " ".
		String[] uaArrays = StringUtils.split(strUA, "/");
		// 只保留第一个"/"之前的部分
		strUA = uaArrays.length > 0 ? uaArrays[0] : " ";

		strUA = strUA == null ? strUA : strUA;
		log.debug("ua转换之后========" + strUA);
		return strUA;
	}
}
