package com.fenlazo.framework.extcomponent.visiteditem.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.visiteditem.po.SystemVisitedItem;

import java.util.List;

/**
 * Implementations write the total row count and page count into the given page and return only the
 * rows of its current page, or null when nothing matches.
 */
public interface SystemVisitedItemService extends IService{
   
	/**
	 * 保存用户访问数据
	 * @param visitedItem 用户放回的具体实体
	 */
	public void saveSystemVisitedItem(SystemVisitedItem visitedItem);
	
	
	/**
	 * 分页查询用户的访问监控
	 * @param page 分页实体
	 * @param stime 起始时间
	 * @param etime 结束时间
	 * @param userlevelgroupid 用户组ID
	 * @param issun 为 "1" 时按用户路径查询下级
	 * @return 分页List 集合
	 */
	public List getVisitedList(Page page,String stime,String etime,String userlevelgroupid,String issun);

	
	/**
	 *  查询待办任务汇总
	 * @param page 分页实体
	 * @param stime 起始时间
	 * @param etime 结束时间
	 * @param title 通知书标题
	 * @param inprocessname  环节名称
	 * @param userlevelgroupid 用户组
	 * @param state 状态
	 * @return 分页List 集合
	 */
	public List getInstProcessList(Page page,String stime,String etime,String title,String inprocessname,String userlevelgroupid,String state);
	
}
