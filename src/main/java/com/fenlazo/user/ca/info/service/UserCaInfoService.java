/*
 * Service contract for user certificate-binding records (UserCaInfo) and the organization data
 * around them. It covers paged listing and filtered search, lookups by record id, user id or
 * phone, and save, update and delete. It also provides plain lists of users, groups and
 * user-to-group links. Paged methods take a Page that carries the requested page number and size.
 */
package com.fenlazo.user.ca.info.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToGroup;
import com.fenlazo.user.ca.info.pojo.UserCaInfo;

import java.util.List;

public interface UserCaInfoService extends IService {
	
	public List getUserCaInfos(Page page);
	
	public List findUserInfo(Page page, String hql);
	
	public Job findJobInfo(String key);
	
	public Job findJobInfoByName(String name);
	
	public List getUserCaInfoByPara(Page page, UserCaInfo useCaber);
	
	public Group getGroupByName(String groupName);
	
	public List findGroupInfo(Page page);
	
	public UserCaInfo getUserCaInfo(String id);
	
	public UserCaInfo getUserCaInfoByuseid(String userid);
	
	/**
	 * The shown implementation returns true when the phone is free: no record uses it, apart from
	 * the record with this id when an id is given.
	 */
	public boolean getUserCaInfoByPhone(String phone, String id);
	
	public void saveUserCaInfo(UserCaInfo userCaInfo);
	
	public void updateUserCaInfo(UserCaInfo userCaInfo);
	
	public void deleteUserCaInfo(String id);
	
	public void deleteUserCaInfos(String[] ids);
	
	public void saveUserInfor(User user);
	public boolean findUserInfor(User user);

	public User findUserById(String userid);
	
	public List<User> findUserList();

	public List<Group> findGroupList();

	public List<UserToGroup> findUserToGroup();
}
