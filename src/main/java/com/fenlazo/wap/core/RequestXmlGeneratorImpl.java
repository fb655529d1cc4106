/*
 * Builds the request XML for a WAP page action from a WapCommonAction, the current HttpSession and
 * the raw request parameters. generateRequestXml first fills nulls through doNullValue, then
 * writes fixed elements under a request root and fills tokenid and sessionid from the session. It
 * then appends one filter param for each request parameter that getNewFitleParameterName reports
 * as not common. It also decides which users end up under selectedusers, reading and clearing a
 * per-sysid session attribute for the tasklist, orgdata and action types. Both injected services
 * are dereferenced without checks, so both setters must run before use.
 */
package com.fenlazo.wap.core;

import com.fenlazo.wap.action.WapCommonAction;
import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.security.url.IUrlParameter;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.opensymphony.webwork.ServletActionContext;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class RequestXmlGeneratorImpl implements
			RequestXmlGenerator {
	
	private static final Log log = LogFactory.getLog(RequestXmlGeneratorImpl.class);
	//依赖注入
	private IUrlParameter iurlParameter;
	/**
	 * Supplies the current request to iurlParameter whenever parameter names and values are read.
	 */
	private ISessionService isessionService ;

	/* 不用过滤的参数 */
	public static final String CURRENCY_STRING = WapPropertiesTool
			.getPropertiesValueByKey("wap.notfilter.currency.string");

	public String generateRequestXml(WapCommonAction action) {
		Document requestDoc = DocumentHelper.createDocument();
		// Replaces a null action and null fields with defaults, so the getters written as element
		// text below return strings; getUser is not defaulted and is checked separately.
		action = this.doNullValue(action);

		// Element order in the output follows the order of the addElement calls, not the order in
		// which text is later added.
		Element rootElement = requestDoc
				.addElement(RequestXmlGenerator.WAP_REQUEST_ROOT);// 生成xml根节点
		/* request下所有节点 */
		// type
		Element typeElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_TYPE);
		typeElement.addText(action.getType());
		// sysid
		Element sysidElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_SYSID);
		sysidElement.addText(action.getSysid());
		// sysname
		Element sysnameElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_SYSNAME);
		sysnameElement.addText(action.getSysname());
		// userid
		Element useridElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_USERID);
		useridElement.addText(action.getUserid());
		// categoryid
		Element categoryidElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_CATEGORYID);
		categoryidElement.addText(action.getCategoryid());
		// entryid
		Element entryidElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_ENTRYID);
		entryidElement.addText(action.getEntryid());
		// viewname
		Element viewnameElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_VIEWNAME);
		viewnameElement.addText(action.getViewname());
		// detail
		Element detailElement = rootElement
				.addElement(RequestXmlGenerator.WAP_REQUEST_DETAIL);
		detailElement.addText(action.getDetail());
		// flow
		Element flowElement = rootElement
				.addElement("flow");
		flowElement.addText(action.getFlow());

		/* filter下所有的子节点 */
		Element filterElement = rootElement.addElement("filter");
		// 定义filter的属性
		filterElement.addAttribute("type", action.getFiltertype());
		// filter的子节点param的定义
		String params = action.getParams();
		// params holds name,value pairs separated by semicolons: "a,1;b,2" writes two param
		// elements, name a value 1 and name b value 2. StringUtils.split drops empty tokens, so
		// "a;;b" gives two params, and a lone "a" gets value "".
		if (params != null && !"".equals(params)) {
			String[] para = StringUtils.split(params, ";");
			for (String str : para) {
				Element paramElement = filterElement.addElement("param");
				String[] values = StringUtils.split(str, ",");
				paramElement.addAttribute("name", values.length > 0 ? values[0] : "");
				paramElement.addAttribute("value", values.length > 1 ? values[1] : "");
			}
		}

		/* action下所有的子节点 */
		Element actionElement = rootElement.addElement("action");
		// actiontype
		Element actiontypeElement = actionElement.addElement("actiontype");
		actiontypeElement.addText(action.getActiontype());
		// quickaction
		Element quickactionElement = actionElement.addElement("quickaction");
		quickactionElement.addText(action.getQuickaction());
		// actionnotion
		Element actionnotionElement = actionElement.addElement("actionnotion");
		actionnotionElement.addText(action.getActionnotion());
		// actionnotion节点的fieldname属性
		actionnotionElement.addAttribute("fieldname",action.getFieldname());

		// actiontouser是action的子节点
		Element actiontouserElement = actionElement.addElement("actiontouser");

		// action下子节点actionname的定义
		Element actionnameElement = actionElement.addElement("actionname");
		actionnameElement.addText(action.getActionname());

		/* selectedusers下所有子节点 */
		Element selectedusersElement = rootElement.addElement("selectedusers");
		// actiontouser下子节点user的定义
		String users = action.getUser();
		// Only the user field reaches actiontouser; for example "u1,u2" yields two user elements
		// with the text u1 and u2.
		if (users != null && !"".equals(users)) {
			String[] user = StringUtils.split(users, ",");
			for (String str : user) {
				// actiontouser was created earlier inside action, so these users appear before
				// actionname even though they are added here.
				Element userElement = actiontouserElement.addElement("user");
				userElement.addText(str);
			}
		}
		
		// selectedusers下子节点user的定义
		String wapselectedusers = action.getSelectedusers();
		// Explicit selections become user elements with an id attribute; doNullValue has already
		// removed spaces, so "a, b" arrives as "a,b".
		if (wapselectedusers != null && !"".equals(wapselectedusers)) {
			String[] user = StringUtils.split(wapselectedusers, ",");
			for (String str : user) {
				Element userElement = selectedusersElement.addElement("user");
				userElement.addAttribute("id", str);
			}
		}

		// rows
		Element rowsElement = rootElement.addElement("rows");
		rowsElement.addText(action.getRows());
		// columns
		Element columnsElement = rootElement.addElement("columns");
		columnsElement.addText(action.getColumns());
		// logontime
		Element logontimeElement = rootElement.addElement("logontime");
		logontimeElement.addText(action.getLogontime());
		// pagecount
		Element pagecountElement = rootElement.addElement("pagecount");
		pagecountElement.addText(action.getPagecount());
		// pageno
		Element pagenoElement = rootElement.addElement("pageno");
		pagenoElement.addText(action.getPageno());
		// date
		Element dateElement = rootElement.addElement("date");
		dateElement.addText(action.getWapdate());
		// TokenId
		Element TokenIdElement = rootElement.addElement("tokenid");
		// tokenid and sessionid are added empty here to fix their position, and get text further
		// down only when the session holds a non-empty value.
		Element SessionIdElement = rootElement.addElement("sessionid");
		// attachmenturl
		Element attachmenturlElement = rootElement.addElement("attachmenturl");
		attachmenturlElement.addText(action.getAttachmenturl());
		// attachmentname
		Element attachmentnameElement = rootElement
				.addElement("attachmentname");
		attachmentnameElement.addText(action.getAttachmentname());

		// 下载得类型
		Element downloadtype = rootElement.addElement("downloadtype");
		downloadtype.addText(action.getDownloadtype());

		// 下载得页码
		Element downloadpageno = rootElement.addElement("downloadpageno");
		downloadpageno.addText(action.getDownloadpageno());
		
		// 下载得总页数
		Element downloadpagecount = rootElement.addElement("downloadpagecount");
		downloadpagecount.addText(action.getDownloadpagecount());


		// Reads the session directly from the WebWork request rather than through isessionService.
		HttpSession session=ServletActionContext.getRequest().getSession();
				
		if(session!=null){
			String tokenId=(String)session.getAttribute(ISessionService.SESSION_WAP_TOKENID);
			String sessionId=(String)session.getAttribute(ISessionService.SESSION_WAP_SESSIONID);
			if (tokenId!=null&&!"".equals(tokenId)) {
				TokenIdElement.addText(tokenId);
			}
			if (sessionId!=null&&!"".equals(sessionId)) {
				SessionIdElement.addText(sessionId);
			}
		}

		/* 对于过滤参数的处理 */
		ArrayList<String> newFitleParameterNameList = this
				.getNewFitleParameterName();
		// Stays "0" unless the request carries a firstselect parameter, in which case it takes
		// that parameter's joined value.
		String firstselect="0";
		for (String name : newFitleParameterNameList) {
			// Each name comes from the request's own parameters, minus those listed in
			// CURRENCY_STRING. Its values are joined with "|" after null and empty ones are
			// dropped, so ["x", "", "y"] becomes x|y.
			String[] value = (iurlParameter.getContainThisParameterValue(isessionService.getRequest(),
							name, null));
			String rvalue = "";
			for (String str : value) {
				if (str != null && !"".equals(str)) {
					rvalue += str + "|";
				}
			}
			// 去掉末尾的分隔符
			String joinedValue = rvalue.length() > 0 ? rvalue.substring(0,rvalue.length() - 1) : "";
			// These params follow any params written from action.getParams under the same filter
			// element.
			Element filterparam = filterElement.addElement("param");
			filterparam.addAttribute("name", name);
			filterparam.addAttribute("value", joinedValue);
			if(name!=null&&name.equals("firstselect")){
				firstselect=joinedValue;
			}
		}
		
		String alluser ="";
		log.info("******************************************");
		log.info("\n-----进入了-----------"+action.getType());
		log.info("\n-----firstselect-----------"+firstselect);
		// For tasklist, orgdata and action, a firstselect of "1" takes the user list from the
		// action; otherwise a stored value is used under the key allselectedusers plus sysid, for
		// example allselectedusers12 for sysid 12. Whichever branch runs then resets that key to
		// "".
		if(action.getType()!=null&&(action.getType().equals("tasklist")||action.getType().equals("orgdata")||action.getType().equals("action")))
		{
			if(firstselect==null||firstselect.equals("1"))//第一次点击切换
			{
			alluser =action.getAllselectedusers();
			// Resetting to "" rather than removing means a later request finds a non-null value
			// and takes "" from the session branch.
			session.setAttribute("allselectedusers"+action.getSysid(), "");
			//清空session
			}
			else if(session.getAttribute("allselectedusers"+action.getSysid())!=null)//判断是否有session的值，如果有则取它的值,
			{
			log.info("\n-----从session中获取allselectedusers-----------");
			alluser = (String)session.getAttribute("allselectedusers"+action.getSysid());
			//清空session
			session.setAttribute("allselectedusers"+action.getSysid(), "");
			}
		}
		else
		{
			// Other types always take the action's list and reset the stored per-sysid value.
			alluser =action.getAllselectedusers();
			//清空session
			session.setAttribute("allselectedusers"+action.getSysid(), "");
		}
		log.info("\n-----alluser-----------:"+alluser);
		
		// The chosen list goes into selectedusers only when no explicit selection was sent; with
		// selectedusers "u1" and alluser "u2,u3", only u1 appears.
		if((wapselectedusers==null||wapselectedusers.equals(""))&&alluser!=null&&!"".equals(alluser)&&(action.getType().equals("tasklist")||action.getType().equals("orgdata")||action.getType().equals("action")))
		{			
			String[] user = StringUtils.split(alluser, ",");
			for (String str : user) {
				Element userElement = selectedusersElement.addElement("user");
				userElement.addAttribute("id", str);
				}
		}
		log.info("******************************************");
		
		// allselectedusers
		Element allselectedusers = rootElement.addElement("allselectedusers");
		// This element always carries the action's own list, not the value chosen for alluser
		// above.
		allselectedusers.addText(action.getAllselectedusers());
		// deleteduser
		Element deleteduser = rootElement.addElement("deleteduser");
		deleteduser.addText(action.getDeleteduser());
		Element operator = rootElement.addElement("operator");
		operator.addText(action.getOperator());
		return requestDoc.asXML();	
		
	}

	/**
	 * 将空的request对象赋初值
	 * 
	 * @param wapCommonAction
	 */
	private WapCommonAction doNullValue(WapCommonAction wapCommonAction) {
		// Mutates and returns the given action; a null argument is replaced by a fresh
		// WapCommonAction.
		if (wapCommonAction == null) {
			wapCommonAction = new WapCommonAction();
		}
		if (wapCommonAction.getFieldname() == null) {
			wapCommonAction.setFieldname("");
		}
		if (wapCommonAction.getUsername() == null) {
			wapCommonAction.setUsername("");
		}
		if (wapCommonAction.getSysid() == null) {
			wapCommonAction.setSysid("");
		}
		if (wapCommonAction.getSysname() == null) {
			wapCommonAction.setSysname("");
		}
		if (wapCommonAction.getType() == null) {
			wapCommonAction.setType("");
		}
		if (wapCommonAction.getUserid() == null) {
			wapCommonAction.setUserid("");
		}
		if (wapCommonAction.getEntryid() == null) {
			wapCommonAction.setEntryid("");
		}
		// detail and flow default to "false" when null or empty, so those elements are never
		// blank.
		if (wapCommonAction.getDetail() == null
				|| "".equals(wapCommonAction.getDetail())) {
			wapCommonAction.setDetail("false");
		}
		if (wapCommonAction.getFlow() == null
				|| "".equals(wapCommonAction.getFlow())) {
			wapCommonAction.setFlow("false");
		}
		if (wapCommonAction.getViewname() == null) {
			wapCommonAction.setViewname("");
		}
		
		if (wapCommonAction.getContent() == null) {
			wapCommonAction.setContent("");
		}
		if(wapCommonAction.getCategoryid()==null){
			wapCommonAction.setCategoryid("");
		}
		if(wapCommonAction.getParams()==null){
			wapCommonAction.setParams("");
		}
		if(wapCommonAction.getActiontype()==null){
			wapCommonAction.setActiontype("");
		}
		if(wapCommonAction.getQuickaction()==null){
			wapCommonAction.setQuickaction("");
		}
		if(wapCommonAction.getActionnotion()==null){
			wapCommonAction.setActionnotion("");
		}
		if(wapCommonAction.getActionname()==null){
			wapCommonAction.setActionname("");
		}
		if(wapCommonAction.getSelectedusers()==null){
			wapCommonAction.setSelectedusers("");
		}else{
			// Removes every space from the selected users, so "a, b" becomes "a,b" before it is
			// split on commas.
			wapCommonAction.setSelectedusers(wapCommonAction.getSelectedusers().replaceAll(" ", ""));
		}
		if(wapCommonAction.getRows()==null){
			wapCommonAction.setRows("");
		}
		if(wapCommonAction.getColumns()==null){
			wapCommonAction.setColumns("");
		}
		if(wapCommonAction.getLogontime()==null){
			wapCommonAction.setLogontime("");
		}
		// Empty page count and page number also get defaults, "0" and "1", so the pageno element
		// reads 1 when none was sent.
		if(wapCommonAction.getPagecount()==null||"".equals(wapCommonAction.getPagecount())){
			wapCommonAction.setPagecount("0");
		}
		if(wapCommonAction.getPageno()==null||"".equals(wapCommonAction.getPageno())){
			wapCommonAction.setPageno("1");
		}
		if(wapCommonAction.getWapdate()==null){
			wapCommonAction.setWapdate("");
		}
		if (wapCommonAction.getDownloadtype()==null) {
			wapCommonAction.setDownloadtype("");
		}
		if (wapCommonAction.getDownloadpagecount()==null) {
			wapCommonAction.setDownloadpagecount("");
		}
		if (wapCommonAction.getDownloadpageno()==null) {
			wapCommonAction.setDownloadpageno("");
		}
		if (wapCommonAction.getAllselectedusers()==null) {
			wapCommonAction.setAllselectedusers("");
		}
		if (wapCommonAction.getDeleteduser()==null) {
			wapCommonAction.setDeleteduser("");
		}
		if(wapCommonAction.getFiltertype()==null){
			wapCommonAction.setFiltertype("");
		}
		if(wapCommonAction.getAttachmenturl()==null){
			wapCommonAction.setAttachmenturl("");
		}
		if(wapCommonAction.getAttachmentname()==null){
			wapCommonAction.setAttachmentname("");
		}
		if(wapCommonAction.getOperator()==null){
			wapCommonAction.setOperator("");
		}
		return wapCommonAction;
	}

	/**
	 * 获取非公有的过滤参数的名称
	 * 
	 */
	private ArrayList<String> getNewFitleParameterName() {
		// Keeps first-seen order and drops duplicates, so a name listed twice by the request
		// yields a single param.
		ArrayList<String> newParameterNames = new ArrayList<String>();
		// The cast requires getAllParameterNames to return an ArrayList; a null result produces an
		// empty list.
		ArrayList<String> parameterNames = (ArrayList<String>) iurlParameter
				.getAllParameterNames(isessionService.getRequest());
		if (parameterNames != null) {
			for (String str : parameterNames) {
				if (isNewParameter(str) && !newParameterNames.contains(str)) {
					newParameterNames.add(str);
				}
			}
		} else {
			log.debug("链接中没有带参数-----");
		}
		return newParameterNames;

	}

	/**
	 * 判断给定的参数是否为非公共过滤参数
	 * 
	 * @param str
	 */
	private boolean isNewParameter(String str) {
		if (str != null && !"".equals(str)) {
			// A name counts as common when it occurs anywhere in CURRENCY_STRING, as a whole entry
			// or as part of a longer one, so only names absent from that text are new; null or
			// empty names are never new.
			int request = CURRENCY_STRING.indexOf(str);
			if (request == -1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 * Injection setter; it must be called before generateRequestXml.
	 */
	public void setIurlParameter(IUrlParameter iurlParameter) {
		this.iurlParameter = iurlParameter;
	}
	public void setIsessionService(ISessionService isessionService) {
		this.isessionService = isessionService;
	}

	
	
}
