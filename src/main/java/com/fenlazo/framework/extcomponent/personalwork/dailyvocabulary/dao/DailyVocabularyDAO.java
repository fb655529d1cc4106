/*
 * Persistence contract for vocabulary entries keyed by a string id. Entries are filtered by owner,
 * either all at once or one Page at a time.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.dao;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.pojo.DailyVocabulary;

import java.util.List;

public interface DailyVocabularyDAO {
    public List getDailyVocabulariesOfUser(String userid);

    public Page getDailyVocabulariesOfUserByPage(Page page, String userid);

    public void deleteDailyVocabulary(String dailyVocabularyId);

    public DailyVocabulary getDailyVocabularyById(String id);
    
    public void saveDailyVocabulary(DailyVocabulary dailyVocabulary);


}
