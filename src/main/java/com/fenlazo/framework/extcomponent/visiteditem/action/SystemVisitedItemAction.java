/*
 * WebWork action for two paged reports. execute lists visited-item records and
 * selectInstProcessList lists process instances, both filtered by the form's user-level group and
 * time range. The request fills visitefrm and page. The injected service runs the query and writes
 * the totals back into page, and the rows go to visiteList or instProcessList for the view.
 * getBetweenDayNumber formats the gap between two timestamps as days, hours, minutes and seconds.
 */
package com.fenlazo.framework.extcomponent.visiteditem.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.visiteditem.services.SystemVisitedItemService;
import com.opensymphony.xwork.Preparable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemVisitedItemAction extends SecurityAction implements Preparable {
	
	private List instProcessList=new ArrayList();
	private List visiteList = new ArrayList();
	private SystemVisitedItemForm visitefrm = new SystemVisitedItemForm();
	private SystemVisitedItemService systemVisitedItemService;
	private Page page = new Page();
	/**
	 * Status labels for the view; selectInstProcessList fills the entries for "3" and "4".
	 */
	private Map stateMap = new HashMap(); 
	
	public Map getStateMap() {
		return stateMap;
	}

	public void setStateMap(Map stateMap) {
		this.stateMap = stateMap;
	}
	
	
	public List getVisiteList() {
		return visiteList;
	}

	public void setVisiteList(List visiteList) {
		this.visiteList = visiteList;
	}
			
    public List getInstProcessList() {
		return instProcessList;
	}

	public void setInstProcessList(List instProcessList) {
		this.instProcessList = instProcessList;
	}

    
    public SystemVisitedItemForm getVisitefrm() {
		return visitefrm;
	}

	public void setVisitefrm(SystemVisitedItemForm visitefrm) {
		this.visitefrm = visitefrm;
	}

	public SystemVisitedItemService getSystemVisitedItemService() {
		return systemVisitedItemService;
	}

	public void setSystemVisitedItemService(
			SystemVisitedItemService systemVisitedItemService) {
		this.systemVisitedItemService = systemVisitedItemService;
	}
	
    public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
	
	
	/**
	 * 获取数据
	 */
	@Override
	public String execute() throws Exception {
		try{
			log.debug("============="+visitefrm.getIsShow());
			// The query runs only when a group id is given. Otherwise visiteList keeps its
			// previous content, which starts empty, and the action still returns "success".
			if(null!=visitefrm&&null!=FrameworkUtil.convertToNull(visitefrm.getUserlevelgroupid())){
			   // getIsShow is passed as issun, so "1" widens the search to users under the group.
			   visiteList = systemVisitedItemService.getVisitedList(page,visitefrm.getStime(),visitefrm.getEtime(),visitefrm.getUserlevelgroupid(),visitefrm.getIsShow());
			}
		}catch(Exception e){
		  // Errors are printed and shown on the form, so the action does not report "success" with
		  // the previous list.
		  e.printStackTrace();	
		  addFieldError("visitefrm", e.getMessage());
		  return INPUT;
		}
	  return "success";	
	}
	
	/**
	 * 查询待办任务汇总
	 * @return
	 * @throws Exception
	 */
  public String selectInstProcessList() throws Exception
  {
	  /*定义状态*/
	  stateMap.put("3","处理中");
	  stateMap.put("4","已结束");
	  // Same guard as execute. A failing query adds a field error under visitefrm and returns
	  // INPUT.
	  try{
		  if(null!=visitefrm&&null!=FrameworkUtil.convertToNull(visitefrm.getUserlevelgroupid())){
		     instProcessList = systemVisitedItemService.getInstProcessList(page, visitefrm.getStime(), visitefrm.getEtime(), visitefrm.getTitle(),visitefrm.getName(),visitefrm.getUserlevelgroupid(),visitefrm.getState());
		  }
	  }catch(Exception e){
		  e.printStackTrace();
		  addFieldError("visitefrm", e.getMessage());
		  return INPUT;
	  }
	  return "success";
  }
	

	/**
	 *  isShow 未设置时默认为 "0"
	 */
   public void prepare() throws Exception {
	  // Only a null isShow is replaced; any other value, including "", is kept.
	  if(visitefrm.getIsShow()==null){
		 visitefrm.setIsShow("0");  
	  }
   }
   

   /**
    * 获取两个时间的天数时分秒      
    */
   public static String getBetweenDayNumber(String begin,String end){
		 SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String time="";
		 try {
			 Date begin1=dfs.parse(begin);  
			 Date end1=dfs.parse(end);  
			 // The millisecond difference is cut to whole seconds. For example, 90061 s gives 1
			 // day, which leaves 3661 s, then 1 hour, 1 minute and 1 second: "1天1小时1分1秒". If end
			 // comes before begin, every part is negative.
			 long between=(end1.getTime()-begin1.getTime())/1000;//转化成秒
			 long day=between/(24*3600); //转化天
			 long hour=between%(24*3600)/3600;  //转化小时
			 long min=between%3600/60;		 //转化分钟
			 long s=between-day*24*3600-hour*3600-min*60;  //转化秒
			 time=""+day+"天"+hour+"小时"+min+"分"+s+"秒";
			 
		 } catch (Exception e) {
			 // A value that does not parse as yyyy-MM-dd HH:mm:ss prints a stack trace, and "" is
			 // returned.
			 e.printStackTrace();
		 }
	return time;
   }

}
