/*
 * Computes the permission names that a user, or the global role named Everyone, holds. It combines
 * three sources: PrincipalInheritRule resolves principals, the principal and resource lookups come
 * from the SecurityServiceImpl base, and ResourceInheritRule expands inherited modules. For a
 * user, each method first resolves the principals that affect the login name, optionally skipping
 * one principal id. It then gathers every principal's resources, filters them by resource type and
 * operate value, and collapses them into a list of names. Function resources can also pull in the
 * BizModules returned by getInfluenceResources, while data resources are taken as they are. The
 * rules and RoleDAO are set through setters and are dereferenced without checks, so they must be
 * set before any lookup runs.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.logic;

import com.fenlazo.framework.extcomponent.organization.dao.RoleDAO;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.security.authentication.services.rule.PrincipalInheritRule;
import com.fenlazo.framework.extcomponent.security.authentication.services.rule.ResourceInheritRule;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.po.Resource;
import com.fenlazo.framework.extcomponent.security.services.SecurityServiceImpl;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 鉴权接口的实现
 */
public class AuthenticationServiceImpl extends SecurityServiceImpl implements AuthenticationService {
	private static final Log logger = LogFactory.getLog(AuthenticationServiceImpl.class);

	/**
	 * Resolves which principals affect a login name, optionally skipping one principal, and which
	 * users a principal affects.
	 */
	private PrincipalInheritRule principalInheritRule;

	/**
	 * Expands a resource id to the BizModules it influences, or to the resources it contains.
	 */
	private ResourceInheritRule resourceInheritRule;

	/**
	 * Used only to look up the global role named Everyone.
	 */
	private RoleDAO roleDAO;

	private JdbcTemplate jdbcTemplate;

