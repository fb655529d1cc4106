/*
 * Implements the daily-plan service on BaseService's HQL helpers. The three date queries share one
 * rule: when the start and end dates are equal, workdate must match that day's start timestamp
 * exactly; otherwise it must fall from the start of startDate to the end of endDate. Queries that
 * need the owner's real name join PersonalAction to User on the login name and copy User.getName
 * into each entry. Updates load the stored entity by id, change it and save it again.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyplan.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.po.PersonalAction;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class DailyplanServiceImpl extends BaseService implements DailyplanService {

    /**
     * Returns null rather than an empty list when nothing matches; the servlet's XML builders
     * treat null as no entries.
     */
    public List getPersonalActions(String loginName, String startDate, String endDate) {
        String hql;
        Object[] paramValues;
        if (startDate.equals(endDate))//条件只有年月日 END 只取年月日
        {
            hql = "from PersonalAction a where a.ownername=? and a.workdate=? order by a.workdate asc,a.starttime asc";
            paramValues = new Object[]{loginName, TimeHelper.getDateStartTimestamp(startDate)};
        } else {
            hql = "from PersonalAction a where a.ownername=? and a.workdate>=? and a.workdate<=? order by a.workdate asc,a.starttime asc";
            paramValues = new Object[]{loginName, TimeHelper.getDateStartTimestamp(startDate), TimeHelper.getDateEndTimestamp(endDate)};
        }

        List list = this.findByOutQuery(hql, paramValues);

        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * Same query as getPersonalActions, restricted to hardnews entries, with the same
     * null-on-empty result.
     */
    public List getPersonalMeetingActions(String loginName, String startDate, String endDate) {
        String hql;
        Object[] paramValues;
        if (startDate.equals(endDate))//条件只有年月日 END 只取年月日
        {
            hql = "from PersonalAction a where a.ownername=? and a.workdate=? and a.hardnews=1 order by a.workdate asc,a.starttime asc";
            paramValues = new Object[]{loginName, TimeHelper.getDateStartTimestamp(startDate)};
        } else {
            hql = "from PersonalAction a where a.ownername=? and a.workdate>=? and a.workdate<=? and a.hardnews=1 order by a.workdate asc,a.starttime asc";
            paramValues = new Object[]{loginName, TimeHelper.getDateStartTimestamp(startDate), TimeHelper.getDateEndTimestamp(endDate)};
        }

        List list = this.findByOutQuery(hql, paramValues);

        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /*
    * 分享查看(按照经理所管理的班组)
    * */
    public List getPublicPersonalActions(String startDate, String endDate, String levelGroupId, Page page) {
        // Filters on publiced and on the owner's levelGroupId through the User join; results are
        // ordered by workdate only.
        String hql;
        Object[] paramValues;
        if (startDate.equals(endDate))//起始日期与截止日期相同，则查询这一天的信息
        {
            hql = "from PersonalAction a ,User b where a.publiced=? and a.workdate=? and a.ownername=b.loginname and b.levelGroupId=? order by a.workdate";
            paramValues = new Object[]{true, TimeHelper.getDateStartTimestamp(startDate), levelGroupId};
        } else {//否则用区间查询
            hql = "from PersonalAction a ,User b where a.publiced=? and a.workdate>=? and a.workdate<=? and a.ownername=b.loginname and b.levelGroupId=? order by a.workdate";
            paramValues = new Object[]{true, TimeHelper.getDateStartTimestamp(startDate), TimeHelper.getDateEndTimestamp(endDate), levelGroupId};
        }

        // page supplies the page number and size; on success, its total size and page count are
        // overwritten with the query's totals.
        boolean isScroll = true; //用于分页查询.设置为true回传查询总数据数和总页数
        Page newpage = this.pagedQuery(hql, paramValues, page.getCurrentPageNo(), page.getPageSize(), isScroll);
        // An identity test against the EMPTY_PAGE sentinel chooses between null and a list; a page
        // with zero rows gives an empty list, not null.
        if (newpage != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(newpage.getTotalSize());
            page.setTotalPageCount(newpage.getTotalPageCount());
            List result = new ArrayList();
            if (newpage.getTotalSize() > 0) {//如果查询出来的总数据大于0就重新构造LIST集合,将其中的数据放到新的集合
                List list = (ArrayList) newpage.getResult();
                for (Object aList : list) {
                    // Each row of the two-entity HQL join is an Object[] with the PersonalAction
                    // first and the User second.
                    Object[] lstResult = (Object[]) aList;
                    PersonalAction pa = (PersonalAction) lstResult[0];
                    User user = (User) lstResult[1];//通过登录名关联到的用户,取其姓名
                    pa.setOwnerrealname(user.getName());
                    result.add(pa);
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns the first joined row only; an unknown id yields null, and so does an entry whose
     * ownername matches no User loginname.
     */
    public PersonalAction getPersonalAction(String id) {
        //根据个人事务表的登录名查询表关联用户表的登录名去查询用户的姓名
        String hql = "from PersonalAction a ,User b where a.ownername=b.loginname and a.id=?";
        List list = this.findByOutQuery(hql, id);
        if (list != null && !list.isEmpty()) {
            Object[] lstResult = (Object[]) list.get(0);
            PersonalAction pa = (PersonalAction) lstResult[0];
            User user = (User) lstResult[1];
            pa.setOwnerrealname(user.getName());
            return pa;
        }
        return null;
    }

    /**
     * Returns the id read from the entity that saveEntity returns, not from the argument.
     */
    public String savePersonalAction(PersonalAction personalAction) {
        PersonalAction pa = (PersonalAction) this.saveEntity(personalAction);
        return pa.getId();
    }

    /**
     * Overwrites only the two times and the work date; content and flags stay as stored.
     */
    public void updatePersonalActionTime(String id, String workDate, String stime, String etime) {
        PersonalAction pa = (PersonalAction) this.findEntityById(PersonalAction.class, id);
        pa.setStarttime(stime);
        pa.setEndtime(etime);
        pa.setWorkdate(TimeHelper.transDateStr2Timestamp(workDate));
        this.saveEntity(pa);
    }

    /**
     * Copies nine fields from the detached entity onto the stored one; id and ownername are not
     * copied, so an update never changes the owner.
     */
    public void updatePersonalAction(String id, PersonalAction personalAction) {
        PersonalAction p = (PersonalAction) this.findEntityById(PersonalAction.class, id);
        p.setContent(personalAction.getContent());
        p.setAddress(personalAction.getAddress());
        p.setStarttime(personalAction.getStarttime());
        p.setEndtime(personalAction.getEndtime());
        p.setExplain(personalAction.getExplain());
        p.setWorkdate(personalAction.getWorkdate());
        p.setAllday(personalAction.isAllday());
        p.setPubliced(personalAction.isPubliced());
        p.setHardnews(personalAction.isHardnews());
        this.saveEntity(p);
    }

    public void deletePersonalAction(String id) {
        this.deleteEntityById(PersonalAction.class, id);
    }
}
