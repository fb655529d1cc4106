/*
 * Implements the sent-message lookups with the query helpers it inherits from BaseService.
 */
package com.wxyy.send.config.service;

import java.util.List;

import com.fenlazo.framework.basecomponent.services.BaseService;
import com.wxyy.send.config.pojo.WxyySendInfo;

public class WxyySendConfigServiceImpl extends BaseService implements WxyySendConfigService {

	public List<WxyySendInfo> getWxyySendConfigsByDate(String date) {
		// The ? is bound to date. The comparison is a strict <, so a DSendDate equal to date is
		// excluded, and the results come oldest first.
		return findByOutQuery("from WxyySendInfo a where a.DSendDate < ? order by a.DSendDate", date);
	}

	public WxyySendInfo getWxyySendConfig(String id) {
		return (WxyySendInfo) findEntityById(WxyySendInfo.class, id);
	}
}
