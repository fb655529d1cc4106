package com.pingshuocoal.mobile.services;

/**
 * Stand-in for the 发文 (fw) workflow service of the outside mobile-office library
 * (com.pingshuocoal.mobile.services.PingshuoFawenServiceImpl). The code only
 * constructs it (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class PingshuoFawenServiceImpl {
}
