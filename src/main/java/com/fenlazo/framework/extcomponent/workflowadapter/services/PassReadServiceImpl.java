/*
 * Records pass-reads, each saying who passed a work item's document to whom, whether it has been
 * read, and which received pass-read it was passed on from. saveAllPassRead builds these rows from
 * the workflow engine's work item and links each new one to the newest pass-read the sender
 * received in the same process, so forwards form a tree through parentId. getChildPassReadObject
 * and recursionGetPassRead walk that tree, and clearPassReads marks rows read. The two paged
 * queries share pagedList, which sorts and writes totals into the caller's Page.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.PassReadObject;
import com.fenlazo.workflow.client.services.ProcessInstanceService;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * 代阅: stores who passed which work item's document to whom to read (PassReadObject).
 */
public class PassReadServiceImpl extends BaseService implements PassReadService {

    /** The properties a paged query may be sorted by; any other sortName sorts by createdTime. */
    private static final String[] SORTABLE = { "createdTime", "title", "fromUserId", "toUserId", "state",
                    "businessModule" };

    /**
     * Only saveAllPassRead uses this, to read the work item, so it must be injected before that
     * call.
     */
    private ProcessInstanceService processInstanceService;

    public void setProcessInstanceService(ProcessInstanceService processInstanceService) {
        this.processInstanceService = processInstanceService;
    }

    public void savePassRead(PassReadObject passread) {
        // A createdTime set by the caller is kept; the tree walks, the paged queries and the date
        // filters all order or filter by this column.
        if (passread.getCreatedTime() == null) {
            passread.setCreatedTime(new Timestamp(System.currentTimeMillis()));
        }
        saveEntity(passread);
    }

    /**
     * Passes the work item's document to each user of forwardTo (ids separated by ";" or ","),
     * from the work item's participant. A user who already has it from this work item is skipped.
     */
    public void saveAllPassRead(String forwardTo, String workitemId, String comments) {
        // A null list does nothing; an empty or delimiter-only list yields no tokens and so saves
        // nothing.
        if (forwardTo == null) {
            return;
        }
        WorkitemInfo workitem = processInstanceService.getWorkitemInfoById(workitemId);
        // When the engine knows no such work item, fromUserId and parentId stay null and the
        // process, business and title fields are left unset.
        String fromUserId = workitem == null ? null : workitem.getParticipantId();
        // The pass-read this work item's participant received, if the work item came from one.
        List received = workitem == null ? new ArrayList() : findByOutQuery(
                        "from PassReadObject p where p.instProcessId=? and p.toUserId=? order by p.createdTime desc",
                        new Object[] { workitem.getInstProcessId(), fromUserId });
        // The newest pass-read this sender received in the same process becomes the parent.
        // Example: A passes to B as r1, with no parent since A received none; when B's work item
        // is then passed to C, the lookup finds r1, so C's row gets parentId r1 and
        // getChildPassReadObject(r1) reaches it.
        String parentId = received.isEmpty() ? null : ((PassReadObject) received.get(0)).getId();
        StringTokenizer tokens = new StringTokenizer(forwardTo, ";,");
        while (tokens.hasMoreTokens()) {
            // Tokens are trimmed: "u1; u2,,u3" gives u1, u2 and u3, since StringTokenizer skips
            // empty tokens between adjacent delimiters; a token of spaces only trims to empty and
            // is skipped below.
            String toUserId = tokens.nextToken().trim();
            // A user who already holds a pass-read of this work item is not given a second one.
            if (toUserId.length() == 0
                            || !findByOutQuery("from PassReadObject p where p.workitemId=? and p.toUserId=?",
                                            new Object[] { workitemId, toUserId }).isEmpty()) {
                continue;
            }
            PassReadObject passRead = new PassReadObject();
            passRead.setWorkitemId(workitemId);
            passRead.setFromUserId(fromUserId);
            passRead.setToUserId(toUserId);
            passRead.setComments(comments);
            passRead.setParentId(parentId);
            if (workitem != null) {
                passRead.setInstProcessId(workitem.getInstProcessId());
                passRead.setBusinessId(workitem.getBusinessId());
                passRead.setBusinessModule(workitem.getProcessName());
                passRead.setTitle(workitem.getBusinessTitle());
            }
            savePassRead(passRead);
        }
    }

