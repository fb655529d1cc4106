package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.BusinessPOJO;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.EFormInstance;

/**
 * 业务实体类<--->工作流的接口
 */
public interface BusinessService extends IService {

    /**
     * 保存业务实体类信息直接保存(currentWorkItemId, instProcessId, 业务类名写入)
     * @param biz
     * @return
     */    
    public BusinessPOJO saveBusinessInfo(BusinessPOJO biz);
    
    /**
     * 根据业务POJO ID查询业务POJO已实现业务与工作流整合的业务类
     * 
     * @param clazz
     * @param id
     * @return BusinessPOJO
     */
    public BusinessPOJO findBusinessPOJOById(Class clazz, String id);


    /**
     * 业务表单初始化：保存业务实体类信息(currentWorkItemId, instProcessId)
     * (新建流程保存业务表单时与申请人待办事宜关联)
     * @param participantId
     * @param biz
     */    
    public void saveBusinessInfoAndBusinessWorkitem(String participantId,
                    BusinessPOJO biz);
    
    /**
     * 业务表单初始化：保存业务实体类信息(currentWorkItemId, instProcessId)
     * (新建流程保存业务表单时与申请人待办事宜关联)
     * @param moduleName
     * @param participantId
     * @param form
     * @return BusinessId
     */    
    public String saveEFormInfoAndBusinessWorkitem(String moduleName,String participantId,
                    EFormInstance form);
}
