/*
 * Serves GET and POST with an XML tree for the outlook bar, filtered by what the logged-in user
 * may access. processRequest picks one of two builders by the strtype parameter, parses the
 * resulting string with dom4j and writes it pretty-printed as UTF-8. generateXML walks the cached
 * function tree up to three levels below the function id. generateXMLFromFile lists child business
 * modules and then one entry per pagemeta configuration. The services are looked up once in init
 * and shared by all requests. Non-admin users keep a node only when its name, or the name of some
 * node beneath it, is among their authorized resource names; how deep that search reaches differs
 * per level.
 */
package com.fenlazo.framework.extcomponent.ui.servlet;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.util.LogicUtil;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.util.HelpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 在outLookBar中根据用户的权限生成功能树，
 * servlet中有两种生成xml的方式
 */
public class OutlookbarServlet extends HttpServlet {

	protected Log log = LogFactory.getLog(this.getClass());

	/**
	 * Set in init; used by generateXML and the three level helpers.
	 */
	private SecurityCacheManager securityCacheManager;
	
	/**
	 * Set in init and used by getChildBizModulesByLoginname; generateXMLFromFile looks up its own
	 * local instance instead.
	 */
	private BizModuleService bizModuleService;

	/**
	 * Parsing the built string before writing means malformed markup ends in the catch block and
	 * ExceptionUtil instead of reaching the response.
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		String id = request.getParameter("id");
		String loginname = SecurityContextService.getLoginName();
		String strtype = request.getParameter("strtype");
		try {
			String xml = "";
			// Comparing from the literal side lets a missing strtype fall through to generateXML.
			if ("true".equals(strtype)) {
				xml = generateXMLFromFile(id, loginname);
			} else {
				xml = generateXML(id, loginname);
			}
			log.debug("页面显示outlookbar 的xml = " + xml);
			Document  document = DocumentHelper.parseText(xml);
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			response.setContentType("application/xml; charset=utf-8");
			XMLWriter writer = new XMLWriter(response.getWriter(), format);
			writer.write(document);
		} catch (Exception e1) {
			ExceptionUtil.processException(e1, log, "Eway_00_00_0060");
		}
		
	}
	
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

	/**
	 * Both services are resolved from the framework container once per servlet instance.
	 */
	public void init() throws ServletException {
		securityCacheManager = (SecurityCacheManager) Framework.getEngine()
                .getContainer().getComponent("securityCacheManager");
		bizModuleService = (BizModuleService) Framework.getEngine().getContainer().getComponent("bizModuleService");
	}


	/**
	 * Emits nested tree elements under one root: level-one children of the function id, their
	 * level-two children, and level-three children as leaves. For example, P with children A
	 * (child A1, grandchild A1a) and B with no accessible children gives <tree><tree A><tree
	 * A1><tree A1a/></tree></tree></tree>.
	 */
	private String generateXML(String id, String loginname) {

		List bizModuleNames = securityCacheManager.getUserAuthResName(loginname);

		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");
		buf.append("<tree>").append("\n");
		// 获取登录名下的特定一级节点下的所有的第二级功能,该一级节点是菜单树的根节点
		FunctionDetails parent = securityCacheManager.getFunctionFromCache(id);
		List firstchildren = getChildFunctionsByLoginnameLevel1(parent,loginname,bizModuleNames);
		FunctionDetails fb = null;
		if (firstchildren != null) {
			
			Iterator firstIt = firstchildren.iterator();
			while (firstIt.hasNext()) {
				fb = (FunctionDetails) firstIt.next();
				List secondchildren = getChildFunctionsByLoginnameLevel2(fb, loginname,bizModuleNames);
				// A level-one entry with no accessible level-two children is left out entirely.
				if (secondchildren == null){
					continue;
				}
				// URLs pass through HelpUtil.transEsc before going into the action attribute.
				buf.append("<tree text=\"").append(fb.getResName())
						.append("\" action=\"").append(HelpUtil.transEsc(fb.getUrl()))
						.append("\" imageUrl=\"").append(fb.getImage()).append(
								"\">");

				Iterator secondIt = secondchildren.iterator();
				FunctionDetails sb = null;
				while (secondIt.hasNext()) {
					sb = (FunctionDetails) secondIt.next();
					List thirdchildren = getChildFunctionsByLoginnameLevel3(sb, loginname,bizModuleNames);
					// With no third level the entry is self-closing; otherwise it is opened,
					// filled with leaves and closed at the inner </tree>.
					if (thirdchildren == null) {
						buf.append("<tree text=\"").append(sb.getResName())
								.append("\" action=\"").append(HelpUtil.transEsc(sb.getUrl()))
								.append("\" imageUrl=\"").append(sb.getImage()).append(
										"\"").append("/>");
					} else {
						buf.append("<tree text=\"").append(sb.getResName())
								.append("\" action=\"").append(HelpUtil.transEsc(sb.getUrl()))
								.append("\" imageUrl=\"").append(sb.getImage()).append(
										"\">");
						FunctionDetails tb = null;
						Iterator thirdIt = thirdchildren.iterator();
						while (thirdIt.hasNext()) {
							tb = (FunctionDetails) thirdIt.next();
 
							log.debug("imageUrl for fourth item["+tb.getResName()+"] = " +tb.getImage());
							buf.append("<tree text=\"").append(
									tb.getResName()).append("\" action=\"")
									.append(HelpUtil.transEsc(tb.getUrl())).append("\" imageUrl=\"").append(tb.getImage()).append("\"")
									.append("/>");
						
						}
						buf.append("</tree>");
					}
				}
				buf.append("</tree>");
			}

		}

		buf.append("</tree>");

		return buf.toString();
	}
	
