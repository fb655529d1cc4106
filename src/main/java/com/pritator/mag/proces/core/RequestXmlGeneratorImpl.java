/*
 * Converts a MagAction into the request XML for the remote service. generateRequestXml first
 * normalizes the action through doNullValue, then writes its fields under a request root and
 * splits the params, user and selected-user strings into child elements. Each extra URL parameter
 * whose name does not occur in CURRENCY_STRING is added as a filter param. It also reads tokenId,
 * sessionid and a per-system allselectedusers value from the HTTP session and resets that value to
 * empty, so the selected users it writes depend on both the request and the state left by the
 * previous call. The result is returned as an XML string.
 */
package com.pritator.mag.proces.core;

import com.pritator.mag.proces.action.MagAction;
import com.pritator.mag.proces.config.PropertiesTool;
import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.security.url.IUrlParameter;
import com.opensymphony.webwork.ServletActionContext;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 默认的请求参数xml生成器.
 * 
 * 
 */
public class RequestXmlGeneratorImpl implements RequestXmlGenerator {
	/**
	 * 日志
	 */
	private static final Log log = LogFactory
			.getLog(RequestXmlGeneratorImpl.class);
	/** 获取url的参数名和参数值的接口 */
	private IUrlParameter iurlParameter;

	/** EWAP自定义session */
	private ISessionService isessionService;
	/**
	 * 定义的URL参数常量，需要过滤掉的参数
	 */
	public static final String CURRENCY_STRING = PropertiesTool
			.getPropertiesValueByKey("wap.notfilter.currency.string");

