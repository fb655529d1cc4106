package com.sdic.mobile.services;

/**
 * Stand-in for the 会议 (jy) workflow service of the outside mobile-office library
 * (com.sdic.mobile.services.MeetingWorkflowServiceImpl). The code only constructs it
 * (com.fenlazo.mobile.framework.BeanFactory) and calls no member of it.
 * Not the real library.
 */
public class MeetingWorkflowServiceImpl {
}
