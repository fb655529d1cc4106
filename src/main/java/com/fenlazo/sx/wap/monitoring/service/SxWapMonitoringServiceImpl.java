/*
 * Hibernate-backed implementation of SxWapMonitoringService on BaseService helpers, whose main
 * query returns the monitoring rows that carry a given flag.
 */
package com.fenlazo.sx.wap.monitoring.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoring;

import java.util.List;

public class SxWapMonitoringServiceImpl extends BaseService implements SxWapMonitoringService{
    public List<SxWapMonitoring> getSxWapMonitoringByFlag(String flag){
        // Rows whose four service columns all hold "--" are excluded, and the results are ordered
        // by corpId. The flag binds to the single positional parameter.
        String hql = " from SxWapMonitoring a " +
                        "where a.flag =? " +
                        "and not(a.smsServices='--' and a.wapServices='--' " +
                        "and a.mmsServices='--' and a.wappushServices='--') " +
                        "order by a.corpId ";
        List<SxWapMonitoring> list = null;
        // When the flag converts to null, no query runs and null is returned, not an empty list.
        if(FrameworkUtil.convertToNull(flag) != null){
            list = findByOutQuery(hql,new String[]{flag});
        }
        return list;
    }

    public void deleteSxWapMonitoring(SxWapMonitoring monitoring){
        deleteEntity(monitoring);
    }

    public void updateSxWapMonitoringByCorpId(String corpId) {
        
    }
}
