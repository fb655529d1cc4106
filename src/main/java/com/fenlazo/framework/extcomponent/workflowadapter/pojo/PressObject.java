package com.fenlazo.framework.extcomponent.workflowadapter.pojo;

/**
 * 催办记录, the argument and result type of PressAbleService (which has no implementation in the
 * application).
 */
public class PressObject {
}
