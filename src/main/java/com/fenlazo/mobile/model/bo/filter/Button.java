package com.fenlazo.mobile.model.bo.filter;

/**
 * 过滤条件中的按钮（调用方只把它当作类型使用）
 */
public class Button {

}
