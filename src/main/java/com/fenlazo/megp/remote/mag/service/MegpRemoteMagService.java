/*
 * Links the action to persistence for MegpRemoteMag: paged listing with or without a filter,
 * lookup by id, save, update, and single or batch delete. In the implementation, the paged methods
 * also write totals back into the Page passed in.
 */
package com.fenlazo.megp.remote.mag.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.megp.remote.mag.pojo.MegpRemoteMag;

import java.util.List;

public interface MegpRemoteMagService extends IService {

	public List getMegpRemoteMags(Page page);
	public List getMegpRemoteMagByPara(Page page,MegpRemoteMag megpRemoteMag);
	public MegpRemoteMag getMegpRemoteMag(String id);
	public void saveMegpRemoteMag(MegpRemoteMag megpRemoteMag);
	public void updateMegpRemoteMag(MegpRemoteMag megpRemoteMag);
	public void deleteMegpRemoteMag(String id);
	public void deleteMegpRemoteMags(String[] ids);
}
