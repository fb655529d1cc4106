/*
 * Declares the daily-plan operations on PersonalAction entries. These are per-user queries between
 * a start and an end date (all entries or only hardnews ones), lookup by id, a save that returns
 * the new id, a full update, a date-and-time move, delete, and a paged query of published entries
 * by level group.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyplan.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.personalwork.dailyplan.po.PersonalAction;

import java.util.List;

public interface DailyplanService extends IService {

    public List getPersonalActions(String loginName, String startDate, String endDate);

    public List getPersonalMeetingActions(String loginName, String startDate, String endDate);

    public PersonalAction getPersonalAction(String id);

    public String savePersonalAction(PersonalAction personalAction);

    public void updatePersonalAction(String id, PersonalAction personalAction);

    public void updatePersonalActionTime(String id, String workDate, String starttime, String endtime);

    public void deletePersonalAction(String id);

    public List getPublicPersonalActions(String startDate, String endDate, String levelGroupId, Page page);
}
