/*
 * Replaces {name} placeholders in a string with the values of FunctionVariant objects looked up by
 * name in the given table.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 文件名:FunctionVariantProcess.java 功能: 变量转换处理器
 */

public class FunctionVariantProcess {

    private static Log log = LogFactory.getLog(FunctionVariantProcess.class);

    private static char cBracket1 = "{".toCharArray()[0];

    private static char cBracket2 = "}".toCharArray()[0];

    /**
     * 处理字符串
     * 
     * @param source
     * @param hashVariant
     * @return
     */
    public static String processString(String source, Hashtable hashVariant) {
        // A string with no { or no } comes back unchanged, and so does null.
        if (source == null || source.indexOf("{") == -1
                || source.indexOf("}") == -1) {
            return source;
        }

        char[] cSource = source.toCharArray();
        StringBuffer bufRet = new StringBuffer();

        // beginVariant holds the index of the latest {, and endVariant the } that closes it; both
        // are -1 outside a placeholder.
        int beginVariant = -1;

        int endVariant = -1;

        for (int i = 0; i < cSource.length; i++) {
            if (cBracket1 == cSource[i]) {
                beginVariant = i;
                continue;
            }

            // 变量外的 } 按普通字符处理
            if (cBracket2 == cSource[i] && beginVariant > -1) {
                endVariant = i;
            }

            // While a placeholder is open, characters are skipped rather than copied.
            if (beginVariant > -1 && endVariant == -1) {
                continue;
            }

            if (beginVariant > -1 && endVariant > -1) {
                // Example: with x mapped to a variant whose value is 5, a{x}b yields a5b; an
                // unknown name is only logged and is replaced by nothing, giving ab.
                String variantName = source.substring(beginVariant + 1, endVariant);
                if (hashVariant.containsKey(variantName)) {
                    FunctionVariant variant = (FunctionVariant) hashVariant.get(variantName);
                    bufRet.append(variant.getValue());
                } else {
                    log.info("变量 : " + variantName + "不存在");
                }
                beginVariant = -1;
                endVariant = -1;
                continue;
            }

            bufRet.append(cSource[i]);
        }

        if (beginVariant > -1) {
            // An unclosed placeholder at the end is copied back as it was; for example, a}b{x
            // stays a}b{x.
            bufRet.append(cSource, beginVariant, cSource.length - beginVariant);
        }

        return bufRet.toString();
    }
}
