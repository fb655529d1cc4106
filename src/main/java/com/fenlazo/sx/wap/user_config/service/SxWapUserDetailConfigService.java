package com.fenlazo.sx.wap.user_config.service;

import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserDetailConfig;

import java.util.List;

/**
 *
 * <p>类名 ： SxWapUserDetailConfigService</p>
 * <p>功能说明 : 用户接口配置明细      </p>
 */

public interface SxWapUserDetailConfigService  extends IService {
	
	/**
	 * 根据ID获取SxWapUserDetailConfig
	 * @param id
	 * @return SxWapUserDetailConfig
	 */
	SxWapUserDetailConfig getSxWapUserDetailConfig(String id);
	
	/**
	 * 根据LoginName获取SxWapUserDetailConfig
	 * @param loginname
	 * @return SxWapUserDetailConfig集合
	 */
	List<SxWapUserDetailConfig> getSxWapUserDetailConfigByLoginName(String loginname);
	
	/**
	 * 删除配置明细对象SxWapUserDetailConfig
	 * @param userDetai
	 */
	void deleteSxWapUserDetailConfig(SxWapUserDetailConfig userDetai);

	/**
	 * 删除配置明细对象SxWapUserDetailConfig集合
	 * @param userDetaiList
	 */
	void deleteSxWapUserDetailConfig(List<SxWapUserDetailConfig> userDetaiList);
}
