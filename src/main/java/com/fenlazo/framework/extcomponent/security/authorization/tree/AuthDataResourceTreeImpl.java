/*
 * Builds one level of a lazily loaded data-resource tree for the authorization screen.
 * generateTree maps each child of the given id to a TreeNode. A node with children gets a src URL
 * that calls back into this class with the child's id, so deeper levels load on demand. Leaves
 * that are not data_abstract link to their principal-authorization page; every other node keeps
 * the no-authorization action. The three-argument form returns null.
 */
package com.fenlazo.framework.extcomponent.security.authorization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.security.authorization.services.DataResourceService;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AuthDataResourceTreeImpl implements Tree {
	/**
	 * Looked up from the framework container when an instance is created, so the container must
	 * already hold dataResourceService at that point.
	 */
	private DataResourceService dataResourceService = (DataResourceService) Framework.getEngine().getContainer().getComponent("dataResourceService");

	public List generateTree(String id, String contextPath) {
		List childTrees = dataResourceService.getChildDataResources(id);
		List nodeList = new ArrayList();

		if (childTrees != null) {
			for (Iterator iter = childTrees.iterator(); iter.hasNext();) {
				DataResource tree = (DataResource) iter.next();
				TreeNode node = new TreeNode();

				node.setText(tree.getResName());
				node.setTarget("frmRight");
				node.setAction("/security/noAuthorization.action");

				if (dataResourceService.getChildDataResources(tree.getId()) != null) {//有孩子的情况
					node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.security.authorization.tree.AuthDataResourceTreeImpl&amp;id=" + tree.getId());
				} else {//无孩子的情况
					if (!tree.getResType().equals("data_abstract")) {//非抽象数据资源
						if (tree.getResType().equals("data_operate")) {
							node.setIcon("operateres.png");
						}
						if (tree.getResType().equals("data_scope")) {
							node.setIcon("scoperes.png");
						}
						node.setAction("/organization/getDataResAuthPrincipalTree.action?resId=" + tree.getId());
					} else {
						node.setIcon("foldericon.gif");
					}
				}
				nodeList.add(node);
			}
		}

		return nodeList;
	}

	public List generateTree(String id, String action, String contextPath) {
		return null;
	}
}
