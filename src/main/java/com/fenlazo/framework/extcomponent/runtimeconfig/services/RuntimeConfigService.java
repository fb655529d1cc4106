/*
 * Contract for loading the system settings into a SystemConfig and saving them back.
 */
package com.fenlazo.framework.extcomponent.runtimeconfig.services;

import com.fenlazo.framework.extcomponent.runtimeconfig.po.SystemConfig;

/*
 * 系统配置
 */
public interface RuntimeConfigService {
	void saveSystem(SystemConfig sysConf);
	
	SystemConfig getSystemConfig();
}
