/*
 * Connects to an LDAP directory with simple authentication, searches the organizations base one
 * level deep, and prints one line per result, with each field ending in "@@@". getUser gets its
 * context from getLdapContext and walks the results. For each entry that has an o attribute, it
 * runs a second search in the same base to add that organization's display name. The context is
 * closed in a finally block whether or not the search fails, and main runs one such pass.
 */
package com.pritator.util.ldap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class ImportUser {

	/**
	 * Builds a JNDI environment for the LDAP provider with a simple-bind principal and
	 * credentials, then opens an InitialDirContext; a NamingException is swallowed, so the caller
	 * gets null when binding or connecting fails.
	 */
	public DirContext getLdapContext() {
		
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		
		String name = "cn=root";
		String pass = "<ldap-password>";
		String url = "ldap://203.0.113.10:389";
		env.put(Context.SECURITY_PRINCIPAL, name);
		env.put(Context.SECURITY_CREDENTIALS, pass);
		DirContext ctx = null;

		try {
			env.put(Context.PROVIDER_URL, url);
			ctx = new InitialDirContext(env);

		} catch (NamingException e) {
			
		}
		return ctx;
	}
	
	
	
	
	/**
	 * Fields are printed in a fixed order: uid, cn, o (followed by the organization's display name
	 * when one is found), employee number, then four app attributes. A missing attribute is
	 * written as the literal text null.
	 */
	public List getUser() {
		List list = new ArrayList();
		DirContext dc = null;
		Object obj = null;  
		SearchResult si = null;  
		Attributes atts = null;
		try {
			
			dc = this.getLdapContext();
			// Default SearchControls use one-level scope and return all attributes, and the same
			// controls are reused for the organization lookup below.
			SearchControls constraints = new SearchControls();
			String ou = "OU=organizations, dc=SX, DC=CMCC";
			String filter = "objectclass=*";
			NamingEnumeration en = dc.search(ou, filter, constraints);
			// i counts every enumerated element, including any that are not SearchResult, and is
			// printed once the enumeration ends.
			int i = 0;
			while (en.hasMoreElements()) {
				// Reset for each element, so an element without attributes prints an empty line.
				String str = "";
				obj = en.nextElement();
				i++;
				if (obj instanceof SearchResult) {  
					si = (SearchResult) obj;
					atts = si.getAttributes();
					if (atts != null)  
					{
						//登陆名、姓名、单位名称、工号、岗位名称、支部、联系方式
						
						if (atts.get("uid") != null && !atts.get("uid").equals("")) {
							// Attribute.get() returns only the first value of a multi-valued
							// attribute; the same applies to every field below.
							str += atts.get("uid").get().toString()+"@@@";
						}else{
							str += "null@@@";
						}
						if (atts.get("cn") != null && !atts.get("cn").equals("")) {
							str += atts.get("cn").get().toString()+"@@@";
						}else{
							str += "null@@@";
						}
						
						// When o is present and the lookup finds a match with a displayname, a
						// displayname field follows it. The line then has one more field than when o is absent.
						if (atts.get("o") != null && !atts.get("o").equals("")) {
							str += atts.get("o").get().toString()+"@@@";
							//单位名称
							NamingEnumeration orgen = dc.search("OU=organizations, dc=SX, DC=CMCC", "o="+atts.get("o").get().toString(), constraints);
							if (orgen.hasMoreElements())
							{
								Object orgobj = orgen.nextElement();
								if (orgobj instanceof SearchResult) {  
									SearchResult orgsi = (SearchResult) orgobj;  
									Attributes orgatts = orgsi.getAttributes(); 
									if (orgatts.get("displayname") != null) {
										str += orgatts.get("displayname").get().toString()+"@@@";
									}
								}
							}  
							
						}else{
							str += "null@@@";
						}
						
						
						
						if (atts.get("employeeNumber") != null && !atts.get("employeeNumber").equals("")) {
							str += atts.get("employeeNumber").get().toString()+"@@@";
						}else{
							str += "null@@@";
						}
						
						if (atts.get("cmcc-sx-appAttribute7") != null && !atts.get("cmcc-sx-appAttribute7").equals("")) {
							str += atts.get("cmcc-sx-appAttribute7").get().toString()+"@@@";
						}else{
							str += "null@@@";
						}
						

						if (atts.get("cmcc-sx-appAttribute6") != null && !atts.get("cmcc-sx-appAttribute6").equals("")) {
							
							str += atts.get("cmcc-sx-appAttribute6").get().toString()+"@@@";
						}else{
							str += "null@@@";
						}
						
						if (atts.get("cmcc-sx-appAttribute1") != null && !atts.get("cmcc-sx-appAttribute1").equals("")) {
							str += atts.get("cmcc-sx-appAttribute1").get().toString()+"@@@";
						}else{
							str += "null@@@";
						}
						
						if (atts.get("cmcc-sx-appAttribute4") != null && !atts.get("cmcc-sx-appAttribute4").equals("")) {
							str += atts.get("cmcc-sx-appAttribute4").get().toString()+"@@@";
						}else{
							str += "null@@@";
						}
					}  
				}  
				System.out.println(""+str);
			}
			System.out.println("i="+i);

		}catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			// Runs even when the search threw, so the context opened in getLdapContext is
			// released.
			try {
				if (dc != null) {
					dc.close();
				}
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		return list;
		
	}
	
	/**
	 * Runs a single search-and-print pass.
	 */
	public static void main(String[] args) {
		ImportUser iu = new ImportUser();
		iu.getUser();
	}
	
	
}
