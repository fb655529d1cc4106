package com.fenlazo.framework.extcomponent.security.authentication.services.rule;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.DataScopeDetails;

import java.util.List;

/**
 * 数据范围规则处理接口类
 */
public interface DataScopeRule {
    /**
     * 得到所有数据范围类的详细
     * @return 数据范围列表详细定义
     */
    public List<DataScopeDetails> getDataScopeDetails();

    /**
     * 得到指定类的数据范围列表
     * @param className 表对应的类名
     * @return 数据范围列表详细定义
     */
    public List<DataScopeDetails> getDataScopeDetailsByClassName(String className);

    /**
     * 得到指定类名下，过滤掉指定id后，对应的数据范围详细定义
     * @param className 表对应的类名
     * @param resIdList 指定的id列表
     * @return 数据范围列表详细定义
     */
    public List<DataScopeDetails> getFilterDataScopeDetailsByClassName(String className, String resIdList);
}
