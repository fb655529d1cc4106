/*
 * Implements the show-program service on BaseService's generic entity helpers, using ShowProgram
 * as the entity class for every lookup and delete. Saving and updating both go through saveEntity.
 */
package com.fenlazo.show.program.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.show.program.pojo.ShowProgram;

import java.util.List;

public class ShowProgramServiceImpl extends BaseService implements ShowProgramService {

	@Override
	public void deleteShowProgram(String showProgramId) {
		deleteEntityById(ShowProgram.class, showProgramId);
	}

	@Override
	public void deleteShowPrograms(String[] showProgramId) {
		// The array itself must not be null; null or empty ids inside it are skipped, so ["a", "",
		// null] deletes only a.
		for (int i = 0; i < showProgramId.length; i++) {
			if (showProgramId[i] != null && !showProgramId[i].equals("")) {
				deleteEntityById(ShowProgram.class, showProgramId[i]);
			}
		}
	}

	@Override
	public void updateShowProgram(ShowProgram showProgram) {
		saveEntity(showProgram);
	}

	@Override
	public void saveShowProgram(ShowProgram showProgram) {
		System.out.println("#############dddd####################################"+showProgram.getResult());
		saveEntity(showProgram);
	}

	@Override
	public ShowProgram getShowProgram(String showProgramId) {
		return (ShowProgram) findEntityById(ShowProgram.class, showProgramId);
	}
	
	@Override
	public List getShowPrograms(Page page) { // 分页查询
		
		// Selects every ShowProgram, with no filter or ordering.
		String hql = "from ShowProgram";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		// EMPTY_PAGE is compared by identity. In that case null is returned and the caller's page
		// keeps its old totals. Otherwise the totals are copied onto the caller's Page before the
		// rows are returned.
		if (pageRs != HqlPage.EMPTY_PAGE) {  
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		} else {
			return null;
		}
		
	}

}
