package com.wxyy.wp.config.service;

import com.fenlazo.framework.basecomponent.services.IService;

/**
 * 业务系统的Wp设置
 */
public interface WxyyWpConfigService extends IService {
}
