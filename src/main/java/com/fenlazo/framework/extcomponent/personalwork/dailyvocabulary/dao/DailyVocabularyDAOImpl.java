/*
 * Hibernate implementation of the vocabulary DAO built on BaseHibernateWithPageDAO helpers. Both
 * user queries match the owner property against the user id, bound as the only positional
 * parameter.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateWithPageDAO;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.pojo.DailyVocabulary;

import java.util.List;

public class DailyVocabularyDAOImpl extends BaseHibernateWithPageDAO implements DailyVocabularyDAO {
    public DailyVocabularyDAOImpl() {
    }

    public List getDailyVocabulariesOfUser(String userid) {
        String hql = "from DailyVocabulary a where a.owner=?";
        List list = findByOutQuery(hql, userid);

        return list;
    }

    /**
     * Only the page number and size are read from the argument, and the Page from pagedQuery is
     * returned; the service copies its totals back into the caller's Page.
     */
    public Page getDailyVocabulariesOfUserByPage(Page page, String userid) {
        String hql = "from DailyVocabulary a where a.owner=?";
        Object[] args = {userid};
        boolean isScroll = true;

        return pagedQuery(hql, args, page.getCurrentPageNo(), page.getPageSize(),
                isScroll);
    }

    public void deleteDailyVocabulary(String dailyVocabularyId) {
        this.deleteEntityById(DailyVocabulary.class, dailyVocabularyId);
    }

    public DailyVocabulary getDailyVocabularyById(String id) {
        return (DailyVocabulary) this.findEntityById(DailyVocabulary.class, id);
    }

    public void saveDailyVocabulary(DailyVocabulary dailyVocabulary) {
        this.saveEntity(dailyVocabulary);
    }


}
