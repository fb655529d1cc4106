/*
 * Looks up and deletes user detail configuration entities through BaseService. Loading by id falls
 * back to an empty entity for a blank id. Loading by login name joins to SxWapProject, so it
 * returns only details with status '1' whose project is in one of two states, ordered by type and
 * then sysId.
 */
package com.fenlazo.sx.wap.user_config.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserDetailConfig;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>类名 ： SxWapUserDetailConfigServiceImpl</p>
 * <p>功能说明 : 用户接口配置明细Service 实现</p>
 */

public class SxWapUserDetailConfigServiceImpl extends BaseService implements SxWapUserDetailConfigService {

	
	public SxWapUserDetailConfig getSxWapUserDetailConfig(String id) {
		// When convertToNull gives null for the id, findEntityById is skipped and this empty,
		// non-null entity is returned.
		SxWapUserDetailConfig po = new SxWapUserDetailConfig();
		if(FrameworkUtil.convertToNull(id)!=null){
			po = (SxWapUserDetailConfig)findEntityById(SxWapUserDetailConfig.class, id);
		}
		return po;
	}

	/* (non-Javadoc)
	 * @see com.fenlazo.sx.wap.user_config.service.SxWapUserDetailConfigService#getSxWapUserDetailConfigByLoginName(java.lang.String)
	 */
	public List<SxWapUserDetailConfig> getSxWapUserDetailConfigByLoginName(String loginname) {
		// The join to SxWapProject only filters; each result row is Object[] with the detail at
		// index 0, and only that element is kept.
		String hql = " from SxWapUserDetailConfig a,SxWapProject b  where a.sysId = b.corpId and (b.projectState='接入' or b.projectState='打开') and a.status='1' and a.userId=? order by a.type,a.sysId ";
		// The method always returns this list, empty when the login name is blank or nothing
		// matches.
		List<SxWapUserDetailConfig> list = new ArrayList<SxWapUserDetailConfig>();
		List result = null;
		if(FrameworkUtil.convertToNull(loginname)!=null){
			result = findByOutQuery(hql,new String[]{loginname});
		}
		 if( null != result && !result.isEmpty() ){
			 for(Object aResult : result){
				 Object[] lstResult = (Object[])aResult;
				 SxWapUserDetailConfig po = (SxWapUserDetailConfig)lstResult[0];
				 list.add(po);
			 }
		 }
		return list;
	}

	/* (non-Javadoc)
	 * @see com.fenlazo.sx.wap.user_config.service.SxWapUserDetailConfigService#deleteSxWapUserDetailConfig(com.fenlazo.sx.wap.user_config.pojo.SxWapUserDetailConfig)
	 */
	public void deleteSxWapUserDetailConfig(SxWapUserDetailConfig userDetai) {
		this.deleteEntity(userDetai);
	}

	/* (non-Javadoc)
	 * @see com.fenlazo.sx.wap.user_config.service.SxWapUserDetailConfigService#deleteSxWapUserDetailConfig(java.util.List)
	 */
	public void deleteSxWapUserDetailConfig(List<SxWapUserDetailConfig> userDetaiList){
		// Deletes the entities one by one through deleteEntity; a null list throws
		// NullPointerException.
		for(SxWapUserDetailConfig userDetai: userDetaiList){
			this.deleteEntity(userDetai);
		}
	}
}
