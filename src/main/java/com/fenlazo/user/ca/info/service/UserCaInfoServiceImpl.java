/*
 * Implements the service on BaseService's Hibernate helpers. Lookups that take values build an HQL
 * string with each value inlined as a quoted literal through escapeHql, then run it with
 * findByQuery or pagedQuery. Most single-result lookups return the first row, or null when there
 * is none. Paged methods copy the total size and page count back into the caller's Page and return
 * the rows, or null for an empty page.
 */
package com.fenlazo.user.ca.info.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptServiceImpl;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.user.ca.info.pojo.UserCaInfo;

import java.util.List;

public class UserCaInfoServiceImpl extends BaseService implements UserCaInfoService {

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		// A null value comes back as null, and string concatenation then renders it as the text
		// null inside the quotes, so the query matches only that literal text.
		if (value == null) {
			return null;
		}
		// Doubling each quote keeps the value inside its surrounding '...' literal. For example,
		// O'Brien becomes O''Brien, which HQL reads back as O'Brien.
		return value.replace("'", "''");
	}

/**
 * 按照传入的HQL分页查询
 */
	public List findUserInfo(Page page,  String hql) {
        // The caller's HQL runs as given. The page number and size are read from page, and the
        // totals are written back into it, so one Page object carries both the request and the
        // result.
        Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
        // An empty result is detected by identity against the shared EMPTY_PAGE constant. On that
        // path page keeps its previous totals, and the caller gets null rather than an empty list.
        if (pageRs != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
		return null;
	}
	
	public void deleteUserCaInfo(String id){
		this.deleteEntityById(UserCaInfo.class, id);
	}
	
	public void deleteUserCaInfos(String[] ids){
		// Null and empty entries are skipped, and each remaining id is deleted separately. A null
		// array throws NullPointerException.
		for (int i=0; i<ids.length; i++){
			if (ids[i] != null && !(ids[i].equals(""))){
				this.deleteEntityById(UserCaInfo.class, ids[i]);
			}
		}
	}
	
	public Job findJobInfo(String key) {
		String hql = "from Job where key = '"+escapeHql(key)+"'";
		List list = this.findByQuery(hql);
		Job job = null;
		// If several jobs share the key, only the first row the query yields is returned.
		if (list != null && list.size() != 0) {
			job = (Job) list.get(0);
		}
		return job;
	}
	
	public Job findJobInfoByName(String name){
		String hql = "from Job where name = '"+escapeHql(name)+"'";
		List list = this.findByQuery(hql);
		Job job = null;
		if (list != null && list.size() != 0) {
			job = (Job) list.get(0);
		}
		return job;
	}

	/**
	 * 更新用户的证书绑定信息
	 */
	public void updateUserCaInfo(UserCaInfo userCaInfo) {
		// Update and save both delegate to saveEntity, so the two methods behave identically here.
		this.saveEntity(userCaInfo);
	}
	
	/**
	 * 保存用户的证书绑定信息
	 */
	public void saveUserCaInfo(UserCaInfo userCaInfo) {
		this.saveEntity(userCaInfo);
	}	
	
	/**
	 * 根据ID查找证书绑定信息
	 */
	public UserCaInfo getUserCaInfo(String id) {
		return (UserCaInfo) findEntityById(UserCaInfo.class, id);
	}
	
	/**
	 * 根据用户ID查找证书绑定信息
	 */
	public UserCaInfo getUserCaInfoByuseid(String userid) {
		
		String hql = "from UserCaInfo where uciUserid = '"+escapeHql(userid)+"'";
		UserCaInfo userCaInfo = null;
		List list = this.findByQuery(hql);
		if (list != null && list.size() != 0) {
			userCaInfo = (UserCaInfo) list.get(0);
		}
		return userCaInfo;
	}

	/**
	 * 检查手机号是否未被其他记录使用，未使用时返回true
	 */
	public boolean getUserCaInfoByPhone(String phone, String Id) {
		
		String hql = "from UserCaInfo where uciPhonum = '"+escapeHql(phone)+"'";

		// With an id, that record is excluded, so re-saving a record with its own unchanged number
		// still reports the number as free.
		if (Id != null) {
			hql = "from UserCaInfo where uciPhonum = '"+escapeHql(phone)+"' and id != '"+escapeHql(Id)+"'";
		}

		UserCaInfo userCaInfo = null;
		List list = this.findByQuery(hql);
		if (list != null && list.size() != 0) {
			userCaInfo = (UserCaInfo) list.get(0);
		}
		// The result is true when no row matched, meaning the number is available.
		if (userCaInfo == null) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * 根据组的名称查找Group
	 */
	public Group getGroupByName(String groupName) {
		
		String hql = "from Group where name = '"+escapeHql(groupName)+"'";
		Group group = null;
		List list = this.findByQuery(hql);
		if (list != null && list.size() != 0) {
			group = (Group) list.get(0);
		}
		return group;
	}
	
	/**
	 * 查询出所有的组信息
	 */
	public List findGroupInfo(Page page) {
		
		String hql = "from Group";
        Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
        if (pageRs != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
		return null;
		
	}
	
	/**
	 * 分页查询出所有的证书绑定信息
	 */
	public List getUserCaInfos(Page page) {
		
		String hql = "from UserCaInfo";
        Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
        if (pageRs != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
		return null;
		
	}
	
	public List getUserCaInfoByPara(Page page, UserCaInfo userCaInfo) {
		
		String hql = "from UserCaInfo ";
		// The first non-empty field, in the order user id, phone, bind status, certificate id,
		// opens the where clause. Only the fields after it in that order are appended with and, so
		// every non-empty field ends up in the query. For example, an empty user and phone with
		// bind status 1 and certificate X gives: from UserCaInfo where uciBindstat = '1' and
		// uciCerid = 'X'. A null getUser() counts as no user filter, and with no field set all
		// records are paged.
		if (userCaInfo.getUser()!=null&&userCaInfo.getUser().getId()!=null&&!(userCaInfo.getUser().getId().equals(""))) {
			hql += "where uciUserid = '"+escapeHql(userCaInfo.getUser().getId())+"' ";
			if (userCaInfo.getUciPhonum()!= null && !(userCaInfo.getUciPhonum().equals(""))) {
				hql += " and uciPhonum = '" +escapeHql(userCaInfo.getUciPhonum())+ "'";
			}
			if (userCaInfo.getUciBindstat() != null &&!(userCaInfo.getUciBindstat().equals(""))) {
				hql += " and uciBindstat = '"+escapeHql(userCaInfo.getUciBindstat())+"'";
			}
			if (userCaInfo.getUciCerid()!= null && !(userCaInfo.getUciCerid().equals(""))) {
				hql += " and uciCerid = '" +escapeHql(userCaInfo.getUciCerid())+ "'";
			}
		} else if (userCaInfo.getUciPhonum()!= null && !(userCaInfo.getUciPhonum().equals(""))) {
			hql += "where uciPhonum = '" +escapeHql(userCaInfo.getUciPhonum())+ "'";
			if (userCaInfo.getUciBindstat() != null &&!(userCaInfo.getUciBindstat().equals(""))) {
				hql += " and uciBindstat = '"+escapeHql(userCaInfo.getUciBindstat())+"'";
			}
			if (userCaInfo.getUciCerid()!= null && !(userCaInfo.getUciCerid().equals(""))) {
				hql += " and uciCerid = '" +escapeHql(userCaInfo.getUciCerid())+ "'";
			}
		} else if (userCaInfo.getUciBindstat() != null &&!(userCaInfo.getUciBindstat().equals(""))) {
			hql += "where uciBindstat = '"+escapeHql(userCaInfo.getUciBindstat())+"'";
			if (userCaInfo.getUciCerid()!= null && !(userCaInfo.getUciCerid().equals(""))) {
				hql += " and uciCerid = '" +escapeHql(userCaInfo.getUciCerid())+ "'";
			}
		} else if (userCaInfo.getUciCerid()!= null && !(userCaInfo.getUciCerid().equals(""))) {
			hql += "where uciCerid = '"+escapeHql(userCaInfo.getUciCerid())+"'";
		}
		
		System.out.println("hql="+hql);
        Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
        if (pageRs != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
		return null;
		
	}

	public void saveUserInfor(User user) {
		this.saveEntity(user);
		
	}
	
	public boolean findUserInfor(User user) {
		boolean boR = false;
		// The result is true when at least one user has exactly this name and also exactly this
		// login name.
		String hql = "from User where name = '"+escapeHql(user.getName())+"' and loginname = '"+escapeHql(user.getLoginname())+"'";
		List rl = findByQuery(hql);
		if (rl != null && rl.size() != 0) {
			boR = true;
		}
		return boR;
	}

	public User findUserById(String userid) {
		String hql = "from User where id = '"+escapeHql(userid)+"'";
		User user = null;
		List rl = findByQuery(hql);
		if (rl != null && rl.size() != 0) {
			// The loop leaves user set to the last row, so with duplicate ids the last match wins,
			// unlike the first-row lookups above.
			for(int i=0; i<rl.size(); i++){
				user = (User) rl.get(i);
			}			
		}
		return user;
	}
	
	public List<User> findUserList() {
		String hql = "from User";
		// The whole table is loaded with no paging.
		List list = this.findByQuery(hql);
		return list;
	}

	public List<Group> findGroupList() {
		// Two group ids are excluded by their literal values, and all other groups are returned
		// unpaged.
		String hql = "from Group where Id != '0000' and Id != '00000001'";
		List list = this.findByQuery(hql);
		return list;
	}

	public List<UserToGroup> findUserToGroup() {
		String hql = "from UserToGroup";
		List list = this.findByQuery(hql);
		return list;
	}
	
	public static void main(String args[]) {
		// Prints an encrypted password followed by the decryption of a fresh encryption of the
		// same input.
		PasswordEncryptService pass = new PasswordEncryptServiceImpl();
		System.out.println(pass.encryptPassword("1234")+ pass.decryptPassword(pass.encryptPassword("1234")));
	}
}
