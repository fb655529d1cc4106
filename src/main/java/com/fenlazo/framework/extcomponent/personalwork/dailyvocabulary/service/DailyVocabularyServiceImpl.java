/*
 * Service layer over a DailyVocabularyDAO injected through its setter. Most calls pass straight to
 * the DAO; paging copies results back into the caller's Page, and deletion loops over the ids.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.dao.DailyVocabularyDAO;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.pojo.DailyVocabulary;

import java.util.List;

public class DailyVocabularyServiceImpl implements DailyVocabularyService {
    private DailyVocabularyDAO dailyVocabularyDAO;

    public DailyVocabularyDAO getDailyVocabularyDAO() {
        return dailyVocabularyDAO;
    }

    public void setDailyVocabularyDAO(DailyVocabularyDAO dailyVocabularyDAO) {
        this.dailyVocabularyDAO = dailyVocabularyDAO;
    }

    public List getDailyVocabulariesOfUser(String userId) {
        return dailyVocabularyDAO.getDailyVocabulariesOfUser(userId);
    }

    public List getDailyVocabulariesOfUser(Page page, String userId) {
        Page opinions = dailyVocabularyDAO.getDailyVocabulariesOfUserByPage(page,
                userId);

        // This is an identity check against the shared EMPTY_PAGE marker. When it matches, page
        // keeps its old totals and null is returned, so callers must accept a null list.
        if (opinions != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(opinions.getTotalSize());
            page.setTotalPageCount(opinions.getTotalPageCount());

            return (List) opinions.getResult();
        }

        return null;
    }

    public void deleteDailyVocabularies(String[] dailyVocabularyIds) {
        // The array must not be null; an empty array deletes nothing, and each id is one DAO
        // delete, applied in order.
        for (String dailyVocabularyId : dailyVocabularyIds) {
            dailyVocabularyDAO.deleteDailyVocabulary(dailyVocabularyId);
        }
    }

    public DailyVocabulary getDailyVocabularyById(String id) {
        return dailyVocabularyDAO.getDailyVocabularyById(id);
    }
    
    public void saveDailyVocabulary(DailyVocabulary dailyVocabulary){
    	dailyVocabularyDAO.saveDailyVocabulary(dailyVocabulary);
    }
}
