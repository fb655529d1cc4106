/*
 * Handles the history log pages: listing log entries for a date range page by page, showing one
 * entry, and deleting every entry in a range. Each handler calls HistoryLoggerService, leaves the
 * result in a field exposed by a getter, and returns "success". The list and delete handlers take
 * the range straight from the request parameters, not from the startTime and endTime fields.
 */
package com.fenlazo.framework.extcomponent.logmonitor.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.log.SystemOperationLogger;
import com.fenlazo.framework.extcomponent.logmonitor.services.HistoryLoggerService;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.util.TimeHelper;

import java.util.Collection;

public class HistoryLoggerAction extends LogMonitorAction {
	private Collection historyLoggerList;
	private String loggerId;
	/**
	 * Both bounds default to the current date from TimeHelper. Only their setters change them,
	 * since the handlers read the range into local variables.
	 */
	private String startTime = TimeHelper.getNowDate();
	private String endTime = TimeHelper.getNowDate();
	private SystemOperationLogger sysOperationLogger;
	/**
	 * Handed to the service, which reads its page number and size and writes back the total page
	 * count and total size.
	 */
	private Page page = new Page();
	private HistoryLoggerService historyLoggerService;
	private OrganizationService organizationService;
	/**
	 * Result of the last delete; stays false when either bound was missing.
	 */
	private boolean bFlag;

	public HistoryLoggerService getHistoryLoggerService() {
		return historyLoggerService;
	}

	public void setHistoryLoggerService(
			HistoryLoggerService historyLoggerService) {
		this.historyLoggerService = historyLoggerService;
	}

	public OrganizationService getOrganizationService() {
		return organizationService;
	}

	public void setOrganizationService(
			OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public Collection getHistoryLoggerList() {
		return historyLoggerList;
	}

	public String getLoggerId() {
		return loggerId;
	}

	public void setLoggerId(String loggerId) {
		this.loggerId = loggerId;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public SystemOperationLogger getSysOperationLogger() {
		return sysOperationLogger;
	}

	public void setSysOperationLogger(SystemOperationLogger sysOperationLogger) {
		this.sysOperationLogger = sysOperationLogger;
	}

	public boolean getBFlag() {
		return bFlag;
	}

	public void setBFlag(boolean bFlag) {
		this.bFlag = bFlag;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String historyLoggerList() throws Exception {
		String startTime = getRequest().getParameter("startTime");
		String endTime = getRequest().getParameter("endTime");
		log.debug("--- startTime = " + startTime);
		log.debug("--- endTime = " + endTime);

		// The query runs only when convertToNull returns non-null for both parameters. Otherwise
		// historyLoggerList keeps its earlier value, which is null on a new instance. The service
		// also returns null when no rows match.
		if (null != FrameworkUtil.convertToNull(startTime)
				&& null != FrameworkUtil.convertToNull(endTime)) {
			this.historyLoggerList = this.historyLoggerService
					.getHistoryLoggerByPage(startTime, endTime, page);
		}
		return "success";
	}

	public String historyLoggerItem() throws Exception {
		// loggerId must be set before this call. The returned object is a copy with the visitor
		// name resolved and the session length formatted.
		sysOperationLogger = historyLoggerService
				.getSystemOperationLoggerById(loggerId);
		return "success";
	}

	public String deleteHistoryLoggerItem() throws Exception {
		String startTime = getRequest().getParameter("startTime");
		String endTime = getRequest().getParameter("endTime");
		// Same guard as the list handler: nothing is deleted unless both bounds are present.
		if (null != FrameworkUtil.convertToNull(startTime)
				&& null != FrameworkUtil.convertToNull(endTime)) {
			this.bFlag = this.historyLoggerService.deleteHistoryLoggerItems(
					startTime, endTime);
		}
		return "success";
	}
}
