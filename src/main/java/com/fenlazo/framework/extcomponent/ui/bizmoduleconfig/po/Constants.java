/*
 * Fixed path for top-level modules, and two values for a module's displayType.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po;

/**
 * 
 * 功能描述：参数设置类
 */

public class Constants {
	public static final String FIRST_LEVEL_BIZMODULE_PATH = "first_level"; // 第一级别模块路径默认名称

	public static final String BIZMODULE_DISPLAY_TYPE_OUTLOOKBAR = "outlookbar"; // outlook条显示属性

	public static final String BIZMODULE_DISPLAY_TYPE_LIST = "list"; // 列表显示属性
}
