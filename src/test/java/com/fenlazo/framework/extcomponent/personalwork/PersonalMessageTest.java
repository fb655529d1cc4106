/*
 * Exercises the personal message actions: sending, drafts, reply, forward and the inbox, read,
 * sent and trash lists. run() logs in as admin, applies the parameters, runs the named action in
 * /personalwork and returns the action, whose lists the tests read. titled() narrows any list to
 * admin's copies with a given title, because other tests add users and messages. The tests follow
 * one message from unread to read to trash to gone, one draft through saving, overwriting and
 * sending, and the refusal of a receiver that resolves to no user.
 */
package com.fenlazo.framework.extcomponent.personalwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.basecomponent.services.message.Message;
import com.fenlazo.framework.extcomponent.personalwork.message.action.PersonalMessageAction;
import com.fenlazo.test.ApplicationTestCase;

public class PersonalMessageTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static PersonalMessageAction run(String name, String[][] params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (String[] p : params) {
            request.addParameter(p[0], p[1]);
        }
        return (PersonalMessageAction) runAction("/personalwork", name, request).getAction();
    }

    /** The administrator's copies of the messages with the title (other tests add users under the root
     *  group); a draft keeps its receiver list, which begins with the administrator. */
    private static List titled(Collection messages, String title) {
        List found = new ArrayList();
        // A null list counts as empty, so titled() returns an empty list instead of throwing.
        for (Iterator it = messages == null ? new ArrayList().iterator() : messages.iterator(); it.hasNext();) {
            Message m = (Message) it.next();
            // 00000000 is the administrator's user id. Each stored copy's receiver, or a draft's
            // receiver list, must start with it.
            if (title.equals(m.getTitle()) && m.getReceiver().startsWith("00000000")) {
                found.add(m);
            }
        }
        return found;
    }

    @Test
    public void aSentMessageIsStoredOnceForEachUserAndOpeningItMarksItRead() throws Exception {
        // the administrator directly and through the root group: one message
        PersonalMessageAction sent = run("sendMsg", new String[][] {{"action", "send"},
                {"personalMessage.receiver", "00000000;00000001"}, {"personalMessage.title", "Meeting"},
                {"personalMessage.content", "Room 5"}});
        // isSuccess is reported as the string "true" or "false", not as a boolean.
        assertEquals("true", sent.getIsSuccess());
        // Admin is named both directly and through group 00000001, yet only one copy reaches
        // admin.
        List unread = titled(run("listPersonalMessage", new String[0][]).getTobeReceivedList(), "Meeting");
        assertEquals(1, unread.size());
        Message message = (Message) unread.get(0);
        // The sender name shown is the administrator's display name.
        assertEquals("系统管理员", message.getSenderName());
        assertEquals(1, titled(run("sentList", new String[0][]).getSentList(), "Meeting").size());

        // Opening the message returns its content and marks it read, which moves it from the
        // unread list to the received list.
        PersonalMessageAction opened = run("openMsg", new String[][] {{"id", message.getId()}});
        assertEquals("Room 5", opened.getPersonalMessage().getContent());
        assertEquals(0, titled(run("tobeReceivedList", new String[0][]).getTobeReceivedList(), "Meeting").size());
        assertEquals(1, titled(run("receivedList", new String[0][]).getReceivedList(), "Meeting").size());

        // The first delete moves the received message to the trash. A second delete while it is in
        // the trash removes it completely.
        run("deleteReceivedMsgList", new String[][] {{"deletedIds", message.getId()}});
        assertEquals(0, titled(run("receivedList", new String[0][]).getReceivedList(), "Meeting").size());
        assertEquals(1, titled(run("trashList", new String[0][]).getTrashList(), "Meeting").size());
        // opening it in the trash leaves it there; deleting it there removes it
        run("openMsg", new String[][] {{"id", message.getId()}});
        run("deleteReceivedMsgList", new String[][] {{"deletedIds", message.getId()}});
        assertEquals(0, titled(run("trashList", new String[0][]).getTrashList(), "Meeting").size());
        assertEquals(0, titled(run("receivedList", new String[0][]).getReceivedList(), "Meeting").size());
    }

    @Test
    public void aDraftIsKeptUnsentUntilItIsSentFromTheDrafts() throws Exception {
        PersonalMessageAction saved = run("sendMsg", new String[][] {{"action", "draft"},
                {"personalMessage.receiver", "00000000;00000001"}, {"personalMessage.title", "Plan"}});
        // The first draft save assigns the id that the next call reuses.
        String draftId = saved.getPersonalMessage().getId();
        // Saving with the same id overwrites the draft, so only the "Plan v2" title remains in the
        // drafts.
        run("sendMsg", new String[][] {{"action", "draft"}, {"id", draftId},
                {"personalMessage.receiver", "00000000;00000001"}, {"personalMessage.title", "Plan v2"}});
        List drafts = titled(run("draftsList", new String[0][]).getDraftList(), "Plan v2");
        assertEquals(1, drafts.size());
        assertEquals("00000000;00000001", ((Message) drafts.get(0)).getReceiver());
        assertEquals(0, titled(run("sentList", new String[0][]).getSentList(), "Plan v2").size());
        assertEquals(0, titled(run("tobeReceivedList", new String[0][]).getTobeReceivedList(), "Plan v2").size());

        assertEquals("true", run("sendMsg", new String[][] {{"action", "send"}, {"id", draftId},
                {"personalMessage.receiver", "00000000;00000001"}, {"personalMessage.title", "Plan v2"}}).getIsSuccess());
        // This counts the whole draft list, not only titled drafts, so it expects admin to have no
        // other drafts.
        assertEquals(0, run("draftsList", new String[0][]).getDraftList().size());
        assertEquals(1, titled(run("tobeReceivedList", new String[0][]).getTobeReceivedList(), "Plan v2").size());
        assertEquals(1, titled(run("sentList", new String[0][]).getSentList(), "Plan v2").size());
    }

    @Test
    public void replyAndForwardQuoteTheOriginalAndAReceiverWithoutUsersIsRefused() throws Exception {
        run("sendMsg", new String[][] {{"action", "send"}, {"personalMessage.receiver", "00000000"},
                {"personalMessage.title", "Budget"}, {"personalMessage.content", "Q4 figures"}});
        Message original = (Message) titled(run("tobeReceivedList", new String[0][]).getTobeReceivedList(), "Budget").get(0);

        // The reply action builds a message without sending it. The title gets the "Re:" prefix,
        // the receiver becomes the original sender, and the original content is quoted.
        Message reply = run("sendMsg", new String[][] {{"action", "reply"}, {"id", original.getId()}}).getPersonalMessage();
        assertEquals("Re:Budget", reply.getTitle());
        assertEquals("00000000", reply.getReceiver());
        assertTrue(reply.getContent().contains("Q4 figures"));
        // Forward builds its message the same way, with the "Fw:" prefix.
        assertEquals("Fw:Budget", run("sendMsg", new String[][] {{"action", "foward"}, {"id", original.getId()}})
                .getPersonalMessage().getTitle());

        // the global role Everyone has no user of its own
        PersonalMessageAction refused = run("sendMsg", new String[][] {{"action", "send"},
                {"personalMessage.receiver", "00000000000000000000000000000002"}, {"personalMessage.title", "Nobody"}});
        // A receiver that resolves to no user is refused, and nothing is stored as sent.
        assertEquals("false", refused.getIsSuccess());
        assertEquals(0, titled(run("sentList", new String[0][]).getSentList(), "Nobody").size());
    }
}
