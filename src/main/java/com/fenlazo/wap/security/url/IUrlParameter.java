package com.fenlazo.wap.security.url;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Description: 获取页面中URL的相关信息<br>
 * </p>
 */
public interface IUrlParameter {

	/**
	 * 获取URL入参：request接口类 返回值 ： url;成功 null:失败
	 */
	public String getUrl(HttpServletRequest request);

	/**
	 * 获取URL参数 入参：request 返回值 ： parameter String:URL的参数
	 */
	public String getParameter(HttpServletRequest request);

	/**
	 * 获取URL和URL的参数（URL?parameter） 入参:request 返回值 ： String:URL与URL参数
	 */
	public String getUrlParameter(HttpServletRequest request);

	/**
	 * URL中是否包含  $parameterName 入参:request,所要搜索的参数名称
	 * 
	 * @return boolean:true:包含参数, false:没有包含参数
	 */
	public boolean isContainThisParameter(HttpServletRequest request,
			String parameterName);

	/**
	 * 取得URL参数中 $parameterName 的值 入参:request,所要搜索的参数名称
	 * 
	 * @return String:包含,参数值 , "":没有包含参数 或参数值为空
	 */
	public String getContainThisParameterValue(HttpServletRequest request,
			String parameterName);

	/**
	 * 取得URL参数中 $parameterName 的值 , 由于名称一样的值可能不止一个,所以使用数组来存放
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param parameterName
	 *            String parameterName
	 * @param reqEncode
	 *            String
	 * @return String[]
	 */
	public String[] getContainThisParameterValue(HttpServletRequest request,
			String parameterName, String reqEncode);

	/**
	 * 把从页面传过来的tokenId中的%转化为%25
	 * 
	 * @param oneTypeTokenId
	 * @return **** %A=> *** %25A , %25A=>%2525A
	 */
	public String convertTokenidToOtherType(String oneTypeTokenId);

	/**
	 * 得到所有参数名称
	 */
	public List<String> getAllParameterNames(HttpServletRequest request);
}
