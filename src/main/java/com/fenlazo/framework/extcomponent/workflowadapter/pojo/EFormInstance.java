package com.fenlazo.framework.extcomponent.workflowadapter.pojo;

/**
 * 电子表单实例, the argument type of BusinessService.saveEFormInfoAndBusinessWorkitem (which has no
 * implementation in the application).
 */
public class EFormInstance {
}
