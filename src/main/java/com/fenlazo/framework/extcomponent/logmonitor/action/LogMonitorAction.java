/*
 * Adds nothing to SecurityAction; log-monitor actions use it as their common base.
 */
package com.fenlazo.framework.extcomponent.logmonitor.action;

import com.fenlazo.framework.extcomponent.security.action.SecurityAction;

public class LogMonitorAction extends SecurityAction {
}
