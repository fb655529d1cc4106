/*
 * Static helpers for the security objects, with no shared state. The combinaton methods join the
 * IDs of a Resource or Principal list with ";" and pass the result to splitStr, so the output is
 * an ID array; the ByOpe variants first keep only matching operate values. The list-check methods
 * test each element's ID through checked. The remaining methods turn sets or lists into lists of
 * elements or resource names.
 */
package com.fenlazo.framework.extcomponent.security.util;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.po.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/*
 * 提供一些基本的静态方法
 */
public class HelpUtil {

    /**
     * <li>功能描述：把字符串按分号拆分成数组
     * 
     * @param str
     *            要拆分的字符串
     * @return
     */
    public static String[] splitStr(String str) {
        // Commons Lang split drops empty tokens, so "a;;b;" gives ["a","b"], and a null input
        // gives null.
        return StringUtils.split(str, ";");
    }

    /**
     * <li>功能描述：把字符串按输入的分割字符串拆分成数组
     * 
     * @param str
     *            要拆分的字符串
     * @param split
     *            字符串拆分符
     * @return
     */
    public static String[] splitStr(String str, String split) {
        // Each character of split acts as a separator on its own, not the whole string as one
        // unit.
        return StringUtils.split(str, split);
    }

    /**
     * <li>功能描述：把资源类型有关的资源的ID拼装成以“;”号分隔的字符串
     * 
     * @param list
     * @return
     */
    public static String[] combinatonResId(List list) {
        if (list == null)
            return null;

        StringBuffer str = new StringBuffer();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Resource res = (Resource) it.next();
            // The trailing ";" is harmless because splitting drops the empty last token; for IDs
            // "r1","r2" the buffer holds "r1;r2;" and the result is ["r1","r2"]. An empty list
            // gives "" and so an empty array.
            str.append(res.getId()).append(";");
        }

        return splitStr(str.toString());
    }

    /**
     * <li>功能描述：把权限主体有关的权限主体的ID拼装成以“;”号分隔的字符串
     * 
     * @param list
     * @return
     */
    public static String[] combinatonPrincipalId(List list) {
        if (list == null)
            return null;

        StringBuffer str = new StringBuffer();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Principal pri = (Principal) it.next();
            str.append(pri.getId()).append(";");
        }

        return splitStr(str.toString());
    }

    /**
     * <li>功能描述：把资源类型有关的资源的ID拼装成以“;”号分隔的字符串
     * 
     * @param list
     * @return
     */
    public static String[] combinatonBizModuleIdByOpe(List list, String operate) {
        if (list == null)
            return null;

        StringBuffer str = new StringBuffer();
        for (Iterator it = list.iterator(); it.hasNext();) {
            // Elements must be Resource, or the cast throws ClassCastException.
            Resource res = (Resource) it.next();
            // 只保留操作为 function_both 或与给定操作相同的资源
            if ("function_both".equals(res.getOperate()) || operate.equals(res.getOperate())) {
                str.append(res.getId()).append(";");
            }
        }

        return splitStr(str.toString());
    }

    /**
     * <li>功能描述：把权限主体有关的权限主体的ID拼装成以“;”号分隔的字符串
     * 
     * @param list
     * @return
     */
    public static String[] combinatonPrincipalIdByOpe(List list, String operate) {
        if (list == null)
            return null;

        StringBuffer str = new StringBuffer();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Principal pri = (Principal) it.next();
            // 只保留操作为 function_both 或与给定操作相同的权限主体
            if ("function_both".equals(pri.getOperate()) || operate.equals(pri.getOperate())) {
                str.append(pri.getId()).append(";");
            }
        }
        return splitStr(str.toString());
    }

    /**
     * <li>功能描述：判断字符串是否为“null”
     * 
     * @param str
     * @return
     */
    public static boolean isStrNull(String str) {
        // Matches the four-letter text "null", not a null reference; a null argument returns
        // false.
        return "null".equals(str);
    }

    /**
     * <li>功能描述：判断当前ID是否在被选中的ID组中
     * 
     * @param checkedID
     * @param currentID
     * @return
     */
    public static boolean checked(String[] checkedID, String currentID) {
        // A null checkedID means nothing is selected, so the result is false. Otherwise currentID
        // must be non-null, since equals is called on it.
        boolean bHasID = false;
        if (checkedID != null) {
            for (int i = 0; i < checkedID.length; i++) {
                if (currentID.equals(checkedID[i])) {
                    bHasID = true;
                    return bHasID;
                }
            }
        }

        return bHasID;
    }

    /**
     * <li>功能描述：判断当前列表中是否包含已选ID组中的元素
     * 
     * @param checkedID
     * @param resList
     * @return
     */
    public static boolean resListChecked(String[] checkedID, List resList) {
        boolean bHasID = false;
        if (resList != null) {
            for (Iterator it = resList.iterator(); it.hasNext();) {
                Object res = it.next();
                // Elements may mix FunctionDetails and Resource; any other type fails the Resource
                // cast.
                String id = res instanceof FunctionDetails ? ((FunctionDetails) res).getId() : ((Resource) res).getId();
                // Stops at the first element whose ID is in checkedID; an empty or null list gives
                // false.
                if (checked(checkedID, id)) {
                    bHasID = true;
                    break;
                }
            }
        }

        return bHasID;
    }

    /**
     * <li>功能描述：判断当前列表中是否包含已选ID组中的元素
     * 
     * @param checkedID
     * @param priList
     * @return
     */
    public static boolean principalListChecked(String[] checkedID, List priList) {
        boolean bHasID = false;
        if (priList != null) {
            for (Iterator it = priList.iterator(); it.hasNext();) {
                Principal res = (Principal) it.next();
                if (checked(checkedID, res.getId())) {
                    bHasID = true;
                    break;
                }
            }
        }

        return bHasID;
    }

    /**
     * <li>功能描述：把set转换成list
     * 
     * @param set
     * @return
     */
    public static List changeSet2List(Set set) {
        // The set must be non-null. An empty set yields null instead of an empty list, so callers
        // must check for null.
        if (set.isEmpty())
            return null;

        List list = new ArrayList();
        for (Iterator it = set.iterator(); it.hasNext();) {
            Object obj = (Object) it.next();
            list.add(obj);
        }

        return list;
    }

    /**
     * <li>功能描述：把set里面的资源的名字放到一个list里面
     * 
     * @param set
     * @return
     */
    public static List changeResSet2NameList(Set set) {
        if (set.isEmpty())
            return null;

        List list = new ArrayList();
        for (Iterator it = set.iterator(); it.hasNext();) {
            Resource obj = (Resource) it.next();
            // Set elements must be Resource; the list keeps the set's iteration order.
            list.add(obj.getName());
        }

        return list;
    }

    /**
     * <li>功能描述：把list里面的对象的名字放到一个list里面
     * 
     * @param list
     * @return
     */
    public static List changeResList2NameList(List list) {
        // Unlike the set versions, this accepts a null list and returns null for both null and
        // empty input.
        if ((list == null) || list.isEmpty())
            return null;

        List retrunlist = new ArrayList();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Resource obj = (Resource) it.next();
            retrunlist.add(obj.getName());
        }

        return retrunlist;
    }

    /**
     * 判断当前权限主体是否在权限主体集合中,id相同
     */
    public static boolean containsPrincipal(List list, Principal principal) {
        boolean flag = false;
        // Matching is by ID only, with equals called on each element's ID, so list elements need
        // non-null IDs and list must be non-null.
        for (Iterator it = list.iterator(); it.hasNext();) {
            Principal p = (Principal) it.next();
            if (p.getId().equals(principal.getId())) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
