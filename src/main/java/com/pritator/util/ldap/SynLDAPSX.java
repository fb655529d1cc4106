/*
 * Copies the organization tree and staff records read through OrganizationDAO and UserDAO into the
 * orgmodel_group, orgmodel_user and orgmodel_usertogroup tables. Synchronize drives a run: init
 * fills the static userMap and orgsMap caches from those tables, then org rows are created or
 * updated, system users that the source no longer has are deleted or set free, and source users
 * are created, moved or updated, after which cleanUp drops the caches. Twenty-character org ids
 * become slash-separated ancestor paths through transPath for groups and transPath_user for users.
 * Each SQL helper opens its own JDBCUtils and closes it in finally, and most of them log a failure
 * instead of throwing it.
 */
package com.pritator.util.ldap;

import com.pritator.util.SendAlertSoap;
import com.pritator.util.WirelessConfig;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.sxmcc.uumc.DAO.OrganizationDAO;
import com.sxmcc.uumc.DAO.UserDAO;
import com.sxmcc.uumc.entity.OrganizationEntity;
import com.sxmcc.uumc.entity.UserEntity;
import com.sxmcc.uumc.factory.CommentFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Logger;

public class SynLDAPSX {

	private static Logger log = Logger.getLogger(SynLDAPSX.class);

	/**
	 * Maps each login name, in lower case, to a User built from orgmodel_user as it stood when
	 * init ran. The field is static, so every instance sees the same map, and it is null outside a
	 * Synchronize run.
	 */
	private static HashMap userMap = null;

	/**
	 * Maps each org id, in lower case, to a Group read from orgmodel_group; init fills it and
	 * cleanUp clears it together with userMap.
	 */
	private static HashMap orgsMap = null;

	private String DC = "ou=orgnazitions;dc=sx;dc=cmcc";

	private String SYSPATH = "0000/00000001";
		
	/**
	 * Session endpoint read from configuration in init; after a user is created or changed,
	 * SendAlertSoap.updateSession is called on this endpoint and on updatesessionURL2 with the
	 * login name.
	 */
	private static String updatesessionURL1 = null;
	
	private static String updatesessionURL2 = null;
	
	/**
	 * Filled from the "wxyy.sms.url" setting and passed as the last argument of every
	 * updateSession call.
	 */
	String ServerUrl1 = null;
	
	String ServerUrl2 = null;

