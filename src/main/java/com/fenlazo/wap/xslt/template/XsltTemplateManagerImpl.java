/*
 * Keeps XSLT template records, their files at EWAY_HOME/WAP/<projectId>/<templateEnname>.xsl and
 * the view resolver's cache in step. Saving writes the file and then the record. Updating deletes
 * or renames files, then copies fields onto the stored record. Deleting removes the file, then the
 * record, then the cache entry. Paths built from record fields go through checkUnderRoot before a
 * file at them is deleted, renamed or written.
 */
package com.fenlazo.wap.xslt.template;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.wap.xslt.XsltViewResolver;
import com.fenlazo.wap.xslt.template.po.XsltTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Xslt模板管理客户类<br>
 * 主要负责Xslt的管理
 */
public class XsltTemplateManagerImpl extends BaseService implements XsltTemplateManager {
	//日志
	private static Log log = LogFactory.getLog(XsltTemplateManagerImpl.class);
	
	/**
	 * Built the same way as in XsltTemplateLocatorImpl, whose lookup reads files at the
	 * <root>/<project id>/<name>.xsl layout written here.
	 */
	private String strRootlPath = System.getProperty("EWAY_HOME") + File.separator + "WAP";
	
	/**
	 * Cache entries are removed by template English name after every delete and update.
	 */
	private XsltViewResolver xsltViewResolver;
	
	/**
	 * @return the xsltViewResolver
	 */
	public XsltViewResolver getXsltViewResolver() {
		return xsltViewResolver;
	}

	/**
	 * @param xsltViewResolver the xsltViewResolver to set
	 */
	public void setXsltViewResolver(XsltViewResolver xsltViewResolver) {
		this.xsltViewResolver = xsltViewResolver;
	}

	/**
	 * 删除Xslt模板
	 * @param id -  Xslt模板主键
	 */
	public void deleteXsltTemplate(String id) {
		// The record is loaded first because the file path and the cache key come from its fields.
		XsltTemplate xsltTemplate = getXsltTemplate(id);
		
		//删除模板文件
		String strRealPath = strRootlPath + File.separator  + xsltTemplate.getProjectId() + File.separator + xsltTemplate.getTemplateEnname() + ".xsl";

		File fileXsl = new File(strRealPath);
		
		if(fileXsl.exists()){
			
			// Runs only when the file exists, and a path outside the root throws
			// IllegalArgumentException before the file or the record is removed.
			checkUnderRoot(strRealPath);
			
			log.debug("删除模板，文件：" + strRealPath + File.separator + xsltTemplate.getTemplateEnname() + ".xsl 删除成功！");
			
			fileXsl.delete();
		}
		// The record is removed even when no file existed.
		deleteEntityById(XsltTemplate.class, id);
		
		//从xslt缓存中去除
		xsltViewResolver.removeFromCache(xsltTemplate.getTemplateEnname());
	}
	
	/**
	 * 删除Xslt模板
	 * @param ids
	 */
	public void deleteXsltTemplates(String[] ids) {

		for (int i = 0; i<ids.length; i++){
			
			// Null or empty ids are skipped. An exception on one id stops the loop, and earlier
			// ids have already been processed.
			if ((ids[i] != null) &&(!ids[i].equals(""))) {
				XsltTemplate xsltTemplate = getXsltTemplate(ids[i]);
				
				//删除模板文件
				String strRealPath = strRootlPath + File.separator  + xsltTemplate.getProjectId() + File.separator + xsltTemplate.getTemplateEnname() + ".xsl";
				
				File fileXsl = new File(strRealPath);
				
				if(fileXsl.exists()){
					
					checkUnderRoot(strRealPath);
					
					log.debug("删除模板，文件：" + xsltTemplate.getTemplateEnname() + ".xsl 删除成功！");
					
					fileXsl.delete();
				}
				deleteEntityById(XsltTemplate.class, ids[i]);
				
				//从xslt缓存中去除
				xsltViewResolver.removeFromCache(xsltTemplate.getTemplateEnname());
			}
		}
	}
	
