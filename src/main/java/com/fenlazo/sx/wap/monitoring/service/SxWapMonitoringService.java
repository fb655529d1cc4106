/*
 * Contract for monitoring rows: fetch by flag, delete one row, and an update keyed by corpId.
 */
package com.fenlazo.sx.wap.monitoring.service;

import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoring;

import java.util.List;

public interface SxWapMonitoringService extends IService {
    public List<SxWapMonitoring> getSxWapMonitoringByFlag(String flag);

    public void deleteSxWapMonitoring(SxWapMonitoring monitoring);

    public void updateSxWapMonitoringByCorpId(String corpId);
}