	public JdbcTemplate getJdbcTemplate() {
		return this.jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public PrincipalInheritRule getPrincipalInheritRule() {
		return principalInheritRule;
	}

	public void setPrincipalInheritRule(PrincipalInheritRule principalInheritRule) {
		this.principalInheritRule = principalInheritRule;
	}

	public ResourceInheritRule getResourceInheritRule() {
		return resourceInheritRule;
	}

	public void setResourceInheritRule(ResourceInheritRule resourceInheritRule) {
		this.resourceInheritRule = resourceInheritRule;
	}

	public void setRoleDAO(RoleDAO roleDAO) {
		this.roleDAO = roleDAO;
	}

	/**
	 * 获得针对Everyone用户的权限
	 * @return List of Permission
	 */
	public List getPermissionsForEveryone() {
		// Collects every resource name of Everyone except function resources granted only for
		// accreditation, plus the names of the BizModules each kept resource influences. A set
		// keeps each name once.
		logger.debug("获取Everyone的权限**********");
		Role everyone = this.roleDAO
				.getGlobalRoleByName("Everyone");
		List ress = this.getResourceOfPrincipal(everyone.getId());

		if (ress != null) {
			Set auths = new HashSet();
			for (Iterator it = ress.iterator(); it.hasNext();) {
				Resource res = (Resource) it.next();
				// Only function resources whose operate is exactly function_accredit are skipped,
				// so function_view and function_both stay, and resources of any other type pass
				// through whatever their operate.
				if ("function".equals(res.getResType()) && "function_accredit".equals(res.getOperate()))
					continue;
				auths.add(res.getName());
				// Expansion runs for every kept resource, data ones included, and each influenced
				// item is cast to BizModule.
				List allbm = this.resourceInheritRule.getInfluenceResources(res.getId());
				if (allbm != null) {
					for (Iterator itor = allbm.iterator(); itor.hasNext();) {
						BizModule bme = (BizModule) itor.next();
						auths.add(bme.getName());
					}
				}
			}

			// The guard means the joined string is built only when debug output is on and there is
			// something to print.
			if (logger.isDebugEnabled() && !auths.isEmpty()) {
				String obj = "";
				Iterator its = auths.iterator();
				while (its.hasNext()) {
					obj += its.next() + ";";
				}
				logger.debug("****Everyone的权限包括：" + obj);
			}

			// An empty set is reported as null rather than as an empty list.
			return auths.isEmpty() ? null : HelpUtil.changeSet2List(auths);
		}
		return null;
	}

	/**
	 * 模块授权权限
	 */
	public List<String> getBizModuleAccreditPermissionForEveryone() {
		// Keeps function resources whose operate is function_accredit or function_both and adds
		// the names of their influenced modules. Names go into a plain list, so a module reached
		// from two granted resources appears twice. Example: granted A (function_both) influencing
		// B gives [A, B]. A result with no names becomes null.
		logger.debug("获取Everyone的模块授权权限**********");
		Role everyone = this.roleDAO.getGlobalRoleByName("Everyone");
		List<Resource> ress = this.getResourceOfPrincipalByType(everyone.getId(),
				"function");

		if (ress != null) {
			List<String> resnames = new ArrayList<String>();
			for (Resource res : ress) {
				// getOperate must return a non-null value here, since equals is called on it.
				if (res.getOperate().equals("function_accredit")
						|| res.getOperate().equals(
								"function_both")) {
					resnames.add(res.getName());
					List allbm = this.resourceInheritRule.getInfluenceResources(res.getId());
					if (allbm != null) {
						for (Object anAllbm : allbm) {
							BizModule bme = (BizModule) anAllbm;
							resnames.add(bme.getName());
						}
					}
				}
			}
			return resnames.isEmpty() ? null : resnames;
		}
		return null;
	}

	/**
	 * 模块使用权限
	 */
	public List<String> getBizModuleViewPermissionForEveryone() {
		// Same flow as the accreditation variant, but selecting function_view or function_both.
		logger.debug("获取Everyone的模块使用权限**********");
		Role everyone = this.roleDAO.getGlobalRoleByName("Everyone");
		List<Resource> ress = this.getResourceOfPrincipalByType(everyone.getId(),
				"function");

		if (ress != null) {
			List<String> resnames = new ArrayList<String>();
			for (Resource res : ress) {
				if (res.getOperate().equals("function_view")
						|| res.getOperate().equals("function_both")) {
					resnames.add(res.getName());
					List allbm = this.resourceInheritRule.getInfluenceResources(res.getId());
					if (allbm != null) {
						for (Object anAllbm : allbm) {
							BizModule bme = (BizModule) anAllbm;
							resnames.add(bme.getName());
						}
					}
				}
			}
			return resnames.isEmpty() ? null : resnames;
		}
		return null;
	}

	/**
	 * 获得所有的数据操作权限
	 */
	public List<String> getDataOperatePermissionForEveryone() {
		// Takes the names of Everyone's data_operate resources with no inheritance expansion.
		// Unlike the function variants, an empty list is returned as is rather than turned into
		// null.
		logger.debug("获取Everyone的数据操作权限**********");
		Role everyone = this.roleDAO.getGlobalRoleByName("Everyone");
		List<Resource> ress = this.getResourceOfPrincipalByType(everyone.getId(),
				"data_operate");

		if (ress != null) {
			List<String> resnames = new ArrayList<String>();
			for (Resource res : ress) {
				resnames.add(res.getName());
			}
			return resnames;
		}
		return null;
	}

	/**
	 * 获得所有的范围授权权限
	 */
	public List<String> getDataScopePermissionForEveryone() {
		// Same as the data operate variant, for resources of type data_scope.
		logger.debug("获取Everyone的数据范围权限**********");
		Role everyone = this.roleDAO.getGlobalRoleByName("Everyone");
		List<Resource> ress = this.getResourceOfPrincipalByType(everyone.getId(),
				"data_scope");

		if (ress != null) {
			List<String> resnames = new ArrayList<String>();
			for (Resource res : ress) {
				resnames.add(res.getName());
			}
			return resnames;
		}
		return null;
	}

	/**
	 * 获取用户全部的功能浏览权限
	 *
	 * @param loginName ;
	 * @return List
	 */
	public List getBizModuleViewPermission(String loginName) {
		// A null filter makes getPrincipalsOfUser use the unfiltered principal lookup.
		return getBizModuleViewPermission(loginName, null);
	}
	
	/**
	 * 获取指定用户可用的功能浏览权限（包括所有的权限继承链）
	 * @param loginName
	 * @param filterPriId 需要跳过的某一主体ID
	 * @return List 权限列表
	 */
	public List getBizModuleViewPermission(String loginName, String filterPriId) {
		logger.debug("The loginName is : " + loginName);
		// The result is dereferenced at once for its size, so the rule must return a list, not
		// null.
		List principalList = getPrincipalsOfUser(loginName, filterPriId);
		logger.debug("共有" + principalList.size() + "个影响到" + loginName + "功能浏览权限的权限主体");
		// Keyed by module name, so a module granted by several principals or reached through
		// several inheritance chains is counted once. Only the keys are returned, and the first
		// BizModule seen for a name is the one kept.
		Map bizModules = new HashMap();
		for (Object aPrincipalList : principalList) {
			Principal pri = (Principal) aPrincipalList;
			// Each resource of type function is cast to BizModule, so the lookup must yield
			// BizModule instances for that type.
			List bizmoduleList = this.getResourceOfPrincipalByType(pri.getId(),
					"function");
			if (bizmoduleList != null) {
				for (Iterator itr = bizmoduleList.iterator(); itr.hasNext();) {
					BizModule bm = (BizModule) itr.next();
					if (bm.getOperate().equals("function_view")
							|| bm.getOperate().equals("function_both")) {

						if (!bizModules.containsKey(bm.getName())) {
							bizModules.put(bm.getName(), bm);
						}
						// Inherited modules are added under the same operate check as their
						// source, so a view grant on a module extends view to each module it
						// influences.
						List allbm = this.resourceInheritRule.getInfluenceResources(bm.getId());
						if (allbm != null) {
							for (Iterator itor = allbm.iterator(); itor.hasNext();) {
								BizModule bme = (BizModule) itor.next();
								if (!bizModules.containsKey(bme.getName())) {
									bizModules.put(bme.getName(), bme);
								}
							}
						}
					}
				}
			}
		}

		if (logger.isDebugEnabled()) {
			Set s = bizModules.keySet();
			if (!s.isEmpty()) {
				String obj = "";
				Iterator its = s.iterator();
				while (its.hasNext()) {
					obj += its.next() + ";";
				}
				logger.debug("****" + loginName + "的功能浏览权限包括：" + obj);
			}
		}
		// The result holds module names only; the BizModule values stored in the map are not
		// returned.
		return HelpUtil.changeSet2List(bizModules.keySet());
	}

	/**
	 * 获取指定用户的模块授权权限（所有的资源继承链）
	 * @param loginName ;
	 * @return List
	 */
	public List getBizModuleAccreditPermission(String loginName) {
		return getBizModuleAccreditPermission(loginName, null);
	}

	/**
	 * 获取指定用户的模块授权权限（所有的资源继承链）
	 * @param loginName
	 * @param filterPriId 需要跳过的主体Id
	 * @return List 模块资源列表
	 */
	public List getBizModuleAccreditPermission(String loginName, String filterPriId) {
		// Mirrors getBizModuleViewPermission, selecting function_accredit or function_both instead
		// of view.
		List principalList = getPrincipalsOfUser(loginName, filterPriId);
		logger.debug("共有" + principalList.size() + "个影响到" + loginName + "功能授权权限的权限主体");
		Map bizModules = new HashMap();
		for (Iterator it = principalList.iterator(); it.hasNext();) {
			Principal pri = (Principal) it.next();
			List bizmoduleList = this.getResourceOfPrincipalByType(pri.getId(),
					"function");
			if (bizmoduleList != null) {
				for (Iterator itr = bizmoduleList.iterator(); itr.hasNext();) {
					BizModule bm = (BizModule) itr.next();
					if (bm.getOperate().equals("function_accredit")
							|| bm.getOperate().equals(
									"function_both")) {

						if (!bizModules.containsKey(bm.getName())) {
							bizModules.put(bm.getName(), bm);
						}
						List allbm = this.resourceInheritRule.getInfluenceResources(bm.getId());
						if (allbm != null) {
							for (Iterator itor = allbm.iterator(); itor.hasNext();) {
								BizModule bme = (BizModule) itor.next();
								if (!bizModules.containsKey(bme.getName())) {
									bizModules.put(bme.getName(), bme);
								}
							}
						}
					}
				}
			}
		}

		if (logger.isDebugEnabled()) {
			Set s = bizModules.keySet();
			if (!s.isEmpty()) {
				String obj = "";
				Iterator its = s.iterator();
				while (its.hasNext()) {
					obj += its.next() + ";";
				}
				logger.debug("****" + loginName + "的功能授权权限包括：" + obj);
			}
		}
		return HelpUtil.changeSet2List(bizModules.keySet());
	}

	/**
	 * 获取指定用户可用的数据操作权限（包括所有的权限继承链）
	 * @param loginName
	 * @return List<String> 数据控制资源列表
	 */
	public List getDataOperatePermission(String loginName) {
		return getDataOperatePermission(loginName, null);
	}
	
	/**
	 * 获取指定用户可用的数据操作权限（包括所有的权限继承链）
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List<String> 数据控制资源列表
	 */
	public List getDataOperatePermission(String loginName, String filterPriId) {
		List principalList = getPrincipalsOfUser(loginName, filterPriId);
		logger.debug("共有" + principalList.size() + "个影响到" + loginName + "数据操作权限的权限主体");

		// Holds Resource objects rather than names, so duplicates are removed by Resource equality
		// before changeResSet2NameList maps them to names. Data resources get no inheritance
		// expansion here.
		Set dataResources = new HashSet();
		for (Iterator it = principalList.iterator(); it.hasNext();) {
			Principal pri = (Principal) it.next();
			List dataopeList = this.getResourceOfPrincipalByType(pri.getId(),
					"data_operate");
			if (dataopeList != null) {
				dataResources.addAll(dataopeList);
			}
		}

		if (logger.isDebugEnabled()) {
			String str = "";
			Set s = dataResources;
			if (!s.isEmpty()) {
				for (Iterator its = s.iterator(); its.hasNext();) {
					Resource obj = (Resource) its.next();
					str += obj.getName() + ";";
				}
				logger.debug("****" + loginName + "的数据操作权限包括：" + str);
			}
		}
		return HelpUtil.changeResSet2NameList(dataResources);
	}

	/**
	 * 获取指定用户可用的范围授权权限（包括所有的权限继承链）
	 * @param loginName
	 * @return List 数据范围控制列表
	 */
	public List getDataScopePermission(String loginName) {
		return getDataScopePermission(loginName, null);
	}
	
	/**
	 * 获取指定用户可用的范围授权权限（包括所有的权限继承链）
	 * @param loginName
	 * @param filterPriId 需要跳过的主体Id
	 * @return List 数据范围控制列表
	 */
	public List getDataScopePermission(String loginName, String filterPriId) {
		// Same as the data operate lookup, for resources of type data_scope.
		List principalList = getPrincipalsOfUser(loginName, filterPriId);
		logger.debug("共有" + principalList.size() + "个影响到" + loginName + "数据范围权限的权限主体");
		Set dataResources = new HashSet();
		for (Iterator it = principalList.iterator(); it.hasNext();) {
			Principal pri = (Principal) it.next();
			List datascopeList = this.getResourceOfPrincipalByType(pri.getId(),
					"data_scope");
			if (datascopeList != null) {
				dataResources.addAll(datascopeList);
			}
		}

		if (logger.isDebugEnabled()) {
			String str = "";
			Set s = dataResources;
			if (!s.isEmpty()) {
				for (Iterator its = s.iterator(); its.hasNext();) {
					Resource obj = (Resource) its.next();
					str += obj.getName() + ";";
				}
				logger.debug("****" + loginName + "的数据范围权限包括：" + str);
			}
		}

		return HelpUtil.changeResSet2NameList(dataResources);
	}

	/**
	 * 获取功能资源所包含的所有具体权限
	 * @param resId;
	 * @return List
	 */
	public List getPermissionByBizModule(String resId) {
		// Asks ResourceInheritRule for the resources under resId and returns their names in the
		// order the rule gives them. The returned list is iterated directly, so it must not be
		// null.
		List resources = this.resourceInheritRule.getResourcesByResource(resId);
		List list = new ArrayList();
		for (Iterator it = resources.iterator(); it.hasNext();) {
			Resource res = (Resource) it.next();
			list.add(res.getName());
		}
		return list;
	}

	/**
	 * 获取受指定主体影响的用户列表
	 * 
	 * @param principalId ;
	 * @return List
	 */
	public List getInfluenceUsers(String principalId) {
		// Delegates directly to PrincipalInheritRule with no filtering.
		return this.principalInheritRule.getInfluenceUsers(principalId);
	}

	/**
	 * 获取影响指定用户的权限主体
	 * @param loginName ;
	 * @param filterPriId 需要跳过的主体Id
	 * @return List
	 */
	private List getPrincipalsOfUser(String loginName, String filterPriId) {
		List principalList;
		// A null filter selects the plain lookup. Any non-null id routes through
		// getFilterPrincipalsOfUser, which skips that principal.
		if (filterPriId != null) {
			principalList = this.principalInheritRule.getFilterPrincipalsOfUser(loginName,
					filterPriId);
		} else {
			principalList = this.principalInheritRule.getPrincipalsOfUser(loginName);
		}
		return principalList;
	}

	/**
	 * 获取主体所有的模块权限
	 * @param principalId
	 * @return List
	 */
	public List getBizModulePermission(String principalId) {
		return getResourceOfPrincipalByType(principalId, "function");
	}

	/**
	 * 获取主体所有的数据权限
	 * @param principalId
	 * @return List
	 */
	public List getDataResourcePermission(String principalId) {
		// Combines the data_operate and data_scope resources of one principal. If the operate list
		// is null, the scope list is returned alone, and it may also be null. Otherwise the scope
		// resources are appended onto the operate list obtained from the lookup, and that same
		// list is returned.
		List list = getResourceOfPrincipalByType(principalId,
				"data_operate");
		if (list == null) {
			return getResourceOfPrincipalByType(principalId,
					"data_scope");
		} else {
			List scopeList = getResourceOfPrincipalByType(principalId,
					"data_scope");
			if (scopeList != null) {
				list.addAll(scopeList);
			}
			return list;
		}
	}

	/**
	 * 获取模块资源下所有的主体权限
	 * @param resId
	 * @return List
	 */
	public List getBizModulePermissionByRes(String resId) {
		// Both the module and data variants return every principal linked to the resource, with no
		// type filtering here.
		return this.getPrincipalOfResource(resId);
	}

	/**
	 * 获取资源下所有的主体权限
	 * @param resId
	 * @return List
	 */
	public List getDataResourcePermissionByRes(String resId) {
		return this.getPrincipalOfResource(resId);
	}

	/**
	 * 获取指定用户的可用的权限（包括功能浏览权限，功能授权权限，数据操作权限，范围授权权限）
	 *  @param filterPriId 需要跳过的主体Id
	 * @return new List[4];
			0 : 可用的功能浏览权限;
			1 : 可用的功能授权权限;
			2 : 可用的数据操作权限;
			3 : 可用的范围授权权限;
	 */
	public List[] getPermissions(String loginName, String filterPriId) {
		// Slot order is fixed: 0 view, 1 accreditation, 2 data operate, 3 data scope.
		List[] result = new List[4];

		List<Principal> principalList = getPrincipalsOfUser(loginName, filterPriId);
		logger.debug("共有" + principalList.size() + "个影响到" + loginName + "权限的权限主体");

		Map bizModulesView = new HashMap();
		Map bizModulesAuth = new HashMap();
		Set<Resource> dataResourcesOprate = new HashSet<Resource>();
		Set<Resource> dataResourcesScope = new HashSet<Resource>();

		for (Principal p : principalList) {
			// Fetches all of a principal's resources in one call and sorts them by type, instead
			// of making one typed lookup per category. No getInfluenceResources expansion is done
			// here, so only directly granted module names appear, unlike in
			// getFunctionPermissions.
			List<Resource> resources = this.getResourceOfPrincipal(p.getId());
			if (resources != null) {
				for (Resource r : resources) {
					String resType = r.getResType();
					if ("function".equals(resType)) {
						BizModule bm = (BizModule) r;
						String operate = bm.getOperate();
						String name = bm.getName();

						if (operate.equals("function_view")) {
							if (!bizModulesView.containsKey(name)) {
								bizModulesView.put(name, bm);
							}
						} else if (operate.equals("function_accredit")) {
							if (!bizModulesAuth.containsKey(name)) {
								bizModulesAuth.put(name, bm);
							}
						} else {
							// Any operate other than function_view or function_accredit, such as
							// function_both, counts for both view and accreditation. Example: A
							// granted as function_view by one principal and as function_both by
							// another appears once in each map.
							if (!bizModulesView.containsKey(name)) {
								bizModulesView.put(name, bm);
							}
							if (!bizModulesAuth.containsKey(name)) {
								bizModulesAuth.put(name, bm);
							}
						}
					} else if ("data_operate".equals(resType)) {
						dataResourcesOprate.add(r);
					} else if ("data_scope".equals(resType)) {
						// Resources of any other type are left out of all four slots.
						dataResourcesScope.add(r);
					}
				}
			}
		}

		//返回结果
		result[0] = HelpUtil.changeSet2List(bizModulesView.keySet());
		result[1] = HelpUtil.changeSet2List(bizModulesAuth.keySet());
		result[2] = HelpUtil.changeResSet2NameList(dataResourcesOprate);
		result[3] = HelpUtil.changeResSet2NameList(dataResourcesScope);

		return result;
	}

	/**
	 * 获取指定用户的可用的权限（包括功能浏览权限，功能授权权限）
	 *  @param filterPriId 需要跳过的主体Id
	 * @return new List[2];
			0:可用的功能浏览权限;
			1:可用的功能授权权限;
	 */
	public List[] getFunctionPermissions(String loginName, String filterPriId) {
		// Slot 0 holds view names and slot 1 holds accreditation names, each including inherited
		// modules.
		List[] result = new List[2];

		List<Principal> principalList = getPrincipalsOfUser(loginName, filterPriId);
		logger.debug("共有" + principalList.size() + "个影响到" + loginName + "权限的权限主体");

		Map bizModulesView = new HashMap();
		Map bizModulesAuth = new HashMap();

		for (Iterator it = principalList.iterator(); it.hasNext();) {
			Object aPrincipalList = (Principal)it.next();
			Principal pri = (Principal) aPrincipalList;
			List bizmoduleList = this.getResourceOfPrincipalByType(pri.getId(),
					"function");
			if (bizmoduleList != null) {
				for (Iterator itr = bizmoduleList.iterator(); itr.hasNext();) {
					BizModule bm = (BizModule) itr.next();

					// A function_both module passes both checks, so getInfluenceResources runs
					// twice for it, once for each map.
					if (bm.getOperate().equals("function_view")
							|| bm.getOperate().equals(
									"function_both")) {
						if (!bizModulesView.containsKey(bm.getName())) {
							bizModulesView.put(bm.getName(), bm);
						}
						List allbm = this.resourceInheritRule.getInfluenceResources(bm.getId());
						if (allbm != null) {
							for (Iterator itor = allbm.iterator(); itor.hasNext();) {
								BizModule bme = (BizModule) itor.next();
								if (!bizModulesView.containsKey(bme.getName())) {
									bizModulesView.put(bme.getName(), bme);
								}
							}
						}
					}

					if (bm.getOperate().equals("function_accredit")
							|| bm.getOperate().equals(
									"function_both")) {

						if (!bizModulesAuth.containsKey(bm.getName())) {
							bizModulesAuth.put(bm.getName(), bm);
						}
						List allbm = this.resourceInheritRule.getInfluenceResources(bm.getId());
						if (allbm != null) {
							for (Iterator itor = allbm.iterator(); itor.hasNext();) {
								BizModule bme = (BizModule) itor.next();
								if (!bizModulesAuth.containsKey(bme.getName())) {
									bizModulesAuth.put(bme.getName(), bme);
								}
							}
						}
					}

				}
			}
		}

		//返回结果
		result[0] = HelpUtil.changeSet2List(bizModulesView.keySet());
		result[1] = HelpUtil.changeSet2List(bizModulesAuth.keySet());

		return result;
	}

}
