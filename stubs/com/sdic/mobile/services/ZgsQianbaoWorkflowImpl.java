package com.sdic.mobile.services;

/**
 * Stand-in for the 子公司签报 (zgsqb) workflow service of the outside mobile-office library
 * (com.sdic.mobile.services.ZgsQianbaoWorkflowImpl). The code only constructs it
 * (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class ZgsQianbaoWorkflowImpl {
}
