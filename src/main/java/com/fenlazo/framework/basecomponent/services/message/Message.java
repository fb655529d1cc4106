/*
 * Serializable, cloneable bean for a message between two users: sender and receiver ids, title,
 * content, source, url, workitem and reference ids, a numeric state and a creation time. The
 * observers collection travels with each message, and MessageServiceObservable.produceMessage
 * calls update on each element. Because that field is transient and clone is shallow, copies made
 * by serialization lose the observers, while copies made by clone share them with the original.
 */
package com.fenlazo.framework.basecomponent.services.message;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;

/**
 * An internal message from one user to another. fromTime, toTime, the
 * names and the observers are not stored.
 */
public class Message implements Serializable, Cloneable {

    /**
     * Fixed at 1, so serialized copies stay readable across compiles as long as field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /** A message its sender saved without sending it. */
    public static final int STATE_DRAFT = 2;
    /** A received message its receiver deleted. */
    public static final int STATE_TRASH = 3;

    private String id;
    private String sender;
    private String receiver;
    private String title;
    private String content;
    private String source;
    private String url;
    private String workitemId;
    private String referenceId;
    /**
     * Starts at 0 because the constructor sets nothing.
     */
    private int state;
    /**
     * Held by reference: the setter and getter do not copy this mutable Timestamp, so a caller
     * changing it changes the message.
     */
    private Timestamp createTime;
    private String senderName;
    private String receiverName;
    private String fromTime;
    private String toTime;
    /**
     * Serialization skips this field, so a deserialized Message returns null here, and
     * produceMessage then returns without notifying anyone.
     */
    private transient Collection observers;

    public Message() {
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the createTime Timestamp and the
     * observers collection with the original. The class implements Cloneable, so super.clone does
     * not throw here.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getWorkitemId() { return workitemId; }
    public void setWorkitemId(String workitemId) { this.workitemId = workitemId; }
    public String getReferenceId() { return referenceId; }
    public void setReferenceId(String referenceId) { this.referenceId = referenceId; }
    /** 0 unread, 1 read, STATE_DRAFT or STATE_TRASH. */
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public Timestamp getCreateTime() { return createTime; }
    public void setCreateTime(Timestamp createTime) { this.createTime = createTime; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getReceiverName() { return receiverName; }
    public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
    public String getFromTime() { return fromTime; }
    public void setFromTime(String fromTime) { this.fromTime = fromTime; }
    public String getToTime() { return toTime; }
    public void setToTime(String toTime) { this.toTime = toTime; }
    /**
     * Returns the stored collection itself; produceMessage casts each element to
     * java.util.Observer, so any other element type fails there with ClassCastException.
     */
    public Collection getObservers() { return observers; }
    public void setObservers(Collection observers) { this.observers = observers; }
}
