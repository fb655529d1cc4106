package com.wxyy.sms.config.service;

import com.fenlazo.framework.basecomponent.services.IService;

/**
 * 业务系统的Sms设置
 */
public interface WxyySmsConfigService extends IService {
}
