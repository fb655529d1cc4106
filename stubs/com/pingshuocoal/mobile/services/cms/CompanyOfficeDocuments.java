package com.pingshuocoal.mobile.services.cms;

/**
 * Stand-in for the outside library's CMS column "office" (BeanFactory key office):
 * the Domino database office.nsf on the portal. Not the real library.
 */
public class CompanyOfficeDocuments extends CompanyColumn {

    public CompanyOfficeDocuments() {
        super("office.nsf");
    }
}
