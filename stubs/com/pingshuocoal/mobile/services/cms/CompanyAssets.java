package com.pingshuocoal.mobile.services.cms;

/**
 * Stand-in for the outside library's CMS column "assets" (BeanFactory key assets):
 * the Domino database assets.nsf on the portal. Not the real library.
 */
public class CompanyAssets extends CompanyColumn {

    public CompanyAssets() {
        super("assets.nsf");
    }
}
