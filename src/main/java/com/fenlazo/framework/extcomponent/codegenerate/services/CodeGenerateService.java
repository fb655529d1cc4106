/*
 * Declares the code-generation operations: generating code from a stored info bean id, deleting a
 * generated module given its log entry, maintaining a tree of info beans by id, and converting a
 * table name into a PO name.
 */
package com.fenlazo.framework.extcomponent.codegenerate.services;

import com.fenlazo.framework.extcomponent.codegenerate.pojo.CodeGenerateInfoBean;
import com.fenlazo.framework.extcomponent.codegenerate.pojo.LogItemBean;

public interface CodeGenerateService {

    public abstract String generaterCode(String generateInfoId);
    
    
    public abstract void deleteModule(LogItemBean logItem,boolean delForeignModule);

    public abstract CodeGenerateInfoBean getCodeGenerateInfoBean(String id);

    public void addChildCodeGenerateInfoBean(String parentId,
            CodeGenerateInfoBean childBean);

    public void removeCodeGenerateInfoBean(String id);

    public void save(CodeGenerateInfoBean infoBean);

    public String tableNameToPOName(String tableName);

}
