/*
 * Implements ApplyService with BaseService's generic entity helpers and HQL queries over Apply.
 * Saving marks a new record with state off, and listing by state matches that same o0ther1 field.
 */
package com.fenlazo.apply.service;

import com.fenlazo.apply.pojo.Apply;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;

import java.util.List;

public class ApplyServiceImpl extends BaseService implements ApplyService{

	public void deleteApply(String id) {
		deleteEntityById(Apply.class,id);
	}

	/**
	 * Null and empty entries are skipped, so {"a", "", null} deletes only a.
	 */
	public void deleteApplys(String[] ids) {
		for (int i = 0;i < ids.length;i ++){
			if (ids[i] != null && !ids[i].equals("")){
				deleteEntityById(Apply.class,ids[i]);
			}
		}
	}

	public void updateApply(Apply apply){
		saveEntity(apply);
	}

	public void saveApply(Apply apply){
		apply.setO0ther1("off");//新提交的申请，状态记作“off”
		saveEntity(apply);
	}

	public Apply getApply(String id){
		return (Apply)findEntityById(Apply.class,id);
	}

	public List getApplys(Page page) {
		String hql = "from Apply";
		Page pageRs = pagedQuery(hql,page.getCurrentPageNo(),page.getPageSize());
		// The result is compared by identity with HqlPage.EMPTY_PAGE. In that case the caller's
		// page totals stay unchanged and null, not an empty list, is returned.
		if (pageRs != HqlPage.EMPTY_PAGE){
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List)pageRs.getResult();
		}
		else{
			return null;
		}
	}
	
	public List getApplys(){
		String hql = "from Apply";
		List applys = findByQuery(hql);
		return applys;
	}
	
	public List getApplysbyState(String state){
		//转义单引号，防止HQL注入
		String safeState = state == null ? null : state.replace("'", "''");
		// A null state is joined in as the text null.
		String hql = "from Apply a where a.o0ther1 = '"+safeState+"'";
		List applys = findByQuery(hql);
		return applys;
	}
}
