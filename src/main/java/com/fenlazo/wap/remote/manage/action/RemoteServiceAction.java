/*
 * Web action for RemoteService records: it lists one page, shows one record, batch deletes and
 * saves, and each action method returns SUCCESS. prepare fills the corporation and protocol option
 * lists, and every action rebuilds the three-entry service-type list. When the record's iswar flag
 * is "1", saving also copies a referenced file into a fixed directory, after checking both the
 * source and the target locations.
 */
package com.fenlazo.wap.remote.manage.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.datadictionary.services.DictionaryService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.remote.manage.po.RemoteService;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.opensymphony.xwork.Preparable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RemoteService记录提供增删改方法
 * 
 */
@SuppressWarnings("serial")
public class RemoteServiceAction extends SecurityAction implements Preparable
{

	private String id;
	private RemoteService remoteService = new RemoteService();//通过业务接口查询到的对象（表单参数填入此对象）
	private RemoteServiceManager remoteServiceManager;
	
	/**
	 * Options for the service-type select: key "0" is the prompt, "1" is local and "2" is remote.
	 * getAddremoeList rebuilds them.
	 */
	private List addremolist ;
      
	public List getAddremolist()
		{
			return addremolist;
		}

	public void setAddremolist(List addremolist)
		{
			this.addremolist = addremolist;
		}

	private List lstRemoteservices = new ArrayList();//RemoteService表用list显示表中数据
	private Page page = new Page();
	/**
	 * Zero means no page number was submitted, so the page keeps its own current page.
	 */
	private int currentPageNum;
	private String[] arryRemoteserviceId;
	private DictionaryService dictionaryService;
	
	private List lstCorpId = new ArrayList();//插入所有企业id的list
	private Collection<KeyValueDetails> lstRemoteProtocol = new ArrayList<KeyValueDetails>();//插入所有远程访问通讯类型的list
	private SxWapProjectService sxWapProjectService;

	public SxWapProjectService getSxWapProjectService()
		{
			return sxWapProjectService;
		}

	public void setSxWapProjectService(SxWapProjectService sxWapProjectService)
		{
			this.sxWapProjectService = sxWapProjectService;
		}

	public RemoteService getRemoteService() {
		return remoteService;
	}
	
	public void setRemoteService(RemoteService remoteService) {
		this.remoteService = remoteService;
	}

	public RemoteServiceManager getRemoteServiceManager() {
		return remoteServiceManager;
	}

	public void setRemoteServiceManager(RemoteServiceManager remoteServiceManager) {
		this.remoteServiceManager = remoteServiceManager;
	}

	@SuppressWarnings("unchecked")
	public String execute() throws Exception {
		getAddremoeList();
		if(currentPageNum != 0){
			page.setCurrentPageNo(currentPageNum);
		}
		// Loading the list also writes the totals into page. The list is null when the query
		// yields the empty page.
		lstRemoteservices = this.remoteServiceManager.getRemoteservices(page);
		
		return SUCCESS;
	}
	
	/*
	 * 控制view页面的显示
	 */
	public String view() throws Exception { // RemoteService显示
		getAddremoeList();
		// Without an id, a blank RemoteService is shown, as for a new record.
		if (id != null) {
			remoteService = remoteServiceManager.getRemoteService(id);
		} else {
			remoteService = new RemoteService();
		}
		
		return SUCCESS;
	}
	
	/*
	 * 删除选中的RemoteService
	 */
	@SuppressWarnings("unchecked")
	public String delete() throws Exception {  // 删除RemoteService数据
		getAddremoeList();

		// The manager skips blank ids and clears the locator cache. The list is then reloaded, so
		// the page shows the result of the deletion.
		remoteServiceManager.deleteRemoteService(arryRemoteserviceId);
		if(currentPageNum != 0){
			page.setCurrentPageNo(currentPageNum);
		}
		lstRemoteservices =this.remoteServiceManager.getRemoteservices(page);
		
		return SUCCESS;
	}
	
