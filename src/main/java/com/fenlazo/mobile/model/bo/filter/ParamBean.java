package com.fenlazo.mobile.model.bo.filter;

/**
 * 过滤参数（调用方只把它当作类型使用）
 */
public class ParamBean {

}