	public String generateRequestXml(MagAction magAction) {

		Document document = DocumentHelper.createDocument();

		// This must run before any getter below, because it replaces nulls with defaults so every
		// addText gets a string. The passed object is changed in place unless it was null.
		magAction = doNullValue(magAction);

		Element root = document.addElement(WAP_REQUEST_ROOT);

		root.addElement(WAP_REQUEST_TYPE).addText(magAction.getType());

		root.addElement(WAP_REQUEST_SYSID).addText(magAction.getSysid());

		root.addElement(WAP_REQUEST_SYSNAME).addText(magAction.getSysname());

		root.addElement(WAP_REQUEST_USERID).addText(magAction.getUserid());

		root.addElement(WAP_REQUEST_CATEGORYID).addText(
				magAction.getCategoryid());

		root.addElement(WAP_REQUEST_ENTRYID).addText(magAction.getEntryid());

		root.addElement(WAP_REQUEST_VIEWNAME).addText(magAction.getViewname());

		root.addElement(WAP_REQUEST_DETAIL).addText(magAction.getDetail());

		root.addElement("flow").addText(magAction.getFlow());

		// The filter holds both the params pairs and, further down, the extra URL parameters, so
		// both appear as param children.
		Element filter = root.addElement("filter");

		filter.addAttribute("type", magAction.getFiltertype());

		String params = magAction.getParams();

		// Params is a semicolon list of name,value pairs. "a,1;b,2" gives two params, and "c"
		// gives name c with an empty value. "a;;b" skips the empty piece because split merges
		// adjacent separators, and any text after a second comma is dropped.
		if (params != null && !"".equals(params)) {
			String[] ps = StringUtils.split(params, ";");
			for (String param : ps) {
				Element pe = filter.addElement("param");
				String[] nv = StringUtils.split(param, ",");
				pe.addAttribute("name", nv.length > 0 ? nv[0] : "");
				pe.addAttribute("value", nv.length > 1 ? nv[1] : "");
			}
		}
		// 这是为获取模块获取数据(行列)而添加的参数
		Element action = root.addElement("action");

		action.addElement("actiontype").addText(magAction.getActiontype());

		action.addElement("quickaction").addText(magAction.getQuickaction());

		Element actionnotion = action.addElement("actionnotion").addText(
				magAction.getActionnotion());

		actionnotion.addAttribute("fieldname", magAction.getFieldname());

		// It is created here so its place inside the action element is fixed; its user children
		// are added later from getUser.
		Element actiontouser = action.addElement("actiontouser");

		action.addElement("actionname").addText(magAction.getActionname());

		// It is filled later, either from the action's selectedusers or, when those are empty,
		// from the session or page value of all selected users.
		Element selectedusers = root.addElement("selectedusers");
		String wapselectedusers;

		// 转发敏感点.
		// 这里分为两部分:
		// 第一部分为ShowExpenseList中判断是否人为清空的传送人，若不为空，则使用它；
		// 若重新选择，则使用MagAction中的.
		// 第二部分为用户通过废稿或清空的行为，或未选择传送人进行操作，转发时的Action's selectedUsers全为空,
		// 此时转发人用后台ShowContent页面中的超链接传递，将get到forward_selectedusers赋给Action's
		// selectedusers.
		// 其中，在ShowContentAction和ShowTaskList(包括Refresh)的整个流程中，如果通过过滤器后，将转发人
		// 赋给session，方便到下一步.
		// 同样，当Action's sleectedusers不为空时，优先使用它，清空上述session，避免不必要的麻烦

		String users = magAction.getUser();

		// doNullValue does not normalize user, so null is checked here; "u1,u2" gives two user
		// elements under actiontouser.
		if (users != null && !"".equals(users)) {

			String[] ps = StringUtils.split(users, ",");

			for (String user : ps) {

				actiontouser.addElement("user").addText(user);
			}
		}

		// doNullValue has already removed the spaces, so "a, b" arrives as "a,b" and gives user
		// ids a and b.
		wapselectedusers = magAction.getSelectedusers();

		if (wapselectedusers != null && !"".equals(wapselectedusers)) {

			String[] ps = StringUtils.split(wapselectedusers, ",");

			for (String user : ps) {
				Element pe = selectedusers.addElement("user");
				pe.addAttribute("id", user);
			}

		}

		root.addElement("rows").addText(magAction.getRows());

		root.addElement("columns").addText(magAction.getColumns());
		// 新添加的日期（这里是登陆时间），在wap中没有做过处理，所以在这里为的是后期的一致
		root.addElement("logontime").addText(magAction.getLogontime());
		// 后期分页的时候添加到这里：
		root.addElement("pagecount").addText(magAction.getPagecount());

		root.addElement("pageno").addText(magAction.getPageno());

		root.addElement("date").addText(magAction.getWapdate());

		// These are added empty so they keep their position. Text is filled in below from the
		// session, and they stay empty when the attributes are missing or empty.
		Element tokenid = root.addElement("tokenid");

		Element sessionid = root.addElement("sessionid");

		// 新添加的参数
		root.addElement("attachmenturl").addText(magAction.getAttachmenturl());

		root
				.addElement("attachmentname")
				.addText(magAction.getAttachmentname());
		// 新添加的参数
		root.addElement("downloadtype").addText(magAction.getDownloadtype());

		root.addElement("downloadpageno").addText(
				magAction.getDownloadpageno());

		root.addElement("downloadpagecount").addText(
				magAction.getDownloadpagecount());

		// 获得session中的tokenId和sessionId

		HttpSession session = ServletActionContext.getRequest().getSession();

		if (session != null) {

			String tokenId = (String) session.getAttribute("tokenId");

			String sessionId = (String) session.getAttribute("sessionid");

			if (tokenId != null && !"".equals(tokenId)) {

				tokenid.addText(tokenId);
			}

			if (sessionId != null && !"".equals(sessionId)) {

				sessionid.addText(sessionId);
			}
		}

		// 将sysid作为firstselect,并作为参数传递到WAP
		// 这里首先要过滤掉wap中的固定参数，将新添加的请求加上去
		ArrayList<String> newFitleParameterNameList = getNewFitleParameterName();

		// Stays 0 unless the request carries a firstselect parameter. Any value other than 1,
		// including this default, takes the session branch below.
		String firstselect = "0";

		for (String parameter : newFitleParameterNameList) {

			// Each new parameter becomes a filter param whose value joins its non-empty values
			// with |. For example, ["x", "", "y"] gives "x|y|", which is trimmed to "x|y".
			String[] parameters = iurlParameter.getContainThisParameterValue(
					isessionService.getRequest(), parameter, null);

			String parameterValue = "";

			for (String para : parameters) {

				if (para != null && !"".equals(para)) {
					parameterValue = parameterValue + para + "|";
				}
			}

			// 去掉末尾的分隔符
			String trimmedValue = parameterValue.length() > 0 ? parameterValue
					.substring(0, parameterValue.length() - 1) : "";

			Element pe = filter.addElement("param");

			pe.addAttribute("name", parameter);

			pe.addAttribute("value", trimmedValue);

			// Keeps the joined firstselect value for the selected-user decision below.
			if (parameter != null && parameter.equals("firstselect")) {
				firstselect = trimmedValue;
			}
		}

		String alluser = "";

		log.info("******************************************");
		log.info("\n-----进入了-----------" + magAction.getType());
		log.info("\n-----firstselect-----------" + firstselect);

		// 这里存在一个问题。firstselect是不需要传递下去的，这里只必须将它过滤掉而不值传递给WAP服务器
		// 1.若从外部新点击的话，在action中的selectedusers可直接获得
		// 2.在自己的wap中或者进行filter过滤。然后会加到参数列表中，并传递给wapselectedusers.
		// 之后在tasklist和orgdata后，若不进行删除则应该点击refresh或其他的链接，此时不能在上次的selectuser
		// 基础上添加被选择项
		// 只有在tasklist和orgdata或者action（部分quickaction）中选择才能再次提取allselectusers
		// 这里判断是否于某一个任务操作相关的页面
		if (magAction.getType() != null
				&& (magAction.getType().equals("tasklist")
						|| magAction.getType().equals("orgdata") || magAction
						.getType().equals("action"))) {
			// 这里判断是否是一级页面（点击form或者fold的时候）
			if (firstselect != null && !firstselect.equals("1")) {

				// The session key includes the system id, so sysid S1 reads allselectedusersS1. A
				// stored value is used once and then reset to empty.
				if (session.getAttribute("allselectedusers"
						+ magAction.getSysid()) != null) {
					log.info("\n-----从session中获取allselectedusers-----------");
					alluser = (String) session.getAttribute("allselectedusers"
							+ magAction.getSysid());
					session.setAttribute("allselectedusers"
							+ magAction.getSysid(), "");
				}

			} else {// 这里是当选择完所有的然后删除后。或者操作完刷新后。
				// 若wap中没有selectedusers那就从前台传回来的allselectedusers中判断
				// 当选择的传送或回复人为空是只有预览、一个传送人删除
				// 而这时传回来的allselecteduser来自于页面传回值
				alluser = magAction.getAllselectedusers();
				// Here the page's allselectedusers value is used instead, and the stored session
				// value is discarded.
				session.setAttribute("allselectedusers"
						+ magAction.getSysid(), "");
			}
		} else {
			// Other request types always take the page value and reset the stored value for this
			// system.
			alluser = magAction.getAllselectedusers();
			session.setAttribute("allselectedusers" + magAction.getSysid(), "");

		}

		log.info("\n-----alluser-----------:" + alluser);

		// This is a fallback only: explicit selectedusers take precedence, and alluser fills the
		// selectedusers element only for the tasklist, orgdata and action types. getType is
		// non-null after doNullValue.
		if ((wapselectedusers == null || wapselectedusers.equals(""))
				&& alluser != null && !"".equals(alluser)
				&& (magAction.getType().equals("tasklist")
						|| magAction.getType().equals("orgdata") || magAction
						.getType().equals("action"))) {

			String[] ps = StringUtils.split(alluser, ",");

			for (String user : ps) {
				Element pe = selectedusers.addElement("user");
				pe.addAttribute("id", user);
			}

		}

		log.info("******************************************");

		// 保存这一时刻allseletedusers为下一刻的操作提供预览
		root.addElement("allselectedusers").addText(
				magAction.getAllselectedusers());

		// 保存本次访问的deleteduser为下一次访问提供判断依据
		root.addElement("deleteduser").addText(magAction.getDeleteduser());

		root.addElement("operator").addText(magAction.getOperator());

		return document.asXML();
	}

