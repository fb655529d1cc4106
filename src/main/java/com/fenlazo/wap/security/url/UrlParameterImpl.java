/*
 * Reads URL, query-parameter and token data from a servlet request. getParmeters rebuilds the
 * request's parameters as a name=value string, passing each value through the injected IEncode.
 * getParameter, getUrlParameter and getAllParameterNames all build on that string, so setIencode
 * must run before any of them. The single-value lookups read the request directly and need no
 * encoder.
 */
package com.fenlazo.wap.security.url;

import com.fenlazo.wap.action.mainpage.encode.IEncode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Description: 获取页面中URL的相关信息<br>
 * </p>
 */
public class UrlParameterImpl implements IUrlParameter {
	private static final Log log = LogFactory.getLog(UrlParameterImpl.class);

	// 把特殊的编码转化类
	private IEncode iencode;

	public String getUrl(HttpServletRequest request) {
		String url = request.getRequestURL().toString();
		return url;

	}

	/**
	 * 获取请求中的参数值
	 * 
	 * @param request
	 * @return 编码后的参数串
	 */
	private String getParmeters(HttpServletRequest request) {
		// Keys are taken in the order the request's map iterates them. Keys after the first are
		// appended with a leading '&', and the first key is then prepended without one. For
		// example, a={1,2}, b={3} gives "a=E(1)&a=E(2)&b=E(3)", where E is enCodeUrl.
		String parameters = "";
		Map parametersMap = request.getParameterMap();
		Object aKey = "";
		Object aValue = "";
		// 把所有的参数放在list中
		List paraKeyLists = new ArrayList();
		for (Iterator ite = parametersMap.keySet().iterator(); ite.hasNext();) {
			aKey = ite.next();
			paraKeyLists.add(aKey);
		}
		if (paraKeyLists.size() > 1) {
			for (int i = 1; i < paraKeyLists.size(); i++) {
				// Null or empty names are skipped only from the second key on; the first key below
				// is written without this check.
				if (paraKeyLists.get(i) == null
						|| "".equals(paraKeyLists.get(i))) {
					continue;
				}
				aValue = parametersMap.get(paraKeyLists.get(i));
				// Values that are not String arrays are left out of the string entirely.
				if (aValue instanceof String[]) {
					String[] sessionValues = (String[]) aValue;
					for (int k = 0; k < sessionValues.length; k++) {
						String sessionValueTemp = sessionValues[k];
						sessionValueTemp = iencode
								.enCodeUrl(sessionValueTemp);
						parameters += "&" + paraKeyLists.get(i) + "="
								+ sessionValueTemp;
					}
				}
			}
		}

		// 第一个参数放在最前面,不带"&"
		String firstParameters = "";
		aKey = "";
		aValue = "";
		if (paraKeyLists.size() >= 1) {
			aKey = paraKeyLists.get(0);
			aValue = parametersMap.get(aKey);
			if (aValue instanceof String[]) {
				String[] sessionValues = (String[]) aValue;

				for (int j = 0; j < sessionValues.length; j++) {
					String sessionValueTemp = sessionValues[j];
					sessionValueTemp = iencode
							.enCodeUrl(sessionValueTemp);
					// Repeats of the first name are joined with '&' only between values, so the
					// string never starts with a separator.
					if (j > 0) {
						firstParameters += "&";
					}
					firstParameters += aKey + "=" + sessionValueTemp;
				}
			}

		}
		// An empty parameter map leaves both parts empty and returns "".
		parameters = firstParameters + parameters;
		return parameters;

	}

	public String getParameter(HttpServletRequest request) {
		// 取得参数
		String parameters = getParmeters(request);

		return parameters;
	}

	public String getUrlParameter(HttpServletRequest request) {

		// 取得URL
		String url = getUrl(request);
		// 取得参数
		String parameters = getParameter(request);
		// A request with no parameters yields the bare URL with no trailing '?'.
		if (url == null) {
			return "";
		}
		if (parameters == null || "".equals(parameters)) {
			return url;
		}
		// url + data
		url = url + "?" + parameters;
		return url;
	}

	public boolean isContainThisParameter(HttpServletRequest request,
			String parameterName) {
		String parameterValue = getContainThisParameterValue(request,
				parameterName);
		log.debug("parameterName = " + parameterName + ",parameterValue========="
				+ parameterValue);
		// Only the first value is tested, so a name sent as "?x=" counts as absent even if a later
		// repeat carries a value.
		if (parameterValue == null || "".equals(parameterValue)) {
			return false;
		}
		return true;

	}

	public String getContainThisParameterValue(HttpServletRequest request,
			String parameterName) {
		// Absent names and empty value arrays both map to "", so callers cannot tell them apart.
		String[] parameterValues = request.getParameterValues(parameterName);
		if (parameterValues != null) {
			if (parameterValues.length >= 1) {
				return parameterValues[0];
			}
			return "";
		}
		return "";
	}

	public String[] getContainThisParameterValue(HttpServletRequest request,
			String parameterName, String type) {
		// Returns the request's own value array, which is null when the name is absent; nothing is
		// encoded here.
		String[] parameterValues = request.getParameterValues(parameterName);
		return parameterValues;
	}

	/**
	 * 把从页面传过来的tokenId中的%转化为%25 *****
	 * %25A=>%2525A
	 * 
	 * @param oneTypeTokenId
	 * @return 如果传进来是"" 则返回""
	 */
	public String convertTokenidToOtherType(String oneTypeTokenId) {
		// Null and empty input skip the split and return "".
		StringBuffer theSecondTokenId = new StringBuffer();
		if (oneTypeTokenId == null || "".equals(oneTypeTokenId)) {
		} else {
			String[] subTokenId = oneTypeTokenId.split("%", -1);
			// Trailing empty pieces are kept, so input made only of '%' gives one '%25' per sign.
			if (subTokenId.length <= 0) {
				return "";
			}
			// Each split point held one '%', so "%25" is put back between pieces: "a%2B" splits to
			// ["a","2B"] and becomes "a%252B".
			theSecondTokenId.append(subTokenId[0]);
			for (int i = 1; i < subTokenId.length; i++) {
				theSecondTokenId.append("%25");
				theSecondTokenId.append(subTokenId[i]);
			}
		}
		return theSecondTokenId.toString();
	}

	public List<String> getAllParameterNames(HttpServletRequest request) {
		List<String> allParameterNames = new ArrayList<String>();
		String parameters = getParameter(request);
		// With no parameters this returns null rather than an empty list, so callers must check
		// for null.
		if (parameters == null || "".equals(parameters)) {
			log.debug("url不对");
			return null;
		} else {
			String[] parameterString = parameters.split("&");
			for (String subParameterString : parameterString) {
				// split drops trailing empty pieces, so "name=" with an empty value, or a piece
				// with no '=', gives fewer than two parts and is skipped. A repeated name is added
				// once per value.
				String[] parameterValues = subParameterString.split("=");
				if (parameterValues.length < 2) {
					continue;
				}
				String parameterName = parameterValues[0];
				if (parameterName == null || "".equals(parameterName)) {
					continue;
				}
				allParameterNames.add(parameterName);
			}
		}
		return allParameterNames;
	}

	public void setIencode(IEncode iencode) {
		this.iencode = iencode;
	}
}
