/*
 * Pushes organization changes (departments, users and moves between groups) to two
 * instant-messaging back ends, GoCom and RTX. Every sync method maps local user and group ids to
 * external ids through goComAdapterService. It then calls GoCom when GoComDataModel.goComEnabled
 * is set, and RTX when both RTX_ENABLED and RTX_SYNCORG are set, in that order. Any exception is
 * logged and rethrown as a RuntimeException, so a GoCom failure also skips the RTX call. All sync
 * methods except DeleteDept return early when Check() is true.
 */
package com.fenlazo.framework.extcomponent.organization.services;

import com.caucho.hessian.client.HessianProxyFactory;
import com.fenlazo.framework.basecomponent.services.message.im.gocom.AdapterService;
import com.fenlazo.framework.basecomponent.services.message.im.gocom.GoComAdapterServiceImp;
import com.fenlazo.framework.basecomponent.services.message.im.gocom.GoComDataModel;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxAdapterService;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxAdapterServiceImpl;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxDataModel;
import com.fenlazo.framework.extcomponent.organization.dao.GroupDAO;
import com.fenlazo.framework.extcomponent.organization.po.User;

import java.net.MalformedURLException;
import java.util.HashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThirdOrganizationServiceImpl implements ThirdOrganizationService {

	private static final Log log = LogFactory
			.getLog(ThirdOrganizationServiceImpl.class);

	/**
	 * Each instance builds its own GoCom adapter. It serves more than the GoCom calls: it also
	 * supplies the id mapping used by every method and the result of Check().
	 */
	private AdapterService goComAdapterService = new GoComAdapterServiceImp();

	/**
	 * Shared by all instances and assigned only in the static initializer below, either to a
	 * Hessian remote proxy or to a local RtxAdapterServiceImpl.
	 */
	private static RtxAdapterService rtxAdapterService = null;

	/**
	 * Injected through setGroupDAO. DeleteUser and UpdateUser read the user's membership from it
	 * before anything else, so it must be set before those calls.
	 */
	private GroupDAO groupDAO;

	/**
	 * Removes the user from the IM systems only when their membership in groupId is their primary
	 * group; removing a secondary membership does nothing externally. GoCom gets the mapped user
	 * and group ids plus loginName, while RTX is addressed by loginName alone.
	 */
	public void DeleteUser(String userId, String loginName, String groupId) {
		User user = groupDAO.getUserOfGroup(groupId, userId);
		boolean isPrimaryGroup = user.isPrimaryGroup();
		if (isPrimaryGroup) {
			boolean check = Check();
			if (check) {
				return;
			}
			try {
				String userIdRtx = goComAdapterService.getRtxIdOfUser(userId);
				String groupIdRtx = goComAdapterService
						.getRtxIdOfGroup(groupId);
				if (GoComDataModel.goComEnabled) {
					goComAdapterService.DeleteUser(userIdRtx, loginName,
							groupIdRtx);
				}
				if (RtxDataModel.RTX_ENABLED && RtxDataModel.RTX_SYNCORG) {
					rtxAdapterService.DeleteUser(loginName);
				}
			} catch (Exception e) {
				log.error("ThirdOrganization  删除用户出错!" + e);
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The department's external id comes from getAndUpdateRtxId with the adapter's group table
	 * name, while the parent's id comes from a plain lookup. GoCom receives the literal "1" as its
	 * last argument, and RTX receives groupName for both of its name arguments.
	 */
	public void AddDept(String groupId, String parentId, String groupName,
			String weight) {
		try {
			boolean check = Check();
			if (check) {
				return;
			}
			String groupIdRtx = goComAdapterService.getAndUpdateRtxId(groupId,
					goComAdapterService.getGROUPTABLENAME());
			String parentIdRtx = goComAdapterService
					.getRtxIdOfGroup(parentId);
						
			if (GoComDataModel.goComEnabled) {
				goComAdapterService.AddDept(groupIdRtx, parentIdRtx, groupName,
						"1");
			}
			if (RtxDataModel.RTX_ENABLED && RtxDataModel.RTX_SYNCORG) {
				rtxAdapterService.AddDept(parentIdRtx, groupIdRtx, groupName,
						groupName);
			}
		} catch (Exception e) {
			log.error("ThirdOrganization  增加部门出错!" + e);
			throw new RuntimeException(e);
		}
	}

	public void AddUser(String userId, String groupId, String loginName,
			String pwd, String realName, String sex, String mobile,
			String phone, String email, String postion) {
		// Forwards to the full overload with an empty cardNo.
		AddUser(userId, "", groupId, loginName, pwd, realName, sex, mobile, phone, email, postion);

	}

	/**
	 * The external user id comes from getAndUpdateRtxId with the user table name, and the group id
	 * comes from a lookup. Every value sent to either back end passes through getstr, so a null or
	 * empty value arrives as "1". RTX takes fewer fields: group, login, password, real name,
	 * mobile and the external user id.
	 */
	public void AddUser(String userId,String cardNo, String groupId, String loginName,
			String pwd, String realName, String sex, String mobile,
			String phone, String email, String postion) {
		boolean check = Check();
		if (check) {
			return;
		}
		try {
			String userIdRtx = goComAdapterService.getAndUpdateRtxId(userId,
					goComAdapterService.getUSERTABLENAME());
			String groupIdRtx = goComAdapterService.getRtxIdOfGroup(groupId);
			if (GoComDataModel.goComEnabled) {

				goComAdapterService.AddUser(ThirdOrganizationServiceImpl.getstr(userIdRtx),
						ThirdOrganizationServiceImpl.getstr(groupIdRtx), ThirdOrganizationServiceImpl.getstr(loginName),
						ThirdOrganizationServiceImpl.getstr(pwd), ThirdOrganizationServiceImpl.getstr(realName), ThirdOrganizationServiceImpl.getstr(sex),
						ThirdOrganizationServiceImpl.getstr(mobile), ThirdOrganizationServiceImpl.getstr(phone), ThirdOrganizationServiceImpl.getstr(email),
						ThirdOrganizationServiceImpl.getstr(postion));
			}
			if (RtxDataModel.RTX_ENABLED && RtxDataModel.RTX_SYNCORG) {
				rtxAdapterService.AddUser(ThirdOrganizationServiceImpl.getstr(groupIdRtx),
						ThirdOrganizationServiceImpl.getstr(loginName), ThirdOrganizationServiceImpl.getstr(pwd),
						ThirdOrganizationServiceImpl.getstr(realName), ThirdOrganizationServiceImpl.getstr(mobile), ThirdOrganizationServiceImpl.getstr(userIdRtx));
			}
		} catch (Exception e) {
			log.error("ThirdOrganization  增加用户出错!" + e);
			throw new RuntimeException(e);
		}
	}


	public void DeleteDept(String groupId, int flag) {
	}

	/**
	 * Goes straight to the id lookup without the Check() gate and without getstr. RTX is always
	 * given 1 as its second argument.
	 */
	public void DeleteDept(String groupId) {
		try {
			String groupIdRtx = goComAdapterService.getRtxIdOfGroup(groupId);
			if (GoComDataModel.goComEnabled) {
				goComAdapterService.DeleteDept(groupIdRtx);
			}
			if (RtxDataModel.RTX_ENABLED && RtxDataModel.RTX_SYNCORG) {
				rtxAdapterService.DeleteDept(groupIdRtx, 1);
			}

		} catch (Exception e) {
			log.error("ThirdOrganization  删除部门出错!" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The gate used by the sync methods. When the GoCom adapter's isDupl() returns true, they
	 * return without contacting either back end. It is evaluated again on each sync call.
	 */
	public boolean Check() {
		return goComAdapterService.isDupl();
	}

	/**
	 * Takes the same argument shape as AddDept, but the department's own id is looked up with
	 * getRtxIdOfGroup instead of getAndUpdateRtxId.
	 */
	public void UpdateDept(String groupId, String parentId, String groupName,
			String weight) {
		boolean check = Check();
		if (check) {
			return;
		}
		log.debug("groupId:" + groupId + "parentId:" + parentId+"groupName:"+groupName);
		try {
			String groupIdRtx = goComAdapterService.getRtxIdOfGroup(groupId);
			String parentIdRtx = goComAdapterService.getRtxIdOfGroup(parentId);

			if (GoComDataModel.goComEnabled) {
				goComAdapterService.UpdateDept(groupIdRtx, parentIdRtx,
						groupName, "1");
			}
			if (RtxDataModel.RTX_ENABLED && RtxDataModel.RTX_SYNCORG) {
				rtxAdapterService.UpdateDept(parentIdRtx, groupIdRtx, groupName,
						groupName);
			}
		} catch (Exception e) {
			log.error("ThirdOrganization 更新部门出错!" + e);
			throw new RuntimeException(e);
		}
	}

	public void UpdateUser(HashMap hash) {
	}

	public void UpdateUser(String userId, String groupId, String loginName,
			String pwd, String realName, String sex, String mobile,
			String phone, String email, String postion) {
		// Forwards to the full overload with an empty cardNo, like the short AddUser.
		UpdateUser(userId, "", groupId, loginName, pwd, realName, sex,
				mobile, phone, email, postion);
	}

	/**
	 * As in DeleteUser, changes are pushed only when groupId is the user's primary group. The
	 * Check() gate runs after that membership lookup, so groupDAO is queried even when the gate
	 * then stops the sync.
	 */
	public void UpdateUser(String userId,String cardNo, String groupId, String loginName,
			String pwd, String realName, String sex, String mobile,
			String phone, String email, String postion) {

		User user = groupDAO.getUserOfGroup(groupId, userId);
		boolean isPrimaryGroup = user.isPrimaryGroup();
		if (isPrimaryGroup) {
			boolean check = Check();
			if (check) {
				return;
			}
			try {
				String userIdRtx = goComAdapterService.getRtxIdOfUser(userId);
				log.debug("userIdRtx = " + userIdRtx);
				String groupIdRtx = goComAdapterService
						.getRtxIdOfGroup(groupId);
				log.debug("groupIdRtx = " + groupIdRtx);
				if (GoComDataModel.goComEnabled) {
					goComAdapterService.UpdateUser(ThirdOrganizationServiceImpl.getstr(userIdRtx),
							ThirdOrganizationServiceImpl.getstr(groupIdRtx), ThirdOrganizationServiceImpl.getstr(loginName),
							ThirdOrganizationServiceImpl.getstr(pwd), ThirdOrganizationServiceImpl.getstr(realName),
							ThirdOrganizationServiceImpl.getstr(sex), ThirdOrganizationServiceImpl.getstr(mobile),
							ThirdOrganizationServiceImpl.getstr(phone), ThirdOrganizationServiceImpl.getstr(email),
							ThirdOrganizationServiceImpl.getstr(postion));
				}
				if (RtxDataModel.RTX_ENABLED && RtxDataModel.RTX_SYNCORG) {
					rtxAdapterService.UpdateUser(ThirdOrganizationServiceImpl.getstr(groupIdRtx),
							ThirdOrganizationServiceImpl.getstr(loginName), ThirdOrganizationServiceImpl.getstr(pwd),
							ThirdOrganizationServiceImpl.getstr(realName), ThirdOrganizationServiceImpl.getstr(mobile),
							ThirdOrganizationServiceImpl.getstr(userIdRtx));
				}
			} catch (Exception e) {
				log.error("ThirdOrganization 更新用户出错!" + e);
				throw new RuntimeException(e);
			}
		}
	}

	public String GetServerIP() {
		// 暂未实现。
		return null;
	}

	public int GetServerPort() {
		// 暂未实现。
		return 0;
	}

	public int UserIfExist(String loginName) {
		// 暂未实现。
		return 0;
	}

	/**
	 * gocom同步用户组织结构变化，调用mover服务
	 */
	public void moveUserInGroups(String userId, String newgroupId, String oldgroupId,String loginName,String pwd,String mobile) {
		// GoCom receives the external user id together with the new and the old group ids. The RTX
		// call is given the new group but not the old one.
		boolean check = Check();
		if (check) {
			return;
		}
		try {
			String userIdRtx = goComAdapterService.getRtxIdOfUser(userId);
			String newgroupIdRtx = goComAdapterService.getRtxIdOfGroup(newgroupId);
			String oldgroupIdRtx = goComAdapterService.getRtxIdOfGroup(oldgroupId);
			if (GoComDataModel.goComEnabled) {
				goComAdapterService.UserDeptMove(userIdRtx, newgroupIdRtx,oldgroupIdRtx);
			}
			if (RtxDataModel.RTX_ENABLED && RtxDataModel.RTX_SYNCORG) {
				rtxAdapterService.moveUserInGroups(ThirdOrganizationServiceImpl.getstr(userIdRtx), ThirdOrganizationServiceImpl.getstr(newgroupIdRtx),
						ThirdOrganizationServiceImpl.getstr(loginName), ThirdOrganizationServiceImpl.getstr(pwd), ThirdOrganizationServiceImpl.getstr(userIdRtx), ThirdOrganizationServiceImpl.getstr(mobile), ThirdOrganizationServiceImpl.getstr(userIdRtx));
			}
		} catch (Exception e) {
			log.error("ThirdOrganization 更新用户出错!" + e);
			throw new RuntimeException(e);
		}
	}

	static {
		// Runs once, when the class is initialised, so later changes to RTX_REMOTESERVER have no
		// effect. In remote mode the URL is read from the JNDI entry java:comp/env/RtxHost and
		// wrapped in a Hessian proxy. A missing entry or a malformed URL is rethrown from the
		// static initializer, which fails class initialisation and leaves the class unusable.
		if (RtxDataModel.RTX_REMOTESERVER) {
			HessianProxyFactory proxyFactory = new HessianProxyFactory();
			try {
                InitialContext ic = new InitialContext();
				Context ctx = (Context) ic.lookup("java:comp/env");
				String path = (String)((String) ctx.lookup("RtxHost"));
				log.debug("rtxpath is:"+path);
				rtxAdapterService = (RtxAdapterService) proxyFactory.create(
						RtxAdapterService.class, path);
			} catch (MalformedURLException e) {
				throw new RuntimeException(e);
			} catch (NamingException ne) {
				throw new RuntimeException(ne);
			}
		} else {
			rtxAdapterService = new RtxAdapterServiceImpl();
		}
	}
	
	/**
	 * Null, the exact text "null" and the empty string all become "1"; anything else is returned
	 * unchanged. For example, getstr(null) gives "1" and getstr("138") gives "138". The comparison
	 * is exact, so " " and "NULL" pass through unchanged.
	 */
	public static String getstr(String str)
	{
		if(str == null) return "1";
		if(str.equals("null")) return "1";
		if(str.equals("")) return "1";
		return str;
	}
	
	public GroupDAO getGroupDAO() {
		return groupDAO;
	}

	public void setGroupDAO(GroupDAO groupDAO) {
		this.groupDAO = groupDAO;
	}
	
	public void setOperatorId(String operatorId) {
	}
	public String userName = null;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	

}
