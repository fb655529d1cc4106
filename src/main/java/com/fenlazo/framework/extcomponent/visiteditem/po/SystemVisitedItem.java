package com.fenlazo.framework.extcomponent.visiteditem.po;

import java.io.Serializable;

/**
 * 功能描述: 一次URL访问记录 - who (userid, and the user's level group) visited which url and when.
 * visitedtime is kept as text "yyyy-MM-dd HH:mm:ss", so that the range filters compare it with the
 * dates the search form posts.
 */
public class SystemVisitedItem implements Serializable {

	private String id;

	private String userid;

	private String userlevelgroupid;

	private String url;

	private String visitedtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserlevelgroupid() {
		return userlevelgroupid;
	}

	public void setUserlevelgroupid(String userlevelgroupid) {
		this.userlevelgroupid = userlevelgroupid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVisitedtime() {
		return visitedtime;
	}

	public void setVisitedtime(String visitedtime) {
		this.visitedtime = visitedtime;
	}
}
