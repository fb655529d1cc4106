package com.sdic.mobile.services;

/**
 * Stand-in for the 信息收文 (pingshuocoal ssw) workflow service of the outside mobile-office library
 * (com.sdic.mobile.services.InformationShouwenImpl). The code only constructs it
 * (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class InformationShouwenImpl {
}
