/*
 * Builds one level of the data-resource management tree. Each child of id becomes a TreeNode whose
 * action opens that resource's detail page in the right frame and whose src loads its own children
 * from this class. Branch nodes are flagged with haveChild, and leaves get an icon chosen by type.
 * The three-argument generateTree returns null.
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

public class DataResourceTreeImpl implements Tree {
	/**
	 * Resolved from the framework container when an instance is created.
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
				node.setAction("/security/getDataResource.action?id=" + tree.getId());
				// Unlike in the other two trees, src is set on every node, leaves included;
				// haveChild is what marks a branch.
				node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.security.authorization.tree.DataResourceTreeImpl&amp;id=" + tree.getId());

				if (dataResourceService.getChildDataResources(tree.getId()) != null) {
					node.setHaveChild("true");
				} else {
					// These are independent ifs, so a type other than the three known ones leaves
					// the icon unset.
					if (tree.getResType().equals("data_operate")) {
						node.setIcon("operateres.png");
					}
					if (tree.getResType().equals("data_scope")) {
						node.setIcon("scoperes.png");
					}
					if (tree.getResType().equals("data_abstract")) {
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
