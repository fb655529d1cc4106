/*
 * Declares building a node list from an id and a given list.
 */
package com.fenlazo.framework.extcomponent.tree;

import java.util.List;

public interface ITree {
    /**
     * 用于生成树节点的接口
     */
    public List generateTree(String id, List list);

}
