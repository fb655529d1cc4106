/*
 * Builds tree nodes from a business module's pagemeta configuration, first one node per role and
 * then, for a chosen role, one node per page that role is linked to. Both overloads resolve the
 * module by id through the container's bizModuleService and take the configuration document from
 * PagemetaConfigFactory under the module's name. The role nodes carry a src URL that passes the
 * same id plus the role name as action, which are the arguments the three-argument overload takes
 * to list that role's pages.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RoleType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RolesType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * @description  生成权限的页签关系树
 */
public class RolePageRelationTree implements Tree {
	Log log = LogFactory.getLog(RolePageRelationTree.class);

	
	public RolePageRelationTree() {
		
	}
	
	/**
	 * Returns null when id is null, and an empty list when the module has no configuration or no
	 * roles. It reads roles from the result of copy(), not straight from the document held by the
	 * factory.
	 */
	public List generateTree(String id, String webRoot) {
		List nodeList = null;
		log.debug("id = " + id);
		if (id != null) {
			nodeList = new ArrayList();
			BizModuleService bizModuleService = (BizModuleService) Framework
					.getEngine().getContainer().getComponent(
							"bizModuleService");
			BizModule bizModule = bizModuleService.getBizModule(id);
			// The factory map is fetched by module name and then looked up again with that same
			// name; a missing entry leaves the document null and the list empty.
			PagemetaConfigDocument pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
					.getInstance().getConfigFileMap(bizModule.getName()).get(
							bizModule.getName());
			// 取出Dom文件内容
			if (pagemetaConfigDoc != null) {
				PagemetaConfigDocument.PagemetaConfig doc = (PagemetaConfigDocument.PagemetaConfig) pagemetaConfigDoc
						.getPagemetaConfig().copy();
				RolesType roles = doc.getRoles();
				if (roles != null) {
					if (roles.sizeOfRoleArray() > 0) {
						for (int i = 0; i < roles.sizeOfRoleArray(); i++) {
							RoleType role = roles.getRoleArray(i);
							TreeNode node = new TreeNode();
							node.setText(role.getName());
							node.setTarget("formPermissionDetail");
							// Query separators are written as the entity &amp; so the URL can sit
							// inside markup attributes.
							node
									.setAction("/ui/listTabPageForRole.action?functionId="
											+ id
											+ "&amp;roleName="
											+ role.getName());
							node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.formconfig.tree.RolePageRelationTree&amp;id=" + id 
									+ "&amp;action=" + role.getName() );
							nodeList.add(node);
						}
					}
				}
			}
		}
		return nodeList;
	}
	
	/**
	 * Returns null when id or action is null, when no configuration exists, or when no role is
	 * named action. Otherwise it returns a list, which is empty if the role's resource pages match
	 * no page id.
	 */
	public List generateTree(String id, String action, String webRoot) {
		List nodeList = null;
		log.debug("id = " + id);
		if (id != null && action != null) {
			BizModuleService bizModuleService = (BizModuleService) Framework
					.getEngine().getContainer().getComponent(
							"bizModuleService");
			BizModule bizModule = bizModuleService.getBizModule(id);
			PagemetaConfigDocument pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
					.getInstance().getConfigFileMap(bizModule.getName()).get(
							bizModule.getName());
			// 取出Dom文件内容
			if (pagemetaConfigDoc != null) {
				PagemetaConfigDocument.PagemetaConfig doc = pagemetaConfigDoc
						.getPagemetaConfig();
				RolesType roles = doc.getRoles();				
				for (int i = 0; i < roles.sizeOfRoleArray(); i++) {
					// pagesOfRole is rebuilt for each role, and the contains test below keeps a
					// page matched by several resourcePage entries from giving a second node.
					Collection pagesOfRole= new ArrayList();
					RoleType role = roles.getRoleArray(i);
					if (role.getName().equals(action)) {
						// A new list is made on every name match, so if two roles share the name
						// only the last one's pages are returned.
						nodeList = new ArrayList();
						int size = role.sizeOfResourcePageArray();
						for (int j = 0; j < size; j++) {
							ResourcePageType resourcePage = role.getResourcePageArray(j);
							if (resourcePage != null) {
								PagesType pages = doc.getPages();
								// Every resource page is compared with every page, for example
								// resource ids A and B against pages A, B, C give nodes A and B in
								// page order per resource.
								for (int x = 0; x < pages.sizeOfPageArray(); x++ ) {
									PageType page = pages.getPageArray(x);
									if (page.getId().equals(resourcePage.getId()) && !pagesOfRole.contains(page)) {
										pagesOfRole.add(page);
										TreeNode node = new TreeNode();
										node.setText(page.getId());
										node.setTarget("formPermissionDetail");
										node.setAction("/ui/formPermissionDetail.action?functionId="
												+ id
												+ "&amp;roleName="
												+ role.getName() + "&amp;tabPageId=" + page.getId() + "&amp;entityClassName=" +page.getEntityclassname());
										nodeList.add(node);
									}
								}
	
								
							}
						}
					}
				}
			}
		}
		return nodeList;
	}


}
