package com.fenlazo.mobile.model;

/**
 * 接收人（调用方只把它当作类型使用）
 */
public class RecipientModel {

}
