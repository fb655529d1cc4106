package com.sxmcc.uumc.DAO;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

/**
 * Part of the stand-in for the UUMC directory client (com.sxmcc.uumc): a subtree search over JNDI
 * in the directory that the settings name (config.properties: uumc.ldap.url, uumc.ldap.base,
 * uumc.ldap.principal, uumc.ldap.password), e.g. the in-memory LDAP server of StandInServers.
 */
abstract class DirectoryReader {

    abstract Object toEntity(Attributes attributes) throws Exception;

    List readAll(String filter) throws Exception {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, WapPropertiesTool.getPropertiesValueByKey("uumc.ldap.url"));
        String principal = WapPropertiesTool.getPropertiesValueByKey("uumc.ldap.principal");
        if (principal.length() > 0) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, principal);
            env.put(Context.SECURITY_CREDENTIALS, WapPropertiesTool.getPropertiesValueByKey("uumc.ldap.password"));
        }
        DirContext context = new InitialDirContext(env);
        List result = new ArrayList();
        try {
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            NamingEnumeration<SearchResult> en = context.search(
                    WapPropertiesTool.getPropertiesValueByKey("uumc.ldap.base"), filter, controls);
            while (en.hasMore()) {
                result.add(toEntity(en.next().getAttributes()));
            }
        } finally {
            context.close();
        }
        return result;
    }

    static String value(Attributes attributes, String name) throws Exception {
        Attribute attribute = attributes.get(name);
        return attribute == null ? null : (String) attribute.get();
    }
}
