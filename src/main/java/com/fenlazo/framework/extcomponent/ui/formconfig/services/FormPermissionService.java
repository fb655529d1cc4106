/*
 * Manages the role-based permissions kept in a business module's pagemeta configuration: which
 * roles exist, which tab pages each role has, and the header, toolbar and field permissions of
 * each role's page. Each method loads the module's config through the inherited
 * getPagemetaConfigDocument and edits that in-memory bean tree. The public delete and save methods
 * then wrap the edited tree in a new document and write it with
 * PagemetaConfigFactory.saveConfigDocument, together with the config previously cached for the
 * module, if any. The public addFormRole and addTabPageForRole, and both private helpers, change
 * the tree without writing it. getFormPermissionDetail merges stored permissions with the page
 * definitions, filling in defaults.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.services;

import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.formconfig.parse.ResourcePermission;
import com.fenlazo.framework.extcomponent.ui.formconfig.po.TabPageDetail;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.FieldType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceFieldType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePermissionType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceToolbarType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RoleType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RolesType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FormPermissionService extends FormConfigService {

	Log log = LogFactory.getLog(FormPermissionService.class);

	/**
	 * Get Roles Document of corresponding bizmodule
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @return RolesType the bizModule's Roles
	 */
	public RolesType getRoles(String functionId) {
		// A null config document yields null rather than an exception, so callers must handle both
		// a missing document and a document without a roles element.
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);

		if (doc != null)
			return doc.getRoles();
		return null;
	}

	/**
	 * List all the form roles of corresponding bizmodule
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @return Collection all the roles of corresponding bizmodule
	 */
	public Collection getFormRoleList(String functionId) {
		// Returns null rather than an empty collection when there is no roles element or it holds
		// zero roles; saveFormRole relies on that null check. Otherwise the roles come back in
		// document order.
		RolesType rs = this.getRoles(functionId);
		ArrayList formRoles = null;

		if (rs != null && rs.sizeOfRoleArray() > 0) {
			formRoles = new ArrayList();

			log.debug("----- sizeOfRole = " + rs.sizeOfRoleArray());
			for (int i = 0; i < rs.sizeOfRoleArray(); i++) {
				RoleType r = (RoleType) rs.getRoleArray(i);
				formRoles.add(r);
			}
		}

		return formRoles;
	}

	/**
	 * Add new form role to the bizmodule,Allows only one form role to be added
	 * at a time
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @return Collection
	 */
	public Collection addFormRole(String functionId) {
		// Creates the roles container if absent, appends one unnamed role, and returns every role
		// including the new one as the last element. The config document must exist, and nothing
		// is saved here.
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		if (doc.getRoles() == null)
			doc.addNewRoles();
		RolesType rolesType = doc.getRoles();
		rolesType.addNewRole();
		Collection formRoles = new ArrayList();
		for (int i = 0; i < rolesType.sizeOfRoleArray(); i++) {
			RoleType r = (RoleType) rolesType.getRoleArray(i);
			formRoles.add(r);
		}
		return formRoles;
	}

	/**
	 * Add new form role(name) to the bizmodule
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            The form role name
	 * @return RoleType
	 */
	private RoleType addFormRole(String functionId, String roleName) {
		// Used by saveFormRole for names beyond the existing roles. The role goes into whatever
		// object getPagemetaConfigDocument returns, so it reaches the caller's saved tree only if
		// that call returns the same config object.
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		if (doc.getRoles() == null)
			doc.addNewRoles();
		RolesType rolesType = doc.getRoles();
		RoleType r = rolesType.addNewRole();
		r.setName(roleName);
		return r;
	}

	/**
	 * Delete selected roles from the bizmodule
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleIds
	 *            The roles'Id array
	 */
	public void deleteFormRole(String functionId, String[] roleIds) {
		BizModule bizModule = bizModuleService.getBizModule(functionId);

		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType rolesType = doc.getRoles();

		// Positions are removed from the last array entry to the first so that, with roleIds in
		// ascending order, earlier removals never shift the remaining positions. For example,
		// {"1","3"} removes role 3 and then role 1; removing role 1 first would move the old role
		// 3 to position 2. A non-numeric id throws NumberFormatException.
		for (int i = roleIds.length - 1; i >= 0; i--) {

			log.debug("--- The sequence of Page to be deleted is : " + Integer.parseInt(roleIds[i]));
			rolesType.removeRole(Integer.parseInt(roleIds[i]));

		}

		PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();

		// The config file name is looked up by module name. odoc is the document previously cached
		// for the module; it is null when the module has no name or has no cached entry, and its
		// config is passed to the save alongside the edited one.
		String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());
		PagemetaConfigDocument document = fac.createNewDocument();
		document.setPagemetaConfig(doc);
		PagemetaConfigDocument odoc = (PagemetaConfigDocument) (null == bizModule.getName() ? null : ((Map) fac
				.getConfigFileMap(bizModule.getName())).get(bizModule.getName()));
		fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));
	}

	/**
	 * Create and save a form role under bizmodule
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleNames
	 *            The array of roleName
	 * @return Collection
	 */
	public Collection saveFormRole(String functionId, String[] roleNames) {
		Collection formRoles = new ArrayList();

		BizModule bizModule = bizModuleService.getBizModule(functionId);
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType rolesType = doc.getRoles();
		Collection existingRoles = getFormRoleList(functionId);
		// Existing roles are renamed by position, and the remaining names become new roles. With
		// two existing roles and names {"a","b","c"}, roles 0 and 1 become "a" and "b", and "c" is
		// appended. With fewer names than roles, the extra roles keep their names and are not
		// removed. When there are no roles, this bound is 0 and the possibly null rolesType is
		// never read.
		int oldRolesLength = Math.min(roleNames.length, existingRoles == null ? 0 : existingRoles.size());
		for (int j = 0; j < oldRolesLength; j++) {
			RoleType r = (RoleType) rolesType.getRoleArray(j);
			r.setName(roleNames[j]);
			formRoles.add(r);
		}
		for (int k = oldRolesLength; k < roleNames.length; k++) {
			RoleType r = addFormRole(functionId, roleNames[k]);
			formRoles.add(r);
		}

		PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();

		String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());
		PagemetaConfigDocument document = fac.createNewDocument();
		document.setPagemetaConfig(doc);
		PagemetaConfigDocument odoc = (PagemetaConfigDocument) (null == bizModule.getName() ? null : ((Map) fac
				.getConfigFileMap(bizModule.getName())).get(bizModule.getName()));
		fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));
		return formRoles;
	}

	/**
	 * Add tab page to a role
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            role name
	 * @return Collection
	 */
	public Collection addTabPageForRole(String functionId, String roleName) {
		// Only the first role whose name matches gets a new blank resource page. The list is
		// recreated on every pass, so an unknown role name yields an empty collection. Nothing is
		// saved.
		Collection pagesOfRole = new ArrayList();
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType rolesType = doc.getRoles();

		for (int i = 0; i < rolesType.sizeOfRoleArray(); i++) {
			pagesOfRole = new ArrayList();
			RoleType r = (RoleType) rolesType.getRoleArray(i);
			if (r.getName().equals(roleName)) {
				r.addNewResourcePage();
				int size = r.sizeOfResourcePageArray();
				log.debug("&&&& size = " + size);
				for (int j = 0; j < size; j++) {
					ResourcePageType resPageType = (ResourcePageType) r.getResourcePageArray(j);
					if (resPageType != null) {
						pagesOfRole.add(resPageType);
					}
				}
				break;
			}
		}
		return pagesOfRole;
	}

	/**
	 * Add tab page to a role,allows only one tab page to be added at a time
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            The form role name
	 * @param pageId
	 *            The tab page's Id
	 * @return ResourcePageType ResourcePage
	 */
	private ResourcePageType addTabPageForRole(String functionId, String roleName, String pageId) {
		// Appends a page with the given id to the first role of that name and returns it, or null
		// when no role matches; the caller must save the document.
		Collection pagesOfRole = new ArrayList();
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType rolesType = doc.getRoles();

		for (int i = 0; i < rolesType.sizeOfRoleArray(); i++) {
			pagesOfRole = new ArrayList();
			RoleType r = (RoleType) rolesType.getRoleArray(i);
			if (r.getName().equals(roleName)) {
				ResourcePageType rs = r.addNewResourcePage();
				rs.setId(pageId);
				return rs;
			}
		}
		return null;
	}

	/**
	 * delete tab pages from a role,allows one or more pages to be deleted
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            role name
	 * @param tabPageIds
	 *            the array of tabPage'id
	 */
	public void deleteTabPageFromRole(String functionId, String roleName, String[] tabPageIds) {
		BizModule bizModule = bizModuleService.getBizModule(functionId);
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType RolesType = doc.getRoles();
		int sizeOfRoles = RolesType.sizeOfRoleArray();

		// Only the first role with the given name is edited; any later role of the same name is
		// left alone.
		for (int j = 0; j < sizeOfRoles; j++) {
			RoleType r = (RoleType) RolesType.getRoleArray(j);
			if (r.getName().equals(roleName)) {
				// Same reverse-order rule as deleteFormRole: ascending positions stay valid while
				// the higher ones are removed first.
				for (int i = tabPageIds.length - 1; i >= 0; i--) {

					log.debug("--- The sequence of Page to be deleted is : " + Integer.parseInt(tabPageIds[i]));
					r.removeResourcePage(Integer.parseInt(tabPageIds[i]));
				}
				break;
			}
		}

		PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
		String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());
		PagemetaConfigDocument document = fac.createNewDocument();
		document.setPagemetaConfig(doc);
		PagemetaConfigDocument odoc = (PagemetaConfigDocument) (null == bizModule.getName() ? null : ((Map) fac
				.getConfigFileMap(bizModule.getName())).get(bizModule.getName()));
		fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));
	}

	/**
	 * Get all the tabPages of the bizmodule for a role
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            role name
	 * @return Collection all the tabPages for role
	 */
	public Collection listTabPageForRole(String functionId, String roleName) {
		// Null entries in the role's page array are skipped. An unknown role yields an empty
		// collection, because the list is recreated on each pass.
		Collection pagesOfRole = new ArrayList();
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType rolesType = doc.getRoles();

		for (int i = 0; i < rolesType.sizeOfRoleArray(); i++) {
			pagesOfRole = new ArrayList();
			RoleType r = (RoleType) rolesType.getRoleArray(i);
			if (r.getName().equals(roleName)) {
				int size = r.sizeOfResourcePageArray();
				log.debug("&&&& size = " + size);
				for (int j = 0; j < size; j++) {
					ResourcePageType resPageType = (ResourcePageType) r.getResourcePageArray(j);
					if (resPageType != null) {
						pagesOfRole.add(resPageType);
					}
				}
				break;
			}
		}
		return pagesOfRole;
	}

	/**
	 * Save a tab page for role
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            role name
	 * @param tabPageIds
	 *            The tabPage'Id array
	 * @return Collection
	 */
	public Collection saveTabPageForRole(String functionId, String roleName, String[] tabPageIds) {

		BizModule bizModule = bizModuleService.getBizModule(functionId);
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType RolesType = doc.getRoles();
		// Unlike the other lookups, this loop does not stop at the first match, so every role with
		// this name is updated. Page ids are assigned by position, as in saveFormRole: with one
		// existing page and ids {"p1","p2"}, page 0 becomes "p1" and a page "p2" is appended.
		// Pages beyond the ids' count are kept.
		for (int i = 0; i < RolesType.sizeOfRoleArray(); i++) {
			RoleType r = (RoleType) RolesType.getRoleArray(i);
			if (r.getName().equals(roleName)) {
				// Save current page to role
				int tabPageSize = Math.min(tabPageIds.length, r.sizeOfResourcePageArray());
				for (int j = 0; j < tabPageSize; j++) {
					ResourcePageType resPage = (ResourcePageType) r.getResourcePageArray(j);
					resPage.setId(tabPageIds[j]);
				}
				for (int k = tabPageSize; k < tabPageIds.length; k++) {
					addTabPageForRole(functionId, roleName, tabPageIds[k]);
				}

			}
		}

		PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();

		String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());
		PagemetaConfigDocument document = fac.createNewDocument();
		document.setPagemetaConfig(doc);
		PagemetaConfigDocument odoc = (PagemetaConfigDocument) (null == bizModule.getName() ? null : ((Map) fac
				.getConfigFileMap(bizModule.getName())).get(bizModule.getName()));
		fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));

		// The listing is rebuilt from the document after the save, so it shows appended pages as
		// well as renamed ones.
		return listTabPageForRole(functionId, roleName);
	}

	/**
	 * List the permission for tabPage of role
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            role name
	 * @param tabPageId
	 *            The tabPage'id
	 * @return List the pageHeader, pageButton and formField permissions of
	 *         the tabPage
	 */
	public List getFormPermissionDetail(String functionId, String roleName, String tabPageId) {
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		String entityClassName = null;
		Collection pageHeaders = null;
		Collection pageButtons = null;
		Collection formFields = null;
		List lstFormPermissions = null;

		// The entity class name comes from the first page definition whose id equals tabPageId. It
		// stays null if no page matches, which later skips the entity-property fields.
		PagesType pagesType = doc.getPages();
		for (int i = 0; i < pagesType.sizeOfPageArray(); i++) {
			PageType pageType = (PageType) pagesType.getPageArray(i);
			if (pageType.getId().equals(tabPageId)) {
				entityClassName = pageType.getEntityclassname();
				break;
			}
		}
		RolesType rolesType = doc.getRoles();
		int sizeOfRoles = rolesType.sizeOfRoleArray();
		for (int i = 0; i < sizeOfRoles; i++) {
			RoleType r = (RoleType) rolesType.getRoleArray(i);
			// Only the first role with this name is processed, because of the break at the end of
			// this block.
			if (roleName.equals(r.getName())) {
				Map permissionOfPageHeaders = new HashMap();
				List permissionOfFormElements = new ArrayList();
				List existFormElements = new ArrayList();
				Map permissionOfPageButtons = new HashMap();

				// The role's stored permissions for the page are gathered first. Header and
				// toolbar permissions go into maps keyed by resource name, so a later duplicate
				// name overwrites an earlier one. Field permissions keep their stored order in a
				// list, and their names are collected separately for lookups.
				for (int x = 0; x < r.sizeOfResourcePageArray(); x++) {
					ResourcePageType resPageType = (ResourcePageType) r.getResourcePageArray(x);
					if (resPageType.getId().equals(tabPageId)) {

						for (int j = 0; j < resPageType.sizeOfResourcePageheaderArray(); j++) {

							ResourcePageheaderType resourcePageheaderType = resPageType.getResourcePageheaderArray(j);

							for (int k = 0; k < resourcePageheaderType.sizeOfResourcePermissionArray(); k++) {

								ResourcePermissionType resourcePermissionType = resourcePageheaderType
										.getResourcePermissionArray(k);
								permissionOfPageHeaders.put(resourcePermissionType.getResourcename(),
										resourcePermissionType.getPermission());
							}
						}

						for (int j = 0; j < resPageType.sizeOfResourceFieldArray(); j++) {
							ResourceFieldType resourceFieldType = resPageType.getResourceFieldArray(j);
							for (int k = 0; k < resourceFieldType.sizeOfResourcePermissionArray(); k++) {
								ResourcePermissionType resourcePermissionType = resourceFieldType
										.getResourcePermissionArray(k);

								ResourcePermission resourcePermission = new ResourcePermission();
								resourcePermission.setResourcename(resourcePermissionType.getResourcename());
								resourcePermission.setPermission(resourcePermissionType.getPermission());

								permissionOfFormElements.add(resourcePermission);
								existFormElements.add(resourcePermissionType.getResourcename());

							}
						}

						for (int j = 0; j < resPageType.sizeOfResourceToolbarArray(); j++) {
							ResourceToolbarType resourceToolbarType = resPageType.getResourceToolbarArray(j);
							for (int k = 0; k < resourceToolbarType.sizeOfResourcePermissionArray(); k++) {
								ResourcePermissionType resourcePermissionType = resourceToolbarType
										.getResourcePermissionArray(k);
								permissionOfPageButtons.put(resourcePermissionType.getResourcename(),
										resourcePermissionType.getPermission());
							}
						}

						break;
					}
				}

				// These lists are created only when the role matched. If roles exist but none has
				// this name, the returned list holds three nulls.
				pageHeaders = new ArrayList();
				pageButtons = new ArrayList();
				formFields = new ArrayList();

				for (int y = 0; y < pagesType.sizeOfPageArray(); y++) {
					PageType pageType = (PageType) pagesType.getPageArray(y);
					if (pageType.getId().equals(tabPageId)) {
						// Add all the pageHeaders to List, 'hidden' when they
						// have no permission attr.
						int sizeOfPageHeaders = pageType.sizeOfPageheaderArray();
						// Every header defined on the page is listed. A header with no stored
						// permission is reported as "hidden", so pages without any stored header
						// entries show all headers hidden.
						for (int j = 0; j < sizeOfPageHeaders; j++) {
							ResourcePermission resourcePermission = new ResourcePermission();
							String resname = pageType.getPageheaderArray(j).getName();
							String permission = (permissionOfPageHeaders.get(resname) == null) ? "hidden"
									: (String) permissionOfPageHeaders.get(resname);
							resourcePermission.setResourcename(resname);
							resourcePermission.setPermission(permission);
							pageHeaders.add(resourcePermission);
						}

						// Add all the pageButtons to List, 'hidden' when they
						// have no permission attr.
						int sizeOfPageButtons = pageType.sizeOfToolbarArray();
						// Toolbar entries follow the same rule as headers: they come from the page
						// definition and default to "hidden".
						for (int k = 0; k < sizeOfPageButtons; k++) {
							ResourcePermission resourcePermission = new ResourcePermission();
							String resname = pageType.getToolbarArray(k).getName();
							String permission = (permissionOfPageButtons.get(resname) == null) ? "hidden"
									: (String) permissionOfPageButtons.get(resname);
							resourcePermission.setResourcename(resname);
							resourcePermission.setPermission(permission);
							pageButtons.add(resourcePermission);
						}

						// Add all the formFields which have permission attr.
						// to List
						formFields.addAll(permissionOfFormElements);

						// Add other fields which do not have permission attr.
						// their default value is 'visible'.

						Hashtable fieldNames = new Hashtable();
						// The table serves only as a set of stored field names; its values are
						// never read.
						for (Iterator it = permissionOfFormElements.iterator(); it.hasNext();) {
							ResourcePermission pm = (ResourcePermission) it.next();
							fieldNames.put(pm.getResourcename(), "");
						}

						int sizeOfPageFields = pageType.sizeOfFieldArray();
						// Page fields that have no stored permission are appended with the default
						// "visible".
						for (int l = 0; l < sizeOfPageFields; l++) {
							FieldType filedType = pageType.getFieldArray(l);
							String resname = filedType.getName();
							if (!fieldNames.containsKey(resname)) {
								ResourcePermission resourcePermission = new ResourcePermission();
								resourcePermission.setResourcename(filedType.getName());
								resourcePermission.setPermission("visible");
								formFields.add(resourcePermission);
							}
						}

						// The literal string "null" is treated the same as a missing class name.
						if (entityClassName != null && !"null".equals(entityClassName) && !"".equals(entityClassName)) {

							// The bean prefix is the simple class name with its first letter
							// lowercased: "com.x.po.OrderItem" gives "orderItem", so the property
							// "qty" becomes the resource "orderItem.qty".
							int index = entityClassName.lastIndexOf(".");
							String poName = entityClassName.substring(index + 1, entityClassName.length());
							String firstCharOfPoName = poName.substring(0, 1);
							poName = (firstCharOfPoName.toLowerCase()) + poName.substring(1, poName.length());

							Class clazz;
							try {
								log.info("className = " + entityClassName);
								// Each entity property not already stored is appended as
								// "visible". The check is against stored names only, not against
								// the page fields added above.
								clazz = Class.forName(entityClassName);
								log.info("------- clazz = " + clazz);
								String[] fields = bizModuleService.getPropertyNamesOfEntity(clazz);
								for (int z = 0; z < fields.length; z++) {
									if (!(existFormElements.contains(poName + "." + fields[z]))) {
										ResourcePermission resourcePermission = new ResourcePermission();
										resourcePermission.setResourcename(poName + "." + fields[z]);
										resourcePermission.setPermission("visible");
										formFields.add(resourcePermission);
									}

								}

							} catch (Exception e) {
								// A class that cannot be loaded, or any failure reading its
								// properties, is only logged; the lists keep everything added so
								// far.
								log.error("取得表单元数据出错 ：", e);
							}
						}
						break;
					}
				}
				break;
			}

		}

		// The result is ordered [pageHeaders, pageButtons, formFields]. When the config has no
		// roles, the method returns null instead.
		if (sizeOfRoles > 0) {
			lstFormPermissions = new ArrayList();
			lstFormPermissions.add(pageHeaders);
			lstFormPermissions.add(pageButtons);
			lstFormPermissions.add(formFields);
		}

		return lstFormPermissions;
	}

	/**
	 * save the permission for tabPage of role
	 * 
	 * @param functionId
	 *            The bizModule'id
	 * @param roleName
	 *            role name
	 * @param tabPageDetail
	 *            The tabPage detail
	 */
	public void saveFormPermissionDetail(String functionId, String roleName, String tabPageId,
			TabPageDetail tabPageDetail, HttpServletRequest request) {

		// Each permission group is rebuilt from the submitted names. The value for the n-th name
		// comes from a request parameter suffixed with its 1-based position; for example, header
		// names {"title","state"} read pageHeaderPermission1 and pageHeaderPermission2. The role
		// loop does not break, so every role with this name whose page matches is rewritten.
		BizModule bizModule = bizModuleService.getBizModule(functionId);
		PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
		RolesType rolesType = doc.getRoles();
		for (int i = 0; i < rolesType.sizeOfRoleArray(); i++) {
			RoleType r = (RoleType) rolesType.getRoleArray(i);
			if (roleName.equals(r.getName())) {
				// Save pageHeader
				for (int x = 0; x < r.sizeOfResourcePageArray(); x++) {
					ResourcePageType resPageType = (ResourcePageType) r.getResourcePageArray(x);
					if (resPageType.getId().equals(tabPageId)) {

						// Only the group at index 0 is removed before a new one is appended.
						// Reading index 0 afterwards gives the new group only when the page held
						// at most one group.
						if (resPageType.sizeOfResourcePageheaderArray() > 0) {
							resPageType.removeResourcePageheader(0);
						}
						resPageType.addNewResourcePageheader();
						ResourcePageheaderType resPageheaderType = resPageType.getResourcePageheaderArray(0);

						if (tabPageDetail.getPageHeaderNames() != null) {
							for (int j = 0; j < tabPageDetail.getPageHeaderNames().length; j++) {
								ResourcePermissionType resPermissionType = resPageheaderType.addNewResourcePermission();
								resPermissionType.setResourcename(tabPageDetail.getPageHeaderNames()[j]);
								// A missing request parameter gives null, which is stored as the
								// permission.
								resPermissionType.setPermission(request.getParameter("pageHeaderPermission" + (j + 1)));
							}
						}

						// Save pageButton
						if (resPageType.sizeOfResourceToolbarArray() > 0) {
							resPageType.removeResourceToolbar(0);
						}
						resPageType.addNewResourceToolbar();
						ResourceToolbarType resToolbarType = resPageType.getResourceToolbarArray(0);

						if (tabPageDetail.getPageButtonNames() != null) {
							for (int k = 0; k < tabPageDetail.getPageButtonNames().length; k++) {
								ResourcePermissionType resPermissionType = resToolbarType.addNewResourcePermission();
								resPermissionType.setResourcename(tabPageDetail.getPageButtonNames()[k]);
								resPermissionType.setPermission(request.getParameter("pageButtonPermission" + (k + 1)));
							}
						}

						// Save formFields
						if (resPageType.sizeOfResourceFieldArray() > 0) {
							resPageType.removeResourceField(0);
						}
						resPageType.addNewResourceField();
						ResourceFieldType resFieldType = resPageType.getResourceFieldArray(0);

						if (tabPageDetail.getFormFields() != null) {
							for (int n = 0; n < tabPageDetail.getFormFields().length; n++) {
								ResourcePermissionType resPermissionType = resFieldType.addNewResourcePermission();
								resPermissionType.setResourcename(tabPageDetail.getFormFields()[n]);
								resPermissionType.setPermission(request.getParameter("formFieldPermission" + (n + 1)));
							}
						}
						break;
					}
				}
			}
		}

		// The save runs even when no role or page matched; in that case the unchanged config is
		// written back.
		PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
		String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());
		PagemetaConfigDocument document = fac.createNewDocument();
		document.setPagemetaConfig(doc);
		PagemetaConfigDocument odoc = (PagemetaConfigDocument) (null == bizModule.getName() ? null : ((Map) fac
				.getConfigFileMap(bizModule.getName())).get(bizModule.getName()));
		fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));
	}

}
