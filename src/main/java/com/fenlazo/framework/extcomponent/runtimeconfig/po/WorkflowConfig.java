/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.fenlazo.framework.extcomponent.runtimeconfig.po;

public class WorkflowConfig {

}
