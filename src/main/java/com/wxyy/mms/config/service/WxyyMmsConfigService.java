package com.wxyy.mms.config.service;

import com.fenlazo.framework.basecomponent.services.IService;

/**
 * 业务系统的Mms设置
 */
public interface WxyyMmsConfigService extends IService {
}
