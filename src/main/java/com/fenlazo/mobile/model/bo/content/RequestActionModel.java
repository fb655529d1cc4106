package com.fenlazo.mobile.model.bo.content;

/**
 * 请求的操作（调用方只把它当作类型使用）
 */
public class RequestActionModel {

}