	/**
	 * The user's authorized names are fetched here but only affect the child module list.
	 */
	private String generateXMLFromFile(String id, String loginname) {

		List bizModuleNames = securityCacheManager.getUserAuthResName(loginname);

		// 首先要得到路径字符串
		String filePath = System.getProperty("EWAY_HOME");
		// When EWAY_HOME is unset a message is printed and filePath stays null.
		if (null == filePath) {
			System.out.println("没有指定环境变量EWAY_HOME。");
		} else {
			filePath += File.separator + "pagemeta" + File.separator;
		}
		// 首先在outlookbar中加一个模块管理的入口
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");
		buf.append("<tree>").append("\n");
		List firstchildren = getChildBizModulesByLoginname(id, loginname,bizModuleNames);
		BizModule fb = null;
		try {
			PagemetaConfigFactory pagemetaConfigFactory = PagemetaConfigFactory
					.getInstance();
			List moduleList = pagemetaConfigFactory
					.getFunctionDefineModuleList();
			PagemetaConfigDocument doc = null;
			BizModuleService bizModuleService = (BizModuleService) Framework
					.getEngine().getContainer().getComponent(
							"bizModuleService");
			// 获取登录名下的特定一级节点下的所有的第二级功能
			if (firstchildren != null) {
				Iterator first = firstchildren.iterator();

				// Every child module but the last is closed at once, so the last stays open and
				// the configuration entries below become its children. For example, M1 and M2 give
				// <tree M1></tree><tree M2>...entries...</tree>.
				while (first.hasNext()) {
					fb = (BizModule) first.next();
					buf.append("<tree text=\"").append(fb.getResName()).append(
							"\" action=\"").append(HelpUtil.transEsc(fb.getUrl())).append("\">");
					if (first.hasNext()) {
						buf.append("</tree>");
					}
				}
			}
			// Each module name is skipped when no BizModule has that name. Its document comes from
			// ConfigFileMap when cached, otherwise it is parsed from
			// <EWAY_HOME>/pagemeta/<name>.xml, and the module is skipped when that file is absent.
			Iterator it = moduleList.iterator();
			while (it.hasNext()) {
				String moduleName = it.next().toString();
				BizModule bizModule = bizModuleService
						.getBizModuleByName(moduleName);
				if (bizModule == null) {
					continue;
				}
				if (PagemetaConfigFactory.ConfigFileMap
						.containsKey(moduleName)) {
					doc = (PagemetaConfigDocument) PagemetaConfigFactory.ConfigFileMap
							.get(moduleName);
				} else {
					File configFile = new File(filePath
							+ moduleName
							+ ".xml");
					if (!configFile.exists()) {
						continue;
					}
					doc = pagemetaConfigFactory.parseXml(filePath + moduleName + ".xml");
				}
				String functionId = bizModule.getId();
				buf.append("<tree text=\"").append(
						doc.getPagemetaConfig().getName()).append(
						"\" action=\"").append(
						HelpUtil.transEsc("/ui/formConfigRight.action?id=" + functionId)).append(
						"\"/>");
			}
			// Closes the last child module element left open above, and only when at least one
			// child existed.
			if (fb != null) {
				buf.append("</tree>");
			}
			log.debug("buf==:" + buf.toString());
		} catch (Exception e) {
			ExceptionUtil.processException(e, log, "Eway_00_00_0068");
		}

		buf.append("</tree>");

		return buf.toString();
	}

