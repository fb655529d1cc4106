package com.fenlazo.mobile.model.bo.content;

/**
 * 流程信息中的一个元素（调用方只把它当作类型使用）
 */
public class FlowElemBean {

}
