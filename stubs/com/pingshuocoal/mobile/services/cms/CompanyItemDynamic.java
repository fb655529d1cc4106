package com.pingshuocoal.mobile.services.cms;

/**
 * Stand-in for the outside library's CMS column "dynamic_items" (BeanFactory key dynamic_items):
 * the Domino database dynamic_items.nsf on the portal. Not the real library.
 */
public class CompanyItemDynamic extends CompanyColumn {

    public CompanyItemDynamic() {
        super("dynamic_items.nsf");
    }
}
