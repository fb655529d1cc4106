package com.fenlazo.framework.extcomponent.codegenerate.services;

import com.fenlazo.framework.extcomponent.codegenerate.pojo.CodeGenerateInfoBean;

/**
 * The second overload also receives the main table's CodeGenerateInfoBean. isCommon is a boolean,
 * while that bean keeps commonQuery as a string defaulting to "n".
 */
public interface GenerateWebformConfigFileService {
    /**
     * Generate webform config file for generate code.
     * 
     * @param projectDir
     * @param packageName
     * @param moduleName
     * @param tableName
     * @param isCommon true if is common query.
     */
    public void generateDefaultWebFormConfigFile(String projectDir,
            String packageName, String moduleName, String tableName, boolean isCommon);
    
    /**
     * Generate webform config file using the given main table info bean.
     * 
     * @param projectDir
     * @param packageName
     * @param moduleName
     * @param tableName
     * @param isCommon true if is common query.
     * @param mainTableInfoBean
     */
    public void generateDefaultWebFormConfigFile(String projectDir,
            String packageName, String moduleName, String tableName, boolean isCommon,
            CodeGenerateInfoBean mainTableInfoBean);    
}
