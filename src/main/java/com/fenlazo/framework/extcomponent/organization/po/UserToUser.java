package com.fenlazo.framework.extcomponent.organization.po;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A link between two users, with a relation string and a start and end time. Nothing here checks
 * that endtime comes after starttime.
 */
public class UserToUser implements Serializable, Cloneable {

    /* get the log by the CLASS */
    private Log log = LogFactory.getLog(UserToUser.class);

    private String id; // 主键id
    private String relation; // 管理关系
    private java.sql.Timestamp starttime; // 开始时间
    private java.sql.Timestamp endtime; // 结束时间
    /**
     * Both users are plain references. Setting them changes nothing on the User objects, unlike
     * the add methods of Group and Role.
     */
    private User hostUser; // 管理者
    private User entrustUser; // 被管理者

    public UserToUser() {
        super();
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    private void setId(final String id) {
        // Private, so code outside this class cannot assign the id through this setter.
        this.id = id;
    }

    /**
     * @return Returns the relation.
     */
    public String getRelation() {
        return relation;
    }

    /**
     * @param relation The relation to set.
     */
    public void setRelation(final String relation) {
        this.relation = relation;
    }

    /**
     * @return Returns the starttime.
     */
    public java.sql.Timestamp getStarttime() {
        return starttime;
    }

    /**
     * @param starttime The starttime to set.
     */
    public void setStarttime(Timestamp starttime) {
        this.starttime = starttime;
    }

    /**
     * @return Returns the hostUser.
     */
    public User getHostUser() {
        return hostUser;
    }

    /**
     * @param hostuser The hostUser to set.
     */
    public void setHostUser(final User hostuser) {
        this.hostUser = hostuser;
    }

    /**
     * @return Returns the endtime.
     */
    public java.sql.Timestamp getEndtime() {
        return endtime;
    }

    /**
     * @param endtime The endtime to set.
     */
    public void setEndtime(Timestamp endtime) {
        this.endtime = endtime;
    }

    /**
     * @return Returns the entrustUser.
     */
    public User getEntrustUser() {
        return entrustUser;
    }

    /**
     * @param entrustUser The entrustUser to set.
     */
    public void setEntrustUser(final User entrustUser) {
        this.entrustUser = entrustUser;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        UserToUser userToUser = null;
        try {
            userToUser = (UserToUser) super.clone();
        } catch (CloneNotSupportedException e) {
            // 如果处理异常失败，重新抛出异常
            ExceptionUtil.processException(e, log, "Eway_00_00_0049");
        }
        // Null when the exception is handled without being thrown.
        return userToUser;
    }
}
