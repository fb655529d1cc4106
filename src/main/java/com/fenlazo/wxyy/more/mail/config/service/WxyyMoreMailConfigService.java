package com.fenlazo.wxyy.more.mail.config.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.wxyy.more.mail.config.pojo.WxyyMoreMailConfig;

import java.util.List;

public interface WxyyMoreMailConfigService extends IService {
	
	
	/**
	 * 列表
	 * @param page
	 * @return
	 */
	public List getWxyyMoreMailConfigs(Page page);

	/**
	 * 查看
	 * @param Id
	 * @return
	 */
	public WxyyMoreMailConfig getWxyyMoreMailConfig(String Id);
	
	/**
	 * 保存
	 * @param wxyyMoreMailConfig
	 */
	public void saveWxyyMoreMailConfig(WxyyMoreMailConfig wxyyMoreMailConfig);
	
	public void updateWxyyMoreMailConfig(WxyyMoreMailConfig wxyyMoreMailConfig);
	
	/**
	 * 根据IDS删除邮件配置
	 * @param Ids
	 */
	public void deleteWxyyMoreMailConfigs(String[] Ids);
	
	/**
	 * 根据ID删除邮件配置
	 * @param Id
	 */
	public void deleteWxyyMoreMailConfig(String Id);
	
	/**
	 * 根据用户id查找一个用户启用的邮箱
	 * @param page
	 * @param Id
	 * @return
	 */
	public List selectmailbyuser(Page page, String Id);
	
	/**
	 * 根据邮箱名称查找一个邮箱
	 * @param page
	 * @param Id
	 * @return
	 */
	public List selectmailbymailId(Page page, String Id);
	
	/**
	 * 查找除指定ID外邮箱名称相同的邮箱配置
	 * @param mailId
	 * @param id
	 * @return
	 */
	public List selectmailbymailId(String mailId, String id);
	
	
}
