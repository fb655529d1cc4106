package com.fenlazo.wap.action.mainpage;

public interface IRequestWapMainXhtml {

	/**
	 * 获取该帐号的权限菜单列表
	 * @return String xml
	 */
	public String getMainXml();

	public String getMainXml_new(String cardNo);

	/**
	 * 供Java测试测试中文乱码的Action
	 * 
	 * @return String xml
	 */
	public String getTestChinaseXML(final String strChinese);

}
