package com.fenlazo.framework.extcomponent.tree;

import java.util.List;

/**
 * 用于生成树结构的接口定义
 */
public interface Tree {
    /**
     * generateTree方法，根据每个树上的节点的唯一标识以及附件参数生成相应的树节点的列表结构， 该列表结构由 {@link TreeNode}类的实例对象List组成
     */
    public List generateTree(String id, String params);

    /**
     * generateTree方法，主要用于异步树的请求
     */
    public List generateTree(String id, String action, String params);
}
