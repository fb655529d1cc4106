/*
 * Checks the framework base layer inside the test application context: container lookups, saving,
 * paging, filtering and deleting through the Hibernate DAO, the Page arithmetic for 1-based JDBC
 * rows, and password encryption tied to the password.encrypt.key setting. The password test
 * changes that key in the shared system config and restores it in finally.
 */
package com.fenlazo.framework.basecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.config.ConfigService;
import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.basecomponent.services.message.Message;
import com.fenlazo.framework.basecomponent.services.security.encrypt.EncryptService;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.extcomponent.personalwork.message.dao.PersonalMessageDAOImpl;
import com.fenlazo.test.ApplicationTestCase;

public class FrameworkBaseTest extends ApplicationTestCase {

    @Test
    public void containerHandsOutTheContextsBeansAndFactoryBeans() {
        ConfigService config = (ConfigService) Framework.getEngine().getContainer().getComponent("configService");
        // getString with a default returns the configured value; here ewayhome must match the
        // EWAY_HOME system property.
        assertEquals(System.getProperty("EWAY_HOME"), config.getString("ewayhome", ""));
        assertEquals("20", config.getString("defaultpagesize"));
        // The & prefix is Spring's way of asking for the FactoryBean itself, so the container must
        // return the LocalSessionFactoryBean rather than the SessionFactory it builds.
        assertTrue(Framework.getEngine().getContainer().getComponent("&sessionFactory") instanceof LocalSessionFactoryBean);
        // The webapp root ends with the file separator, so relative paths can be appended to it
        // directly.
        assertTrue(Framework.getWebappRoot().endsWith(File.separator));
    }

    @Test
    public void savesFindsPagesAndDeletesThroughTheHibernateBase() {
        PersonalMessageDAOImpl dao = (PersonalMessageDAOImpl) bean("personalMessageDAO");
        for (int i = 0; i < 25; i++) {
            Message msg = new Message();
            msg.setReceiver("pager");
            msg.setTitle("title " + i);
            // Create times rise with i, by i million milliseconds, which gives the 25 rows a
            // strict time order.
            msg.setCreateTime(new Timestamp(1000000L * i));
            // saveEntity returns the very instance it was given and fills in its id.
            assertSame(msg, dao.saveEntity(msg));
            assertNotNull(msg.getId());
        }
        Message query = new Message();
        query.setReceiver("pager");
        // Page 3 of size 10 over 25 rows gives 3 pages in total, with 5 rows on the last one. Its
        // first row being title 4 means rows come newest first: 24 to 15, then 14 to 5, then 4 to
        // 0.
        Page page = dao.getPersonalMessageList(query, 0, 3, 10);
        assertEquals(25, page.getTotalSize());
        assertEquals(3, page.getTotalPageCount());
        List rows = (List) page.getResult();
        assertEquals(5, rows.size());
        assertEquals("title 4", ((Message) rows.get(0)).getTitle());

        query.setTitle("title 1");
        // The title filter matches by substring: "title 1" hits title 1 and title 10 to title 19,
        // which makes 11 rows.
        assertEquals(11, dao.getPersonalMessageList(query, 0, 1, 10).getTotalSize());
        query.setReceiver("nobody");
        // A query with no matching rows returns the shared EMPTY_PAGE instance, so callers can
        // compare by identity.
        assertSame(HqlPage.EMPTY_PAGE, dao.getPersonalMessageList(query, 0, 1, 10));

        Message first = (Message) rows.get(0);
        dao.deleteEntityById(Message.class, first.getId());
        // After the delete by id, the lookup returns null and the plain HQL count drops from 25 to
        // 24.
        assertNull(dao.findEntityById(Message.class, first.getId()));
        assertEquals(24, dao.findByOutQuery("from Message a where a.receiver=?", "pager").size());
    }

    @Test
    public void pageRowsAreOneBasedForJdbc() {
        Page page = new Page();
        // A new Page starts at row 1, as JDBC rows are 1-based.
        assertEquals(1, page.getStart());
        page.setCurrentPageNo(3);
        page.setPageSize(10);
        // start = (currentPageNo - 1) * pageSize + 1 = (3 - 1) * 10 + 1 = 21.
        assertEquals(21, page.getStart());
        page.modifyState(page.getStart(), page.getCurrentPageSize(), 45);
        // With 45 rows and a page size of 10, modifyState keeps page 3 and sets 5 pages, which is
        // 45 / 10 rounded up.
        assertEquals(3, page.getCurrentPageNo());
        assertEquals(5, page.getTotalPageCount());
    }

    @Test
    public void storedPasswordsDecryptToWhatWasEncrypted() {
        PasswordEncryptService service = (PasswordEncryptService) bean("passwordEncryptService");
        String stored = service.encryptPassword("s3cret密码");
        // The service's stored form must equal the static EncryptService.encrypt of the same text,
        // and decrypting must give back the original, non-ASCII characters included.
        assertEquals(EncryptService.encrypt("s3cret密码"), stored);
        assertEquals("s3cret密码", service.decryptPassword(stored));
        // the key is the setting's
        StaticConfigService config = StaticConfigService.getSystemConfig();
        String key = config.getString("password.encrypt.key");
        config.clearProperty("password.encrypt.key");
        config.addProperty("password.encrypt.key", "other.eway.key16");
        try {
            // Under a different key, the same password must encrypt to a different value, which
            // shows the key is read from the setting at call time.
            assertFalse(stored.equals(service.encryptPassword("s3cret密码")));
        } finally {
            // The original key is put back in finally, so later tests encrypt with it.
            config.clearProperty("password.encrypt.key");
            config.addProperty("password.encrypt.key", key);
        }
    }
}
