package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * A user taking part in a next task; NextTask keeps these in its list of users.
 */
public class OrgModel_User {
}
