package com.fenlazo.wap.xslt.template;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.wap.xslt.template.po.XsltTemplate;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Xslt模板管理客户类<br>
 * 主要负责Xslt模板的管理
 */
public interface XsltTemplateManager {
	
	/**
	 * 查询Xslt模板
	 * @param page  - 返回分页对象
	 * @return  - 包含Xslt模板列表的List对象
	 */
	public List getXsltTemplates(Page page);
	
	/**
	 * 获取所有项目
	 * @param page
	 * @return
	 */
	public List getSxWapProjects(Page page,HashMap mapParameter);
	
	/**
	 * 查询指定XsltTemplate
	 * @param id - XsltTemplate主键
	 * @return - Xslt模板对象
	 */
	public XsltTemplate getXsltTemplate(String id);
	
	public XsltTemplate getXsltTemplateByEnName(String strEnName);
	
	/**
	 * 保存Xslt模板
	 * @param xsltTemplate - Xslt模板对象
	 */
	public void saveXsltTemplate(XsltTemplate xsltTemplate, File templateFile);
	
	/**
	 * 修改Xslt模板
	 * @param xsltTemplate - Xslt模板对象
	 */
	public void updateXsltTemplate(XsltTemplate xsltTemplate, File templateFile, boolean isTemplateEmpty);
	
	/**
	 * 写入Xslt模板文件内容
	 * @param xsltTemplate - Xslt模板对象
	 */
	public void uploadTemplateFile(XsltTemplate xsltTemplate, String strTemplateContent);
	
	/**
	 * 删除Xslt模板
	 * @param id -  Xslt模板主键
	 */
	public void deleteXsltTemplate(String id);
	
	/**
	 * 删除Xslt模板
	 * @param ids
	 */
	public void deleteXsltTemplates(String[] ids);

}
