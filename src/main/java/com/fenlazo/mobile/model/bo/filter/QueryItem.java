package com.fenlazo.mobile.model.bo.filter;

/**
 * 查询条件的一项（调用方只把它当作类型使用）
 */
public class QueryItem {

}
