package com.fenlazo.show.program.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.show.program.pojo.ShowProgram;

import java.util.List;

public interface ShowProgramService extends IService {

	/**
	 * 查询所有节目单
	 * @param page
	 */
	public List getShowPrograms(Page page);

	/**
	 * 根据ID查询节目单
	 * @param showProgramId
	 */
	public ShowProgram getShowProgram(String showProgramId);

	/**
	 * 保存节目单
	 * @param showProgram
	 */
	public void saveShowProgram(ShowProgram showProgram);

	/**
	 * 更新节目单
	 * @param showProgram
	 */
	public void updateShowProgram(ShowProgram showProgram);

	/**
	 * 根据ID删除节目单
	 * @param showProgramId
	 */
	public void deleteShowProgram(String showProgramId);
	
	/**
	 * 根据节目单ID数组删除节目单
	 * @param showProgramId
	 */
	public void deleteShowPrograms(String[] showProgramId);
}
