/*
 * Reads the phone number, user agent and screen pixels from request headers through the session
 * service, and each getter writes its normalized value to the session as a side effect.
 * phoneMobileWidthAndHeight calls the three readers so that one call fills every session entry,
 * including rows and columns derived from the pixel header. getReferer only reads.
 */
package com.fenlazo.wap.security.gateway;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.security.gateway.help.IUAConversionHelper;

/**
 * 从移动网关加在请求上的头信息中读取手机号码（x-up-calling-line-id）、
 * UA（User-Agent）、屏幕像素（x-up-devcap-screenpixels，"宽,高"），
 * 读到的值同时存入 session（phone、ua、screensize、rows、columns），供主页链接与日志使用
 */
public class GatewayDataImpl implements IGatewayData {

	private static final Log log = LogFactory.getLog(GatewayDataImpl.class);

	public static final String HEADER_PHONE = "x-up-calling-line-id";
	public static final String HEADER_SCREEN_PIXELS = "x-up-devcap-screenpixels";
	public static final String HEADER_USER_AGENT = "User-Agent";
	/** 每个字符所占的像素（宽、高），用于由屏幕像素算出行数与列数 */
	private static final int CHAR_WIDTH = 12;
	private static final int CHAR_HEIGHT = 16;

	private ISessionService isessionService;
	private IUAConversionHelper iuaConversionHelper;

	public String getPhone() {
		String phone = isessionService.getRequest().getHeader(HEADER_PHONE);
		// A missing or blank header returns null without touching the session, so a phone stored
		// by an earlier request stays in place.
		if (phone == null || "".equals(phone.trim())) {
			return null;
		}
		phone = phone.trim();
		// 网关带国家码 86 时去掉
		if (phone.length() == 13 && phone.startsWith("86")) {
			phone = phone.substring(2);
		}
		isessionService.setAttribute(ISessionService.SESSION_WAP_PHONE, phone);
		return phone;
	}

	public String getUA() {
		// The converted value, not the raw User-Agent header, is stored and returned.
		String ua = iuaConversionHelper.uaConversion(isessionService.getRequest().getHeader(HEADER_USER_AGENT));
		isessionService.setAttribute(ISessionService.SESSION_WAP_UA, ua);
		return ua;
	}

	public String getScreenSize() {
		String pixels = isessionService.getRequest().getHeader(HEADER_SCREEN_PIXELS);
		String screenSize = "";
		if (pixels != null && !"".equals(pixels.trim())) {
			// Splitting on any of ",", "x" or "*" accepts "240,320", "240x320" or "240*320" alike.
			String[] wh = StringUtils.split(pixels, ",x*");
			// Two parts are rewritten as "widthxheight"; any other count keeps the trimmed header
			// text.
			screenSize = wh.length == 2 ? wh[0].trim() + "x" + wh[1].trim() : pixels.trim();
			// Rows and columns are stored only when both trimmed parts pass StringUtils.isNumeric;
			// "240,320" gives 240/12 = 20 columns and 320/16 = 20 rows using integer division.
			if (wh.length == 2 && StringUtils.isNumeric(wh[0].trim()) && StringUtils.isNumeric(wh[1].trim())) {
				isessionService.setAttribute(ISessionService.SESSION_WAP_COLUMNS,
						String.valueOf(Integer.parseInt(wh[0].trim()) / CHAR_WIDTH));
				isessionService.setAttribute(ISessionService.SESSION_WAP_ROWS,
						String.valueOf(Integer.parseInt(wh[1].trim()) / CHAR_HEIGHT));
			}
		}
		isessionService.setAttribute(ISessionService.SESSION_WAP_SCREEN_SIZE, screenSize);
		return screenSize;
	}

	public String getReferer() {
		HttpServletRequest request = isessionService.getRequest();
		// The request parameter wins over the session value, and a value missing from both becomes
		// an empty string.
		String referer = request.getParameter(ISessionService.SESSION_WAP_REFERER);
		if (referer == null || "".equals(referer)) {
			referer = isessionService.getAttribute(ISessionService.SESSION_WAP_REFERER);
		}
		return referer == null ? "" : referer;
	}

	public void phoneMobileWidthAndHeight() {
		getPhone();
		getUA();
		getScreenSize();
		log.debug("rows " + isessionService.getAttribute(ISessionService.SESSION_WAP_ROWS) + " columns "
				+ isessionService.getAttribute(ISessionService.SESSION_WAP_COLUMNS));
	}

	public void setIsessionService(ISessionService isessionService) {
		this.isessionService = isessionService;
	}

	public void setIuaConversionHelper(IUAConversionHelper iuaConversionHelper) {
		this.iuaConversionHelper = iuaConversionHelper;
	}
}
