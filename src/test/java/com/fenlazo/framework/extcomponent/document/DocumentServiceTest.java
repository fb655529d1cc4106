/*
 * Saves two documents through the documentService bean and checks how each is stored: one from a
 * byte array, one from a stream under a subfolder. It then checks that a lock keeps a second user
 * out, and that deletion removes both files.
 */
package com.fenlazo.framework.extcomponent.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import com.fenlazo.framework.extcomponent.document.po.Document;
import com.fenlazo.framework.extcomponent.document.service.DocumentService;
import com.fenlazo.test.ApplicationTestCase;

public class DocumentServiceTest extends ApplicationTestCase {

    private static DocumentService service() {
        return (DocumentService) bean("documentService");
    }

    @Test
    public void aFileIsStoredUnderTheSettingsFolderLockedAndDeleted() throws Exception {
        Document photo = new Document();
        photo.setOldFilename("photo.png");
        // No folder is given for this document, unlike the note below.
        photo.setByteData(new byte[] {1, 2, 3});
        String id = service().saveDocument(photo);
        Document stored = service().getDocument(id);
        // The stored name is the new id plus the extension of the old name: id "abc" with
        // photo.png gives "abc.png".
        assertEquals(id + ".png", stored.getFilename());
        assertEquals("image/png", stored.getFilemimetype());
        assertTrue(service().documentFileIsExist(id));

        Document note = new Document();
        note.setOldFilename("note.txt");
        note.setFilepath("users");
        // A stream is given here in place of a byte array.
        note.setInputData(new ByteArrayInputStream("hello".getBytes("UTF-8")));
        String noteId = service().saveDocument(note);
        // The given folder becomes the first part of the stored path.
        assertTrue(service().getDocument(noteId).getFilepath().startsWith("users/"));
        assertTrue(service().documentFileIsExist(noteId));

        // a lock keeps others out until it expires; the locker may go on
        assertTrue(service().canEditDocument(id, "admin", "127.0.0.1"));
        // Another user from the same address is refused while admin's lock on the document holds.
        assertFalse(service().canEditDocument(id, "zhang", "127.0.0.1"));
        assertTrue(service().canEditDocument(id, "admin", "127.0.0.1"));
        // An id with no document cannot be locked.
        assertFalse(service().lockDocument("no-such-id", "admin", "127.0.0.1"));

        service().deleteDocument(id);
        service().deleteDocument(noteId);
        // Deleting a document also removes its file.
        assertFalse(service().documentFileIsExist(id));
        assertFalse(service().documentFileIsExist(noteId));
    }
}
