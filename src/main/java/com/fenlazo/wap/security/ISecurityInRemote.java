/*
 * Single-method contract that exchanges login credentials for a token string.
 */
package com.fenlazo.wap.security;

/**
 * 用户名、密码的验证服务：验证通过时返回令牌（tokenId），不通过时返回 null
 */
public interface ISecurityInRemote {

	public String GetTokenId(String username, String password);
}
