/*
 * Serves the operation-log pages: each action method reads request-bound fields, calls
 * LoggerService and leaves results in listloggers, logger or strViewParameter. The logger field
 * doubles as the criteria holder whose corp name, operator name and date strings become the filter
 * map for search and exportPrint. Paging state lives in page, and a non-zero currentPageNum
 * overrides its current page.
 */
package com.fenlazo.wap.logger.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoggerAction extends SecurityAction {
	private String id;
	private Logger logger;
	private LoggerService loggerService;
	/**
	 * Rows from the last query; null when the service gets an empty page.
	 */
	private List listloggers = new ArrayList();
	/**
	 * Shared paging state; the service writes the total size and page count back into it.
	 */
	private Page page = new Page();
	private int currentPageNum;
	private String[] listloggerId;
	private String strViewParameter;
	private String paratype;

	public String execute() throws Exception {
		if (currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		// With no criteria bound, the range defaults to the whole current month, starting on day
		// 01 at 00:00:00.
		if (logger == null) {
			logger = new Logger();
			logger.setVStartdate(new SimpleDateFormat("yyyy-MM-01 00:00:00").format(new Date()));
			// The month's last day is spliced into the pattern as literal digits, so in a 30-day
			// month the pattern reads yyyy-MM-30 23:59:59.
			logger.setVEnddate(new SimpleDateFormat("yyyy-MM-"+Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)+" 23:59:59").format(new Date()));
		}

		// The default range is not passed here; this list is unfiltered, newest first.
		listloggers = loggerService.getLoggers(page);

		return "success";
	}

	/** 浏览loggger信息 */
	public String view() throws Exception {
		if (id != null) {
			logger = loggerService.getLogger(id);
		} else {
			logger = new Logger();
		}

		// A paratype of in shows the stored request text and out shows the response text; any
		// other value, null included, gives an empty string.
		if ("in".equals(paratype)) {
			strViewParameter = logger.getStrRequestdata();
		} else if("out".equals(paratype)) {
			strViewParameter = logger.getStrResponsedata();
		} else {
			strViewParameter = "";
		}

		return "success";
	}

	/**
	 * 查询操作日志信息
	 * @return
	 * @throws Exception
	 */
	public String search() throws Exception {
		HashMap mapParameter = new HashMap(); // 初始化参数

		// The service calls toString on every value, so logger must be bound and all four values
		// must be non-null.
		mapParameter.put("vCorpname", logger.getVCorpname());
		mapParameter.put("vOperatorname", logger.getVOperatorname());
		mapParameter.put("vStartdate", logger.getVStartdate());
		mapParameter.put("vEnddate", logger.getVEnddate());

		if (currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		listloggers = loggerService.getLoggers(page, mapParameter);
		if (!mapParameter.isEmpty()) {
			mapParameter = null;
		}
		return "success";
	}

	/** 删除操作日志信息 */
	public String delete() throws Exception {
		// Deletes the selected ids first, then reloads the unfiltered list so it no longer holds
		// them.
		loggerService.deleteLoggers(listloggerId);
		if (currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		listloggers = loggerService.getLoggers(page);
		return "success";

	}

	/** 添加或修改操作日志信息 */
	public String save() throws Exception {
		loggerService.saveLogger(logger);
		return "success";
	}

	/**
	 * 打印操作日志记录
	 *
	 * @return
	 */
	public String exportPrint() {
		HashMap mapParameter = new HashMap(); // 初始化参数
		mapParameter.put("vCorpname", logger.getVCorpname());
		mapParameter.put("vOperatorname", logger.getVOperatorname());
		mapParameter.put("vStartdate", logger.getVStartdate());
		mapParameter.put("vEnddate", logger.getVEnddate());
		// A one-million page size puts up to that many matches into a single page for the report,
		// and it also changes the shared page object.
		page.setPageSize(1000000);
		listloggers = loggerService.getLoggers(page, mapParameter);
		if (!mapParameter.isEmpty()) {
			mapParameter = null;
		}
		Map theMap = new HashMap();

		String templatename = "operatelogger"; // 此处为模板文件名称
		// Keeps only the text before the first space of each date, so a start of yyyy-MM-01
		// 00:00:00 gives yyyy-MM-01; a date with no space makes substring(0, -1) throw.
		theMap.put("title_name", "无线应用平台 " + logger.getVStartdate().substring(0, logger.getVStartdate().indexOf(" "))
				+"至" + logger.getVEnddate().substring(0, logger.getVEnddate().indexOf(" ")) + " 日志记录");
		theMap.put("template_name", templatename);
		theMap.put("report_name", "operatelogger"+"_"+this.getLoginUser().getId());
		theMap.put("print_type", logger.getPrint_type());
		this.getRequest().setAttribute("theMap", theMap);
		this.getRequest().setAttribute("beanList",
				listloggers);
		return "reportBeanDatasource";
	}

	/**
	 * 选择导出格式，带入请求中的查询条件
	 *
	 * @return
	 */
	public String selectExportType() {
		// A fresh Logger drops every other bound field; only the four criteria come from request
		// parameters, and missing ones stay null.
		logger = new Logger();
		logger.setVCorpname(this.getRequest()
				.getParameter("VCorpname"));
		logger.setVOperatorname(this.getRequest()
				.getParameter("VOperatorname"));
		logger.setVStartdate(this.getRequest()
				.getParameter("VStartdate"));
		logger.setVEnddate(this.getRequest()
				.getParameter("VEnddate"));
		return "success";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Logger getLogger() {
		return logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public LoggerService getLoggerService() {
		return loggerService;
	}

	public void setLoggerService(LoggerService loggerService) {
		this.loggerService = loggerService;
	}

	public List getListloggers() {
		return listloggers;
	}

	public void setListloggers(List listloggers) {
		this.listloggers = listloggers;
	}

	public String[] getListloggerId() {
		return listloggerId;
	}

	public void setListloggerId(String[] listloggerId) {
		this.listloggerId = listloggerId;
	}

	/**
	 * 获得对应实体类
	 *
	 * @return Class
	 */
	public Class getEntityClass() {
		return Logger.class;
	}

	public String getEntityClassName() {
		return this.getEntityClass().getName();
	}

	public String getStrViewParameter() {
		return strViewParameter;
	}

	public void setStrViewParameter(String strViewParameter) {
		this.strViewParameter = strViewParameter;
	}

	public String getParatype() {
		return paratype;
	}

	public void setParatype(String paratype) {
		this.paratype = paratype;
	}
}
