/*
 * Returns licence details by reading fixed entries 0 to 7 of SnowYxof.rm, one entry per getter,
 * and falls back to the invalid-licence message when SnowYxof.rm is null. Most getters store what
 * they read in the shared strReturnInfo field and return it, so the result of a later call can
 * depend on earlier ones.
 */
package com.fenlazo.framework.extcomponent.security.services;

import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.soosjtsu.antic.SnowYxof;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicServiceImpl extends BaseService implements LicService {
    private static final Log log = LogFactory.getLog(LicServiceImpl.class);
    /**
     * Starts as the invalid-licence message, but each successful read replaces it, so a later call
     * made while SnowYxof.rm is null returns that last value instead of the message.
     */
    String strReturnInfo = "Invalid licence！";

    public String getLicVersionType() {
        return null;
    }

    public String getLicMfrName() {
        if (SnowYxof.rm != null) {
            strReturnInfo = (String) SnowYxof.rm.get(1);
        }
        return strReturnInfo;
    }

    public String getLicClientName() {
        if (SnowYxof.rm != null) {
            strReturnInfo = (String) SnowYxof.rm.get(2);
        }
        return strReturnInfo;
    }

    public String getLicProductName() {
        if (SnowYxof.rm != null) {
            strReturnInfo = (String) SnowYxof.rm.get(3);
        }
        return strReturnInfo;
    }

    public String getLicVersionCode() {
        String strInfo = "";  // 变量：版本代码
        if (SnowYxof.rm == null) {
            return strReturnInfo;
        }
        // Entry 4 must be numeric text; the raw code is also left in strReturnInfo, and a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        strReturnInfo = (String) SnowYxof.rm.get(4);

        // Codes 1 to 6 map to edition labels; any other number, for example 7, leaves strInfo
        // empty, so an empty string is returned instead of the default message.
        switch (Integer.parseInt(strReturnInfo)) {
            case 1:
                strInfo = "试用版";
                break;
            case 2:
                strInfo = "100用户基础版";
                break;
            case 3:
                strInfo = "300用户企业版";
                break;
            case 4:
                strInfo = "500用户企业版";
                break;
            case 5:
                strInfo = "不限用户版";
                break;
            case 6:
                strInfo = "不限用户集群版";
                break;
        }
        return strInfo;
    }


    public String getLicRegNumber() {
        if (SnowYxof.rm != null) {
            strReturnInfo = (String) SnowYxof.rm.get(6);
        }
        return strReturnInfo;
    }

    public String getLicCPUNumber() {
        if (SnowYxof.rm != null) {
            strReturnInfo = (String) SnowYxof.rm.get(5);
        }
        return strReturnInfo;
    }

    public String getLicMAC() {
        if (SnowYxof.rm != null) {
            strReturnInfo = (String) SnowYxof.rm.get(7);
        }
        return strReturnInfo;
    }

    public String getLicUsefulLife() {
        if (SnowYxof.rm != null) {
            strReturnInfo = (String) SnowYxof.rm.get(0);
        }
        return strReturnInfo;
    }
}
