package com.fenlazo.wap.security.bind.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;

import java.util.HashMap;
import java.util.List;

public interface WxyyUserBindPhoneService extends IService{

	/**
	 * 绑定标志
	 */
	String WXYY_USER_BIND_PHONE_YES = "yes";
	/**
	 * 解绑标志
	 */
	String WXYY_USER_BIND_PHONE_NO = "no";
	
	
	
	/**
	 * 找不到对应的绑定记录
	 */
	String STAUTS_NOT_FOUND_BINDING_DATA = "error";
	
	
	/**
	 * 非法的手机号
	 */
	String STAUTS_NOT_VALID_PHONE = "error";
	
	/**
	 * 转换绑定成功
	 */
	String STAUTS_CHANGE_SUCCESS_BINDING = "success";
	
	
	
	/**
	 * 转换绑定失败
	 */
	String STAUTS_CHANGE_ERROR_BINDING = "error";
	
	
	
	
	/**
	 * 获取用户电话绑定列表
	 */
	List getWxyyUserBindPhones();
	
	/**
	 * 获取用户电话绑定列表
	 * 
	 * @param page
	 */
	List getWxyyUserBindPhones(Page page);
   
	/**
	 * 
	 * 查询所有已经绑定或未绑定的记录
	 * 
	 * @param isbinding
	 * yes 已绑定
	 * no  未绑定
	 */
    List getWxyyUserBindPhonesByIsBinding( String isbinding  );
	
	/**
	 * 根据手机号码查询
	 * @param mobilephone
	 */
	List getWxyyUserBindPhonesByMobilephone(String[] mobilephone);
    
	/**
	 * 获取用户电话绑定列表
	 * @param page
	 * @param mapParameter
	 */
	List getWxyyUserBindPhones(Page page,HashMap mapParameter);
		
	/**
	 * 获取用户电话绑定
	 * 
	 * @param id
	 */
	WxyyUserBindPhone getWxyyUserBindPhone(String id);

	/**
	 * 保存用户电话绑定
	 * 
	 * @param wxyyUserBindPhone
	 */
	void saveWxyyUserBindPhone(WxyyUserBindPhone wxyyUserBindPhone);

	/**
	 * 更新用户电话绑定
	 * 
	 * @param wxyyUserBindPhone
	 */
	void updateWxyyUserBindPhone(WxyyUserBindPhone wxyyUserBindPhone);
	
	/**
	 * 删除用户电话绑定
	 * @param id
	 */
	void deleteWxyyUserBindPhone(String id);
	
	/**
     * 删除选择的用户电话绑定
     * @param ids
     */
	void deleteWxyyUserBindPhones(String[] ids);
    
	
	WxyyUserBindPhone getWxyyUserBindPhonesByMobilephone(String mobilephone);

	/**
	 * 根据手机号码查询已绑定的记录
	 * @param mobilephone
	 */
	WxyyUserBindPhone getWxyyUserBindingPhone(String mobilephone);
	
	/**
	 * 根据手机号码和状态查询
	 * @param mobilephone
	 * @param state yes:绑定；no:未绑定；
	 */
	WxyyUserBindPhone getWxyyUserBindPhonesByMobilephone(String mobilephone,String state);
	
	
	
	/**
	 * 
	 * 获取绑定用户电话列表
	 * 
	 * @param username
	 */
	List<WxyyUserBindPhone>  getWxyyUserBindPhonesByUsername(String username);
	
	
	/**
	 * 是否存在该电话的绑定记录
	 * 
	 * @param mobliePhone
	 * @return false:无绑定记录
	 *         true:有绑定记录
	 */
	boolean isExist(String mobliePhone);
	
	/**
	 * 状态改为已绑定
	 * @return true:成功  false:失败
	 */
	boolean bindingPhone(String mobilePhone);
	
	
	/**
	 * 状态改为未绑定
	 * @return true:成功  false:失败
	 */
	boolean notBindingPhone(String mobilePhone);
	
	
	/**
     * 电话绑定操作
     * @param phoneNum      : 手机号码
     * @param mobileUA  : 手机UA
     * @param username : 用户名
     * @param screenSize   :分辨率
     */
	public void userBindPhone(String phoneNum, String mobileUA,String username, String screenSize );
	
	/**
	 * 综合查询绑定列表
	 * @param mapParameter
	 */
	List<WxyyUserBindPhone> searchBindingList(HashMap mapParameter);
	
	/**
	 * 获取有手机号码的用户
	 */
	List<User> getUsersMobile();
	
}
