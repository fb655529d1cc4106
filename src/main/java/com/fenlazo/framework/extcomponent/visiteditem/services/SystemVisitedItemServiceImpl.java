/*
 * Runs the two paged HQL reports behind SystemVisitedItemAction and saves visited-item records
 * through BaseService. Each query method builds its HQL and argument list together, adding a
 * clause and its value only for the filters that are given. It calls pagedQuery with the caller's
 * page number and size and copies the totals into the caller's Page. An empty result comes back as
 * null.
 */
package com.fenlazo.framework.extcomponent.visiteditem.services;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.visiteditem.po.SystemVisitedItem;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SystemVisitedItemServiceImpl extends BaseService implements SystemVisitedItemService {
	/**
	 * 功能描述:保存URL访问特征
	 * 参数  :@param SystemVisitedItem visite
	 * 抛出错误:无
	 */
	public void saveSystemVisitedItem(SystemVisitedItem visite) {
		saveEntity(visite);
	}
	
	/**
	 * 分页查询用户的访问监控
	 * @param page 分页实体
	 * @param userlevelgroupid 用户组ID
	 * @return 分页List 集合
	 */ 
	public List getVisitedList(Page page,String stime,String etime,String userlevelgroupid,String issun){
       String hql="from SystemVisitedItem s where  s.userlevelgroupid = ? ";
       Object groupArg = userlevelgroupid;
  	   // With issun "1" the query joins User and matches users whose path contains the group id,
  	   // so "g1" becomes "%g1%". Otherwise the group id must match exactly.
  	   if("1".equals(issun)){
  		   hql = "from SystemVisitedItem s,User u where s.userid=u.id and u.path like ? ";
  		   groupArg = "%"+userlevelgroupid+"%";
  	   }
       // Arguments are positional, so each add must follow the clause whose "?" it fills.
       Collection<Object> colargs = new ArrayList<Object>();
       colargs.add(groupArg);
       
       if(FrameworkUtil.convertToNull(stime)!=null){
     	  hql = hql+" and s.visitedtime >= ? ";
     	  // The times are bound as the given strings, not parsed.
     	  colargs.add(stime);
       }
       
       if(FrameworkUtil.convertToNull(etime)!=null){
     	  hql = hql+" and s.visitedtime <= ? ";
     	  colargs.add(etime);
       }
       hql=hql+" order by s.visitedtime desc";
       Page pageRs =  pagedQuery(hql,colargs.toArray(),page.getCurrentPageNo(),page.getPageSize());
       
       if(pageRs!=HqlPage.EMPTY_PAGE){
    	   // The join returns Object[] rows; the SystemVisitedItem is element 0 and the User is
    	   // dropped.
    	   if("1".equals(issun)){
               page.setTotalSize(pageRs.getTotalSize());
               page.setTotalPageCount(pageRs.getTotalPageCount());
               List result = new ArrayList();
   		    List list=(List)pageRs.getResult();
   		    for(Object aList : list){
   		      Object[] lstResult = (Object[])aList;
   		      SystemVisitedItem item = (SystemVisitedItem)lstResult[0];
   		      result.add(item);
   		    }
   		  return result;
    	   }else{
               page.setTotalSize(pageRs.getTotalSize());
               page.setTotalPageCount(pageRs.getTotalPageCount());
               return (List)pageRs.getResult();
    	   }
		}else{
			// The totals are reset so the view shows no pages, and null is returned rather than an
			// empty list.
			page.setTotalSize(0);
            page.setTotalPageCount(0);
			return null;
		}
	}
	
	/**
	 * 查询待办任务汇总
	 * @param page 分页实体
	 * @param stime 起始时间
	 * @param etime 结束时间
	 * @param title 通知书标题
	 * @param inprocessname  环节名称
	 * @param userlevelgroupid 用户组
	 * @return 分页List 集合
	 */
	public List getInstProcessList(Page page,String stime,String etime,String title,String inprocessname,String userlevelgroupid,String state){
       String hql="from InstProcess s where s.levelGroupId= ?"+" and s.businessTitle like ? and s.name like ?";
       //设置参数
       Collection<Object> colargs = new ArrayList<Object>();
       colargs.add(userlevelgroupid);
       // Title and step name are substring matches.
       colargs.add("%"+title+"%");
       colargs.add("%"+inprocessname+"%");
       
       if(FrameworkUtil.convertToNull(stime)!=null){
    	   hql = hql+" and s.started >=? ";
    	   // stime and etime must be dates in yyyy-mm-dd form. They are widened to the start and
    	   // end of their days so the whole end day is included, and any other form makes
    	   // Timestamp.valueOf throw.
    	   colargs.add(Timestamp.valueOf(stime+" 00:00:00.000"));
       }
       if(FrameworkUtil.convertToNull(etime)!=null){
    	  hql = hql+" and s.started <= ? ";
    	  colargs.add(Timestamp.valueOf(etime+" 23:59:59.999"));
       }
       
       if(FrameworkUtil.convertToNull(state)!=null){
    	  hql = hql+" and state = ? ";
    	  // state must be an integer after trimming, or Integer.valueOf throws.
    	  colargs.add(Integer.valueOf(state.trim()));
       }
      
       hql=hql+" order by s.started desc";
       Page pageRs =  pagedQuery(hql,colargs.toArray(),page.getCurrentPageNo(),page.getPageSize());
       
       if(pageRs!=HqlPage.EMPTY_PAGE){
           page.setTotalSize(pageRs.getTotalSize());
           page.setTotalPageCount(pageRs.getTotalPageCount());
           return (List)pageRs.getResult();
		  }else{
			  // Unlike getVisitedList, this leaves the page totals as they were.
			  return null;
		  }
	}
}
