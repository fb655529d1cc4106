/*
 * Drives the daily vocabulary (stock phrase) actions of the personal work module through
 * runAction, as the logged-in administrator. run() also places the admin User in the session under
 * loginUser, then returns the action so each test can read its page and phrase list. One test
 * walks a phrase through save, load, edit, paging and delete.
 */
package com.fenlazo.framework.extcomponent.personalwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.organization.dao.UserDAO;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.action.DailyVocabularyAction;
import com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.pojo.DailyVocabulary;
import com.fenlazo.test.ApplicationTestCase;

public class DailyVocabularyTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static DailyVocabularyAction run(String name, String[][] params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // The administrator is supplied twice: once through the security login and once as the
        // session attribute loginUser.
        request.getSession().setAttribute("loginUser", ((UserDAO) bean("userDAO")).getUserByLoginName("admin"));
        for (String[] p : params) {
            request.addParameter(p[0], p[1]);
        }
        return (DailyVocabularyAction) runAction("/personalwork", name, request).getAction();
    }

    @Test
    public void phrasesAreSavedEditedListedByPageAndDeleted() throws Exception {
        run("saveDailyVocabulary", new String[][] {{"dailyVocabulary.content", "Agreed"}});
        DailyVocabularyAction list = run("saveDailyVocabulary", new String[][] {{"dailyVocabulary.content", "Revise"}});
        // Saving returns the owner's list. A total of 2 holds only while admin has no other
        // phrases in the database.
        assertEquals(2, list.getPage().getTotalSize());
        DailyVocabulary first = (DailyVocabulary) list.getDailyVocabularies().get(0);
        // The saved phrase belongs to the administrator's user id, 00000000.
        assertEquals("00000000", first.getOwner());

        DailyVocabularyAction edit = run("getDailyVocabulary", new String[][] {{"selectedDailyVocabularyId", first.getId()}});
        assertEquals(first.getContent(), edit.getDailyVocabulary().getContent());
        // With no id parameter, getDailyVocabulary yields a fresh phrase whose id is null.
        assertNull(run("getDailyVocabulary", new String[0][]).getDailyVocabulary().getId());
        // Passing the existing id updates that phrase in place, so the total stays at 2.
        run("saveDailyVocabulary", new String[][] {{"dailyVocabulary.id", first.getId()}, {"dailyVocabulary.content", "Fine"}});

        // With 2 phrases and a page size of 1, there are 2 pages, and page 2 holds exactly one
        // row.
        list = run("listDailyVocabulary", new String[][] {{"page.pageSize", "1"}, {"currentPageNum", "2"}});
        assertEquals(2, list.getPage().getTotalPageCount());
        assertEquals(1, list.getDailyVocabularies().size());

        // Delete also returns the refreshed list, which now has 1 phrase.
        list = run("deleteDailyVocabulary", new String[][] {{"dailyVocabularyId", first.getId()}});
        assertEquals(1, list.getPage().getTotalSize());
    }
}
