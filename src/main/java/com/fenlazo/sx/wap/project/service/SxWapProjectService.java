/*
 * Declares the operations on project records: lookup by id or corp id, full, paged, filtered and
 * state-restricted listings, a join-based listing chosen by a flag, and save, update and single or
 * batch delete.
 */
package com.fenlazo.sx.wap.project.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;

import java.util.HashMap;
import java.util.List;

public interface SxWapProjectService extends IService
{

	public List getSxWapProjects();

	public List getSxWapProjects(Page page);
	
	public List getSxWapProjectsByState();
	
	public List getSxWapProjectsList();
	
	/**
	 * The flag picks which table is joined and whether a state filter applies.
	 */
	public List getProjectList(String flag);

	public List getSxWapProjects(Page page, HashMap mapParameter);

	public SxWapProject getSxWapProject(String id);

	public void saveSxWapProject(SxWapProject sxWapProject);

	public void updateSxWapProject(SxWapProject sxWapProject);

	public void deleteSxWapProject(String id);

	public void deleteSxWapProjects(String[] id);
	
	public SxWapProject getSxWapProjectsByCopid(String corpid);
}