	/**
	 * 取得用户有权限访问的一级子功能，子功能或其任一下级功能有权限即保留
	 * @param parent
	 * @param loginname
	 * @param bizModuleNames
	 * @return 无可访问子功能时返回null
	 */
	private List<FunctionDetails> getChildFunctionsByLoginnameLevel1(FunctionDetails parent, String loginname,List bizModuleNames) {
		
		// Admins, or users authorized for the parent itself, get every direct child unfiltered;
		// that list is returned as is and is not turned into null when empty.
		if(LogicUtil.isAdminName(loginname) || HelpUtil.containsString(bizModuleNames, parent.getName())) {
			return securityCacheManager.getChildFunctions(parent.getId());
		}
		
		List<FunctionDetails> childTrees = securityCacheManager.getChildFunctions(parent.getId());
		List nodeList = new ArrayList();
		if (!childTrees.isEmpty()) {
			for (FunctionDetails fd: childTrees) {
				boolean exit = false;
				if (HelpUtil.containsString(bizModuleNames, fd.getName())) {
					exit = true;
				} else {
					// Level one looks at the whole subtree, so a child survives when any
					// descendant is authorized.
					List allChildTrees = securityCacheManager.getAllChildFunctions(fd.getId());
					if(allChildTrees != null && HelpUtil.containsFunctionString(bizModuleNames, allChildTrees)) {
						exit = true;
					}
				}
				
				if (exit) {
					nodeList.add(fd);
				}
			}
		}
		
		return nodeList.size() == 0 ? null : nodeList;
	}

	/**
	 * 取得用户有权限访问的二级子功能，子功能或其直接下级功能有权限即保留
	 * @param parent
	 * @param loginname
	 * @param bizModuleNames
	 * @return 无可访问子功能时返回null
	 */
	private List<FunctionDetails> getChildFunctionsByLoginnameLevel2(FunctionDetails parent, String loginname,List bizModuleNames) {
		if (LogicUtil.isAdminName(loginname) || HelpUtil.containsString(bizModuleNames, parent.getName())) {
			return securityCacheManager.getChildFunctions(parent.getId());
		}
		
		List<FunctionDetails> childTrees = securityCacheManager.getChildFunctions(parent.getId());
		List nodeList = new ArrayList();
		if (!childTrees.isEmpty()) {
			for (FunctionDetails fd: childTrees) {
				boolean exit = false;
				if (HelpUtil.containsString(bizModuleNames, fd.getName())) {
					exit = true;
				}  else {
					// Level two checks only the direct children of each child, not deeper
					// descendants.
					List allChildTrees = securityCacheManager.getChildFunctions(fd.getId());
					if(allChildTrees != null && HelpUtil.containsFunctionString(bizModuleNames, allChildTrees)) {
						exit = true;
					}
				}
				
				if (exit) {
					nodeList.add(fd);
				}
			}
		}
		
		return nodeList.size() == 0 ? null : nodeList;
	}
	
	/**
	 * 取得用户有权限访问的三级子功能
	 * @param parent
	 * @param loginname
	 * @param bizModuleNames
	 * @return 无可访问子功能时返回null
	 */
	private List<FunctionDetails> getChildFunctionsByLoginnameLevel3(FunctionDetails parent, String loginname,List bizModuleNames) {
		
		if (LogicUtil.isAdminName(loginname) || HelpUtil.containsString(bizModuleNames, parent.getName())) {
			return securityCacheManager.getChildFunctions(parent.getId());
		}
		
		
		// Level three keeps only children whose own name is authorized.
		List<FunctionDetails> childTrees = securityCacheManager.getChildFunctions(parent.getId());
		List nodeList = new ArrayList();
		if (!childTrees.isEmpty()) {
			for (FunctionDetails fd: childTrees) {
				boolean exit = false;
				if (HelpUtil.containsString(bizModuleNames, fd.getName())) {
					exit = true;
				} 
				
				if (exit) {
					nodeList.add(fd);
				}
			}
		}
		
		return nodeList.size() == 0 ? null : nodeList;
	}
	
	/**
	 * 取得用户有权限访问的子业务模块
	 * @param strParentId
	 * @param loginname
	 * @param bizModuleNames
	 * @return 非管理员且无可访问子模块时返回null
	 */
	@SuppressWarnings("unchecked")
	private List getChildBizModulesByLoginname(String strParentId, String loginname, List bizModuleNames) {

		// Only admins bypass filtering here; unlike the function helpers, an authorized parent
		// does not unlock all children.
		if (LogicUtil.isAdminName(loginname)) {
			return bizModuleService.getChildBizModules(strParentId);
		}
		
		
		List childTrees = bizModuleService.getChildBizModules(strParentId);
		List nodeList = new ArrayList();
		if (childTrees != null) {
			Iterator iter = childTrees.iterator();
			while (iter.hasNext()) {
				BizModule tree = (BizModule)iter.next();
				boolean exit = false;
				if (HelpUtil.containsString(bizModuleNames, tree.getName())) {
					exit = true;
				} else {
					// A module is kept when HelpUtil.containsString finds an authorized name among
					// its full descendant module list.
					List allChildTrees = bizModuleService.getAllChildBizModules(tree.getId());
					if(allChildTrees != null && HelpUtil.containsString(bizModuleNames, allChildTrees)) {
						exit = true;
					}
				}
				
				if (exit) {
					nodeList.add(tree);
				}
			}
		}
		
		return nodeList.size() == 0 ? null : nodeList;
	}	
}