    public List getPassReadByFromUserId(String workitemId, String fromUserId) {
        return findByOutQuery("from PassReadObject p where p.workitemId=? and p.fromUserId=? order by p.createdTime",
                        new Object[] { workitemId, fromUserId });
    }

    public List getPassReadByWorkItemId(String businessId, String workitemId, String fromUserId) {
        return findByOutQuery("from PassReadObject p where p.businessId=? and p.workitemId=? and p.fromUserId=?"
                        + " order by p.createdTime", new Object[] { businessId, workitemId, fromUserId });
    }

    public List getPassReadByBusinessId(String businessId) {
        return findByOutQuery("from PassReadObject p where p.businessId=? order by p.createdTime", businessId);
    }

    /** The unread pass-reads of the work item addressed to the user. */
    public List getTodoRead(String workitemId, String toUserId) {
        // Only rows still in the unread state are returned, in no particular order.
        return findByOutQuery("from PassReadObject p where p.workitemId=? and p.toUserId=? and p.state=?",
                        new Object[] { workitemId, toUserId, PassReadObject.STATE_UNREAD });
    }

    /**
     * The unread pass-reads addressed to the participant. businessModule, title (a fragment) and
     * the startDate/endDate range (yyyy-MM-dd) restrict them when given; businessIdHql and idHql
     * are HQL selects of allowed business ids and pass-read ids.
     */
    public Collection<PassReadObject> queryToReadWorkitemsByPage(String businessModule, String businessIdHql,
                    String idHql, String title, String participantId, String startDate, String endDate,
                    Page objectPage, String sortName) {
        // Unread and addressed to the participant are fixed conditions; each optional one below
        // appends its placeholder and its value together, so the positional parameters stay
        // aligned.
        StringBuffer hql = new StringBuffer("from PassReadObject p where p.toUserId=? and p.state=?");
        List<Object> args = new ArrayList<Object>();
        args.add(participantId);
        args.add(PassReadObject.STATE_UNREAD);
        if (FrameworkUtil.convertToNull(businessModule) != null) {
            hql.append(" and p.businessModule=?");
            args.add(businessModule);
        }
        if (FrameworkUtil.convertToNull(businessIdHql) != null) {
            // The subquery text is pasted in rather than bound, so it must be a complete select of
            // ids with no placeholders of its own, as args holds no values for them.
            hql.append(" and p.businessId in (").append(businessIdHql).append(")");
        }
        if (FrameworkUtil.convertToNull(idHql) != null) {
            hql.append(" and p.id in (").append(idHql).append(")");
        }
        if (FrameworkUtil.convertToNull(title) != null) {
            hql.append(" and p.title like ?");
            args.add("%" + title.trim() + "%");
        }
        if (FrameworkUtil.convertToNull(startDate) != null) {
            // Whole days: from the start of startDate through the last millisecond of endDate; a
            // value not in yyyy-MM-dd form makes Timestamp.valueOf throw IllegalArgumentException.
            hql.append(" and p.createdTime >= ?");
            args.add(Timestamp.valueOf(startDate.trim() + " 00:00:00.000"));
        }
        if (FrameworkUtil.convertToNull(endDate) != null) {
            hql.append(" and p.createdTime <= ?");
            args.add(Timestamp.valueOf(endDate.trim() + " 23:59:59.999"));
        }
        return pagedList(hql, args, sortName, objectPage);
    }

    public Collection<PassReadObject> queryPassReadByBusinessId(String businessId, String sortName, Page objectPage) {
        StringBuffer hql = new StringBuffer("from PassReadObject p where p.businessId=?");
        List<Object> args = new ArrayList<Object>();
        args.add(businessId);
        return pagedList(hql, args, sortName, objectPage);
    }

    public PassReadObject getPassReadObject(String id) {
        return (PassReadObject) findEntityById(PassReadObject.class, id);
    }

    public void delPassReads(List<PassReadObject> passReads) {
        if (passReads == null) {
            return;
        }
        for (PassReadObject passRead : passReads) {
            deleteEntity(passRead);
        }
    }

    /** passreadIds: ids separated by ";" or ",". */
    public void delPassReadByIds(String passreadIds) {
        if (passreadIds == null) {
            return;
        }
        StringTokenizer tokens = new StringTokenizer(passreadIds, ";,");
        while (tokens.hasMoreTokens()) {
            String id = tokens.nextToken().trim();
            if (id.length() > 0) {
                deletePassReadObject(id);
            }
        }
    }

