package com.fenlazo.mobile.model;

/**
 * 快捷操作的一项（调用方只把它当作类型使用）
 */
public class QuickActionItem {

}
