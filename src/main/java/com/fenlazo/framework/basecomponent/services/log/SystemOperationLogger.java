/*
 * A serializable, cloneable holder for one visit's data, with plain getters and setters and no
 * logic of its own.
 */
package com.fenlazo.framework.basecomponent.services.log;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One visit of a user to the system: who, from where, when and how long.
 */
public class SystemOperationLogger implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * The record's id, which this class never assigns itself.
     */
    private String id;
    private String visitorLoginName;
    private String visitorName;
    /**
     * The visitor's address, held as text.
     */
    private String visitorIp;
    /**
     * Time of the visit's first request.
     */
    private Timestamp firstRequestTime;
    /**
     * Time of the visit's latest request.
     */
    private Timestamp lastRequestTime;
    /**
     * Held apart from the two times; nothing in this class computes it from them.
     */
    private long sessionLength;
    /**
     * The session length as text, set on its own; nothing keeps it in step with sessionLength.
     */
    private String str_SessionLength;

    /**
     * super.clone makes a shallow copy, so the clone shares the Timestamp objects with the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getVisitorLoginName() { return visitorLoginName; }
    public void setVisitorLoginName(String visitorLoginName) { this.visitorLoginName = visitorLoginName; }
    public String getVisitorName() { return visitorName; }
    public void setVisitorName(String visitorName) { this.visitorName = visitorName; }
    public String getVisitorIp() { return visitorIp; }
    public void setVisitorIp(String visitorIp) { this.visitorIp = visitorIp; }
    public Timestamp getFirstRequestTime() { return firstRequestTime; }
    public void setFirstRequestTime(Timestamp firstRequestTime) { this.firstRequestTime = firstRequestTime; }
    public Timestamp getLastRequestTime() { return lastRequestTime; }
    public void setLastRequestTime(Timestamp lastRequestTime) { this.lastRequestTime = lastRequestTime; }
    /** Milliseconds. */
    public long getSessionLength() { return sessionLength; }
    public void setSessionLength(long sessionLength) { this.sessionLength = sessionLength; }
    public String getStr_SessionLength() { return str_SessionLength; }
    public void setStr_SessionLength(String str_SessionLength) { this.str_SessionLength = str_SessionLength; }
}
