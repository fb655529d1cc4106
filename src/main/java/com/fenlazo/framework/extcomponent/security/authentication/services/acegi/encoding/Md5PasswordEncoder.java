/*
 * Replaces the Acegi MD5 encoder's password check. The raw password is passed through an injected
 * PasswordEncryptService, and the result is compared with the stored value as a plain string; the
 * salt argument is ignored. setPasswordEncryptService must be called before isPasswordValid is
 * used.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.encoding;

import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;

public class Md5PasswordEncoder extends org.acegisecurity.providers.encoding.Md5PasswordEncoder {

  // ~ Instance fields
  // ================================================================================================

  private PasswordEncryptService passwordEncryptService;

  // ~ Methods
  // ========================================================================================================

  /**
   * @param passwordEncryptService 要设置的 passwordEncryptService
   */
  public void setPasswordEncryptService(PasswordEncryptService passwordEncryptService) {
    this.passwordEncryptService = passwordEncryptService;
  }

  /**
   * @see org.acegisecurity.providers.encoding.Md5PasswordEncoder#isPasswordValid(
   * java.lang.String, java.lang.String, java.lang.Object)
   */
  @Override
  public boolean isPasswordValid(String encPass, String rawPass, Object salt) {
    String pass1 = "" + encPass;
    // The comparison below is exact and case-sensitive, so the service's output must match the
    // stored form character for character.
    String pass2 = this.passwordEncryptService.encryptPassword(rawPass);

    if (pass1.equals(pass2)) {
      return true;
    }

    // Reject the stored value supplied as the raw password
    if (encPass.equals(rawPass)) {
      return false;
    }

    return false;
  }
}
