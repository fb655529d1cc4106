/*
 * Static helpers for the document store: null-tolerant string checks, reduction of a document list
 * to one entry per module name or per year, date formatting, year extraction, and UTF-8 URL
 * encoding of link parameters.
 */
package com.fenlazo.framework.extcomponent.documentstore.util;

import com.fenlazo.framework.extcomponent.documentstore.pojo.OaDocumentstore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Assistant {

	public static String conditionAND = "AND";
	public static String conditionOR = "OR";

	/**
	 * Maps both null and the literal text "null" to an empty string; any other value, blanks
	 * included, is returned unchanged.
	 */
	public static String convertString(String value) {

		String result = "";

		if (value == null)
			return result;

		if (value != null && value.equals("null"))
			return result;

		return value;
	}

	
	/**
	 * False for null, for "null" and for the empty string; a string of spaces counts as a value.
	 */
	public static boolean hasVaule(String value) {

		if (convertString(value).equals(""))
			return false;
		else
			return true;
	}

	/*
	 * 将模块列表，按模块名称，过滤返回名值列表
	 * @param documents
	 */
	public static java.util.Collection<OaDocumentstore> CollectionFilterbyname(
			List<OaDocumentstore> documents) {
		// Keeps the first document met for each module name. The values come from a HashMap, so
		// their order need not follow the input, and null is returned instead of an empty
		// collection.
		Map map = new HashMap();
		for (OaDocumentstore document : documents) {
			if (!map.containsKey(document.getModulename())) {
				map.put(document.getModulename(), document);
			}
		}
		if (!map.isEmpty()) {
			return map.values();
		} else
			return null;
	}

	/*
	 * 将模块列表，按年份，过滤返回名值列表
	 * @param documents
	 */
	public static java.util.Collection<OaDocumentstore> CollectionFilterbydate(
			List<OaDocumentstore> documents) {
		Map map = new HashMap();
		for (OaDocumentstore document : documents) {
			// Keyed by year instead of module name, so documents dated 2009-01-05 and 2009-11-20
			// reduce to the first of them.
			String year = Assistant.getYear(document.getIntime());// 获得年
			if (!map.containsKey(year)) {
				map.put(year, document);
			}
		}
		if (!map.isEmpty()) {
			return map.values();
		} else
			return null;
	}

	
	/**
	 * 获取yyyy-MM-dd的时间格式
	 */
	public static DateFormat getDayFormat() {
		// A new instance is made on every call, so callers never share a SimpleDateFormat, which
		// is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd");
	}
	
	
	/*
	 * 提取字符的年份
	 * @param date
	 */
	public static String getYear(String date) {
		// Returns the text before the first dash: 2011-07-04 gives 2011, and a string with no dash
		// comes back whole.
		return date.split("-")[0];
	}
	public static String getStr(String value){
		try {
			// Spaces become + and non-ASCII characters become UTF-8 percent escapes; the raw value
			// is returned only if UTF-8 is reported unsupported.
			return URLEncoder.encode(value,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

}
