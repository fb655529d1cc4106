/*
 * Resolves the inheritance of module resources through BizModuleDAO. For a resource it gives the
 * resource itself plus either its direct parent module or its whole chain of ancestor modules. For
 * a module it gives all of its child modules.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.rule;

import com.fenlazo.framework.extcomponent.security.po.Resource;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.dao.BizModuleDAO;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类实现了对模块资源继承关系的处理规则.
 * 
 */
public class TestResInheritRuleImpl implements ResourceInheritRule
{
    /**
     * 模块表操作对象
     */
    private BizModuleDAO bizModuleDAO;

    /**
     * 设置模块表操作对象
     * 
     * @param bizModuleDAO
     */
    public void setBizModuleDAO(BizModuleDAO bizModuleDAO)
    {
        this.bizModuleDAO = bizModuleDAO;
    }

    /**
     * 获取资源本身及其直接父模块.
     */
    public List getResourcesByResourcebak(String resId)
    {
        List list = new ArrayList();
        Resource res = bizModuleDAO.getResource(resId);
        list.add(res);

        if (res instanceof BizModule)
        {
            BizModule b = (BizModule) res;

            if (b.getParentBizModule() != null)
            {
                list.add(b.getParentBizModule());
            }
        }

        return list;
    }

    /**
     * 获取资源本身及沿父模块向上的所有祖先模块.
     */
    public List getResourcesByResource(String resId)
    {
        List list = new ArrayList();
        boolean bFlag = false;
        Resource res = bizModuleDAO.getResource(resId);
        list.add(res);

        // Each parent is fetched again by id, so the list runs from the resource up to the root: C
        // under B under A gives [C, B, A]. The loop ends only at a non-module or at a module
        // without a parent.
        while (!bFlag)
        {
            if (res instanceof BizModule)
            {
                BizModule b = (BizModule) res;

                if (b.getParentBizModule() != null)
                {
                    res = bizModuleDAO.getResource(b.getParentBizModule().getId());
                    list.add(res);
                }
                else
                {
                    bFlag = true;
                }
            }
            else
            {
                bFlag = true;
            }
        }
            
        return list;        
    }
    


    /**
     * 获取该模块的所有子模块,非模块资源返回null.
     */
    public List getInfluenceResources(String resId)
    {
        Resource res = bizModuleDAO.getResource(resId);

        // A resource that is not a BizModule gives null rather than an empty list.
        if (res instanceof BizModule)
        {
            return bizModuleDAO.getAllChildBizModules(resId);
        }
        else
        {
            return null;
        }
    }
}
