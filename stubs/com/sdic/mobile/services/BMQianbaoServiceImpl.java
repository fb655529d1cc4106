package com.sdic.mobile.services;

/**
 * Stand-in for the 签报 (pingshuocoal qb) workflow service of the outside mobile-office library
 * (com.sdic.mobile.services.BMQianbaoServiceImpl). The code only constructs it
 * (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class BMQianbaoServiceImpl {
}
