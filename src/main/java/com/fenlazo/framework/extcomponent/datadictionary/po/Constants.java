/*
 * Holds shared string constants for the data dictionary: two category kinds, two level path
 * values, and the datavalue deletion flags.
 */
package com.fenlazo.framework.extcomponent.datadictionary.po;

/**
 * 数据字典常量类。
 * 
 */
public class Constants {
    public static final String SYSTEM_CATEGORY = "system";
    public static final String BUSINESS_CATEGORY = "business";
    public static final String FIRST_LEVEL_CATEGORY_PATH = "first_level";
    public static final String FIRST_LEVEL_ALL_PATH = "all";
    /**
     * Deletion is flagged by the strings "0" and "1", not a boolean.
     */
    public static final String DATAVALUE_IS_NOT_DELETED = "0";
    public static final String DATAVALUE_IS_DELETED = "1";
}
