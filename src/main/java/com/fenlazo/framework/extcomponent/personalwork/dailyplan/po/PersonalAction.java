/*
 * A serializable bean for one day-planner entry: the owner, the day, a start and end time, the
 * text, the place, a note and three flags. Every field is set and read through a plain getter and
 * setter with no checks, so callers keep the values consistent with one another.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyplan.po;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 个人日程: one entry of a user's day planner; starttime and endtime are "HH:mm", or "9999" for a whole day. ownerrealname is not stored.
 */
public class PersonalAction implements Serializable {

    private String id;
    private String ownername;
    /**
     * The day of the entry; the time of day lives in starttime and endtime, not here.
     */
    private Timestamp workdate;
    private String starttime;
    private String endtime;
    private String content;
    private String address;
    private String explain;
    /**
     * Nothing in this class ties this flag to the time fields; allday can be true while starttime
     * holds an ordinary time.
     */
    private boolean allday;
    private boolean publiced;
    private boolean hardnews;
    /**
     * Filled in by callers for display only; reading it back after a load gives whatever the
     * caller last set, or null.
     */
    private String ownerrealname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public Timestamp getWorkdate() {
        return workdate;
    }

    public void setWorkdate(Timestamp workdate) {
        this.workdate = workdate;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public boolean isAllday() {
        return allday;
    }

    public void setAllday(boolean allday) {
        this.allday = allday;
    }

    public boolean isPubliced() {
        return publiced;
    }

    public void setPubliced(boolean publiced) {
        this.publiced = publiced;
    }

    public boolean isHardnews() {
        return hardnews;
    }

    public void setHardnews(boolean hardnews) {
        this.hardnews = hardnews;
    }

    public String getOwnerrealname() {
        return ownerrealname;
    }

    public void setOwnerrealname(String ownerrealname) {
        this.ownerrealname = ownerrealname;
    }

}
