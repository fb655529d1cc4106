/*
 * Describes one workflow task node: its name, lock flag, first page path, referenced role, unit
 * and number. It also holds the three workflow events the node reacts to and its list of successor
 * tasks. addEvent sorts each event into one of three slots by the event's name. addNextTask
 * appends successors in the order they are added and creates the list on first use.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名:FunctionTask.java 功能: 业务功能任务内容
 */

public class FunctionTask {

    private String name = null;

    private boolean locked = false;

    private String firstPage = null;

    private String refrencerole = null;

    private String unit = null;

    private String number = null;

    // 工作流Workflow Event List
    private FunctionEvent taskReceiveEvent = null;

    private FunctionEvent taskExecuteEvent = null;

    private FunctionEvent taskCommitEvent = null;

    /**
     * Successor tasks are kept as NextTask objects in insertion order; the list is null until the
     * first addNextTask call, so getNextTasks can return null.
     */
    private ArrayList lstNextTask = null;

    /**
     * 获得任务节点名称
     * 
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 设置任务节点名称
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 判断任务节点是否锁定
     * 
     * @return
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * 设置任务节点锁定
     * 
     * @param locked
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 获得任务节点工作流开始第一个实例页面路径（相对路径）
     * 
     * @return
     */
    public String getFirstPage() {
        return firstPage;
    }

    /**
     * 设置任务节点工作流开始第一个实例页面路径
     * 
     * @param firstPage
     */
    public void setFirstPage(String firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * 获得接收事件
     * 
     * @return
     */
    public FunctionEvent getTaskReceiveEvent() {
        return taskReceiveEvent;
    }

    /**
     * 获得执行事件
     * 
     * @return
     */
    public FunctionEvent getTaskExecuteEvent() {
        return taskExecuteEvent;
    }

    /**
     * 获得提交事件
     * 
     * @return
     */
    public FunctionEvent getTaskCommitEvent() {
        return taskCommitEvent;
    }

    /**
     * 添加任务节点事件
     * 
     * @param event
     */
    public void addEvent(FunctionEvent event) {
        // 工作流接收事件
        if ("taskreceive".equals(event.getName())) {
            // Names are compared exactly, and a later event with the same name replaces the
            // earlier one; events with any other name are ignored without an error.
            this.taskReceiveEvent = event;
            return;
        }
        // 工作流执行事件
        if ("taskexecute".equals(event.getName())) {
            this.taskExecuteEvent = event;
            return;
        }
        // 工作流提交事件
        if ("taskcommit".equals(event.getName())) {
            this.taskCommitEvent = event;
            return;
        }

    }

    /**
     * 任务引用的角色
     * 
     * @return
     */
    public String getRefrencerole() {
        return refrencerole;
    }

    /**
     * 任务引用的角色
     * 
     * @param refrencerole
     */
    public void setRefrencerole(String refrencerole) {
        this.refrencerole = refrencerole;
    }

    /**
     * 取得任务节点的所有后继任务
     * 
     * @return
     */
    public List getNextTasks() {
        // Returns the live list, or null when no successor has been added, so callers must check
        // for null before iterating.
        return lstNextTask;
    }

    /**
     * 添加后继任务到任务分支流图中
     * 
     * @param nexttask
     */
    public void addNextTask(NextTask nexttask) {
        if (lstNextTask == null) {
            lstNextTask = new ArrayList();
        }

        // Duplicates are kept, so the same NextTask added twice appears twice.
        lstNextTask.add(nexttask);
    }

    /**
     * 获得任务节点工作流对应的单位
     * 
     * @return
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 设置任务节点工作流对应的单位
     * 
     * @param unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 获得任务节点工作流对应的编号
     * 
     * @return
     */
    public String getNumber() {
        return number;
    }

    /**
     * 设置任务节点工作流对应的编号
     * 
     * @param number
     */
    public void setNumber(String number) {
        this.number = number;
    }

}
