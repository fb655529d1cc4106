package com.fenlazo.framework.extcomponent.portal;

import java.util.List;

/**
 * iRms与Portal的桥接
 */
public interface PortalIrmsAdaptorService {
    /**
     * 根据Portal pageId获得关联portlet分布到栏的信息
     * @param portalId 应用实例号
     * @return 按portlet关联到栏结果的字段数组
     */
    List getColumnIdByPortalId(String portalId);
}
