/*
 * Declares two lookups on sent-message records, one by send date and one by id, on top of the
 * framework's IService.
 */
package com.wxyy.send.config.service;

import java.util.List;

import com.fenlazo.framework.basecomponent.services.IService;
import com.wxyy.send.config.pojo.WxyySendInfo;

public interface WxyySendConfigService extends IService {

	/**
	 * 在指定日期(yyyy-MM-dd)之前发送的消息
	 */
	public List<WxyySendInfo> getWxyySendConfigsByDate(String date);

	public WxyySendInfo getWxyySendConfig(String id);
}