	/**
	 * 将为空的变量设为空字符串,防止NullPointException,同时赋默认值
	 * 
	 * @param magAction
	 */
	private MagAction doNullValue(MagAction magAction) {

		// A null action becomes a fresh MagAction, so callers must use the returned instance
		// rather than their own reference.
		if (magAction == null) {

			magAction = new MagAction();
		}

		if (magAction.getFieldname() == null) {
			magAction.setFieldname("");
		}

		if (magAction.getUsername() == null) {
			magAction.setUsername("");
		}

		if (magAction.getSysid() == null) {
			magAction.setSysid("");
		}

		if (magAction.getSysname() == null) {
			magAction.setSysname("");
		}

		if (magAction.getType() == null) {
			magAction.setType("");
		}

		if (magAction.getUserid() == null) {
			magAction.setUserid("");
		}

		if (magAction.getEntryid() == null) {
			magAction.setEntryid("");
		}
		// 对之前改过的修改内容生效
		if (magAction.getDetail() == null || "".equals(magAction.getDetail())) {
			// Unlike most fields, an empty detail is replaced too, so the XML always carries a
			// value, false by default.
			magAction.setDetail("false");
		}

		// 对于流程选项的赋值，该值是判断当前View中是否含有流程的，
		// 它需要从前台获得包含正确的值，并传递到wap，以便根据AgentCore的配置．最终决定使用什么类．
		// 同detail的超级捷径一样，此处有特殊含义：若明显为传程，则决定使用新WAP类
		if (magAction.getFlow() == null || "".equals(magAction.getFlow())) {
			magAction.setFlow("false");
		}

		if (magAction.getViewname() == null) {
			magAction.setViewname("");
		}

		if (magAction.getContent() == null) {
			magAction.setContent("");
		}

		if (magAction.getCategoryid() == null) {
			magAction.setCategoryid("");
		}

		if (magAction.getParams() == null) {
			magAction.setParams("");
		}

		if (magAction.getActiontype() == null) {
			magAction.setActiontype("");
		}

		if (magAction.getQuickaction() == null) {
			magAction.setQuickaction("");
		}

		if (magAction.getActionnotion() == null) {
			magAction.setActionnotion("");
		}

		if (magAction.getActionname() == null) {
			magAction.setActionname("");
		}

		// Spaces are removed everywhere, not just trimmed: " a , b" becomes "a,b", so ids cannot
		// contain spaces.
		if (magAction.getSelectedusers() == null) {

			magAction.setSelectedusers("");
		} else {
			// 这里还需要对空格进行去除
			magAction.setSelectedusers(magAction.getSelectedusers().replaceAll(
					" ", ""));// 将空格去除
		}

		if (magAction.getRows() == null) {
			magAction.setRows("");
		}
		if (magAction.getColumns() == null) {
			magAction.setColumns("");
		}
		// 新添加的日期和操作人
		if (magAction.getLogontime() == null) {
			magAction.setLogontime("");
		}

		// Paging defaults: a missing or empty page count becomes 0, and a missing or empty page
		// number becomes 1.
		if (magAction.getPagecount() == null || "".equals(magAction.getPagecount())) {
			magAction.setPagecount("0");
		}

		if (magAction.getPageno() == null || "".equals(magAction.getPageno())) {
			magAction.setPageno("1");
		}
		if (magAction.getWapdate() == null) {
			magAction.setWapdate("");
		}

		if (magAction.getDownloadtype() == null) {
			magAction.setDownloadtype("");
		}

		if (magAction.getDownloadpagecount() == null) {
			magAction.setDownloadpagecount("");
		}

		if (magAction.getDownloadpageno() == null) {
			magAction.setDownloadpageno("");
		}
		// 防止发送所有选择的传送人(wap传送过来一次，有null，有""，有1，不确定)

		if (magAction.getAllselectedusers() == null) {
			magAction.setAllselectedusers("");
		}
		// 为区分被删除的传送人，即本次没有被删除的传送人,如果是未选择传送人同时没有删除，值应为""
		if (magAction.getDeleteduser() == null) {
			magAction.setDeleteduser("");
		}

		if (magAction.getFiltertype() == null) {

			magAction.setFiltertype("");
		}

		if (magAction.getAttachmenturl() == null) {
			magAction.setAttachmenturl("");
		}

		if (magAction.getAttachmentname() == null) {
			magAction.setAttachmentname("");
		}

		if (magAction.getOperator() == null) {
			magAction.setOperator("");
		}

		return magAction;
	}

