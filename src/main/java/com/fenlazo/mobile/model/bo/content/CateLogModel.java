package com.fenlazo.mobile.model.bo.content;

/**
 * 文档目录（调用方只把它当作类型使用）
 */
public class CateLogModel {

}
