package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.BusinessWorkitem;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.SearchObject;

import java.util.Collection;

/**
 * 
 * <p>
 * 业务工作项接口
 * </p>
 */
public interface BusinessWorkitemService extends IService {

    /**
     * 保存工作项
     * 
     * @param businessWorkitem
     * @return
     */
    public BusinessWorkitem saveBusinessWorkitem(
            BusinessWorkitem businessWorkitem);
    
    /**
     * 更新业务工作项状态
     * 
     * @param businessWorkitem
     * @return
     */
    public BusinessWorkitem updateBusinessWorkitem(
                    BusinessWorkitem businessWorkitem);

    /**
     * 删除业务工作项ID
     * 
     * @param businessId
     */
    public void deleteBusinessWorkitemByBusinessId(String businessId);

    /**
     * 删除未发的业务工作项
     * 
     * @param instProcessId
     */
    public void deleteNoSendList(String instProcessId);

    /**
     * 查询未发的业务工作项 已经推荐人员后并敏历下一步,在新建下一个工作项之前, 会先把当前工作项记录保存至数据库。
     * 
     * @param businessId
     * @return BusinessWorkitem
     */
    public BusinessWorkitem findNoSendBusinessWorkitemByBusinessId(
            String businessId);

    /**
     * 根对接到工作流的流程实例ID查找对对接到工作流实体
     * 
     * @param instProcessId
     * @return BusinessWorkitem
     */
    public BusinessWorkitem findBusinessWorkitemByInstProcessId(
            String instProcessId);

    /**
     * 根据业务实体类ID查找实现业务与工作流整合的支持类
     * 
     * @param id
     * @return BusinessWorkitem
     */
    public BusinessWorkitem findBusinessWorkitemByBusinessId(String id);

    /**
     * 分页查询未发的业务工作项
     * 
     * @param participantId
     * @return
     */
    public Collection<BusinessWorkitem> getNoSendBusinessWorkitemsByPage(String participantId,
                    Page objectPage);

    /**
     * 分页查询条件为标题的未发的业务工作项
     * 
     * @param participantId
     * @param businessWorkitem -query condition
     * @return
     */
    public Collection<BusinessWorkitem> getNoSendBusinessWorkitemsByPage(String participantId,
                    BusinessWorkitem businessWorkitem, Page objectPage);
    
    /**
     * 分页查询条件为标题的未发的业务工作项(通用的)
     * 
     * @param participantId
     * @param searchObject -query condition
     * @return
     */
    public Collection<BusinessWorkitem> getNoSendBusinessWorkitemsByPage(String participantId,
                    SearchObject searchObject, Page objectPage);

    /**
     * 查询未发业务工作项列表的大小
     * 
     * @param participantId
     * @return
     */
    public int getSizeOfNoSendList(String participantId,
                    BusinessWorkitem biz, Page objectPage);
    
    /**
     * 工作项显示相关的业务表单
     * 
     * @param moduleName
     *                业务模块名称
     * @param instProcessId
     *                流程实例ID
     * @param participantId
     *                参与者
     * @return 业务表单URL
     */
    public String getProcessForm(String moduleName, String instProcessId,
                    String participantId);
}
