/*
 * Saves four attachments through Hibernate, then looks them up by business id and attachment id
 * through the affixService bean.
 */
package com.pritator.mag.proces.businessimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;

import com.fenlazo.test.ApplicationTestCase;
import com.pritator.mag.proces.businessinterface.AffixService;
import com.pritator.mag.proces.pojo.TiscoAffix;

/**
 * The attachment look-up by business id and attachment id.
 */
public class AffixServiceImplTest extends ApplicationTestCase {

    @Test
    public void anAttachmentIsFoundByItsBusinessAndAttachmentIds() {
        HibernateTemplate hibernate = new HibernateTemplate((SessionFactory) bean("sessionFactory"));
        // Business 80 has two attachments, so the pair of ids, not the business id alone, picks
        // one of them.
        for (String[] a : new String[][] {{"80", "1", "a.doc"}, {"80", "2", "b.xls"}, {"81", "1", "c.pdf"}, {"m82", "x1", "d.txt"}}) {
            TiscoAffix affix = new TiscoAffix();
            affix.setBusinessId(a[0]);
            affix.setAffixId(a[1]);
            affix.setAffixname(a[2]);
            hibernate.save(affix);
            // The id is generated on save and is 64 characters long.
            assertEquals(64, affix.getId().length());
        }
        AffixService lookup = (AffixService) bean("affixService");
        assertEquals("b.xls", lookup.lookAffixInfo("80", "2").getAffixname());
        assertEquals("c.pdf", lookup.lookAffixInfo("81", "1").getAffixname());
        // Both ids must match: business 81 has only attachment 1, so 81 with 2 gives null rather
        // than attachment 2 of business 80.
        assertNull(lookup.lookAffixInfo("81", "2"));
        // ids are text: one with letters is found as well
        assertEquals("d.txt", lookup.lookAffixInfo("m82", "x1").getAffixname());
    }
}
