package com.sdic.mobile.services;

import com.fenlazo.mobile.services.Application;

/**
 * Stand-in for the workflow service contract of the outside mobile-office
 * library (com.sdic.mobile.services): only the Domino host constants the code
 * reads, LOGON_SITE and LOGON_PORT, taken from the settings sdic.oa.url and
 * sdic.oa.port as com.fenlazo.mobile.services.Application reads them.
 * Not the real library.
 */
public interface WorkflowService extends Application {
}
