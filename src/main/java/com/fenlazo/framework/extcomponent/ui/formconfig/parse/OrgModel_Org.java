package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * A org taking part in a next task; NextTask keeps these in its list of orgs.
 */
public class OrgModel_Org {
}
