/*
 * Static string helpers for module and menu screens: adding a moduleName parameter to form URLs,
 * trimming, splitting on semicolons, checking names against a list of strings, and escaping "&".
 */
package com.fenlazo.framework.extcomponent.ui.util;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HelpUtil {
    /**
     * 在form url后加moudlename
     */
    public static String appendModulename(String url, String modulename) {
        // For example, "list.do" becomes "list.do?moduleName=m" and "list.do?id=1" becomes
        // "list.do?id=1&moduleName=m". A URL that already contains "moduleName" anywhere is
        // returned trimmed but otherwise unchanged.
        if (StringUtils.isBlank(url)) {
            return "";
        }

        url = StringUtils.strip(url);

        if (StringUtils.contains(url, "moduleName")) {
            return url;
        } 

        // split treats "?" as a separator and drops empty tokens, so the number of pieces decides
        // whether the parameter starts a query string or extends one.
        String[] s = StringUtils.split(url, "?");

        if (s.length == 1) {
            return url + "?moduleName=" + modulename;
        } else {
            return url + "&moduleName=" + modulename;
        }
    }

    /**
     * 去掉首尾空格
     */
    public static String stripBlank(String str) {
        // A null strip set means whitespace, and null input returns null.
        return StringUtils.strip(str, null);
    }

    /**
     * 分割字符串用分号
     */
    public static String[] splitStr(String str) {
        // Empty tokens are dropped, so "a;;b" gives ["a","b"]; null input returns null.
        return StringUtils.split(str, ";");
    }

    /**
     * 判断字符串list中是否含有某个字符串
     */
    public static boolean containsString(List strlist, String str) {
        // Each element is cast to String and compared with equals, and the loop stops at the first
        // match.
        if (strlist == null) {
        	return false;
        }
        
        boolean flag = false;

        for (Object aStrlist : strlist) {
            String p = (String) aStrlist;

            if (p.equals(str)) {
                flag = true;

                break;
            }
        }

        return flag;
    }

    /**
     * 判断字符串list中是否含有某个模块
     */
    public static boolean containsString(List strlist, List bizModules) {
        boolean flag = false;

        // Returns true as soon as any module's name is in strlist; an empty module list gives
        // false.
        for (Object bizModule : bizModules) {
            BizModule b = (BizModule) bizModule;

            if (containsString(strlist, b.getName())) {
                flag = true;

                break;
            }
        }

        return flag;
    }

    /**
     * 判断字符串list中是否含有某个菜单
     */
    public static boolean containsFunctionString(List strlist, List<FunctionDetails> functions) {
        boolean flag = false;

        // Same test as above, applied to the function names.
        for (FunctionDetails fd : functions) {
            if (containsString(strlist, fd.getName())) {
                flag = true;

                break;
            }
        }

        return flag;
    }

    /**
     * 转化特殊字符
     */
    public static String transEsc(String str) {
        // Only "&" is escaped, e.g. "a&b" becomes "a&amp;b". A null str returns null.
        return StringUtils.replace(str, "&", "&amp;");
    }
}
