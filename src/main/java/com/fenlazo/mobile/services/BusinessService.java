package com.fenlazo.mobile.services;

import com.fenlazo.mobile.model.QuickActionModel;
import com.fenlazo.mobile.model.RequestModel;
import com.fenlazo.mobile.model.UserActionModel;
import com.fenlazo.mobile.model.bo.ActionResult;
import com.fenlazo.mobile.model.bo.Entity;
import com.fenlazo.mobile.model.bo.content.AttachmentModel;
import com.fenlazo.mobile.model.bo.content.CateLogModel;
import com.fenlazo.mobile.model.bo.content.ContentModel;
import com.fenlazo.mobile.model.bo.content.FlowModel;
import com.fenlazo.mobile.model.bo.content.ListModel;
import com.fenlazo.mobile.model.bo.content.OpinionListModel;
import com.fenlazo.mobile.model.bo.content.OpinionModel;
import com.fenlazo.mobile.model.bo.content.RequestActionModel;
import com.fenlazo.mobile.model.bo.filter.RequestFilter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

public interface BusinessService {

	public static final String CATEGORY_ROOT = "9999";
	
	//工作流节点下
	public static final String WORKFLOW_INFO_NEEDUSER = "needuser";
	public static final String WORKFLOW_INFO_NEEDOPINION = "needopinion";
	public static final String WORKFLOW_INFO_NEEDACTION = "needaction";
	public static final String WORKFLOW_INFO_NEEDMISSION = "needmission";
	public static final String WORKFLOW_INFO_END = "end";
	public static final String WORKFLOW_INFO_ERROR = "error";
	public static final String SYSID_JINGFEN = "0006";
	public static final String SYSID_KPI = "0007";
	
	Integer getSizeOfTodoList(String sysId, CateLogModel cateLog) throws Exception;

	/**
	 * get the Page Count for the todo list.
	 * @param sysId	internal system id
	 * @param cateLog 	the log model of the category
	 * @param pageSize	the number of reords per page
	 * @return
	 * @throws Exception
	 */
	Integer getPageCount(String sysId, CateLogModel cateLog, Integer pageSize) throws Exception;
	

	/**
	 * get the todo list.
	 * @param sysId
	 * @param cateLog
	 * @param pageIndex
	 * @return
	 * @throws Exception
	 */
	ListModel getTodoList(String sysId, CateLogModel cateLog, Integer pageIndex) throws Exception;

	/**
	 * 获取工作项(公文、请求)基本信息<br />
	 * 用于【值守转无线】生成短信以及待办列表。
	 * @param sysId		系统代码
	 * @param requestId	请求ID
	 * @return	工作项相关信息
	 * @throws Exception
	 */
	ContentModel getBusinessInfo(String sysId, String requestId) throws Exception;
	
	/**
	 * 获取工作项(公文、请求)的详细内容
	 * @param sysId		系统代码
	 * @param requestId	请求ID
	 * @return	工作项详细内容(含流转意见，附件列表等)
	 * @throws Exception
	 */
	ContentModel getBusinessDetailInfo(String sysId, String requestId)
	throws Exception;

	/**
	 * 保存工作项

	 * @param sysId		系统代码
	 * @param request	请求表单中的请求数据、流程等相关信息，以json方式打包
	 * @return	保存结果(成功与否信息、工作项基本信息等)
	 * @throws Exception
	 */
	ActionResult saveBusinessInfo(String sysId, RequestModel request) throws Exception;

	/**
	 * 获取正处理的工作项的流转意见
	 * @param sysId		系统代码
	 * @param requestId	请求ID
	 * @return	流转意见列表
	 * @throws Exception
	 */
	List<OpinionModel> getOpinionInfo(String sysId, String requestId)
	throws Exception;

	/**
	 * 获取正处理的工作项的流转意见
	 * @param sysId		系统代码
	 * @param requestId	请求ID
	 * @return	流转意见列表
	 * @throws Exception
	 */
	OpinionListModel getOpinionList(String sysId, String requestId)
	throws Exception;
	
	
	/**
	 * 保存流转意见
	 * @param sysId		系统代码
	 * @param requestId	请求ID
	 * @param params	流转意见内容以及机制
	 * @return	处理结果
	 * @throws Exception
	 */
	ActionResult writeOpinion(String sysId, String requestId, LinkedHashMap params)
	throws Exception;

	/**
	 * 获取自定义流转意见表达列表
	 * @param sysId 系统ID
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	List<UserActionModel> getCustOpinions(String sysId, String requestId)
	throws Exception;
	
	/**
	 * 获取快捷流转意见表达列表
	 * @param sysId 系统ID
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	QuickActionModel getQuickOpinions(String sysId, String requestId)
	throws Exception;
	
	
	/**
	 * 获取下一步选择列表信息
	 * @param sysId	系统ID
	 * @param requestId 请求ID
	 * @return 工作流选择列表
	 * @throws Exception
	 */
	ActionResult nextTasksList(String sysId, String requestId)
			throws Exception;

	/**
	 * 获取某个接收人指定类型下的ecp数据
	 * @param sysId
	 * @param requestId
	 * @param flowId
	 * @param actionId
	 * @param changedTasks
	 * @return
	 * @throws Exception
	 */
	ActionResult getRecipients(String sysId, String requestId, String flowId,
			String actionId, LinkedHashMap changedTasks)
			throws Exception;

	/**
	 * 处理选定人员或接收人员
	 * @param selectedAttr
	 * @return
	 * @throws Exception
	 */
	List<Entity> dealWithSelectedUsers(List<Entity> selectedAttr, String sysId, String requestId, LinkedHashMap changedTasks)
			throws Exception;
	

	/**
	 * get the ecp info for the next workflow node
	 * @param sysId
	 * @param requestId
	 * @param flowId
	 * @param changedTasks
	 * @return
	 * @throws Exception
	 */
	ListModel getRecipients(String sysId, String requestId, String flowId, LinkedHashMap changedTasks) throws Exception;
	

	

	
	/**
	 * 提交当前工作项
	 * @param sysId	系统id
	 * @param requestId 当前工作项的请求id
	 * @param request	请求内容
	 * @param reqAction	指定的工作流action
	 * @param changedTasks	其他节点的变更流转信息：如指定处理人等（多个节点）
	 * @return	结果
	 * @throws Exception
	 */
	ActionResult commitWorkflow(String sysId, String requestId,	RequestFilter request, RequestActionModel reqAction, LinkedHashMap changedTasks)
			throws Exception;

	/**
	 * 获取流程图信息
	 * @param sysId
	 * @param requestId
	 * @param coordinate
	 * @return
	 * @throws Exception
	 */
	List<FlowModel> getWorkflowTrace(String sysId, String requestId,
			FlowModel coordinate) throws Exception;
	
	
	/**
	 * 获取EntityId对应的实际姓名
	 * @param entityId
	 * @return
	 * @throws Exception
	 */
	String getEntityName(String entityId) throws Exception;

	
	/**
	 * 工作流回滚(撤销已发送的工作流)
	 * @param sysId
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	ActionResult workflowCallback(String sysId, String requestId) throws Exception;
	
	
	/**
	 * 获取KPI数据
	 * @param sysId
	 * @param indexId
	 * @param extendOptions
	 * @return
	 * @throws Exception
	 */
	String getKPIData(String sysId, String indexId, LinkedHashMap extendOptions) throws Exception;
	
	/**
	 * 获取移动流转程中cookie
	 * @return
	 * @throws IOException
	 */
	String getCookie() throws IOException;

	AttachmentModel getAttachment(String sysId, String requestId,
			String attachId, String attachType) throws Exception;

	
}
