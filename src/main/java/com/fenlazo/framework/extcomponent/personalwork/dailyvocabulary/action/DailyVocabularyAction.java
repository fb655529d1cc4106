/*
 * WebWork action that lists, shows, saves and deletes the logged-in user's vocabulary entries
 * through DailyVocabularyService. prepare() reads the User stored under the session attribute
 * "loginUser" and keeps its id in userId, which every action method depends on, so it has to run
 * before them. Deleting and saving first pass the ids through ownedIds, which keeps only entries
 * whose owner equals userId. After listing, deleting or saving, the action reloads the requested
 * page into dailyVocabularies for the view.
 */
package com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.pojo.DailyVocabulary;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.service.DailyVocabularyService;
import com.opensymphony.xwork.Preparable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DailyVocabularyAction extends BaseAction implements Preparable {
    private DailyVocabulary dailyVocabulary;
    private DailyVocabularyService dailyVocabularyService;
    private List dailyVocabularies = new ArrayList();
    private Page page = new Page();
    /**
     * Zero means no page was requested, so the Page keeps its own current page number.
     */
    private int currentPageNum;
    private String[] dailyVocabularyId;
    private String selectedDailyVocabularyId;
    private String function;
    private String userId;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public DailyVocabularyService getDailyVocabularyService() {
        return dailyVocabularyService;
    }

    public void setDailyVocabularyService(
            DailyVocabularyService dailyVocabularyService) {
        this.dailyVocabularyService = dailyVocabularyService;
    }

    public DailyVocabulary getDailyVocabulary() {
        return dailyVocabulary;
    }

    public void setDailyVocabulary(DailyVocabulary dailyVocabulary) {
        this.dailyVocabulary = dailyVocabulary;
    }

    public String execute() throws Exception {
        if (currentPageNum != 0) {
            page.setCurrentPageNo(currentPageNum);
        }

        // The service copies the total size and page count into page and returns the rows, or null
        // when the DAO reports an empty page.
        dailyVocabularies = dailyVocabularyService.getDailyVocabulariesOfUser(page, userId);

        return SUCCESS;
    }

    public String delete() throws Exception {
        // Only ids that belong to the current user reach the service; ids of other users or of
        // missing entries are dropped.
        dailyVocabularyService.deleteDailyVocabularies(ownedIds(dailyVocabularyId));

        if (currentPageNum != 0) {
            page.setCurrentPageNo(currentPageNum);
        }

        dailyVocabularies = dailyVocabularyService.getDailyVocabulariesOfUser(page, userId);

        return SUCCESS;
    }

    public String getDailyVocabularyById() throws Exception {
        if ((selectedDailyVocabularyId != null) &&
                !"".equals(selectedDailyVocabularyId)) {
            dailyVocabulary = dailyVocabularyService.getDailyVocabularyById(selectedDailyVocabularyId);
            // An entry owned by someone else is replaced by an empty one, so the form never shows
            // another user's data; an id with no entry leaves dailyVocabulary null.
            if ((dailyVocabulary != null) &&
                    !userId.equals(dailyVocabulary.getOwner())) {
                dailyVocabulary = new DailyVocabulary();
            }
        } else {
            dailyVocabulary = new DailyVocabulary();
        }

        return SUCCESS;
    }

    public String saveDailyVocabulary() throws Exception {
        // An id that is missing or belongs to another user is cleared, so the save does not
        // overwrite that entry. The owner is then set to the current user.
        if ((dailyVocabulary.getId() != null) &&
                (ownedIds(new String[] {dailyVocabulary.getId()}).length == 0)) {
            dailyVocabulary.setId(null);
        }
        dailyVocabulary.setOwner(userId);
        dailyVocabularyService.saveDailyVocabulary(dailyVocabulary);

        if (currentPageNum != 0) {
            page.setCurrentPageNo(currentPageNum);

        }

        dailyVocabularies = dailyVocabularyService.getDailyVocabulariesOfUser(page, userId);

        return SUCCESS;
    }

    /**
     * Looks up each id and keeps it only if the entry exists and its owner equals userId, keeping
     * the input order. For {"a","b"} where only "a" is the user's, the result is {"a"}. Null input
     * returns null, and every id costs one lookup.
     */
    private String[] ownedIds(String[] ids) {
        if (ids == null) {
            return null;
        }
        List owned = new ArrayList();
        for (int i = 0; i < ids.length; i++) {
            DailyVocabulary dv = dailyVocabularyService.getDailyVocabularyById(ids[i]);
            if ((dv != null) && userId.equals(dv.getOwner())) {
                owned.add(ids[i]);
            }
        }
        return (String[]) owned.toArray(new String[owned.size()]);
    }

    public List getDailyVocabularies() {
        return dailyVocabularies;
    }

    public void setDailyVocabularies(List dailyVocabularies) {
        this.dailyVocabularies = dailyVocabularies;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public String[] getDailyVocabularyId() {
        return dailyVocabularyId;
    }

    public void setDailyVocabularyId(String[] dailyVocabularyId) {
        this.dailyVocabularyId = dailyVocabularyId;
    }

    public String getSelectedDailyVocabularyId() {
        return selectedDailyVocabularyId;
    }

    public void setSelectedDailyVocabularyId(String selectedDailyVocabularyId) {
        this.selectedDailyVocabularyId = selectedDailyVocabularyId;
    }

    public String getNavigation() {
        return "";
    }

    public Collection getTabPanes() {
        return null;
    }

    public void prepare() throws Exception {
        // No "loginUser" attribute in the session leads to a NullPointerException here, and the
        // attribute must be a User.
        User user = (User) this.getRequest().getSession().getAttribute("loginUser");
        userId=user.getId();
    }


}
