/*
 * Holds a workflow template's name, its variables keyed by name, and its start and end events.
 * addEvent sorts incoming events into the two event slots by name.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.Hashtable;

/**
 * 文件名:FunctionWfTemplate.java 功能: 工作流模板事件
 */

public class FunctionWfTemplate {

    private String name = null;

    /**
     * Null until the first addWfVariant call; adding a variable with an existing name replaces the
     * earlier one.
     */
    private Hashtable hashWfVariant = null;

    private FunctionEvent startEvent = null;

    private FunctionEvent endEvent = null;

    /**
     * 取得开始事件
     * 
     * @return
     */
    public FunctionEvent getStartEvent() {
        return startEvent;
    }

    /**
     * 取得结束事件
     * 
     * @return
     */
    public FunctionEvent getEndEvent() {
        return endEvent;
    }

    /**
     * 取得变量的哈希表
     * 
     * @return
     */
    public Hashtable getHashWfVariant() {
        return hashWfVariant;
    }

    /**
     * 取得工作流模板名称
     * 
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 设置工作流模板名称
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 添加工作流模板变量
     * 
     * @param wfVariant
     */
    public void addWfVariant(FunctionWfVariant wfVariant) {
        if (hashWfVariant == null) {
            hashWfVariant = new Hashtable();
        }
        hashWfVariant.put(wfVariant.getName(), wfVariant);
    }

    /**
     * 添加事件
     * 
     * @param event
     */
    public void addEvent(FunctionEvent event) {
        // 工作流开始事件
        if ("applicationStart".equals(event.getName())) {
            // Only the exact names applicationStart and applicationEnd are kept; any other event
            // is dropped, and a repeated name replaces the earlier event.
            this.startEvent = event;
            return;
        }

        // 工作流结束事件
        if ("applicationEnd".equals(event.getName())) {
            this.endEvent = event;
            return;
        }

    }
}
