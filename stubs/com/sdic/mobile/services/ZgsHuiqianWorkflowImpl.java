package com.sdic.mobile.services;

/**
 * Stand-in for the 子公司会签 (zgshq) workflow service of the outside mobile-office library
 * (com.sdic.mobile.services.ZgsHuiqianWorkflowImpl). The code only constructs it
 * (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class ZgsHuiqianWorkflowImpl {
}
