/*
 * Builds one lazily loaded level of a checkbox tree showing which data resources the given action
 * already holds. The permissions come from authenticationService for that action and are reduced
 * to resource ids by HelpUtil.combinatonResId. Those ids tick leaf checkboxes and auto-expand
 * branches that contain a ticked descendant. Only the three-argument generateTree produces nodes;
 * the two-argument form returns null.
 */
package com.fenlazo.framework.extcomponent.security.authorization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.AuthenticationService;
import com.fenlazo.framework.extcomponent.security.authorization.services.DataResourceService;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataResCheckBoxTreeImpl implements Tree {
	/**
	 * Both services are fetched from the framework container when an instance is created.
	 */
	private DataResourceService dataResourceService = (DataResourceService) Framework.getEngine().getContainer().getComponent("dataResourceService");
	private AuthenticationService authenticationService = (AuthenticationService) Framework.getEngine().getContainer().getComponent("authenticationService");

	public List generateTree(String id, String contextPath) {
		return null;
	}

	public List generateTree(String id, String action, String contextPath) {
		List childTrees = dataResourceService.getChildDataResources(id);
		List checkedTrees = authenticationService.getDataResourcePermission(action);
		String[] checkedID = HelpUtil.combinatonResId(checkedTrees);
		List nodeList = new ArrayList();

		if (childTrees != null) {
			for (Iterator iter = childTrees.iterator(); iter.hasNext();) {
				DataResource tree = (DataResource) iter.next();
				TreeNode node = new TreeNode();

				node.setText(tree.getResName());

				if (dataResourceService.getChildDataResources(tree.getId()) != null) {//有孩子的情况
					List allChildTrees = dataResourceService.getAllChildDataResources(tree.getId());

					// Checks the whole subtree, not just the direct children, so a branch opens
					// whenever any deeper resource is granted.
					if (HelpUtil.resListChecked(checkedID, allChildTrees)) {
						node.setAutoExpand("true");
					}
					// The src URL carries action along, so child levels are ticked against the
					// same permissions.
					node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.security.authorization.tree.DataResCheckBoxTreeImpl&amp;id=" + tree.getId() + "&amp;action=" + action);
				} else {//无孩子的情况
					if (!tree.getResType().equals("data_abstract")) {//非抽象数据资源
						if (tree.getResType().equals("data_operate")) {
							node.setIcon("operateres.png");
						}
						if (tree.getResType().equals("data_scope")) {
							node.setIcon("scoperes.png");
						}
						// Only leaves that are not data_abstract get a checkbox keyed by resource
						// id, and they start unchecked.
						node.setCheckbox("true");
						node.setId(tree.getId());

						node.setChecked("false");
						if (HelpUtil.checked(checkedID, tree.getId())) {
							node.setChecked("true");
						}
					} else {
						node.setIcon("foldericon.gif");
					}
				}
				nodeList.add(node);
			}
		}

		return nodeList;
	}
}