	/**
	 * Loads both caches before the configuration values. An exception at any step skips every
	 * later step and is only logged, so a failed getUsersInfo leaves userMap as it was, which is
	 * null after an earlier cleanUp.
	 */
	private void init() {
		try {
			userMap = getUsersInfo();
			orgsMap = getOrgsInfo();
			updatesessionURL1 = WirelessConfig.getString("ServerUrl1");
			updatesessionURL2 = WirelessConfig.getString("ServerUrl2");
			ServerUrl1 = WirelessConfig.getString("wxyy.sms.url");
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * Failures that escape a step, for example from synSysOrgStructure or getAllUsers, reach the
	 * outer catch and end the run early. The finally block always logs the elapsed milliseconds
	 * and clears the caches.
	 */
	public void Synchronize() {
		// init runs before handelOutUser, so an external org inserted in this run is not in
		// orgsMap; synSysOrgStructure skips that id, so nothing looks it up there.
		init();
		long start = new GregorianCalendar().getTimeInMillis();
		try {
			// The steps below run in a fixed order: the external org must exist before users are
			// placed in it, orgs are written before users are linked to them, and updateUserType
			// runs before the two user passes.
			log.info("=========================同步开始========================"+ new GregorianCalendar().getTimeInMillis());

			//指定外部用户归属部门到虚拟组织
			handelOutUser();
			
			// 1.同步组织结构
			synSysOrgStructure();
			
			//将未归属任何部门的用户修改为自由用户
			updateUserType();
			
			// 2.员工信息同步
			Collection userInfoList = getAllUsers();

			// Pass one walks the system users from getAllUsers and looks each one up in the
			// source, not the other way round.
			Iterator userIt = userInfoList.iterator();

			UserDAO ud = CommentFactory.getUserDAO();

			// The same source list feeds both the lookup map built below and pass two.
			List allUserList = ud.getAllUser();
			
			HashMap allUserMap = new HashMap();

			// Keys are source uids, lower-cased and trimmed, so that they match system login names
			// without regard to case. If two source users share a key, the later one in the list
			// replaces the earlier one.
			if (allUserList != null && allUserList.isEmpty() == false) {
				for (Object o : allUserList) {
					UserEntity user = (UserEntity) o;
					String key = user.getUid().toLowerCase().trim();
					allUserMap.put(key, user);
				}
			}

			// Holds the matched source user's AppAttribute1, or "" when it is null. The value "1"
			// marks a free user: pass one detaches such a user from every group, and pass two
			// skips them.
			String attribute14 = "";

			if (userIt.hasNext()) {
				while (userIt.hasNext()) {
					User info = (User) userIt.next();

					// 跳过管理员帐号，不删除它
					if (!info.getId().equals("00") && !info.getId().equals("00000000")) {

						boolean isUserInLdap = false;

						// The login name is trimmed and lower-cased the same way as the map keys,
						// so "ABC " and "abc" match.
						String key = info.getLoginname().toLowerCase().trim();

						UserEntity user = (UserEntity) allUserMap.get(key);

						if (user != null) {
							attribute14 = user.getAppAttribute1() == null ? "": user.getAppAttribute1();
							// 非自由人员
							if (!attribute14.equals("1")) {
								isUserInLdap = true;
							}
						}else{
							// A system user with no source match is deleted outright. isUserInLdap
							// is then set true only so that the free-user step below does not also
							// run for the deleted id.
							log.info("删除用户：    "+info.getName());
							deleteUser(info.getId(), info.getName());
							isUserInLdap = true;
						}
						
						// 用户需自由
						if (!isUserInLdap) {
							// Reached only when the source still has the user but marks them "1".
							// The row stays, but its path becomes freeUser and all of its group
							// links are removed.
							log.info("变成自由用户："+info.getLoginname());
							removeUserFromOrg(info.getId(), info.getName());
						}
					}
				}
			}
			// Pass two creates or updates every directory user except those marked "1". It runs
			// after pass one, so deletions and freeings are already in the tables, but userMap
			// still holds the rows as they were before. A user that fails is logged and the next
			// one is taken.
			if (allUserList != null && allUserList.isEmpty() == false) {
				for (Object o : allUserList) {
					UserEntity user = (UserEntity) o;
					attribute14 = user.getAppAttribute1() == null ? "" : user.getAppAttribute1();
					if (!attribute14.equals("1")) {
						try {
							updateSysOrgStructure(user);
						} catch (Exception e) {
							log.error("同步用户出错：" + user.getUid(), e);
						}
					}

				}
			}

		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} finally {
			long end = new GregorianCalendar().getTimeInMillis();
			log.info("=========================同步结束========================"+ (end-start));
			
			// Called in finally so the caches never outlive a run, even one that failed.
			cleanUp();
		}
	}

	/**
	 * 同步系统部门. A failure is thrown on, so Synchronize stops before the users are synced.
	 */
	private void synSysOrgStructure() throws Exception {

		List list = null;

		try {
			
			OrganizationDAO ob= CommentFactory.getOrgDAO();
			list = ob.getAllOrganization();
			
			int i=0;
			if (null != list && !list.isEmpty()) {

				// Each source org is either inserted together with its parent id or updated by id,
				// depending on whether orgsMap already holds it. Orgs are never deleted here.
				for (Object o : list) {
					String orgId = "";
					i++;
					OrganizationEntity org = (OrganizationEntity) o;
					boolean isnull = false;

					// The org id comes from the entity's O value and must be non-null, since it is
					// compared and lower-cased below.
					orgId = org.getO();

					// 过滤虚拟组织
					if (orgId.equals("00410000000000000000")) {
						continue;
					}

					// The lookup uses the lower-cased id because getOrgsInfo keys orgsMap the same
					// way. On a hit, the cached Group is reused, and its id serves as the where
					// clause of the update.
					Group sysorg = (Group) orgsMap.get(orgId.toLowerCase());

					if (sysorg == null) {
						isnull = true;
						sysorg = new Group();
					}

					String ldaporgname = "";

					String ldaporgweight = "0";

					String ldaporgtype = "";

					String parentorgId = "";

					{
						ldaporgname = org.getDisplayName();
						ldaporgtype = org.getStyle();
						// A missing style defaults to "group". The value is stored on the Group,
						// but createOrg and updateOrgInfo both write the literal "group" as
						// pritype.
						if (ldaporgtype == null) {
							ldaporgtype = "group";
						}
						ldaporgweight = org.getAppAttribute1();
						int weight = 0;
						// A higher source rank gives a lower weight: AppAttribute1 "25" yields
						// 10000 - 25 = 9975. A blank, "null" or non-numeric value leaves the
						// weight at 0.
						if (!convertToNull(ldaporgweight).equals("")) {

							try {
								weight = 10000 - Integer.parseInt(ldaporgweight);

							} catch (NumberFormatException e) {

							}
						}
						parentorgId = org.getParentOrgId();

						// The path comes from the id alone. On update, updateOrgInfo takes the
						// parent from this path's last segment; only createOrg uses
						// getParentOrgId.
						sysorg.setPath(transPath(orgId));
						sysorg.setName(ldaporgname);
						sysorg.setWeight(weight);
						sysorg.setPriType(ldaporgtype);

					}

					// isnull marks a new org, and only then is the id set, because an existing
					// Group already carries the id read by getOrgsInfo.
					if (isnull) {
						sysorg.setId(orgId);
						createOrg(sysorg, parentorgId);

					} else {
						updateOrgInfo(sysorg);

					}
				}

			}
		}

		catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Builds a JNDI context with simple authentication against a fixed LDAP URL. Any
	 * NamingException, including a permission failure, is swallowed and null is returned, so
	 * callers must check for null.
	 */
	public DirContext getLdapContext() {
		Hashtable env = new Hashtable();

		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.sun.jndi.ldap.LdapCtxFactory");

		env.put(Context.SECURITY_AUTHENTICATION, "simple");

		String NRCLoginDN = "cn=root";

		String NRCPasswd = "LDAP_PASSWORD_PLACEHOLDER";

		String NRCHost = "ldap://203.0.113.10:389";

		String name = NRCLoginDN;

		String pass = NRCPasswd;

		String url = NRCHost;

		env.put(Context.SECURITY_PRINCIPAL, name);

		env.put(Context.SECURITY_CREDENTIALS, pass);

		DirContext ctx = null;

		try {

			env.put(Context.PROVIDER_URL, url);

			ctx = new InitialDirContext(env);

		} catch (javax.naming.NoPermissionException noPermission) {

		} catch (NamingException e) {

		}

		return ctx;
	}

	/**
	 * Drops both caches so that the next Synchronize reloads them through init.
	 */
	private void cleanUp() {
		orgsMap = null;
		userMap = null;
	}

	/**
	 * Maps one source user onto orgmodel_user. If userMap has no row for the login name, the user
	 * is created; otherwise the user is moved between groups when the department changed, and the
	 * row is rewritten when any compared field differs. Users without an employee number are
	 * skipped, and so are users whose display name equals their uid.
	 */
	private void updateSysOrgStructure(UserEntity user) throws Exception {
		String cardNo = user.getEmployeeNumber();
		String sAMAccountName = user.getUid();
		String displayName = user.getCn();
		String orgId = user.getO();
		String email = user.getEmail();
		String mobile = user.getPrefileMobile();
		String supervisedept = null;
		String rtxid = user.getAppAttribute2();
		String userweight = user.getAppAttribute3();
		// AppAttribute3 is split on "/" and only its second field counts: "A/30" gives 10000 - 30
		// = 9970. A value without a slash, or with a non-numeric second field, leaves the weight
		// at 0.
		int weight = 0;
		try {
			if (!"".equals(convertToNull(userweight))) {

				String temp[] = userweight.split("/");
				if (temp != null && temp.length > 1) {
					weight = 10000 - Integer.parseInt(temp[1]);
				}

			}

		} catch (NumberFormatException e) {

		}

		if (cardNo == null || cardNo.trim().equals("")) {
			return;
		}

		if (!displayName.equals(sAMAccountName)) {
			User userInfo = new User();
			userInfo.setId(cardNo);
			userInfo.setLoginname(sAMAccountName);
			userInfo.setName(displayName);
			userInfo.setWeight(weight);

			if (email != null && !email.equals("")) {
				userInfo.setEmail(email);
			} else {
				userInfo.setEmail("");
			}
			userInfo.setCardNo(cardNo);
			userInfo.setMobile(mobile);
			// A non-numeric RTX value falls back to 0, the same as a missing one, so the later
			// rtxId comparison treats both cases alike.
			if (rtxid != null && !rtxid.equals("")) {
				try {
					userInfo.setRtxId(Integer.parseInt(rtxid));
				} catch (Exception e) {
					userInfo.setRtxId(0);
				}
			} else {
				userInfo.setRtxId(0);
			}
			// Users of the external org are placed at the base path "0000/00000001" itself. Every
			// other path comes from transPath_user and ends in the user's own org id, which later
			// code reads as the group id from the last path segment.
			if (orgId != null && orgId.equals("00410000000000000000")) {
				userInfo.setPath("0000/00000001");
			} else if (supervisedept != null
					&& supervisedept.equals("00410000000000000000")) {

				userInfo.setPath("0000/00000001/00410000000000000000");
				orgId = "00410000000000000000";

			} else {

				userInfo.setPath(transPath_user(orgId));

			}

			userInfo.setLevelGroupId(orgId);

			try {
				User userTemp = null;

				// The lookup lower-cases the login name without trimming it, which matches how
				// getUsersInfo built the keys.
				userTemp = (User) userMap.get(userInfo.getLoginname()
						.toLowerCase());

				if (userTemp != null) // 用户在系统中存在

				{

					// A user cached as free is reattached by addUserToOrg to the group in the last
					// path segment, with the new weight. addUserToOrg can still redirect the user:
					// card numbers starting with V go to the external org.
					if (userTemp.getRemoved().equals("true")) { // 用户自由
						addUserToOrg(userInfo.getPath().substring(
								userInfo.getPath().lastIndexOf("/") + 1),
								userTemp.getId(), userTemp.getName(), cardNo,
								String.valueOf(weight));

						log.info("将自由用户：[" + userTemp.getName() + "："
								+ userTemp.getId() + "]添加至部门["
								+ userInfo.getPath() + "]");

					} else { // 用户不在自由组织中

						// Both group ids are last path segments; for example,
						// "0000/00000001/00410012340000000000" gives "00410012340000000000". A
						// move removes every group link and adds one link to the new group,
						// passing the cached weight rather than the new one.
						String oldOrgId = userTemp.getPath().substring(
								userTemp.getPath().lastIndexOf("/") + 1);

						String newOrgId = userInfo.getPath().substring(
								userInfo.getPath().lastIndexOf("/") + 1);

						if (!oldOrgId.equals(newOrgId)) {

							// 调离用户
							outplaceUser(userTemp.getId(), userTemp.getName(),
									oldOrgId, newOrgId, cardNo, userTemp
											.getWeight()
											+ "");

							log.info("将用户：[" + userTemp.getName() + "："
									+ userTemp.getId() + "]从部门[" + oldOrgId
									+ "]转移至部门[" + userInfo.getPath() + "]");

						}

					}

					// The update is keyed by the existing id and keeps the stored password. A
					// blank source mobile keeps the stored number instead of clearing it.
					userInfo.setId(userTemp.getId());
					userInfo.setPassword(userTemp.getPassword());

					if ((userInfo.getMobile() == null || userInfo.getMobile()
							.trim().equals(""))
							&& userTemp.getMobile() != null
							&& !userTemp.getMobile().trim().equals("")) {
						userInfo.setMobile(userTemp.getMobile());
					}

					// Each differing field sets updateflag and is logged. Card number and weight
					// changes also rewrite the link rows at once, before updateUserInfo runs.
					boolean updateflag = false;

					if (!userInfo.getName().equals(userTemp.getName())) {
						updateflag = true;
						log.info("修改用户["+userTemp.getName()+"]信息,姓名改为:"+userInfo.getName());
					}
					if (!userInfo.getLoginname().equals(
							userTemp.getLoginname())) {
						updateflag = true;
						log.info("修改用户["+userInfo.getName()+"]信息,登录名从"+userTemp.getLoginname()+"改为:"+userInfo.getLoginname());
					}
					if (!convertToNull(userInfo.getCardNo()).equals(
							convertToNull(userTemp.getCardNo()))) {
						updateflag = true;
						// updateUserO moves the link rows to the new card number before
						// updateUserWeight below looks them up by that same new number. This order
						// is what lets the weight update find them.
						updateUserO(userInfo.getCardNo(), userTemp.getCardNo());
						log.info("修改用户["+userInfo.getName()+"]信息,工号从"+userTemp.getCardNo()+"改为:"+userInfo.getCardNo());
					}
					// The path is compared with the cached one, so a user who was free, with path
					// freeUser, always counts as changed here.
					if (!userInfo.getPath().equals(userTemp.getPath())) {
						updateflag = true;
						log.info("修改用户["+userInfo.getName()+"]信息,部门从"+userTemp.getPath()+"改为:"+userInfo.getPath());
					}
					if (!convertToNull(userInfo.getMobile()).equals(
							convertToNull(userTemp.getMobile()))) {
						updateflag = true;
						log.info("修改用户["+userInfo.getName()+"]信息,手机号从"+userTemp.getMobile()+"改为:"+userInfo.getMobile());
					}
					if (!convertToNull(userInfo.getEmail()).equals(
							convertToNull(userTemp.getEmail()))) {
						updateflag = true;
						log.info("修改用户["+userInfo.getName()+"]信息,邮箱从"+userTemp.getEmail()+"改为:"+userInfo.getEmail());
					}
					if (userInfo.getRtxId() != userTemp.getRtxId()) {
						updateflag = true;
						log.info("修改用户["+userInfo.getName()+"]信息,小号从"+userTemp.getRtxId()+"改为:"+userInfo.getRtxId());
					}
					if (userInfo.getWeight() != userTemp.getWeight()) {
						updateflag = true;
						updateUserWeight(userInfo.getCardNo(), userInfo
								.getWeight());
						log.info("修改用户["+userInfo.getName()+"]信息,人员排序从"+userTemp.getWeight()+"改为:"+userInfo.getWeight());
					}

					if (updateflag) {
						// updateUserInfo also sets id to the card number, so after a card number
						// change the row, like its links, is keyed by the new number.
						updateUserInfo(userInfo);
						SendAlertSoap.updateSession(updatesessionURL1,userInfo.getLoginname(),ServerUrl1);
						SendAlertSoap.updateSession(updatesessionURL2,userInfo.getLoginname(),ServerUrl1);
					}

				}
				// 用户在部门中不存在,则需在部门中创建用户
				else {

					log.info("在部门[" + userInfo.getPath() + "]中创建用户["+ userInfo.getName() + "]");

					// The group id passed here is the last segment of the computed path, normally
					// the user's own org id from transPath_user.
					createUser(userInfo.getPath().substring(
							userInfo.getPath().lastIndexOf("/") + 1), userInfo);
					SendAlertSoap.updateSession(updatesessionURL1,userInfo.getLoginname(),ServerUrl1);
					SendAlertSoap.updateSession(updatesessionURL2,userInfo.getLoginname(),ServerUrl1);
										
				}

			} catch (Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Public entry point that gives outside callers transPath.
	 */
	public String ldapPathToSysPath(String orgdn) throws Exception {

		return transPath(orgdn);
	}

	/**
	 * Inserts one orgmodel_group row and returns the org id whether or not the insert succeeded,
	 * since failures are only logged. The name keeps only the text after the last backslash, so
	 * "A\B" is stored as "B". A parent equal to the external org id is stored as the root
	 * "00000001".
	 */
	private String createOrg(Group info, String parentId) throws Exception {
		String orgId = info.getId();

		String orgName = info.getName();
		orgName = orgName.substring(orgName.lastIndexOf("\\") + 1);

		String sysPath = info.getPath();

		if (parentId.equals("00410000000000000000")) {

			parentId = "00000001";
		}

		int weight = info.getWeight();
		String pritype = info.getPriType();

		String sql = "insert into orgmodel_group (id,name,pritype,path,weight,parentid,type,levelpermission,rtxid) values('"
				+ escapeSql(orgId)
				+ "','"
				+ escapeSql(orgName)
				+ "','"
				+ "group"
				+ "','"
				+ escapeSql(sysPath)
				+ "',"
				+ info.getWeight()
				+ ",'"
				+ escapeSql(parentId)
				+ "','fastness','false','0'" + ")";

		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				sqlbean.executeUpdate(sql);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			if (sqlbean != null) {
			
				sqlbean.close();
			}
			sqlbean = null;
		}

		return orgId;
	}

	/**
	 * Lists the non-admin orgmodel_user rows with pritype 'user', highest weight first, filling in
	 * only id, name, login name, path and weight. Free users carry pritype 'free_user', so they
	 * are not listed and pass one never touches them. Any failure is logged and replaced by a
	 * generic exception.
	 */
	public Collection getAllUsers() throws Exception {

		ArrayList lstRet = null;
		JDBCUtils sqlbean = null;
		ResultSet rs = null;
		try {

			String sql = "SELECT id,name,loginname,path,weight FROM orgmodel_user where loginname!='admin' and pritype ='user' order by weight desc";

			sqlbean = new JDBCUtils();

			if (sqlbean != null) {

				rs = sqlbean.executeQuery(sql);
				lstRet = new ArrayList();
				while (rs.next()) {
					User info = new User();
					info.setId(rs.getString("id"));
					info.setName(rs.getString("name"));
					info.setLoginname(rs.getString("loginname"));
					info.setPath(rs.getString("path"));
					info.setWeight(rs.getInt("weight"));
					lstRet.add(info);
				}
				rs.close();
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new Exception("取得所有的用户列表出错。");
		} finally { // 确保JDBCUtil被关闭

			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error(e.getMessage());
				}
				rs = null;
			}
			if (sqlbean != null) {
			
				sqlbean.close();
			}
			sqlbean = null;
		}
		return lstRet;
	}

	/**
	 * Rewrites the name, path, parent id and weight of the row with the Group's id. The parent is
	 * the last path segment: "0000/00000001/00410012340000000000" gives "00410012340000000000",
	 * and the base path "0000" gives "0000". Failures are logged, not thrown.
	 */
	public void updateOrgInfo(Group info) {
		String orgId = info.getId();

		String orgName = info.getName();
		orgName = orgName.substring(orgName.lastIndexOf("\\") + 1);

		String sysPath = info.getPath();
		String parentId = sysPath.substring(sysPath.lastIndexOf("/") + 1);

		int weight = info.getWeight();
		String pritype = info.getPriType();

		String sql = "update orgmodel_group set name='" + escapeSql(orgName) + "',pritype='"
				+ "group" + "',path='" + escapeSql(sysPath) + "',parentid='" + escapeSql(parentId)
				+ "',weight=" + weight + " where id='" + escapeSql(orgId) + "'";

		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				sqlbean.executeUpdate(sql);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
	}

	/**
	 * Marks the user free (path freeUser, removed 'true', pritype 'free_user') and deletes all of
	 * their group links; the row itself stays. Both statements share one JDBCUtils, so a failure
	 * in the first skips the second.
	 */
	public void removeUserFromOrg(String userId, String userName) {
		String sql = "update orgmodel_user set path='freeUser',removed='true',pritype='free_user'  where id='"
				+ escapeSql(userId) + "'";
		String sql1 = "delete orgmodel_usertogroup  where userid='" + escapeSql(userId)
				+ "'";
		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				sqlbean.executeUpdate(sql);
				sqlbean.executeUpdate(sql1);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
	}

	/**
	 * Deletes the group links before the user row, with both statements on one connection. If the
	 * first statement fails, the row is left in place.
	 */
	public void deleteUser(String userId, String userName) {
		String sql = "delete orgmodel_user where id='" + escapeSql(userId) + "'";
		String sql1 = "delete orgmodel_usertogroup  where userid='" + escapeSql(userId)
				+ "'";
		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				sqlbean.executeUpdate(sql1);
				sqlbean.executeUpdate(sql);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
	}

	/**
	 * cardno must be non-null. Card numbers starting with "V" or "v" always go to the external
	 * org, whatever groupid is. The external and root ids both map to the root "00000001" with
	 * path "0000/00000001", and any other group gets its path from transPath_user. The user row is
	 * un-freed, and one primary 'staff' link is inserted whose id equals the user id. A blank
	 * weight becomes "0". A failure is printed, not logged or thrown.
	 */
	public void addUserToOrg(String groupid, String userId, String userName,
			String cardno, String weight) {

		String path = "";
		if (cardno.startsWith("V") || cardno.startsWith("v")) {
			groupid = "00410000000000000000";
			path = "0000/00000001/00410000000000000000";
		} else {

			if (!groupid.equals("00410000000000000000")
					&& !groupid.equals("00000001")) {
				path = transPath_user(groupid);
			} else {
				groupid = "00000001";
				path = "0000/00000001";
			}
		}
	

		if (weight == null || weight.equals("")) {
			weight = "0";
		}
		String sql = "update orgmodel_user set path='" + escapeSql(path)
				+ "',removed='false',pritype='user',weight=" + weight
				+ " where id='" + escapeSql(userId) + "'";

		String sql1 = "insert into   orgmodel_usertogroup  (id,isprimary,relation,weight,userid,groupid) values('"
				+ escapeSql(userId)
				+ "','1','staff','"
				+ escapeSql(weight)
				+ "','"
				+ escapeSql(userId)
				+ "','"
				+ escapeSql(groupid) + "')";

		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				sqlbean.executeUpdate(sql);
				sqlbean.executeUpdate(sql1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
				sqlbean = null;
			}

		}
	}

	/**
	 * A move is a full detach followed by a reattach: all existing links go, and a single link to
	 * newGroupId is added through the same card-number rules as addUserToOrg.
	 */
	public void outplaceUser(String userId, String userName,
			String oldGroupId, String newGroupId, String cardNo, String weight) {
		removeUserFromOrg(userId, userName);

		addUserToOrg(newGroupId, userId, userName, cardNo, weight);
	}

	/**
	 * Rewrites every synced column of the row that matches info's id. The id itself becomes the
	 * card number, levelgroupid is always "00000001" and removed goes back to 'false'. Failures
	 * are logged and printed, not thrown.
	 */
	public void updateUserInfo(User info) {
		String id = info.getId();
		String name = info.getName();

		String sysPath = info.getPath();
		String parentId = sysPath.substring(sysPath.lastIndexOf("/") + 1);

		int weight = info.getWeight();
		String pritype = "user";

		String email = info.getEmail();
		String mobile = info.getMobile();
		String uid = info.getLoginname();
		String cardno = info.getCardNo();
		String rtxid = info.getRtxId() + "";
		if (rtxid.equals("")) {
			rtxid = "0";
		}
		String levelGroupId = "00000001";
		String sql = "update orgmodel_user set id ='"
				+ escapeSql(cardno)
				+ "' ,name='"
				+ escapeSql(name)
				+ "',pritype='"
				+ pritype
				+ "',loginname='"
				+ escapeSql(uid)
				+ "',path='"
				+ escapeSql(sysPath)
				+ "',cardno='"
				+ escapeSql(cardno)
				+ "',weight='"
				+ weight
				+ "',levelgroupid='"
				+ levelGroupId
				+ "',email='"
				+ escapeSql(email)
				+ "',mobile='" + escapeSql(mobile) + "',rtxid='" + escapeSql(rtxid) + "',removed='false'" + " where id='" + escapeSql(id) + "'";

		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				sqlbean.executeUpdate(sql);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
				sqlbean = null;
			}

		}
	}

	/**
	 * Inserts a new orgmodel_user row with removed 'false' and levelgroupid "00000001", then links
	 * it through addUserToOrg to the last segment of info's path. A failed insert is only printed,
	 * and the link step still runs.
	 */
	public void createUser(String path, User info) {
		String id = info.getId();
		String name = info.getName();

		String sysPath = info.getPath();
		String parentId = sysPath.substring(sysPath.lastIndexOf("/") + 1);

		int weight = info.getWeight();
		String pritype = info.getPriType();

		String email = info.getEmail();
		String mobile = info.getMobile();
		String uid = info.getLoginname();
		String cardno = info.getCardNo();
		String rtxid = info.getRtxId() + "";
		if (rtxid.equals("")) {
			rtxid = "0";
		}
		String password = "xkSI0FverrI=";
		String levelGroupId = "00000001";
		String sql = "insert into  orgmodel_user (id,name,password,pritype,loginname,path,cardno,weight,levelgroupid,email,mobile,removed,rtxid)"
				+ " values('"
				+ escapeSql(id)
				+ "','"
				+ escapeSql(name)
				+ "','"
				+ password
				+ "','"
				+ "user"
				+ "','"
				+ escapeSql(uid)
				+ "','"
				+ escapeSql(sysPath)
				+ "','"
				+ escapeSql(cardno)
				+ "','"
				+ weight
				+ "','"
				+ levelGroupId
				+ "','"
				+ escapeSql(email)
				+ "','"
				+ escapeSql(mobile)
				+ "','false','" + escapeSql(rtxid) + "')";
		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				sqlbean.executeUpdate(sql);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
				sqlbean = null;
			}

		}
		try {
			addUserToOrg(parentId, id, name, cardno, String.valueOf(weight));
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * Expects a 20-character org id. Characters 6-9, 10-14 and 15-19 select levels 2, 3 and 4. For
	 * example "00410012345678900000" gives "0000/00000001/00410012340000000000". The root org
	 * "00000001" sits at the base path "0000", as in the seed, and the external org under it.
	 */
	public String transPath(String path1) {
		String basepath = "0000";
		String level_1 = "00000001";
		String level_2 = "";
		String level_3 = "";
		String second = "";
		String third = "";
		String last = "";
		if (path1.equals("00000001")) {
			return basepath;
		}
		if (path1.equals("00410000000000000000")) {
			return basepath + "/" + level_1;
		}

		second = path1.substring(6, 10);
		third = path1.substring(10, 15);
		last = path1.substring(15, 20);
		level_2 = "004100" + second + "0000000000";
		level_3 = "004100" + second + third + "00000";

		if (second.equals("0000")) {
			return basepath;
		}

		if (third.equals("00000")) {
			basepath += "/" + level_1;
			return basepath;
		}

		if (last.equals("00000")) {
			basepath += "/" + level_1 + "/" + level_2;
			return basepath;
		}
		basepath += "/" + level_1 + "/" + level_2 + "/" + level_3;
		return basepath;
	}

	// 根据部门id转换成用户path
	public String transPath_user(String path1) {
		// Unlike transPath, the result ends with the org's own id. "00410012345678900000" gives
		// "0000/00000001/00410012340000000000/00410012345678900000", and the level-2 id
		// "00410012340000000000" gives "0000/00000001/00410012340000000000". Null or empty input
		// gives "0000", and "00000001" gives "0000/00000001".
		if (path1 == null || path1.equals("")) {
			return "0000";
		}
		String basepath = "0000";
		String level_1 = "00000001";
		String level_2 = "";
		String level_3 = "";
		String second = "";
		String third = "";
		String last = "";
		try {
			if (path1.equals("00000001")) {
				return basepath + "/" + level_1;
			}

			second = path1.substring(6, 10);
			third = path1.substring(10, 15);
			last = path1.substring(15, 20);
			level_2 = "004100" + second + "0000000000";
			level_3 = "004100" + second + third + "00000";

			// An id whose characters 6-9 are "0000" returns only "0000", without its own id, so
			// the external org id "00410000000000000000" maps to "0000".
			if (second.equals("0000")) {
				return basepath;
			}

			if (third.equals("00000")) {
				basepath += "/" + level_1;
			} else if (last.equals("00000")) {
				basepath += "/" + level_1 + "/" + level_2;
			} else {
				basepath += "/" + level_1 + "/" + level_2 + "/" + level_3;
			}
		} catch (Exception e) {
			// Reached when the id is shorter than 20 characters. basepath is still "0000" at that
			// point, so "0041" comes back as "0000/0041".
			log.info(path1);
			log.error(e.getMessage());
		}
		return basepath + "/" + path1;
	}

	/**
	 * Despite the parameter name, rows are matched by comparing lower(cardno) with the lower-cased
	 * argument. The first matching row is returned with id, name, login name, path, weight and
	 * mobile; the result is null when nothing matches or the query fails.
	 */
	public User getUserByLoginName(String loginname) {
		User info = null;

		JDBCUtils sqlbean = null;
		ResultSet rs = null;
		try {

			String sql = "SELECT id,name,loginname,path,weight,mobile FROM orgmodel_user where lower(cardno)='"
					+ escapeSql(loginname.toLowerCase()) + "'";

			sqlbean = new JDBCUtils();

			if (sqlbean != null) {

				rs = sqlbean.executeQuery(sql);

				if (rs != null && rs.next()) {
					info = new User();
					info.setId(rs.getString("id"));
					info.setName(rs.getString("name"));
					info.setLoginname(rs.getString("loginname"));
					info.setPath(rs.getString("path"));
					info.setWeight(rs.getInt("weight"));
					info.setMobile(rs.getString("mobile"));
				}
				rs.close();
				rs = null;
			}
		} catch (Exception e) {
			log.error("取得所有的用户列表出错。", e);
			return info;
		} finally { // 确保JDBCUtil被关闭

			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error(e.getMessage());
				}
				rs = null;
			}
			if (sqlbean != null) {
				
				sqlbean.close();
				sqlbean = null;
			}
		}
		return info;
	}

	/**
	 * Returns true only when a row has exactly this login name and removed 'true'. Any failure is
	 * logged and yields false.
	 */
	public boolean isFreeUser(String loginname) {
		boolean isfree = false;
		JDBCUtils sqlbean = null;
		ResultSet rs = null;
		try {

			String sql = "SELECT id,name,loginname,path,weight FROM orgmodel_user where loginname='"
					+ escapeSql(loginname) + "' and removed='true'";

			sqlbean = new JDBCUtils();

			if (sqlbean != null) {

				rs = sqlbean.executeQuery(sql);

				if (rs.next()) {
					isfree = true;
				}
				rs.close();
			}
		} catch (Exception e) {
			log.error("取得所有的用户列表出错。" + e.getMessage());
			return isfree;
		} finally { // 确保JDBCUtil被关闭

			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error(e.getMessage());
				}
				rs = null;
			}
			if (sqlbean != null) {
				
				sqlbean.close();
				sqlbean = null;
			}
		}
		return isfree;
	}

	/**
	 * Passes a full path instead of an org id. Characters 6-9 of "0000/00000001/..." are "0000",
	 * so the call logs "0000".
	 */
	public static void main(String[] argv) {

		SynLDAPSX sy = new SynLDAPSX();
		String path = "0000/00000001/00410000000000000000";

		log.info(sy.transPath_user(path));

	}

	// 处理外部用户
	public void handelOutUser() {
		// Inserts the external org under the root "00000001", at path "0000/00000001", when no row
		// has its id, so that later steps can place users there. An existing row is left
		// unchanged, and the insert writes weight 0. Errors are printed, not thrown.
		String orgId = "00410000000000000000";

		String orgName = "外部用户";
		String sysPath = "0000/00000001";
		String parentId = "00000001";

		int weight = 4100000;
		String pritype = "group";
		String sql = "select * from orgmodel_group where id='00410000000000000000'";

		JDBCUtils sqlbean = null;
		ResultSet rs = null;
		try {

			sqlbean = new JDBCUtils();
			if (sqlbean != null) {
				rs = sqlbean.executeQuery(sql);
				if (!rs.next()) {
					sql = "insert into orgmodel_group (id,name,pritype,path,weight,parentid,type,levelpermission,rtxid) values('"
							+ orgId
							+ "','"
							+ orgName
							+ "','"
							+ "group"
							+ "','"
							+ sysPath
							+ "',"
							+ 0
							+ ",'"
							+ parentId
							+ "','fastness','false','0'" + ")";

					sqlbean.executeUpdate(sql);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
				rs = null;
			}
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
	}

	/**
	 * Loads all non-admin users, free ones included, keyed by lower-cased login name. Rows without
	 * a card number are left out, and a stored mobile equal to the text "null" becomes "". Rows
	 * arrive by weight descending, so when two login names differ only in case, the one read last,
	 * with the lower weight, stays. Failures become a generic exception.
	 */
	public HashMap getUsersInfo() throws Exception {

		HashMap lstRet = null;
		JDBCUtils sqlbean = null;
		ResultSet rs = null;
		try {

			String sql = "SELECT * FROM orgmodel_user where loginname!='admin' order by weight desc";

			sqlbean = new JDBCUtils();

			if (sqlbean != null) {

				rs = sqlbean.executeQuery(sql);
				lstRet = new HashMap();
				while (rs.next()) {
					User info = new User();
					info.setId(rs.getString("id"));
					info.setName(rs.getString("name"));
					info.setLoginname(rs.getString("loginname"));
					info.setPath(rs.getString("path"));
					info.setWeight(rs.getInt("weight"));
					info.setCardNo(rs.getString("cardno"));
					info.setRemoved(rs.getString("removed"));
					info.setEmail(rs.getString("email"));
					info.setRtxId(rs.getInt("rtxid"));
					if (rs.getString("mobile") != null
							&& !rs.getString("mobile").equals("null")) {
						info.setMobile(rs.getString("mobile"));
					} else {
						info.setMobile("");
					}
					if (info.getCardNo() == null|| info.getCardNo().equals("")) {
						continue;
					}

					lstRet.put(info.getLoginname().toLowerCase(), info);
				}
				rs.close();
				rs = null;
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new Exception("取得所有的用户列表出错。");
		} finally { // 确保JDBCUtil被关闭

			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error(e.getMessage());
				}
				rs = null;
			}
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
		return lstRet;
	}

	/**
	 * Loads every orgmodel_group row, keyed by lower-cased id. A failure is logged and returns
	 * what was read so far: an empty or partial map, or null if JDBCUtils could not be created.
	 */
	private HashMap getOrgsInfo() {

		Group info = null;
		HashMap orgsInfo = null;

		JDBCUtils sqlbean = null;
		ResultSet rs = null;
		try {

			String sql = "SELECT * FROM orgmodel_group";

			sqlbean = new JDBCUtils();

			if (sqlbean != null) {

				orgsInfo = new HashMap();
				rs = sqlbean.executeQuery(sql);
				while (rs.next()) {
					info = new Group();
					info.setId(rs.getString("id"));
					info.setName(rs.getString("name"));
					info.setPath(rs.getString("path"));
					info.setWeight(rs.getInt("weight"));
					info.setType(rs.getString("type"));

					orgsInfo.put(rs.getString("id").toLowerCase(), info);
				}
				rs.close();
				rs = null;
			}
		} catch (Exception e) {

			log.error(e.getMessage());
			return orgsInfo;

		} finally { // 确保JDBCUtil被关闭

			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					log.error(e.getMessage());
				}
				rs = null;
			}
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
		return orgsInfo;
	}

	/**
	 * Treats null and the text "null" as empty and trims everything else. The check runs before
	 * trimming, so " null " comes back as "null".
	 */
	private String convertToNull(String str) {
		if (str == null || str.equals("null")) {
			str = "";
		}
		return str.trim();
	}

	/**
	 * Doubles single quotes so that values fit inside quoted SQL literals: it's becomes it''s.
	 * null passes through unchanged.
	 */
	private String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	
	/**
	 * Sets free every non-admin user that is not yet free and whose id has no link row. Errors are
	 * printed, not thrown, so Synchronize goes on with the user passes.
	 */
	public void updateUserType() {

		String sql = "update orgmodel_user set path='freeUser',removed='true',pritype='free_user' where loginname !='admin' and removed='false' and id not in (select userid from orgmodel_user u,orgmodel_usertogroup t where u.id =t.userid)";
		JDBCUtils sqlbean = null;
		try {

			sqlbean = new JDBCUtils();
			sqlbean.executeUpdate(sql);
		

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
	}
	
	/**
	 * Moves all link rows of the old card number to the new one, changing both id and userid. It
	 * is called just before updateUserInfo rekeys the user row the same way.
	 */
	public void updateUserO(String cardno, String oldno) {

		String sql = "update orgmodel_usertogroup set id='"
			+ escapeSql(cardno)
			+ "',userid='" + escapeSql(cardno) + "'" + "where userid='"
			+ escapeSql(oldno) + "'";
		
		JDBCUtils sqlbean = null;
		try {
	
			sqlbean = new JDBCUtils();
			sqlbean.executeUpdate(sql);
		
	
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
	}
	
	
	
	/**
	 * Sets the weight of every link row for the given card number. After updateUserO has run, that
	 * must be the new card number.
	 */
	public void updateUserWeight(String cardno, int weight) {

		String sql = "update orgmodel_usertogroup set weight="
			+ weight
			+ " "
			+ "where userid='"
			+ escapeSql(cardno)+"'";

		JDBCUtils sqlbean = null;
		try {
	
			sqlbean = new JDBCUtils();
			sqlbean.executeUpdate(sql);
		
	
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
		} finally {
			if (sqlbean != null) {
				
				sqlbean.close();
			}
			sqlbean = null;
		}
	}

}