	/*
	 * 增加或修改RemoteService
	 */
	@SuppressWarnings("unchecked")
	public String save() throws Exception {
		getAddremoeList();
		// Both new and edited records go through addRemoteService.
		remoteServiceManager.addRemoteService(remoteService);
		String filename = remoteService.getAddremo();

		// getIswar() must not be null here, or equals throws NullPointerException. The copy runs
		// only for flag "1" and a non-empty path.
		if( remoteService.getIswar().equals("1")&&filename!=null&&filename!=""&&!filename.equals(""))
	    {
			int index = Math.max(filename.lastIndexOf("\\"), filename.lastIndexOf("/"));
			filename = filename.substring(index + 1, filename.length());
			String filepath = "D:\\project\\MAG\\bin\\";
			File file = new File(remoteService.getAddremo()); 
			if (file != null) {
				File upfile = new File(filepath + filename);// 将读到流信息写入到新的文件中
				// Canonical paths resolve ".." parts, so the target is accepted only if its parent
				// is exactly the fixed directory. The source must also pass FrameworkUtil.isWithin
				// against the import.filePath directory. Otherwise saving fails with the same
				// message as a copy error.
				File upParent = upfile.getCanonicalFile().getParentFile();
				if (upParent == null || !upParent.equals(new File(filepath).getCanonicalFile())
						|| !FrameworkUtil.isWithin(new File(WapPropertiesTool.getPropertiesValueByKey("import.filePath")), file)) {
					throw new Exception("文件保存失败!");
				}
				InputStream in = new FileInputStream(file);
				BufferedOutputStream bos = null;
				BufferedInputStream bis = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(upfile));
					bis = new BufferedInputStream(in);
					int c;
					// Copies one byte at a time and flushes after each byte. Any failure prints
					// the stack trace and is rethrown as a new Exception carrying the same message
					// as the location check.
					while ((c = bis.read()) != -1) {
						bos.write(c);
						bos.flush();
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception("文件保存失败!");
				} finally {
					// The finally block closes the streams whether or not the copy succeeded. in
					// is the stream wrapped by bis.
					if (bos != null) {
						bos.close();
					}
					if (bis != null) {
						bis.close();
					}
					in.close();
				}
			}
	   }
		return SUCCESS;
	}
    public void getAddremoeList()
    {
    	// Builds a new list on each call, so repeated calls in one request replace the options
    	// rather than append to them.
    	addremolist=new ArrayList();
    	Datavalue data1 = new Datavalue();
    	data1.setKey("0");
    	data1.setValue("--请选择服务类型--");
    	addremolist.add(data1);
    	Datavalue data2 = new Datavalue();
    	data2.setKey("1");
    	data2.setValue("本地服务");
    	addremolist.add(data2);
    	Datavalue data3 = new Datavalue();
    	data3.setKey("2");
    	data3.setValue("远程服务");
    	addremolist.add(data3);
    }
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * This pair and getLstRemoteservices/setLstRemoteservices share one field, so the list binds
	 * under either property name.
	 */
	public List getlstRemoteservices() {
		return lstRemoteservices;
	}

	public void setlstRemoteservices(List lstRemoteservices) {
		this.lstRemoteservices = lstRemoteservices;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public List getLstRemoteservices() {
		return lstRemoteservices;
	}

	public void setLstRemoteservices(List lstRemoteservices) {
		this.lstRemoteservices = lstRemoteservices;
	}

	public String[] getArryRemoteserviceId() {
		return arryRemoteserviceId;
	}

	public void setArryRemoteserviceId(String[] arryRemoteserviceId) {
		this.arryRemoteserviceId = arryRemoteserviceId;
	}

	public Class getEntityClass() {
		return RemoteService.class;
	}

	public String getEntityClassName() {
		return getEntityClass().getName();
	}
	
	public List getLstCorpId() {
		return lstCorpId;
	}

	public void setLstCorpId(List lstCorpId) {
		this.lstCorpId = lstCorpId;
	}


	public Collection<KeyValueDetails> getLstRemoteProtocol() {
		return lstRemoteProtocol;
	}

	public void setLstRemoteProtocol(Collection<KeyValueDetails> lstRemoteProtocol) {
		this.lstRemoteProtocol = lstRemoteProtocol;
	}

	@SuppressWarnings("unchecked")
	public void prepare() throws Exception {	
		getAddremoeList();
        // sxWapProjectService and dictionaryService must be injected before prepare runs. The
        // projects become the corporation id options, and the "remoteprotocol" dictionary category
        // supplies the protocol options.
        List list = sxWapProjectService.getSxWapProjects();
			
        lstRemoteProtocol = dictionaryService.getKeyValuesByCategoryName("remoteprotocol");	

		setLstCorpId(list);
	}

	public void setDictionaryService(DictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}
}
