/*
 * Service contract for fetching a single attachment record by business id and attachment id.
 */
package com.pritator.mag.proces.businessinterface;

import com.pritator.mag.proces.pojo.TiscoAffix;
import com.fenlazo.framework.basecomponent.services.IService;

public interface AffixService extends IService{

	/**
	 * 根据业务Id和附件Id查看附件
	 */
	TiscoAffix lookAffixInfo(String businessId, String affixId);
}
