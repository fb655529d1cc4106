/*
 * Implements project persistence on BaseService, whose helpers do the database work: load, save
 * and delete by entity, plain and parameterized HQL queries, and paged queries. Every listing
 * orders by projectWeight, then projectName. The paged methods read the page number and size from
 * the caller's Page, write the totals back into it, and return the rows, or null when the paging
 * helper returns HqlPage.EMPTY_PAGE.
 */
package com.fenlazo.sx.wap.project.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SxWapProjectServiceImpl extends BaseService implements
		SxWapProjectService
{

	public void deleteSxWapProject(String id)
	{
		deleteEntityById(SxWapProject.class, id);
	}

	/**
	 * Null and empty entries are skipped; a null array itself throws NullPointerException at
	 * ids.length.
	 */
	public void deleteSxWapProjects(String[] ids)
	{
		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] != null && !ids[i].equals(""))
			{
				deleteEntityById(SxWapProject.class, ids[i]);
			}
		}

	}

	public void updateSxWapProject(SxWapProject sxWapProject)
	{
		saveEntity(sxWapProject);
	}

	public void saveSxWapProject(SxWapProject sxWapProject)
	{
		saveEntity(sxWapProject);
	}

	public SxWapProject getSxWapProject(String id)
	{
		return (SxWapProject) findEntityById(SxWapProject.class, id);
	}

	public List getSxWapProjects()
	{
		return findAll(SxWapProject.class);
	}

	public List getSxWapProjects(Page page)
	{

		String hql = "from SxWapProject a order by a.projectWeight,a.projectName";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page
				.getPageSize());
		// The check is by reference, so only the shared EMPTY_PAGE instance returns null, and then
		// the page totals are left untouched.
		if (pageRs != HqlPage.EMPTY_PAGE)
		{
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}

		return null;
	}
   
	
	public List getSxWapProjectsByState(){
		// Matches only the first state literal; getSxWapProjectsList also accepts the second.
		String hql = "from SxWapProject a where a.projectState ='打开' order by a.projectWeight,a.projectName";
		return findByQuery(hql);
	}
	
	public List getSxWapProjectsList(){
		String hql = "from SxWapProject a where a.projectState ='打开' or a.projectState ='接入' order by a.projectWeight,a.projectName";
		return findByQuery(hql);
	}
	public List getProjectList(String flag){
		 String hql="";
		 String cql = "";
		 // Only "open" and "connect" add a state filter to the RemoteService join; any other flag,
		 // including null or empty, leaves that join unfiltered.
		 if(flag!=null && !flag.equals("")){
		 if(flag.equals("open")){
			 cql = " and a.projectState ='打开' ";
		 }else if(flag.equals("connect")){
			 cql = " and (a.projectState ='打开' or a.projectState ='接入') ";
		 }}
		 hql = "from SxWapProject a,RemoteService b where a.corpId = b.corpid "+cql+" order by a.projectWeight,a.projectName";
		 // Flags "1", "3" and "2" replace the whole query with a join on WxyySmsConfig,
		 // WxyyMmsConfig or WxyyWpConfig by VCorpId, with no state filter.
		 if(flag!=null && !flag.equals("")){
		 if(flag.equals("1")){
			 hql = "from SxWapProject a,WxyySmsConfig b where a.corpId = b.VCorpId  order by a.projectWeight,a.projectName";
		 }
		 if(flag.equals("3")){
			 hql = "from SxWapProject a,WxyyMmsConfig b where a.corpId = b.VCorpId  order by a.projectWeight,a.projectName";
		 }
		 if(flag.equals("2")){
			 hql = "from SxWapProject a,WxyyWpConfig  b where a.corpId = b.VCorpId  order by a.projectWeight,a.projectName";
		 }
		 }
		 
		 List list = findByQuery(hql);
		 List projectList = new ArrayList();
		 // A project that matches several joined rows is added once per row; nothing matching
		 // gives an empty list, never null.
		 if(null != list && !list.isEmpty()){
			 // each row is [project, joined config]; keep only the project
			 for(Iterator it=list.iterator();it.hasNext();){
				 Object[] lstResult = (Object[]) it.next();
				 SxWapProject  po  = (SxWapProject)lstResult[0];

				 projectList.add(po);
			 }
		 }
		return projectList;
    }
	
	public SxWapProject getSxWapProjectsByCopid(String corpid){
		String hql = "from SxWapProject a where a.corpId=? ";
		List list=  findByOutQuery(hql,corpid);
		// When several projects share the corp id, the first in query order is returned.
		if(list==null){
			return null;
		}
		if(list.size()>0){
			return (SxWapProject)list.get(0);
		}
		return null;
	}
	
	public List getSxWapProjects(Page page, HashMap mapParameter)
	{

		// values are embedded in HQL literals, so single quotes are doubled
		String strCondiction = "";
		// Each non-empty parameter adds a trimmed substring match ending in " and". For example,
		// projectName " O'Ha " and projectState "x" give " projectName like '%O''Ha%' and
		// projectState like '%x%' and".
		if(mapParameter.get("projectName")!=null&&!"".equals(mapParameter.get("projectName").toString()))
			strCondiction += " projectName like '%"+mapParameter.get("projectName").toString().trim().replace("'", "''") + "%' and";
		if(mapParameter.get("corpId")!=null&&!"".equals(mapParameter.get("corpId").toString()))
			strCondiction += " corpId like '%"+mapParameter.get("corpId").toString().trim().replace("'", "''") + "%' and";
		if(mapParameter.get("projectOfficer")!=null&&!"".equals(mapParameter.get("projectOfficer").toString()))
			strCondiction += " projectOfficer like '%"+mapParameter.get("projectOfficer").toString().trim().replace("'", "''") + "%' and";
		if(mapParameter.get("projectClient")!=null&&!"".equals(mapParameter.get("projectClient").toString()))
			strCondiction += " projectClient like '%"+mapParameter.get("projectClient").toString().trim().replace("'", "''") + "%' and";
		if(mapParameter.get("projectState")!=null&&!"".equals(mapParameter.get("projectState").toString()))
			strCondiction += " projectState like '%"+mapParameter.get("projectState").toString().trim().replace("'", "''") + "%' and";
		
		// Cutting three characters drops the final "and" but keeps its leading space; with no
		// filters there is no where clause. A null mapParameter throws NullPointerException at the
		// first get.
		if(!"".equals(strCondiction))
			strCondiction = " where " + strCondiction.substring(0,strCondiction.length()-3);

		String hql = "from SxWapProject a "+strCondiction+" order by a.projectWeight,a.projectName";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page
				.getPageSize());
		if (pageRs != HqlPage.EMPTY_PAGE)
		{
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}

		return null;
	}
	
}
