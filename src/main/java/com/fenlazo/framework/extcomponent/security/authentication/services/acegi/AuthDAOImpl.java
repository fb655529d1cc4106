/*
 * Supplies Acegi with the details of a user who is logging in. The submitted name is re-decoded,
 * then looked up first as a login name and then as a card number. A user who is missing or whose
 * privilege type is free_user is rejected; otherwise the UserDetails come from the security cache
 * under the stored login name. Both collaborators arrive through setters and must be set before
 * any lookup runs.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAO;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;

import java.io.UnsupportedEncodingException;

import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

public class AuthDAOImpl implements UserDetailsService {
    private static final Log logger = LogFactory.getLog(AuthDAOImpl.class);
    
    private UserDAO userDAO;
    private SecurityCacheManager securityCacheManager;
    public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
        this.securityCacheManager = securityCacheManager;
    }
    public void setUserDAO(UserDAO userDAO) {
        this.userDAO = userDAO;
    }
    /**
     * 根据loginName得到登陆用户的信息
     * @return UserDetails 登陆用户的详细信息
     * @param loginName
     */
    public UserDetails loadUserByUsername(String loginName)
        throws UsernameNotFoundException, DataAccessException {
        
        try {
            // Reinterprets the name's ISO-8859-1 bytes using the platform default charset; if the
            // exception were thrown, the name would stay unchanged.
            loginName = new String(loginName.getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
        }
        UserDetails user = null;
        
        User userP = this.userDAO.getUserByLoginName(loginName);
        if(userP == null) {
            // Falls back to the same input as a card number, after passing it through
            // FrameworkUtil.convertToNull.
            String cardNo = FrameworkUtil.convertToNull(loginName);
            userP = this.userDAO.getUserByCardNo(cardNo);
            if(userP == null) {
                throw new UsernameNotFoundException("User not found");
            }
        }
        
        // Users of privilege type free_user are refused with the same exception type as unknown
        // users.
        if("free_user".equals(userP.getPriType())){
        	throw new UsernameNotFoundException("User is free user!");
        }
        
        logger.debug("------"+userP.getName()+"登陆系统");
        // The cache key is the stored login name, not the typed input, so a card-number login
        // returns the same details as a login-name login.
        user =  securityCacheManager.getUserFromCache(userP.getLoginname());
        return user;
    }
}