	/**
	 * 更新Xslt模板
	 * @param xsltTemplate - Xslt模板对象
	 */
	public void updateXsltTemplate(XsltTemplate xsltTemplate, File templateFile, boolean isTemplateEmpty) {
		//先保存原值，便于删除原模板文件
		XsltTemplate xsltTemplateNew = getXsltTemplate(xsltTemplate.getId());
		// Kept because xsltTemplateNew is overwritten below, while the old file path and the cache
		// key depend on the old name.
		String strOldEnName = xsltTemplateNew.getTemplateEnname();
		
		//重新上传模板文件
		if(isTemplateEmpty == false){
			
			//删除老模板文件
			String strRealPath = strRootlPath + File.separator  + xsltTemplateNew.getProjectId() + File.separator + strOldEnName + ".xsl";
			// For a new upload from project p1 to p2 with name a changed to b, this deletes
			// p1/a.xsl and p2/a.xsl. uploadTemplateFile then replaces any p2/b.xsl.
			checkUnderRoot(strRealPath);

			File fileXsl = new File(strRealPath);
			
			if(fileXsl.exists()){
				
				log.debug("删除老模板文件：" + strOldEnName + ".xsl 删除成功！");
				fileXsl.delete();
			}
			
			//删除目标目录模板文件
            strRealPath = strRootlPath + File.separator  + xsltTemplate.getProjectId() + File.separator + strOldEnName + ".xsl";
            checkUnderRoot(strRealPath);

			fileXsl = new File(strRealPath);
            
            if(fileXsl.exists()){
                
                log.debug("删除目标目录模板文件：" + strOldEnName + ".xsl 删除成功！");
                
                fileXsl.delete();
            }
			
			//上传模板文件
			uploadTemplateFile(xsltTemplate, templateFile);
		}
		else{

			//未上传新模板时，按新英文名重命名原模板文件
			String strOldTemplate = strRootlPath + File.separator  + xsltTemplateNew.getProjectId() + File.separator + strOldEnName + ".xsl";
			checkUnderRoot(strOldTemplate);
			checkUnderRoot(strRootlPath + File.separator  + xsltTemplate.getProjectId() + File.separator + xsltTemplate.getTemplateEnname() + ".xsl");
			
			File fileXsl = new File(strOldTemplate);
			
			if(fileXsl.exists()){
				
				// mkdir creates only the last directory level, so the root must already exist.
				new File(strRootlPath + File.separator  + xsltTemplate.getProjectId()).mkdir();
				fileXsl.renameTo(new File(strRootlPath + File.separator  + xsltTemplate.getProjectId() + File.separator + xsltTemplate.getTemplateEnname() + ".xsl"));

				log.debug("重命名，文件：" + xsltTemplate.getTemplateEnname() + ".xsl 重命名成功！");
			}
		}
		
		//更新XslTemplate
		xsltTemplateNew.setProjectId(xsltTemplate.getProjectId());
		xsltTemplateNew.setTemplateCnname(xsltTemplate.getTemplateCnname());
		xsltTemplateNew.setTemplateEnname(xsltTemplate.getTemplateEnname());
		xsltTemplateNew.setTemplateExplain(xsltTemplate.getTemplateExplain());
		xsltTemplateNew.setTemplateIsmain(xsltTemplate.getTemplateIsmain());
		xsltTemplateNew.setTemplateDefine(xsltTemplate.getTemplateDefine());
		
		saveEntity(xsltTemplateNew);
		
		//从xslt缓存中去除
		xsltViewResolver.removeFromCache(strOldEnName);
	}
	
	/**
	 * 保存Xslt模板
	 * @param xsltTemplate - Xslt模板对象
	 */
	public void saveXsltTemplate(XsltTemplate xsltTemplate, File templateFile) {
		
		// A null file saves only the record, with no .xsl written.
		if(templateFile != null){
			
			//上传模板文件
			uploadTemplateFile(xsltTemplate, templateFile);
		}
		
		saveEntity(xsltTemplate);
	}
	
	/**
	 * 查询指定XsltTemplate
	 * @param id - XsltTemplate主键
	 * @return - Xslt模板对象
	 */	
	public XsltTemplate getXsltTemplate(String id) {
		return (XsltTemplate)findEntityById(XsltTemplate.class, id);
	}
	
	public XsltTemplate getXsltTemplateByEnName(String strEnName) {
		
		XsltTemplate xsltTemplateByEnName = null;
		
		String hql = "from XsltTemplate a where a.templateEnname=?";
		
		// The name is bound as the positional parameter. The first match is returned, and null is
		// returned when there is none.
		List lstXsltTemplateByEnName = findByOutQuery(hql, strEnName);
		
		if(!lstXsltTemplateByEnName.isEmpty()){
			xsltTemplateByEnName = (XsltTemplate)lstXsltTemplateByEnName.get(0);
			}
		return xsltTemplateByEnName;
	}
	
	/**
	 * 查询Xslt模板
	 * @param page  - 返回分页对象
	 * @return  - 包含Xslt模板列表的List对象
	 */
	public List getXsltTemplates(Page page) {
		// The inner join drops templates whose projectId matches no project. Rows are ordered by
		// Chinese name, then by project name.
		String hql = "select a,b from XsltTemplate a,SxWapProject b where a.projectId=b.id order by a.templateCnname,b.projectName";

		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		List list = null;
		List tmpList = new ArrayList();
		// An empty page leaves the page totals untouched and returns an empty list, not null.
		if (pageRs == HqlPage.EMPTY_PAGE) {
		}
		else {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			list = (List) pageRs.getResult();
			XsltTemplate xsltTemplate = null;
			for (int i = 0; i < list.size(); i++) {
				// Each row is [XsltTemplate, SxWapProject], and the project's name is copied onto
				// the template.
				Object[] obj = (Object[])list.get(i);
				xsltTemplate = (XsltTemplate)obj[0];
				xsltTemplate.setProjectName(((SxWapProject)obj[1]).getProjectName());
				
				tmpList.add(xsltTemplate);
			}
		}
		
		return tmpList;
	}
	
