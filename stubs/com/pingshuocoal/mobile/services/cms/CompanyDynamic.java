package com.pingshuocoal.mobile.services.cms;

/**
 * Stand-in for the outside library's CMS column "dynamic" (BeanFactory key dynamic):
 * the Domino database dynamic.nsf on the portal. Not the real library.
 */
public class CompanyDynamic extends CompanyColumn {

    public CompanyDynamic() {
        super("dynamic.nsf");
    }
}
