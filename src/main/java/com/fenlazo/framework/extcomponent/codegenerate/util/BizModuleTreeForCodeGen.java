/*
 * Supplies the business module tree used during code generation, one level at a time. Both public
 * listing methods ask BizModuleService for the children of a module id and drop modules whose name
 * is in FILETERED_FUNCTION. Each remaining module becomes a TreeNode. A node whose own child query
 * returns non-null gets a src url pointing back at the tree servlet with this class as kind, so
 * the client fetches the next level through generateTree. The service is looked up from the
 * framework container when an instance is created.
 */
package com.fenlazo.framework.extcomponent.codegenerate.util;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 自定义模块配置树，生成业务CODE时用
 * 
 */
public class BizModuleTreeForCodeGen implements Tree {
	private static final Log log = LogFactory.getLog(BizModuleTreeForCodeGen.class);
	private BizModuleService bizModuleService = (BizModuleService) Framework.getEngine().getContainer().getComponent("bizModuleService");
	/**
	 * Module names hidden from the code-generation tree. Matching is exact and case-sensitive.
	 */
	private static String[] FILETERED_FUNCTION = {"systemManager","webform","eform","portalManager","IRMS","workflowManager"};
	/**
	 * 取模块树的所有直属子节点数据 ，此方法将在TREE SERVLET中使用
	 * 
	 * @see Tree#generateTree(String, String)
	 */
	public List generateTree(String id, String webRoot) {
		// Delegates with an empty action, so each child src url ends in "action=".
		return generateTree(id, "", webRoot);
	}

	/**
	 * 兼容老的取树列表底层方法，根据传入的action取相应的树节点列表
	 * 
	 * @see #generateTree(String, String)
	 */
	public List generateTree(String id, String action, String webRoot) {		
		List childTrees = bizModuleService.getChildBizModules(id);
		List nodeList = new ArrayList();

		if (childTrees != null) {
			Iterator iter = childTrees.iterator();
			while (iter.hasNext()) {
				BizModule tree = (BizModule) iter.next();
				// isFilterModleName returns true for names to keep, that is, names not in the
				// filter list.
				if (this.isFilterModleName(tree.getName())) {
					TreeNode node = new TreeNode();

					node.setText(tree.getResName());
					node.setId(tree.getName());

					node.setAction("#");

					// 如果有子节点，要在src中将子节点url数据返回给前台

					if (bizModuleService.getChildBizModules(tree.getId()) != null) {
						// The ampersands are written as "&amp;", the XML-escaped form. The url
						// carries the child's id, while the node id is the module name.
						node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.codegenerate.util.BizModuleTreeForCodeGen&amp;id=" + tree.getId() + "&amp;action="
								+ action);
					}
					nodeList.add(node);
				}
			}
		}

		return nodeList;
	}

	/**
	 * 取系统管理员用的树形结构
	 * 
	 * @see #generateTree(String, String, String)
	 */
	public List generateAdminTree(String id, String action) {
		// Builds nodes the same way as generateTree, passing the action straight through into each
		// src url.
		List childTrees = bizModuleService.getChildBizModules(id);
		List nodeList = new ArrayList();

		if (childTrees != null) {
			Iterator iter = childTrees.iterator();
			while (iter.hasNext()) {
				BizModule tree = (BizModule) iter.next();
				if (this.isFilterModleName(tree.getName())) {
					TreeNode node = new TreeNode();

					node.setText(tree.getResName());
					node.setId(tree.getName());
					node.setAction("#");

					// 如果有子节点，要在src中将子节点url数据返回给前台
					if (bizModuleService.getChildBizModules(tree.getId()) != null) {
						node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.codegenerate.util.BizModuleTreeForCodeGen&amp;id=" + tree.getId() + "&amp;action="
								+ action);
					}

					nodeList.add(node);
				}
			}
		}

		return nodeList;
	}

	/**
	 * Returns false when the name exactly matches a listed function name and true otherwise, so
	 * true means the module is shown.
	 */
	private boolean isFilterModleName(String modleName) {
		for (int i = 0; i < FILETERED_FUNCTION.length; i++) {
			if (FILETERED_FUNCTION[i].equals(modleName)){
				return false;
			}				
		}
		return true;
	}
}
