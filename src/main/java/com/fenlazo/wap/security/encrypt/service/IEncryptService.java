/*
 * Single-method contract that turns a text value into an encoded string.
 */
package com.fenlazo.wap.security.encrypt.service;

/**
 * 发往旧项目的登录情报（para1、para2）的编码
 */
public interface IEncryptService {

	public String enCode(String value);
}
