package com.fenlazo.framework.extcomponent.visiteditem.action;

/**
 * Search form of SystemVisitedItemAction: the group to look at, an optional time range, and for
 * the process summary the title, step name and state. isShow "1" widens the visit search to every
 * user below the group.
 */
public class SystemVisitedItemForm {

	private String userlevelgroupid;

	private String stime;

	private String etime;

	private String isShow;

	/** Matched as a fragment; empty matches every title. */
	private String title = "";

	/** Matched as a fragment; empty matches every step name. */
	private String name = "";

	private String state;

	public String getUserlevelgroupid() {
		return userlevelgroupid;
	}

	public void setUserlevelgroupid(String userlevelgroupid) {
		this.userlevelgroupid = userlevelgroupid;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
