/*
 * Looks up one attachment record by business id and attachment id through an HQL query run by the
 * inherited BaseService.
 */
package com.pritator.mag.proces.businessimpl;

import com.pritator.mag.proces.businessinterface.AffixService;
import com.pritator.mag.proces.pojo.TiscoAffix;
import com.fenlazo.framework.basecomponent.services.BaseService;

import java.util.List;

import org.apache.log4j.Logger;

public class AffixServiceImpl extends BaseService implements AffixService{

	
	private static Logger log = Logger.getLogger(AffixServiceImpl.class);

	public TiscoAffix lookAffixInfo(String businessId, String affixId) {
		List list = null;
		String Hql = "from TiscoAffix where businessId = ? and "+
                       "affixId = ?";
		list=this.findByOutQuery(Hql, new Object[] {businessId, affixId});
		log.info("附件的集合:"+list);
		
		TiscoAffix tiscoAffix = null;
		// Returns the first row of the query result, or null when there are no rows; any further
		// matches are ignored.
		if(list.size() != 0){
			tiscoAffix = (TiscoAffix)list.get(0);
		}
		return tiscoAffix;
	}
	
	
	
}
