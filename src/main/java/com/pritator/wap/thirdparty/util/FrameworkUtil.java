/*
 * Static string helpers plus a user lookup. getUserByLoginName fetches the organizationService
 * component from the framework container, asks it for the user and copies five of its fields into
 * a Hashtable, passing the text fields through convertToNull.
 */
package com.pritator.wap.thirdparty.util;

import java.util.Hashtable;
import java.util.regex.Pattern;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;

/**
 * 字符串与用户信息的辅助方法
 */
public class FrameworkUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * null 或 "null" 转为 ""，其余去掉首尾空白
	 */
	public static String convertToNull(String str) {
		if (str == null || str.trim().equalsIgnoreCase("null")) {
			return "";
		}
		return str.trim();
	}

	/**
	 * 去除 HTML 标签与 &nbsp;
	 */
	public static String claerHTML(String html) {
		if (html == null) {
			return null;
		}
		// Script and style blocks are removed together with their content before the other tags,
		// since stripping tags first would leave the script text behind. The (?is) flags make the
		// match case-insensitive and span line breaks. Example:
		// "<p>a&nbsp;b</p><script>x()</script>" becomes "a b".
		return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "")
				.replaceAll("&nbsp;", " ");
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/**
	 * 按登录名取系统用户：键 id、name、loginname、email、mobile；没有该用户时为 null
	 */
	public static Hashtable getUserByLoginName(String loginName) {
		OrganizationService organizationService = (OrganizationService) Framework.getEngine().getContainer()
				.getComponent("organizationService");
		User user = organizationService.getUserByLoginName(loginName);
		if (user == null) {
			return null;
		}
		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("id", user.getId());
		// name, loginname, email and mobile become "" when they are null or the text "null"; id is
		// stored as returned.
		hash.put("name", convertToNull(user.getName()));
		hash.put("loginname", convertToNull(user.getLoginname()));
		hash.put("email", convertToNull(user.getEmail()));
		hash.put("mobile", convertToNull(user.getMobile()));
		return hash;
	}
}
