/*
 * Business operations on vocabulary entries. The paged lookup returns the rows and fills the
 * totals into the Page argument, and deletion takes several ids in one call.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.pojo.DailyVocabulary;

import java.util.List;

public interface DailyVocabularyService {
    public List getDailyVocabulariesOfUser(String userId);
    public List getDailyVocabulariesOfUser(Page page, String userId);
    public void deleteDailyVocabularies(String[] dailyVocabularyId);
    public DailyVocabulary getDailyVocabularyById(String id);
    public void saveDailyVocabulary(DailyVocabulary dailyVocabulary);

}
