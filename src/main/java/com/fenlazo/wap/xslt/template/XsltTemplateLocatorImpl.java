/*
 * Resolves a template name and an optional CP id to a .xsl file resource under EWAY_HOME/WAP.
 * Without a CP id the file sits directly in that root; with one, the matching project's id names
 * the subdirectory.
 */
package com.fenlazo.wap.xslt.template;

import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

/**
 * Xslt模板存放路径管理<br>
 * 主要负责Xslt模板存放路径的管理
 */
public class XsltTemplateLocatorImpl implements XsltTemplateLocator{

	/**
	 * SxWapProject业务逻辑层类
	 */
	private SxWapProjectService sxWapProjectService;
	
	//日志
	private static Log log = LogFactory.getLog(XsltTemplateManagerImpl.class);
	
	/**
	 * Built once per instance; if EWAY_HOME is unset, the concatenation starts with the text null.
	 */
	private String strRootlPath = System.getProperty("EWAY_HOME") + File.separator + "WAP";
	
	/**
	 * 获取Xslt模板存放路径
	 * @param strTemplateEnname - 模板英文名
	 * @param copid - CP标识
	 * @return  - 模板文件资源
	 */
	public Resource getStylesheetLocation(String strTemplateEnname, String copid) {
		
		// Stays null when the CP id maps to no project or the project id is null or empty, so
		// callers must handle a null result.
		Resource resource = null;
		
		//无CPOID时
		if(copid == null || "".equals(copid)){
			
			// For example, name index gives <root>/index.xsl.
			resource = new FileSystemResource(strRootlPath + File.separator + strTemplateEnname + ".xsl");
		}
		else{
			//取得项目ID
			SxWapProject sxWapProject = sxWapProjectService.getSxWapProjectsByCopid(copid);
			
			if(sxWapProject != null){
				
				String packagePath = sxWapProject.getId();
				
				if(packagePath != null){

					if (!"".equals(packagePath)){
						
						log.debug("模板:"+strRootlPath + File.separator + packagePath + File.separator + strTemplateEnname + ".xsl");
						
						// For example, project id p1 and name index give <root>/p1/index.xsl.
						resource = new FileSystemResource(strRootlPath + File.separator + packagePath + File.separator + strTemplateEnname + ".xsl");
					}
				}
			}
		}
		
		return resource;
		
	}

	/**
	 * Must be set before any lookup with a non-empty CP id.
	 */
	public void setSxWapProjectService(SxWapProjectService sxWapProjectService) {
		this.sxWapProjectService = sxWapProjectService;
	}
}
