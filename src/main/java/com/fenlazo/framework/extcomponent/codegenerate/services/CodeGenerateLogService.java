/*
 * Stores and retrieves code-generation log entries; addLogItem returns the new entry's id, which
 * getLogItem and deleteLogItem then take to find it.
 */
package com.fenlazo.framework.extcomponent.codegenerate.services;

import com.fenlazo.framework.extcomponent.codegenerate.pojo.LogItemBean;

import java.util.List;

public interface CodeGenerateLogService {
    public String addLogItem(LogItemBean logItem, String moduleStr);
    
    public LogItemBean getLogItem(String id);
    
    public List<LogItemBean> getAllLogItem();
    
    public void deleteLogItem(String id);
}