	public List getSxWapProjects(Page page,HashMap mapParameter) {
		return null;
	}
	
	/**
	 * Canonical paths resolve .. and symbolic links. With root /h/WAP, projectId ../x gives /h/x,
	 * which fails both tests. The separator suffix stops /h/WAPX from passing as a prefix match.
	 * The root itself is accepted, and an IOException becomes IllegalArgumentException.
	 */
	private void checkUnderRoot(String strPath) {
		try {
			String strRoot = new File(strRootlPath).getCanonicalPath();
			String strCanonical = new File(strPath).getCanonicalPath();
			if (!strCanonical.equals(strRoot) && !strCanonical.startsWith(strRoot + File.separator)) {
				throw new IllegalArgumentException("路径不在模板根目录下：" + strPath);
			}
		}
		catch (IOException e) {
			throw new IllegalArgumentException("无法解析路径：" + strPath);
		}
	}
	
	/**
	 * Used by save and update. Any failure is logged and rethrown as RuntimeException, so
	 * saveXsltTemplate never reaches saveEntity after a failed upload.
	 */
	private void uploadTemplateFile(XsltTemplate xsltTemplate, File templateFile) {
		try{

			
			String strRealPath = strRootlPath + File.separator  + xsltTemplate.getProjectId();
			checkUnderRoot(strRealPath);
			// The target file is checked as well, because templateEnname can also carry ..
			// segments.
			checkUnderRoot(strRealPath + File.separator  + xsltTemplate.getTemplateEnname() + ".xsl");
			
			File file = new File(strRealPath);
			
			if(!file.exists()){
				
				file.mkdir();
			}
			
			//删除之前的文件
			File fileXsl = new File(strRealPath + File.separator  + xsltTemplate.getTemplateEnname() + ".xsl");
			
			if(fileXsl.exists()){
				
				log.debug("修改操作，文件：" + xsltTemplate.getTemplateEnname() + ".xsl 删除成功！");
				fileXsl.delete();
			}
			
			FileInputStream in = new FileInputStream(templateFile);
			try {
				FileOutputStream out = new FileOutputStream(strRealPath + File.separator  + xsltTemplate.getTemplateEnname() + ".xsl");
				try {
					byte[] Buff = new byte[1024]; 
				     
					int len;
					
					// read returns -1 at end of file, and each chunk of up to 1024 bytes is
					// written as read.
					while((len = in.read(Buff))>-1) {
						out.write(Buff, 0, len);
					}
				}
				finally {
					out.close();
				}
			}
			finally {
				in.close();
			}

		}
		catch(Exception e){
			
			log.error("上传模版文件失败，请检查您当前上传的模板是否存在!",e);
			throw new RuntimeException("上传模版文件失败", e);
		}
	}
	
	/**
	 * Same layout as the file variant, but writes the given text encoded as UTF-8.
	 */
	public void uploadTemplateFile(XsltTemplate xsltTemplate, String strTemplateContent) {
		try{
			
			String strRealPath = strRootlPath + File.separator + xsltTemplate.getProjectId();
			checkUnderRoot(strRealPath);
			checkUnderRoot(strRealPath + File.separator  + xsltTemplate.getTemplateEnname() + ".xsl");

			File file = new File(strRealPath);
			
			if(!file.exists()){
				
				file.mkdir();
			}
			
			//删除之前的文件
			File fileXsl = new File(strRealPath + File.separator  + xsltTemplate.getTemplateEnname() + ".xsl");
			
			if(fileXsl.exists()){
				
				log.debug("修改操作，文件：" + xsltTemplate.getTemplateEnname() + ".xsl 删除成功！");
				fileXsl.delete();
			}
			
			PrintWriter out = new PrintWriter(
				      new OutputStreamWriter(
				       new FileOutputStream(strRealPath + File.separator  + xsltTemplate.getTemplateEnname() + ".xsl"),"utf-8"));
			out.write(strTemplateContent);
			// PrintWriter does not throw on write failures; checkError flushes and reports whether
			// one occurred, which is then turned into an IOException.
			boolean bError = out.checkError();
			out.close();
			if (bError) {
				throw new IOException("写入模板文件失败");
			}

		}
		catch(Exception e){
			
			log.error("上传模版文件失败，请检查您当前上传的模板是否存在!",e);
			throw new RuntimeException("上传模版文件失败", e);
		}
	}
}
