package com.sdic.mobile.services;

/**
 * Stand-in for the 公司签报 (sqb) workflow service of the outside mobile-office library
 * (com.sdic.mobile.services.BMQianbaoWorkflowServiceImpl). The code only constructs it
 * (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class BMQianbaoWorkflowServiceImpl {
}
