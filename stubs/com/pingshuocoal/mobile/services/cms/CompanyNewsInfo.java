package com.pingshuocoal.mobile.services.cms;

/**
 * Stand-in for the outside library's CMS column "news" (BeanFactory key news):
 * the Domino database news.nsf on the portal. Not the real library.
 */
public class CompanyNewsInfo extends CompanyColumn {

    public CompanyNewsInfo() {
        super("news.nsf");
    }
}
