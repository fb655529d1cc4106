/*
 * Immutable pair of a button name and its script, both fixed by the constructor since there are no
 * setters.
 */
package com.wxyy.util;

/**
 * 页面工具栏上的一个按钮：名称及点击时调用的脚本
 */
public class ToolBar {

	private String name;
	private String script;

	public ToolBar(String name, String script) {
		this.name = name;
		this.script = script;
	}

	public String getName() {
		return name;
	}

	public String getScript() {
		return script;
	}
}