    /**
     * Marks the pass-reads of the process addressed to the participant as read: the participant
     * has dealt with them.
     */
    public void clearPassReads(String instProcessId, String currParticpantid) {
        // One bulk statement covers every work item of the process, not only the current one; rows
        // already read are simply set again.
        getHibernateTemplate().bulkUpdate(
                        "update PassReadObject p set p.state=? where p.instProcessId=? and p.toUserId=?",
                        new Object[] { PassReadObject.STATE_READ, instProcessId, currParticpantid });
    }

    /**
     * The pass-reads of the business document the participant sent, followed by every pass-read
     * passed on from them, at any depth.
     */
    public List recursionGetPassRead(String businessId, String participantId) {
        // Only the participant's direct sends are read here, oldest first, and each is followed by
        // its whole subtree. Example: sends r1 and r2, with r3 passed on from r1, give r1, r3, r2.
        List sent = findByOutQuery("from PassReadObject p where p.businessId=? and p.fromUserId=? order by p.createdTime",
                        new Object[] { businessId, participantId });
        List result = new ArrayList();
        for (Object item : sent) {
            PassReadObject passRead = (PassReadObject) item;
            result.add(passRead);
            result.addAll(getChildPassReadObject(passRead.getId()));
        }
        return result;
    }

    public void deletePassReadObject(String passReadObjectId) {
        deleteEntityById(PassReadObject.class, passReadObjectId);
    }

    public void deletePassReadObjectByProcessId(String instProcessId) {
        getHibernateTemplate().bulkUpdate("delete PassReadObject p where p.instProcessId=?", instProcessId);
    }

    public void deletePassReadObjectByWorkitemId(String workitemId) {
        getHibernateTemplate().bulkUpdate("delete PassReadObject p where p.workitemId=?", workitemId);
    }

    /** Every pass-read passed on from the given one, at any depth, parents before children. */
    public List getChildPassReadObject(String id) {
        // Breadth-first walk over parentId, one query per id per level. Example: r1 has children
        // r2 and r3, and r2 has r4: the result is r2, r3, r4, without r1 itself.
        List result = new ArrayList();
        Set<String> seen = new LinkedHashSet<String>();
        // The start id is marked seen so that a row naming itself or an ancestor as its parent is
        // never revisited; without this set a parentId cycle would loop forever.
        seen.add(id);
        List<String> level = new ArrayList<String>();
        level.add(id);
        while (!level.isEmpty()) {
            List<String> next = new ArrayList<String>();
            for (String parentId : level) {
                List children = findByOutQuery("from PassReadObject p where p.parentId=? order by p.createdTime",
                                parentId);
                for (Object item : children) {
                    PassReadObject child = (PassReadObject) item;
                    // add returns false for an id already met, so each row appears once and is not
                    // expanded again.
                    if (seen.add(child.getId())) {
                        result.add(child);
                        next.add(child.getId());
                    }
                }
            }
            level = next;
        }
        return result;
    }

    private Collection<PassReadObject> pagedList(StringBuffer hql, List<Object> args, String sortName, Page page) {
        // sortName is matched against SORTABLE before it enters the HQL text; null or any other
        // value sorts by createdTime, and the order is always descending. Example: title gives
        // order by p.title desc.
        String sort = "createdTime";
        for (int i = 0; i < SORTABLE.length; i++) {
            if (SORTABLE[i].equals(sortName)) {
                sort = sortName;
            }
        }
        hql.append(" order by p.").append(sort).append(" desc");
        Page rs = pagedQuery(hql.toString(), args.toArray(), page.getCurrentPageNo(), page.getPageSize());
        // The shared empty page is recognised by identity; the totals are reset to zero so the
        // caller's Page keeps no figures from an earlier query.
        if (rs == HqlPage.EMPTY_PAGE) {
            page.setTotalSize(0);
            page.setTotalPageCount(0);
            return new ArrayList<PassReadObject>();
        }
        page.setTotalSize(rs.getTotalSize());
        page.setTotalPageCount(rs.getTotalPageCount());
        return (List<PassReadObject>) rs.getResult();
    }
}
