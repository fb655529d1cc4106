/*
 * Verifies a login name and password by decrypting the user's stored password and comparing it
 * with the given one; on a match it returns a fresh random token, which this class does not keep.
 */
package com.fenlazo.wap.security;

import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;

/**
 * 以本系统的组织用户验证用户名与（明文）密码，通过时发给一个新令牌
 */
public class SecurityInRemoteImpl implements ISecurityInRemote {

	private static final Log log = LogFactory.getLog(SecurityInRemoteImpl.class);

	private OrganizationService organizationService;
	private PasswordEncryptService passwordEncryptService;

	public String GetTokenId(String username, String password) {
		// Missing credentials fail at once, before any user lookup.
		if (username == null || password == null) {
			return null;
		}
		User user = organizationService.getUserByLoginName(username);
		// An unknown user, or a user with no stored password, fails the same way as a wrong
		// password and returns null.
		if (user == null || user.getPassword() == null
				|| !password.equals(passwordEncryptService.decryptPassword(user.getPassword()))) {
			log.debug("验证不通过: " + username);
			return null;
		}
		// A random UUID with its dashes removed, which gives 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public void setPasswordEncryptService(PasswordEncryptService passwordEncryptService) {
		this.passwordEncryptService = passwordEncryptService;
	}
}
