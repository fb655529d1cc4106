/*
 * Declares the operations that callers such as the admin action use on mobile terminal records:
 * paged listing with optional filters, lookup by id or by UA key, save and update, single and bulk
 * delete, and a full ordered listing.
 */
package com.fenlazo.sx.wap.mobileterminal.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.sx.wap.mobileterminal.pojo.SxWapMobileTerminal;

import java.util.HashMap;
import java.util.List;

public interface SxWapMobileTerminalService extends IService
{
	/**
	 * Page-based listing. The implementation shown also fills in total size and page count on the
	 * passed page.
	 */
	public List getSxWapMobileTerminals(Page page);

	/**
	 * 方法名:getSxWapMobileTerminals
	 * 
	 * @param mapParameter 手机品牌、手机型号、分辨率等查询条件
	 * 
	 * @return 手机型号信息列表 取得符合条件的手机型号信息列表
	 */
	public List getSxWapMobileTerminals(Page page, HashMap mapParameter);

	public SxWapMobileTerminal getSxWapMobileTerminal(String id);
	/**
	 * 描述: 根据手机 UA 返回手机型号对象
	 * 
	 * @param mobileUA 终端的UserAgent
	 * 
	 * @return 取得符合UserAgent的手机型号
	 */
	public SxWapMobileTerminal getSxWapMobileTerminalByUA(String mobileUA);

	/**
	 * In the implementation shown, save and update both compute the UA key before persisting.
	 */
	public void saveSxWapMobileTerminal(SxWapMobileTerminal sxWapMobileTerminal);

	public void updateSxWapMobileTerminal(SxWapMobileTerminal sxWapMobileTerminal);

	public void deleteSxWapMobileTerminal(String id);

	public void deleteSxWapMobileTerminals(String[] ids);

	/**
	 *取得所有手机型号信息
	 */
	public List<SxWapMobileTerminal> findAll(String orderByName);

}
