package com.pritator.util.ldap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Where the directory sync puts a group and a user, from the directory's 20-digit organization ids.
 */
public class SynLDAPSXTest {

    @Test
    public void pathsFollowTheLevelsOfTheOrganizationId() {
        SynLDAPSX sync = new SynLDAPSX();
        assertEquals("0000/00000001", sync.transPath("00410001000000000000"));
        assertEquals("0000/00000001/00410001000000000000", sync.transPath("00410001000020000000"));
        assertEquals("0000/00000001/00410001000000000000/00410001000020000000", sync.transPath("00410001000020000300"));
        assertEquals("0000/00000001", sync.transPath_user("00000001"));
        assertEquals("0000/00000001/00410001000000000000", sync.transPath_user("00410001000000000000"));
        assertEquals("0000/00000001/00410001000000000000/00410001000020000000", sync.transPath_user("00410001000020000000"));
        assertEquals("0000", sync.transPath_user(""));
    }
}
