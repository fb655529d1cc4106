package com.sdic.mobile.services;

/**
 * Stand-in for the 公司发文 (sfw) workflow service of the outside mobile-office library
 * (com.sdic.mobile.services.BMfawenWorkflowServiceImpl). The code only constructs it
 * (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class BMfawenWorkflowServiceImpl {
}
