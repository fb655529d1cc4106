/*
 * Contract for reading, paging, saving, updating and deleting SxWapMonitoringConfig records. The
 * Page passed to getSxWapMonitoringConfigs selects the slice to fetch and is written back with
 * totals by the implementation.
 */
package com.fenlazo.sx.wap.monitoring.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoringConfig;

import java.util.List;

public interface SxWapMonitoringConfigService extends IService {
	
	public SxWapMonitoringConfig getSxWapMonitoringConfig(String id);
	
	public List getSxWapMonitoringConfigs(Page page);
	
	public void saveSxWapMonitoringConfig(SxWapMonitoringConfig config);
	
	public void updateSxWapMonitoringConfig(SxWapMonitoringConfig config);
	
	public void deleteSxWapMonitoringConfig(String id);
	
	public void deleteSxWapMonitoringConfigs(String[] ids);
}