	/**
	 * 取得在url中的新添加的参数名{规定某些固定的参数不需要重新添加}
	 * 
	 * @return
	 */
	private ArrayList<String> getNewFitleParameterName() {

		// Keeps the request parameter names that isNewParameter accepts, in request order, with
		// duplicates dropped. For example, new names [a, b, a] give [a, b].
		ArrayList<String> newParameterNames = new ArrayList<String>();

		// The returned list is cast to ArrayList, so the URL-parameter helper must return that
		// type.
		ArrayList<String> parameterNames = (ArrayList<String>) iurlParameter
				.getAllParameterNames(isessionService.getRequest());

		if (parameterNames != null) {

			for (String str : parameterNames) {

				if (isNewParameter(str)) {

					if (!newParameterNames.contains(str)) {

						newParameterNames.add(str);
					}
				}
			}
		} else {
			// With no names, an empty list is returned, so no extra filter params are written.
			log.debug("链接中没有带参数-----");
		}

		return newParameterNames;
	}

	/**
	 * 判断参数是否为New参数。
	 * 
	 * @param parameterName
	 * @return
	 */
	private boolean isNewParameter(String parameterName) {

		if (parameterName == null || "".equals(parameterName)) {

			return false;
		} else {

			// CURRENCY_STRING is loaded once at class initialization, and this is a substring
			// test, not a name match. If it contains pageno, a parameter named page or no is also
			// treated as fixed and left out.
			int request = CURRENCY_STRING.indexOf(parameterName);

			if (request == -1) {

				return true;
			} else {

				return false;
			}
		}
	}

}
