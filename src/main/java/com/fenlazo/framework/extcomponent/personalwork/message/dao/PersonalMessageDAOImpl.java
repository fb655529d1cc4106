/*
 * Builds HQL over Message entities and runs it through the inherited paged or plain query helpers.
 * getPersonalMessageList assembles a filtered inbox query that returns one page. The three folder
 * methods share findMessages, which adds an optional source filter and sorts newest first.
 */
package com.fenlazo.framework.extcomponent.personalwork.message.dao;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;
import com.fenlazo.framework.basecomponent.services.message.Message;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.util.TimeHelper;

import java.util.ArrayList;
import java.util.Collection;

public class PersonalMessageDAOImpl extends BaseHibernateWithPageDAO implements PersonalMessageDAO {
    public Page getPersonalMessageList(Message msg, int state, int currentPageNo, int pageSize) {

        // Receiver and state are always bound first. Each later clause appends its placeholder and
        // adds its value in the same step, so colargs stays in the same order as the question
        // marks.
        StringBuffer hql = new StringBuffer("from com.fenlazo.framework.basecomponent.services.message.Message a " + "where a.receiver = ? and a.state = ?");
        Collection colargs = new ArrayList();
        colargs.add(msg.getReceiver());
        colargs.add(new Integer(state));

        //添加时间查询
        log.debug("The start time is : " + msg.getFromTime());
        if (FrameworkUtil.convertToNull(msg.getFromTime()) != null) {
            hql.append(" and a.createTime >= ?");
            // A from time that survives FrameworkUtil.convertToNull becomes an inclusive lower
            // bound on createTime, converted by TimeHelper. The to time below does the same for
            // the upper bound.
            colargs.add(TimeHelper.getDateStartTimestamp(msg.getFromTime()));
        }
        log.debug("The end time is : " + msg.getToTime());
        if (FrameworkUtil.convertToNull(msg.getToTime()) != null) {
            hql.append(" and a.createTime <= ?");
            colargs.add(TimeHelper.getDateEndTimestamp(msg.getToTime()));
        }
        log.debug("The titile is : " + msg.getTitle());
        //添加标题查询
        if (FrameworkUtil.convertToNull(msg.getTitle()) != null) {
            hql.append(" and a.title like ?");
            // Wrapping the title in percent signs makes this a substring match. Any % or _ inside
            // the title is also read as a LIKE wildcard.
            colargs.add("%" + msg.getTitle() + "%");
        }

        hql.append(" order by a.createTime desc");
        log.debug("The final search hql is : " + hql.toString());
        boolean isScroll = true;
        return pagedQuery(hql.toString(), colargs.toArray(), currentPageNo, pageSize, isScroll);

    }

    public Collection getDrafts(String userId, String source) {
        return findMessages("a.sender = ? and a.state = ?", userId, Message.STATE_DRAFT, source);
    }

    public Collection getSents(String userId, String source) {
        // Sent covers every message the user sent whose state is anything other than draft.
        return findMessages("a.sender = ? and a.state <> ?", userId, Message.STATE_DRAFT, source);
    }

    public Collection getTrash(String userId, String source) {
        return findMessages("a.receiver = ? and a.state = ?", userId, Message.STATE_TRASH, source);
    }

    /**
     * The condition must hold exactly two placeholders, user id then state. When a source is
     * given, a third placeholder is added before the ordering, so the argument array grows to
     * three values.
     */
    private Collection findMessages(String condition, String userId, int state, String source) {
        String hql = "from com.fenlazo.framework.basecomponent.services.message.Message a where " + condition;
        if (FrameworkUtil.convertToNull(source) == null) {
            return findByOutQuery(hql + " order by a.createTime desc", new Object[]{userId, new Integer(state)});
        }
        return findByOutQuery(hql + " and a.source = ? order by a.createTime desc", new Object[]{userId, new Integer(state), source});
    }
}
