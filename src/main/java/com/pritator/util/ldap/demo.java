/*
 * Runs one LDAP synchronization pass directly, outside the scheduled thread.
 */
package com.pritator.util.ldap;

public class demo {
	public static void main(String[] arg)
	{
		SynLDAPSX synldap = new SynLDAPSX();
		synldap.Synchronize();
	}
}
