/*
 * Implements terminal persistence on top of BaseService's entity and HQL helpers. Saving always
 * goes through updateSxWapMobileTerminal, which derives the mobileUa key from brand and model
 * before saveEntity, and getSxWapMobileTerminalByUA later looks records up by exactly that key.
 * Both paged listings sort by brand, model and WAP version. They copy total size and page count
 * into the caller's page, and they return null instead of a list when pagedQuery yields
 * HqlPage.EMPTY_PAGE.
 */
package com.fenlazo.sx.wap.mobileterminal.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.sx.wap.mobileterminal.pojo.SxWapMobileTerminal;

import java.util.HashMap;
import java.util.List;

public class SxWapMobileTerminalServiceImpl extends BaseService implements
		SxWapMobileTerminalService
{
	/**
	 * 描述：按主键删除记录
	 */
	public void deleteSxWapMobileTerminal(String id)
	{
		deleteEntityById(SxWapMobileTerminal.class, id);
	}
	/**
	 * 描述：按传入数组删除多条记录
	 */
	public void deleteSxWapMobileTerminals(String[] ids)
	{
		// Null and empty entries are skipped; a null array itself fails on ids.length.
		for (int i = 0; i < ids.length; i++)
		{
			if ( (ids[i] != null) && (!ids[i].equals("")))
			{
				deleteEntityById(SxWapMobileTerminal.class, ids[i]);
			}
		}

	}
	/**
	 * 描述：保存手机终端信息到数据库
	 */
	public void updateSxWapMobileTerminal(
			SxWapMobileTerminal sxWapMobileTerminal)
	{
		// The UA key is brand then model, with nulls read as empty and no separator. For example,
		// brand "Nokia" and model "N73" give "NokiaN73", and a null brand with model "N73" gives
		// "N73".
		if (sxWapMobileTerminal != null)
		{
			/*--------UA编码规则:手机品牌+手机型号--------*/
			String englishName = sxWapMobileTerminal.getMobileBrand();
			String detailMode = sxWapMobileTerminal.getMobileModel();
			englishName = (englishName == null) ? "" : englishName;
			detailMode = (detailMode == null) ? "" : detailMode;
			String ua = englishName+detailMode;
			sxWapMobileTerminal.setMobileUa(ua);
		}
		
		//保存手机终端
		saveEntity(sxWapMobileTerminal);
		
	}
	
	/**
	 * Delegates so that new records get the same UA derivation as updates.
	 */
	public void saveSxWapMobileTerminal(
			SxWapMobileTerminal sxWapMobileTerminal)
	{
		updateSxWapMobileTerminal(sxWapMobileTerminal);
	}
	
	public SxWapMobileTerminal getSxWapMobileTerminal(String id)
	{
		return (SxWapMobileTerminal) findEntityById(SxWapMobileTerminal.class, id);
	}
	
	public List getSxWapMobileTerminals(Page page)
	{
		String hql = "from SxWapMobileTerminal a order by a.mobileBrand,a.mobileModel,a.wapVersion";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		// EMPTY_PAGE is compared by reference. In that case callers receive null rather than an
		// empty list and must check for it.
		if (pageRs != HqlPage.EMPTY_PAGE)
		{
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}
		else
			return null;
	}
	
	/**
	 * 方法名:getSxWapMobileTerminals
	 * 
	 * @param mapParameter 手机品牌、手机型号、分辨率等查询条件
	 * 
	 * @return 手机型号信息列表 取得符合条件的手机型号信息列表
	 */
	public List getSxWapMobileTerminals(Page page, HashMap mapParameter)
	{
		//		查询条件字符串，注意Like的使用；单引号转义
		String strCondiction = "";

		// Each non-blank filter adds a trimmed substring match with single quotes doubled and a
		// trailing "and", and the step below strips the last three characters. For mobileModel
		// "N7" and mobileBrand "O'K" the conditions become "mobileModel like '%N7%' and
		// mobileBrand like '%O''K%' and", then " where mobileModel like '%N7%' and mobileBrand
		// like '%O''K%' ". A value of only spaces passes the blank test and trims to '%%',
		// matching every non-null value. mapParameter must be non-null.
		if ((mapParameter.get("mobileModel") != null) && !"".equals(mapParameter.get("mobileModel").toString()))
			strCondiction += "mobileModel like '%"
					+ mapParameter.get("mobileModel").toString().trim().replace("'", "''")+ "%' and";
		
		if ((mapParameter.get("screenSize") != null) && !"".equals(mapParameter.get("screenSize").toString()))
			strCondiction += " screenSize like '%"
					+ mapParameter.get("screenSize").toString().trim().replace("'", "''")+ "%' and";
		
		if (mapParameter.get("wapVersion") != null && !"".equals(mapParameter.get("wapVersion").toString()))
			strCondiction += " wapVersion like '%" + mapParameter.get("wapVersion").toString().trim().replace("'", "''")
					+ "%' and";
		
		if ((mapParameter.get("mobileBrand") != null) && !"".equals(mapParameter.get("mobileBrand").toString()))
			strCondiction += " mobileBrand like '%"
					+ mapParameter.get("mobileBrand").toString().trim().replace("'", "''")+ "%' and";
		
		if (mapParameter.get("mobileChinese") != null && !"".equals(mapParameter.get("mobileChinese").toString()))
			strCondiction += " mobileChinese like '%"
					+ mapParameter.get("mobileChinese").toString().trim().replace("'", "''")+ "%' and";
		
		if (!"".equals(strCondiction))
			strCondiction = " where "
					+ strCondiction.substring(0, strCondiction.length() - 3);

		// With no filters this is the plain ordered listing.
		String hql = "from SxWapMobileTerminal a " + strCondiction+ " order by a.mobileBrand,a.mobileModel,a.wapVersion";

		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		if (pageRs != HqlPage.EMPTY_PAGE)
		{
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}
		else
			return null;
	}
	
	/**
	 * 描述: 根据手机 UA 返回手机型号对象
	 * 
	 * @param mobileUA 终端的UserAgent
	 * 
	 * @return 取得符合UserAgent的手机型号
	 */
	public SxWapMobileTerminal getSxWapMobileTerminalByUA(String mobileUA)
	{
		SxWapMobileTerminal sxWapMobileTerminalByUA = null;
		String hql = "from SxWapMobileTerminal a where a.mobileUa=?";
		// Matches mobileUa exactly and returns the first row, or null when nothing matches. When
		// several rows share a key, the one returned is whichever the query lists first.
		List lstSxWapMobileTerminal = findByOutQuery(hql, mobileUA);
		if (!lstSxWapMobileTerminal.isEmpty())
		{
			sxWapMobileTerminalByUA = (SxWapMobileTerminal) lstSxWapMobileTerminal
					.get(0);
		}
		return sxWapMobileTerminalByUA;
	}
	
	/**
	 *取得所有手机型号信息 
	 */
	public List<SxWapMobileTerminal> findAll(String orderByName)
	{
		// orderByName is appended as a property of alias a, so "mobileBrand" yields "order by
		// a.mobileBrand". It must name a mapped property or the query fails.
		String hql = "from SxWapMobileTerminal a order by a."+orderByName;
		List<SxWapMobileTerminal> lstSxWapMobileTerminal = findByQuery(hql);
		return lstSxWapMobileTerminal;
	}
	
}
