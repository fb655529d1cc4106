package com.pingshuocoal.mobile.services.cms;

/**
 * Stand-in for the outside library's CMS column "message" (BeanFactory key message):
 * the Domino database message.nsf on the portal. Not the real library.
 */
public class CompanyMessage extends CompanyColumn {

    public CompanyMessage() {
        super("message.nsf");
    }
}
