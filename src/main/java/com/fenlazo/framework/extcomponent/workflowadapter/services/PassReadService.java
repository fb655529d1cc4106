/*
 * Declares storage and lookup of pass-read records (PassReadObject): saving one record or building
 * several from a recipient, a work item and a comment, finding them by work item, sender,
 * recipient or business entity, paged queries, and deletion by id, by list, by process instance or
 * by work item. Every lookup that returns a List uses a raw List, so callers cast the elements
 * themselves.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.PassReadObject;

import java.util.Collection;
import java.util.List;

public interface PassReadService {

    public void savePassRead(PassReadObject passread);
    
    public void saveAllPassRead(String forwardTo, String workitemId,
            String comments);

    public List getPassReadByFromUserId(String workitemId, String fromUserId);

    public List getPassReadByWorkItemId(String businessId, String workitemId,
            String fromUserId);
    
    /**
     * 查询相应业务实体的所有代阅信息
     */
    public List getPassReadByBusinessId(String businessId);

    public List getTodoRead(String workitemId, String toUserId);

    /**
     * All filters arrive as plain strings, including the two HQL-named ones; objectPage carries
     * the paging state and sortName sets the ordering.
     */
    public Collection<PassReadObject> queryToReadWorkitemsByPage(String businessModule,
            String businessIdHql, String idHql, String title,
            String participantId, String startDate, String endDate,
            Page objectPage, String sortName);
    
    public Collection<PassReadObject> queryPassReadByBusinessId(
            String businessId, String sortName,
            Page objectPage);
    
    public PassReadObject getPassReadObject(String id);
   
    public void delPassReads(List<PassReadObject> passReads);
    
    
    /**
     * Takes the ids as one String, unlike delPassReads, which takes the objects themselves as a
     * List.
     */
    public void delPassReadByIds(String passreadIds);
   
    /**
     * clearPassReads:clear
     * 
     *  
     * @param instProcessId
     * @param currParticpantid
     */
    public void clearPassReads(String instProcessId, String currParticpantid);
    
    public List recursionGetPassRead(String businessId, String participantId);
    
    /**根据主键删除实例
	 * @param passReadObjectId
	 */
	public void deletePassReadObject(String passReadObjectId);

	/**根据流程实例ID删除passReadObject table
	 * @param instProcessId
	 */
	public void deletePassReadObjectByProcessId(String instProcessId);
    
	 /**根据workitemId删除passReadObjectById table
	 * @param workitemId
	 */
	public void deletePassReadObjectByWorkitemId(String workitemId);
	 
	/**
	 * 根据ID递归查询passReadObject table
	 */
	public List getChildPassReadObject(String id);
}
