/*
 * Maps a short service-type key to a newly created service object, chosen by the corporation id
 * read once from the properties at class load. getBean warns when that id is missing, then passes
 * it with the key to getServiceByCorp. That method logs both, answers "xml" for every corporation,
 * and otherwise searches the key table of the matching corporation. The same key can yield
 * different classes per corporation, and a key or corporation with no match yields null, so
 * callers must cast the result and check it.
 */
package com.fenlazo.mobile.framework;

import com.chinacoal.mobile.services.TodoListServiceImpl;
import com.fenlazo.mobile.services.XMLServiceImpl;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.pingshuocoal.mobile.services.PingshuoFawenServiceImpl;
import com.pingshuocoal.mobile.services.cms.CompanyAssets;
import com.pingshuocoal.mobile.services.cms.CompanyDynamic;
import com.pingshuocoal.mobile.services.cms.CompanyItemDynamic;
import com.pingshuocoal.mobile.services.cms.CompanyMessage;
import com.pingshuocoal.mobile.services.cms.CompanyNewsInfo;
import com.pingshuocoal.mobile.services.cms.CompanyOfficeDocuments;
import com.sdic.mobile.services.BMQianbaoServiceImpl;
import com.sdic.mobile.services.BMQianbaoWorkflowServiceImpl;
import com.sdic.mobile.services.BMShouwenWorkflowServiceImpl;
import com.sdic.mobile.services.BMfawenWorkflowServiceImpl;
import com.sdic.mobile.services.DuiwanHuiqanServiceImpl;
import com.sdic.mobile.services.FawenWorkflowServiceImpl;
import com.sdic.mobile.services.InformationFawenServiceimpl;
import com.sdic.mobile.services.InformationShouwenImpl;
import com.sdic.mobile.services.MeetingWorkflowServiceImpl;
import com.sdic.mobile.services.QianbaoWorkflowServiceImpl;
import com.sdic.mobile.services.ShenheWorkflowServiceImpl;
import com.sdic.mobile.services.ZgsFawenWorkflowImpl;
import com.sdic.mobile.services.ZgsHuiqianWorkflowImpl;
import com.sdic.mobile.services.ZgsQianbaoWorkflowImpl;
import com.sdic.mobile.services.ZgsShouwenWorkflowImpl;

public class BeanFactory {
	/**
	 * Read once when the class initializes and never reassigned in this class, so a changed
	 * corporation.id value takes effect only after the class is loaded again.
	 */
	private static String corporation = WapPropertiesTool.getPropertiesValueByKey("corporation.id");
	
	private static final String CORP_ID_SDIC = "sdic";
	private static final String CORP_ID_PINGSHUOCOAL = "pingshuocoal";
	
	/**
	 *　取得服务中间件的实现
	 * @param beanName 服务类型
	 * @return 对应的服务实现, 没有匹配时为 null
	 */
	public static Object getBean(String beanName) {
		// Only a warning: execution continues, and with no id neither corporation branch below
		// matches, so every type except xml returns null.
		if (corporation == null || "".equals(corporation)) {
			System.out.println("系统错误: ERROR!  没有找到企业标识!");
		}
		return getServiceByCorp(corporation, beanName);
	}
	
	@SuppressWarnings("deprecation")
	private static Object getServiceByCorp(String corp, String tempName)
	{
		System.out.println("**********************************************");
		System.out.println("*CORP: " + corp);
		System.out.println("*TYPE: " + tempName);
		System.out.println("**********************************************");
		
		// Checked before the corporation test, so the XML builder is returned even when the
		// corporation id is missing or unknown.
		if ("xml".equals(tempName)) { // 响应XML的组装
			return new XMLServiceImpl();
		}
		// Each match constructs a new instance on every call and nothing is cached; for example,
		// corp sdic with type qb returns a new QianbaoWorkflowServiceImpl.
		if (CORP_ID_SDIC.equals(corp)) {
			if("todolist".equals(tempName)) { // 待办列表服务
				return new TodoListServiceImpl();
			} else if("fw".equals(tempName)) {// 发文服务
				return new FawenWorkflowServiceImpl();
			} else if("qb".equals(tempName)) { // 签报服务
				return new QianbaoWorkflowServiceImpl();
			} else if("jy".equals(tempName)) { // 会议服务
				return new MeetingWorkflowServiceImpl();
			} else if("gtsh".equals(tempName)) { // 审核服务
				return new ShenheWorkflowServiceImpl();
			} else if("jthq".equals(tempName)) { // 集团会签服务
				return new DuiwanHuiqanServiceImpl();
			} else if("sfw".equals(tempName)) { // 公司发文服务
				return new BMfawenWorkflowServiceImpl();
			} else if("sqb".equals(tempName)) { // 公司签报服务
				return new BMQianbaoWorkflowServiceImpl();
			} else if("ssw".equals(tempName)) { // 公司收文服务
				return new BMShouwenWorkflowServiceImpl();
			} else if("zgsfw".equals(tempName)) { // 子公司发文服务
				System.out.println(ZgsFawenWorkflowImpl.class.getName());
				return new ZgsFawenWorkflowImpl();
			} else if("zgssw".equals(tempName)) { // 子公司收文服务
				System.out.println(ZgsShouwenWorkflowImpl.class.getName());
				return new ZgsShouwenWorkflowImpl();
			} else if("zgsqb".equals(tempName)) { // 子公司签报服务
				return new ZgsQianbaoWorkflowImpl();
			} else if("zgshq".equals(tempName)) { // 子公司会签服务
				return new ZgsHuiqianWorkflowImpl();
			}
			
		} else if (CORP_ID_PINGSHUOCOAL.equals(corp)) {
			// Keys here overlap the sdic keys but map to other classes: fw gives
			// PingshuoFawenServiceImpl, qb gives BMQianbaoServiceImpl and ssw gives
			// InformationShouwenImpl, while jtsw gives the class that sdic returns for ssw.
			if("fw".equals(tempName)) {// 发文服务
				return new PingshuoFawenServiceImpl();
			} else if("assets".equals(tempName)) {
				return new CompanyAssets();
			} else if("dynamic".equals(tempName)) {
				return new CompanyDynamic();
			} else if("message".equals(tempName)) {
				return new CompanyMessage();
			} else if("office".equals(tempName)) {
				return new CompanyOfficeDocuments();
			} else if("news".equals(tempName)) {
				return new CompanyNewsInfo();
			} else if("dynamic_items".equals(tempName)) {
				return new CompanyItemDynamic();
			} else if(tempName.equals("sfw")) {
				return new InformationFawenServiceimpl();
			} else if(tempName.equals("jtsw")) {
				return new BMShouwenWorkflowServiceImpl();
			} else if(tempName.equals("ssw")) {
				return new InformationShouwenImpl();
			} else if(tempName.equals("qb")) {
				return new BMQianbaoServiceImpl();
			}
		}
		return null;
	}
}
