package com.fenlazo.sx.wap.user_config.service;

import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserConfig;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserDetailConfig;

import java.util.List;

/**
 *
 * <p>类名 ： SxWapUserConfigService</p>
 * <p>功能说明 : 全网用户配置Service 接口</p>
 */

public interface SxWapUserConfigService  extends IService {
	
	/**
	 * 根据ID获取SxWapUserConfig
	 * @param id
	 * @return SxWapUserConfig
	 */
	SxWapUserConfig getSxWapUserConfig(String id);
	
	/**
	 * 根据LoginName获取SxWapUserConfig
	 * @param loginname
	 * @return SxWapUserConfig
	 */
	SxWapUserConfig getSxWapUserConfigByLoginName(String loginname);

	/**
	 * 获取WapProject信息，如果已经存在，在select字段里面带出
	 * @param flag
	 * @param ids
	 * @return
	 */
	List getWxyyConfigList(String flag, String[] ids);
	
	/**
	 * 根据LoginName 以及 type 及SxWapUserConfig获取获取SxWapUserDetailConfig
	 * @param loginname 用户帐号
	 * @param type 类型
	 * @return SxWapUserDetailConfig
	 */
	SxWapUserDetailConfig getSxWapUserDetailConfig(String loginname,String type,SxWapUserConfig sxWapUserConfig, String corpId);
	
	/**
	 * Returns null, not an empty list, when the array is null or empty. Otherwise returns users
	 * whose mobile matches any of the given numbers.
	 */
	List getUserByMobile(String[] mobilephone);

	/**
	 * Follows the same null-on-empty rule. Returns bind records whose mobilephone matches any of
	 * the given numbers.
	 */
	List getWxyyUserBindPhonesByMobilephone(String[] mobilephone);
}
