/*
 * Service contract for mail configurations that pair a user id with a mail name. It offers paged
 * listings, lookups of configurations and users, and save, update and delete operations.
 */
package com.fenlazo.wxyy.mail.config.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.wxyy.mail.config.pojo.WxyyMailConfig;

import java.util.List;

public interface WxyyMailConfigService extends IService {
    /** 
     * 获取所有WxyyMailConfig
     * @return List<WxyyMailConfig>
     */
  	List getWxyyMailConfigs(Page pp);
  	
  	/** 默认反馈人邮箱
     * @param Id 主键
     * */
    List getWxyyMailConfigById(String Id,String userid,String mailId);

    /**
     * Same check as above, by user id only.
     */
    List getWxyyMailConfigByUseId(String Id, String userid);

    /**
     * Same check as above, by mail name only.
     */
    List getWxyyMailConfigByMailId(String Id, String mailId);

    List getUserInforById(String userId);
    
    User getUserById(String Id);

    List getWxyyMailInfor(String userId, Page page);
    
    /** 取得默认反馈人邮箱
     * @param Id 主键 
     * @return WxyyMailConfig
     * */
    WxyyMailConfig getWxyyMailConfig(String Id);
    
    /**
     * Returns the first configuration for the user, or null.
     */
    WxyyMailConfig getWxyyMailConfigByUserid(String userid);

    List getWxyyMailInforByMail(String mailId, Page page);
    
    /**
     * 保存/修改默认反馈人邮箱
     * @param model
     */
    public void saveWxyyMailConfig(WxyyMailConfig model);
    
    /**
     * 更新默认反馈人邮箱
     * @param model
     */
    public void updateWxyyMailConfig(WxyyMailConfig model);

    /**
     * 删除默认反馈人邮箱
     * @param id
     */
    public void deleteWxyyMailConfig(String id);
    
    /**
     * 删除默认反馈人邮箱
     * @param ids
     */
    public void deleteWxyyMailConfigs(String[] ids);
}
