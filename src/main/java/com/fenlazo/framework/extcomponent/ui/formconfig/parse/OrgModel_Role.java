package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * A role taking part in a next task; NextTask keeps these in its list of roles.
 */
public class OrgModel_Role {
}
