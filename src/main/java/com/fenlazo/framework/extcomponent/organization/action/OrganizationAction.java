/*
 * Struts-style (XWork) action for organisation management. Request parameters arrive through the
 * setters, and each public String method is one action entry that calls organizationService. The
 * returned result name ("success", INPUT, "temporaryGroup" and others) picks the view, which reads
 * the fields back through the getters. The fields therefore hold both inputs and outputs for a
 * single action call. Methods that change users, roles or groups then refresh
 * securityCacheManager, and several record a LogItem through LogUtil. Id lists such as userIdList,
 * roleIdList and groupIdList are semicolon-separated strings.
 */
package com.fenlazo.framework.extcomponent.organization.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.log.LogItem;
import com.fenlazo.framework.basecomponent.services.log.LogUtil;
import com.fenlazo.framework.basecomponent.services.security.encrypt.EncryptService;
import com.fenlazo.framework.extcomponent.document.po.Document;
import com.fenlazo.framework.extcomponent.document.service.DocumentService;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.GroupSet;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.po.UserToRole;
import com.fenlazo.framework.extcomponent.organization.services.GroupAlreadyExistsException;
import com.fenlazo.framework.extcomponent.organization.services.GroupSetAlreadyExistsException;
import com.fenlazo.framework.extcomponent.organization.services.JobAlreadyExistsException;
import com.fenlazo.framework.extcomponent.organization.services.RoleAlreadyExistsException;
import com.fenlazo.framework.extcomponent.organization.services.UserAlreadyExistsException;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.opensymphony.xwork.Preparable;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

/**
 * Uses organizationService, user, log, businessId, currentWorkitemId, getLoginUser and getRequest
 * from BaseOrganizationAction. Preparable makes prepare() available to run before the action
 * method.
 */
public class OrganizationAction extends BaseOrganizationAction implements
		Preparable {

	private String function;

	/**
	 * When true, updateRole returns "positionPage" instead of SUCCESS after a successful update.
	 */
	private boolean fromPositionPage;

	/**
	 * In selGroupFromTree4PassRead, a non-blank value here takes priority over both
	 * currentWorkitemId and businessId.
	 */
	private String passReadObjectId;

	/**
	 * 用户照片
	 */
	private File photo;

	/**
	 * 用户编号
	 */
	private String userId;

	/**
	 * 用户在岗位中的权重
	 */
	private int weight;

	/**
	 * 部门类型
	 */
	private String groupType;

	/**
	 * Output only: copied from the loaded group's level permission by createGroup,
	 * getUsersOfGroup, getGroupById, getChildGroups, getChildTemporaryGroups and updateGroup.
	 */
	private String levelPermission;

	/**
	 * 检索用的用户名
	 */
	private String username;

	private String print_type;

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public boolean getFromPositionPage() {
		return fromPositionPage;
	}

	public void setFromPositionPage(boolean fromPositionPage) {
		this.fromPositionPage = fromPositionPage;
	}

	/**
	 * Backed by the neifaType field declared near getLevelGroup.
	 */
	public String getNeifaType() {
		return neifaType;
	}

	public void setNeifaType(String neifaType) {
		this.neifaType = neifaType;
	}
	
	@Override
	public String getPassReadObjectId() {
		return passReadObjectId;
	}

	@Override
	public void setPassReadObjectId(String passReadObjectId) {
		this.passReadObjectId = passReadObjectId;
	}

	public String getSelectedUserIds() {
		return selectedUserIds;
	}

	public void setSelectedUserIds(String selectedUserIds) {
		this.selectedUserIds = selectedUserIds;
	}

	public boolean isCanManagePosition() {
		return canManagePosition;
	}

	public void setCanManagePosition(boolean canManagePosition) {
		this.canManagePosition = canManagePosition;
	}

	public boolean isCanChangeLevel() {
		return canChangeLevel;
	}

	public void setCanChangeLevel(boolean canChangeLevel) {
		this.canChangeLevel = canChangeLevel;
	}

	public String getSelectedPassRead() {
		return selectedPassRead;
	}

	public void setSelectedPassRead(String selectedPassRead) {
		this.selectedPassRead = selectedPassRead;
	}

	public String getGlobalRoleIds() {
		return globalRoleIds;
	}

	public void setGlobalRoleIds(String globalRoleIds) {
		this.globalRoleIds = globalRoleIds;
	}

	public String getAddGroupIdList() {
		return addGroupIdList;
	}

	public void setAddGroupIdList(String addGroupIdList) {
		this.addGroupIdList = addGroupIdList;
	}

	public String getDeleteGroupIdList() {
		return deleteGroupIdList;
	}

	public void setDeleteGroupIdList(String deleteGroupIdList) {
		this.deleteGroupIdList = deleteGroupIdList;
	}

	/**
	 * Setter injection point; documentService stores photo uploads as Document records and serves
	 * them back in getUserPhoto.
	 */
	public void setDocumentService(DocumentService documentService) {
		this.documentService = documentService;
	}

	/**
	 * Holds the servlet response stream while getUserPhoto writes into it.
	 */
	public OutputStream getOutPhoto() {
		return outPhoto;
	}

	public String getGroupSetId() {
		return groupSetId;
	}

	public void setGroupSetId(String groupSetId) {
		this.groupSetId = groupSetId;
	}

	public void setOutPhoto(OutputStream outPhoto) {
		this.outPhoto = outPhoto;
	}

	public List<GroupSet> getGroupSets() {
		return groupSets;
	}

	public void setGroupSets(List<GroupSet> groupSets) {
		this.groupSets = groupSets;
	}

	public GroupSet getGroupSet() {
		return groupSet;
	}

	public void setGroupSet(GroupSet groupSet) {
		this.groupSet = groupSet;
	}

	public boolean isRefreshRootName() {
		return refreshRootName;
	}

	public void setRefreshRootName(boolean refreshRootName) {
		this.refreshRootName = refreshRootName;
	}

	public String getGroupSetIdList() {
		return groupSetIdList;
	}

	public void setGroupSetIdList(String groupSetIdList) {
		this.groupSetIdList = groupSetIdList;
	}

	public boolean isRefreshTree() {
		return refreshTree;
	}

	public void setRefreshTree(boolean refreshTree) {
		this.refreshTree = refreshTree;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public File getPhoto() {
		return photo;
	}

	public void setPhoto(File photo) {
		this.photo = photo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getLevelPermission() {
		return levelPermission;
	}

	public void setLevelPermission(String levelPermission) {
		this.levelPermission = levelPermission;
	}

	/**
	 * 成员列表
	 */
	List users = new ArrayList();

	/**
	 * Filled by the paged user queries, for example getUsersOfGroup, retrieveUserOfGroup, execute
	 * and listPositionUsers.
	 */
	public List getUsers() {
		return users;
	}

	public void setUsers(List users) {
		this.users = users;
	}

	/**
	 * 用户编号列表
	 */
	private String userIdList;

	public String getUserIdList() {
		return userIdList;
	}

	public void setUserIdList(String userIdList) {
		this.userIdList = userIdList;
	}

	/**
	 * 部门编号
	 */
	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * 目标部门编号
	 */
	private String toGroupId;

	public String getToGroupId() {
		return toGroupId;
	}

	public void setToGroupId(String toGroupId) {
		this.toGroupId = toGroupId;
	}

	/**
	 * 部门编号列表
	 */
	private String groupIdList;

	public String getGroupIdList() {
		return groupIdList;
	}

	public void setGroupIdList(String groupIdList) {
		this.groupIdList = groupIdList;
	}

	/**
	 * 部门列表
	 */
	List groups = new ArrayList();

	public List getGroups() {
		return groups;
	}

	public void setGroups(List groups) {
		this.groups = groups;
	}

	/**
	 * 父部门编号
	 */
	private String parentGroupId;

	public String getParentGroupId() {
		return parentGroupId;
	}

	public void setParentGroupId(String parentGroupId) {
		this.parentGroupId = parentGroupId;
	}

	/**
	 * 部门对象
	 */
	private Group group = new Group();

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	/**
	 * 岗位列表
	 */
	List roles = new ArrayList();

	public List getRoles() {
		return roles;
	}

	public void setRoles(List roles) {
		this.roles = roles;
	}

	/**
	 * 岗位对象
	 */
	private Role role = new Role();

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * 岗位编号
	 */
	private String roleId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * 岗位编号列表
	 */
	private String roleIdList;

	public String getRoleIdList() {
		return roleIdList;
	}

	public void setRoleIdList(String roleIdList) {
		this.roleIdList = roleIdList;
	}

	/**
	 * 部门名称
	 */
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * 根部门编号
	 */
	private String rootGroupId = "00000001";

	/**
	 * Other methods fall back to this id whenever groupId is missing. Examples are
	 * selUserFromTree, selUserFromTree4Message and the level-group selectors when no level group
	 * is found.
	 */
	public String getRootGroupId() {
		return rootGroupId;
	}

	public void setRootGroupId(String rootGroupId) {
		this.rootGroupId = rootGroupId;
	}

	/**
	 * 分页工具
	 */
	private Page page = new Page();

	/**
	 * Shared by every paged query in this action. Its current page is changed only when a non-zero
	 * currentPageNo is submitted.
	 */
	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * 当前页数
	 */
	private int currentPageNo;

	/**
	 * Zero means "not supplied": every paged method skips page.setCurrentPageNo when this is 0.
	 */
	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	/**
	 * 文档操作用
	 */
	private String resType;

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	private String resId;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	private SecurityCacheManager securityCacheManager;

	/**
	 * Receives two call patterns. modifyPrincipalInCache or modifyPrincipalListInCache is called
	 * with false after user ids change. modifyPrincipalListInCache is called with true for role or
	 * group id lists before they are deleted.
	 */
	public SecurityCacheManager getSecurityCacheManager() {
		return securityCacheManager;
	}

	public void setSecurityCacheManager(
			SecurityCacheManager securityCacheManager) {
		this.securityCacheManager = securityCacheManager;
	}

	/**
	 * 用户密码
	 */
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 用户新密码
	 */
	private String newpassword;

	public String getNewpassword() {
		return newpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	/**
	 * 树结构中是否刷新
	 */
	private boolean refreshTree = false;

	/**
	 * 树结构中是否刷新根节点名称
	 */
	private boolean refreshRootName = false;

	/**
	 * Set only by changePassword, when the old password does not match, for the INPUT view to
	 * show.
	 */
	private String errorInfo;

	private String selectedPassRead;
	
	/**
	 * 岗位编号
	 */
	private String positionId;
	
	private String  globalRoleIds ;
	
	private String  addGroupIdList ;
	
	private String  deleteGroupIdList ;
	
	private String selectedUserIds;
	
	/**
	 * Output flag computed by getPositionsOfGroup, getGroupById and updateGroup; it starts false
	 * on every computation.
	 */
	private boolean canManagePosition;
	
	/**
	 * Output flag: true unless the group has child groups carrying a level permission.
	 */
	private boolean canChangeLevel;
	
	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	private String photoFileName;

	public String getPhotoFileName() {
		return photoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	public String getPrint_type() {
		return print_type;
	}

	public void setPrint_type(String print_type) {
		this.print_type = print_type;
	}

	/**
	 * 新建部门时读取父部门的层级权限
	 * 
	 * @return
	 * @throws Exception
	 */
	public String createGroup() throws Exception {
		Group temp_group = organizationService.getGroupById(parentGroupId);
		levelPermission = temp_group.getLevelPermission();
		return "success";
	}

	/**
	 * 通过用户编号获取用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUserById() throws Exception {
		// Null selects the plain lookup. Any non-null value, even an empty string, selects the
		// lookup scoped to that group.
		if (groupId == null) {
			user = organizationService.getUserById(userId);
		} else {
			user = organizationService.getUserOfGroup(groupId, userId);
		}

		return SUCCESS;
	}

	/**
	 * 获取用户照片
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUserPhoto() throws Exception {
		// The user's photo field stores a Document id, not image bytes. The bytes are fetched
		// through documentService and streamed directly to the response.
		user = organizationService.getUserById(userId);
		// With no photo id nothing is written, but SUCCESS is still returned, so the response body
		// stays empty.
		if (null != user.getPhoto() && !"".equals(user.getPhoto())) {
			this.outPhoto = getResponse().getOutputStream();
			outPhoto.write(documentService.getDocument(user.getPhoto())
					.getSavedByteData());
			outPhoto.flush();
			// The stream is closed here; the returned result must not write to the response again.
			outPhoto.close();
		}

		return SUCCESS;
	}

	/**
	 * 分页显示和查询用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUsersOfGroup() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			// Only a non-zero page number changes the page, e.g. currentPageNo 3 moves to page 3
			// and 0 keeps the page's own current page.
			page.setCurrentPageNo(currentPageNo);
		}

		// 分页查询用户列表
		if (groupId == null) {
			// A missing groupId falls back to the same literal used as rootGroupId's default.
			groupId = "00000001";
		}

		users = organizationService.getUsersOfGroupByPage(groupId, page);

		// The group is loaded after the user query so the view also gets the group's type and
		// level permission.
		group = organizationService.getGroupById(groupId);
		groupType = group.getType();
		levelPermission = group.getLevelPermission();
		// Temporary groups get their own result, so the view differs from ordinary groups.
		if ("temporary".equals(groupType)) {
			return "temporaryGroup";
		}
		return "success";
	}

	/**
	 * Searches by name when username is present (even an empty string) and otherwise lists the
	 * whole group. Unlike getUsersOfGroup it sets only groupType, so group and levelPermission are
	 * not refreshed.
	 */
	public String retrieveUserOfGroup() {
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		if (groupId == null) {
			groupId = "00000001";
		}
		String name = getUsername();
		if (name != null) {
			users = organizationService.getUsersByName(groupId, name, page);
		} else {
			users = organizationService.getUsersOfGroupByPage(groupId, page);
		}
		groupType = organizationService.getGroupById(groupId).getType();
		if ("temporary".equals(groupType)) {
			return "temporaryGroup";
		}
		return "success";
	}

	/**
	 * 保存自由用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveFreeUser() throws Exception {
		// Stores an optional photo first, so that the user is saved already pointing at the new
		// Document id.
		try {

			// 保存照片
			if (null != photo) {
				Document document = new Document();
				document.setOldFilename(photoFileName);
				document.setAuthor(getUserLoginName());
				FileInputStream file = new FileInputStream(photo);
				int len = file.available();
				document.setFilesize(len);
				byte[] infer = new byte[len];
				file.read(infer);
				file.close();
				document.setByteData(infer);
				// Photos are filed under "userphoto"; updateUser and saveUserOfGroup use the same
				// path.
				document.setFilepath("userphoto");
				documentService.saveDocument(document);
				user.setPhoto(document.getId());
			}

			organizationService.saveFreeUser(user);
			return SUCCESS;
		} catch (UserAlreadyExistsException e) {
			// The exception message serves both as a text key for the "name" field error and as
			// the raw action error, then the form is shown again through INPUT.
			addFieldError("name", getText(e.getMessage()));
			addActionError(e.getMessage());
			return INPUT;
		}
	}

	/**
	 * 保存部门成员
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveUserOfGroup() throws Exception {
		// Steps run in order: photo, leader-post check, save, cache refresh, log. If the
		// leader-post check throws, the user is never saved.
		try {
			// 保存照片
			if (null != photo) {
				Document document = new Document();
				document.setOldFilename(photoFileName);
				document.setAuthor(getUserLoginName());
				FileInputStream file = new FileInputStream(photo);
				int len = file.available();
				document.setFilesize(len);
				byte[] infer = new byte[len];
				file.read(infer);
				file.close();
				document.setByteData(infer);
				document.setFilepath("userphoto");
				documentService.saveDocument(document);
				user.setPhoto(document.getId());
			}
			// Checks the user's global job key and name against the leaders already in groupId
			// before the user is stored.
			organizationService.judgeExistsTheSameChiefLeaderOrOtherLeader(
					user.getGlobalJobKey(), user.getGlobalJobName(), groupId);
			organizationService.saveUserOfGroup(groupId, user);
			// Refreshes the cached principal of the saved user with flag false, so the new
			// membership reaches security lookups.
			securityCacheManager.modifyPrincipalInCache(user.getId(), false);
			//日志记录
			String groupName = organizationService.getGroupById(groupId).getName();
			LogItem logItem = new LogItem("组织用户管理",user.getId(), "创建用户", this.getRequest(), "在部门[" +
						groupName +"]下创建用户:" + user.getName(), getLoginUser().getId(), getLoginUser().getName(),
						"增加");
				LogUtil.record(logItem);
			return SUCCESS;
		} catch (UserAlreadyExistsException e) {
			addFieldError("name", getText(e.getMessage()));
			addActionError(e.getMessage());
			return INPUT;
		}
	}

	/**
	 * 移入自由用户至组织
	 * 
	 * @return
	 * @throws Exception
	 */
	public String moveFreeUsersToGroup() throws Exception {
		// Moves all users in the semicolon list at once, then refreshes every one of them in the
		// cache.
		organizationService.moveFreeUsersToGroup_T(groupId, userIdList);
		securityCacheManager.modifyPrincipalListInCache(userIdList, false);
		
		//日志记录

		String groupName = organizationService.getGroupById(groupId).getName();
		// StringTokenizer never returns empty tokens, so "a;;b" yields just a and b. Each id is
		// resolved to a name for the log, giving for example "Ann;Bob;".
		StringTokenizer strToken = new StringTokenizer(userIdList, ";");
		
		
		StringBuilder userNameList = new StringBuilder();
		while(strToken.hasMoreTokens()){
			String userTempId = strToken.nextToken();
			if(userTempId!=null && !userTempId.equals("")){
				String userName = organizationService.getUserById(userTempId).getName();
				userNameList.append(userName).append(";");
			}
		}
		
		LogItem logItem = new LogItem("组织用户管理",userIdList, "移入用户", this.getRequest(), "将自由用户[:"
                + userNameList.toString() + "]移入:" + groupName, getLoginUser()
                .getId(), getLoginUser().getName(), "增加");
		LogUtil.record(logItem);
		return SUCCESS;
	}

	/**
	 * 将用户移出部门 更新securityCache.principalMap中这些用户的信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String removeUsersFromGroup() throws Exception {
		//日志记录
		String groupName = organizationService.getGroupById(groupId).getName();
		StringTokenizer strToken = new StringTokenizer(userIdList, ";");
		StringBuilder userNameList = new StringBuilder();
		while(strToken.hasMoreTokens()){
			String userTempId = strToken.nextToken();
			if(userTempId!=null && !userTempId.equals("")){
				String userName = organizationService.getUserById(userTempId).getName();
				userNameList.append(userName).append(";");
			}
		}
		//执行移除用户操作
		organizationService.removeUsersFromGroup_T(groupId, userIdList);
		securityCacheManager.modifyPrincipalListInCache(userIdList, false);
		//日志记录
		LogItem logItem = new LogItem("组织用户管理",userIdList, "移出用户", this.getRequest(), "从部门:["
                + groupName + "]中移出用户：[" + userNameList.toString() + "]", getLoginUser()
                .getId(), getLoginUser().getName(), "删除");
		LogUtil.record(logItem);
		return SUCCESS;
	}

	/**
	 * 将用户从检索结果中移出部门 userIdList中每项为"用户编号,部门编号" 更新securityCache.principalMap中这些用户的信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String removeUsersFromRetrieve() throws Exception {
		// Each token must be "userId,groupId". A token without a comma makes userToken[1] throw
		// ArrayIndexOutOfBoundsException.
		StringTokenizer strToken = new StringTokenizer(userIdList, ";");
		String tempUsersId = "";
		while (strToken.hasMoreTokens()) {
			String userToken[] = strToken.nextToken().split(",");
			String userTempId = userToken[0];
			String groupTempId = userToken[1];
			if (userTempId != null && !userTempId.equals("")) {
				// Users are removed one by one, each from its own group, because a search result
				// can span several groups.
				organizationService.removeUsersFromGroup_T(groupTempId, userTempId);
				tempUsersId += userTempId+ ";";
			}
		}
		// Drops the trailing separator, e.g. "u1,g1;u2,g2" builds "u1;u2;" and becomes "u1;u2". An
		// empty input stays "".
		if (tempUsersId.length() > 1) {
			tempUsersId = tempUsersId
					.substring(0, tempUsersId.length() - 1);
		}
		securityCacheManager.modifyPrincipalListInCache(tempUsersId, false);
		//返回结果页面时同时返回数据
		if (username != null) {
			username = URLEncoder.encode(username,"UTF-8");
		}
		return SUCCESS;
	}

	/**
	 * 保存部门领导
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveLeadersOfGroup() throws Exception {
		
		
		// Passes jobKey along with the users, so the leader post being assigned comes from the
		// request; doSaveChoosedJob makes the same call.
		organizationService.saveLeadersOfGroup_T(groupId, userIdList, jobKey);
		return SUCCESS;
	}

	/**
	 * 保存部门正职领导
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveChiefLeaderOfGroup() throws Exception {
		organizationService.saveChiefLeaderOfGroup_T(groupId, userIdList);
		return SUCCESS;
	}

	/**
	 * 保存部门秘书
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveSecretaryOfGroup() throws Exception {
		organizationService.saveSecretaryOfGroup_T(groupId, userIdList);
		return SUCCESS;
	}

	/**
	 * 取消部门领导(秘书)
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteLeadersSecretaryOfGroup() throws Exception {

		// One call clears both leader and secretary posts for the listed users; no cache refresh
		// follows.
		organizationService.deleteLeadersSecretaryOfGroup_T(groupId, userIdList);
		return SUCCESS;
	}

	/**
	 * 把用户添加到临时部门 更新securityCache.principalMap中这些用户的信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String addUsersToTemporaryGroup() throws Exception {

		// Adds the users, then refreshes each of them in the cache.
		organizationService.addUsersToTemporaryGroup_T(groupId, userIdList);
		securityCacheManager.modifyPrincipalListInCache(userIdList, false);
		return SUCCESS;
	}

	/**
	 * 把用户添加到其它部门 更新securityCache.principalMap中该用户的信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String addUserToOtherGroup() throws Exception {

		// Here the list is of groups: one user is added to every group in groupIdList, then only
		// that user is refreshed.
		organizationService.addUserToOtherGroup_T(groupIdList, userId);
		securityCacheManager.modifyPrincipalInCache(userId, false);
		return SUCCESS;
	}

	/**
	 * 把用户从原部门移动到另一部门 更新securityCache.principalMap中该用户的信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String moveUserInGroups() throws Exception {
		// Moving to the same group does nothing and skips the cache refresh. groupId must be
		// non-null, or equals throws NullPointerException.
		if(groupId.equals(toGroupId)){
			return SUCCESS;
		}
		organizationService.moveUserInGroups_T(groupId, toGroupId, userId);
		securityCacheManager.modifyPrincipalInCache(userId, false);
		return SUCCESS;
	}
	
	/**
	 * 删除自由用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteFreeUsers() throws Exception {
		// Names are gathered before deleteFreeUsers_T, while the users can still be looked up, so
		// the log can show them.
		StringTokenizer strToken = new StringTokenizer(userIdList, ";");
		StringBuilder userNameList = new StringBuilder();
		while(strToken.hasMoreTokens()){
			String userTempId = strToken.nextToken();
			if(userTempId!=null && !userTempId.equals("")){
				String userName = organizationService.getUserById(userTempId).getName();
				userNameList.append(userName).append(";");
			}
		}
		// No cache refresh follows this delete, unlike the membership changes above.
		organizationService.deleteFreeUsers_T(userIdList);
		LogItem logItem = new LogItem("组织用户管理", userIdList, "删除自由用户", this.getRequest(), "删除自由用户："
                + "[" + userNameList.toString() + "]", getLoginUser().getId(),
                getLoginUser().getName(), "删除");
		LogUtil.record(logItem);
		return "success";
	}

	/**
	 * 更新部门管理员视图中的用户信息 更新securityCache.principalMap中该用户的信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String updateUser() throws Exception {
		// Stores a replacement photo if one was uploaded, saves the user, refreshes the cache and
		// logs, then chooses a result from which page the edit came from.
		try {
			// 保存照片
			if (null != photo) {
				Document document = new Document();
				document.setOldFilename(photoFileName);
				document.setAuthor(getUserLoginName());
				FileInputStream file = new FileInputStream(photo);
				int len = file.available();
				document.setFilesize(len);
				byte[] infer = new byte[len];
				file.read(infer);
				file.close();
				document.setByteData(infer);
				document.setFilepath("userphoto");
				// The old photo Document is deleted before the new one is saved, so each user
				// keeps at most one stored photo through this path.
				if (null != user.getPhoto() && !"".equals(user.getPhoto())) {
					documentService.deleteDocument(user.getPhoto());
				}
				documentService.saveDocument(document);
				user.setPhoto(document.getId());
			}

			// groupId is normalised by FrameworkUtil.convertToNull before being passed to
			// updateUser.
			groupId = FrameworkUtil.convertToNull(groupId);
			organizationService.updateUser(user, groupId);
			securityCacheManager.modifyPrincipalInCache(user.getId(), false);
			String groupName ="";
			// Any failure in the group lookup, such as one caused by a null groupId, is caught and
			// logged under the fixed free-user label instead.
			try {
				groupName = organizationService.getGroupById(groupId).getName();
			} catch (Exception e) {
				groupName="自由用户";
			}
			
			// The log's object id is userIdList, not user.getId().
			LogItem logItem = new LogItem("组织用户管理", userIdList, "修改用户信息", this
	                .getRequest(), "修改了:[" + groupName + "]中的用户：[" + user.getName()
	                + "]的信息", getLoginUser().getId(), getLoginUser().getName(),
	                "修改");
			LogUtil.record(logItem);
		} catch (UserAlreadyExistsException e) {
			addFieldError("name", getText(e.getMessage()));
			addActionError(e.getMessage());
			return INPUT;
		}

		// Result precedence: a non-blank positionId wins, then a non-blank roleId, then a user
		// whose priType is "free_user", and SUCCESS otherwise.
		if (this.positionId != null && !"".equals(positionId)) {
			return "listPositionUsers";
		}
		if (this.roleId != null && !"".equals(roleId)) {
			return "listUsersOfRole";
		}
		if(user.getPriType().equals("free_user")){
			return "listFreeUser";
		}
		return SUCCESS;
	}

	/**
	 * 修改用户密码
	 * 
	 * @return
	 * @throws Exception
	 */
	public String changePassword() throws Exception {
		User nowuser = this.getLoginUser();
		// The entered old password is encrypted and compared with the stored value of the
		// logged-in user. On a mismatch errorInfo is set and INPUT returned.
		if (!EncryptService.encrypt(password).equals(nowuser.getPassword())) {
			errorInfo = "原始密码输入不正确";
			return INPUT;
		}
		// The plain new password goes to the service. The user object from getLoginUser is then
		// given the encrypted form, so a later check in the same session compares against the new
		// value.
		organizationService.changePassword(nowuser.getId(), newpassword);
		nowuser.setPassword(EncryptService.encrypt(newpassword));

		securityCacheManager.modifyPrincipalInCache(nowuser.getId(), false);
		return SUCCESS;
	}

	/**
	 * 通过岗位编号获取岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getRoleById() throws Exception {
		role = organizationService.getRoleById(roleId);
		return SUCCESS;
	}

	/**
	 * 分页显示部门中的岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getRolesOfGroup() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		// groupId is passed as received; no root fallback is applied here.
		roles = organizationService.getRolesOfGroupByPage(groupId, page);
		return SUCCESS;
	}

	/**
	 * 分页显示部门中的岗位，并判断当前用户能否管理岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getPositionsOfGroup() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		User loginUser = this.getLoginUser();
		// The user's level group id comes from the security context, and the clicked group's level
		// group is resolved from groupId.
		String userLevelGroupId = SecurityContextService.getLevelGroupId();
		Group clickedLevelGroup = organizationService.getLevelGroupForGroup(groupId);
		canManagePosition = false;
		// Management is granted if either side matches, the user is admin, or the user's level
		// group id appears in the clicked level group's path at an index above 0. For example,
		// path "/A/B" with id "B" gives index 3, so the flag is true.
		if(userLevelGroupId.equals(clickedLevelGroup.getId()) || loginUser.isAdmin()
				|| clickedLevelGroup.getPath().indexOf(userLevelGroupId)>0){
			canManagePosition = true;
		}
		roles = organizationService.getRolesOfGroupByPage(groupId, page);
		return SUCCESS;
	}

	/**
	 * 分页显示岗位中的用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUsersOfRole() throws Exception {
		// Uses the page as it stands; currentPageNo is not applied here.
		users = organizationService.getUsersOfRoleByPage(roleId, page);
		return SUCCESS;
	}

	/**
	 * 读取用户在岗位中的权重
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modifyUserWeightOfRole() throws Exception {
		user = organizationService.getUserById(userId);
		// The user's path is turned into group names joined by "/", for display next to the
		// weight.
		user.setRecursiveGroupsPath(organizationService.convertPathToGroupName(
				user.getPath(), "/"));
		UserToRole userToRole = organizationService.getUserToRoleEntity(roleId, userId);
		// Reads the weight from the user-to-role link entity, which must exist for this roleId and
		// userId pair.
		weight = userToRole.getWeight();
		return SUCCESS;
	}

	/**
	 * 保存用户在岗位中的权重
	 * 
	 * @return
	 * @throws Exception
	 */
	public String doModifyUserWeightOfRole() throws Exception {
		// Read-modify-save: the existing link is loaded, its weight replaced, and the same entity
		// saved back.
		UserToRole userToRole = organizationService.getUserToRoleEntity(roleId, userId);
		userToRole.setWeight(weight);
		organizationService.saveEntity(userToRole);
		return SUCCESS;
	}

	/**
	 * 保存部门岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveRoleOfGroup() throws Exception {
		try {
			organizationService.saveRoleOfGroup(groupId, role);
			return SUCCESS;
		} catch (RoleAlreadyExistsException e) {
			// Duplicate role names are reported with a fixed text key rather than the exception
			// message.
			addFieldError("name", getText("error.duplicate.role"));
			addActionError("error.duplicate.role");
			return INPUT;
		}
	}

	/**
	 * 修改岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String updateRole() throws Exception {
		try {
			// An empty groupId is passed as null. A null groupId also reaches updateRole as null,
			// through the else branch.
			if ("".equals(groupId)) {
				organizationService.updateRole(role, null);
			} else {
				organizationService.updateRole(role, groupId);
			}
			// Set only on success, so the view reloads the tree only after a real change.
			refreshTree = true;
		} catch (RoleAlreadyExistsException e) {
			log.error("修改后的岗位已经存在，请更换其他名称" + e);
			addFieldError("name", getText("error.duplicate.role"));
			addActionError("error.duplicate.role");
			return INPUT;
		}
		if (fromPositionPage) {
			return "positionPage";
		}
		return SUCCESS;
	}

	/**
	 * 删除部门中的岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteRolesOfGroup() throws Exception {
		String groupName = organizationService.getGroupById(groupId).getName();
		StringTokenizer strToken = new StringTokenizer(roleIdList, ";");
		StringBuilder roleNameList = new StringBuilder();
		while(strToken.hasMoreTokens()){
			String roleTempId = strToken.nextToken();
			if(roleTempId!=null && !roleTempId.equals("")){
				String roleName = organizationService.getRoleById(roleTempId).getName();
				roleNameList.append(roleName).append(";");
			}
		}
		// The cache is refreshed with the role ids and flag true before the roles are deleted.
		// deleteGlobalRoles and deleteChildGroups use the same order.
		securityCacheManager.modifyPrincipalListInCache(roleIdList, true);
		organizationService.deleteRolesFromGroup_T(groupId, roleIdList);
		LogItem logItem = new LogItem("组织用户管理", roleIdList, "删除岗位", this.getRequest(), "从部门:["
                + groupName + "]中删除了岗位：[" + roleNameList.toString() + "]", getLoginUser()
                .getId(), getLoginUser().getName(), "删除");
		LogUtil.record(logItem);
		return SUCCESS;
	}

	/**
	 * 添加岗位成员 userIdList中每项为"用户编号,层级部门编号"
	 * 
	 * @return
	 * @throws Exception
	 */
	public String addRoleMembers() throws Exception {
		// The service receives the full "userId,levelGroupId" tokens.
		organizationService.updateRoleMembers_T(roleId, userIdList);
		// 只保留用户编号用于刷新缓存
		StringTokenizer strToken = new StringTokenizer(userIdList, ";");
		// userIdList is overwritten with user ids only. For example, "u1,g1;u2,g2" becomes
		// "u1;u2", so after this method the field no longer holds group ids.
		userIdList = "";
		while (strToken.hasMoreTokens()) {
			String memberToken = strToken.nextToken();
			if (memberToken != null && !memberToken.equals("")) {
				String userTempId = memberToken.split(",")[0];
				userIdList += userTempId + ";";
			}
		}
		if (userIdList.length() > 1) {
			userIdList = userIdList.substring(0, userIdList.length() - 1);
		}
		securityCacheManager.modifyPrincipalListInCache(userIdList, false);
		return SUCCESS;
	}

	/**
	 * 删除岗位成员 userIdList中每项为"用户编号,层级部门编号"
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteRoleMembers() throws Exception {
		// Same token handling as addRoleMembers: the full tokens go to the service, then only user
		// ids are kept for the cache refresh.
		organizationService.deleteRoleMembers_T(roleId, userIdList);
		// 只保留用户编号用于刷新缓存
		StringTokenizer strToken = new StringTokenizer(userIdList, ";");
		userIdList = "";
		while (strToken.hasMoreTokens()) {
			String memberToken = strToken.nextToken();
			if (memberToken != null && !memberToken.equals("")) {
				String userTempId = memberToken.split(",")[0];
				userIdList += userTempId + ";";
			}
		}
		if (userIdList.length() > 1) {
			userIdList = userIdList.substring(0, userIdList.length() - 1);
		}
		securityCacheManager.modifyPrincipalListInCache(userIdList, false);
		return SUCCESS;
	}

	/**
	 * 分页显示全局岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getGlobalRoles() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		roles = organizationService.getGlobalRolesByPage(page);
		return SUCCESS;
	}

	/**
	 * 保存全局岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveGlobalRole() throws Exception {
		try {
			organizationService.saveGlobalRole(role);
			return SUCCESS;
		} catch (RoleAlreadyExistsException e) {
			addFieldError("name", getText("error.duplicate.role"));
			addActionError("error.duplicate.role");
			return INPUT;
		}
	}

	/**
	 * 删除全局岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteGlobalRoles() throws Exception {
		// Refreshes the cache for the role ids with flag true, then deletes the roles.
		securityCacheManager.modifyPrincipalListInCache(roleIdList, true);
		organizationService.deleteGlobalRoles_T(roleIdList);
		return SUCCESS;
	}

	// ///////////////////////////////岗位通讯录/////////////////////////////////////////////////
	
	/**
	 * 岗位拼音首笔字
	 */
	private String jobKey;

	/**
	 * 岗位列表
	 */
	List jobs = new ArrayList();

	public String getJobKey() {
		return jobKey;
	}

	public void setJobKey(String jobKey) {
		this.jobKey = jobKey;
	}

	public List getJobs() {
		return jobs;
	}

	public void setJobs(List jobs) {
		this.jobs = jobs;
	}

	/**
	 * 岗位对象
	 */
	private Job job = new Job();

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	/**
	 * 岗位编号列表
	 */
	private String jobIdList;

	public String getJobIdList() {
		return jobIdList;
	}

	public void setJobIdList(String jobIdList) {
		this.jobIdList = jobIdList;
	}

	/**
	 * 岗位编号
	 */
	private String jobId;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	/**
	 * 岗位类型
	 */
	private HashMap types = new HashMap();

	public HashMap getTypes() {
		return types;
	}

	public void setTypes(HashMap types) {
		this.types = types;
	}

	/**
	 * 是否显示父部门
	 */
	private String isShowParent;

	/**
	 * 是否显示子部门
	 */
	private String isShowChild;

	public String getIsShowParent() {
		return isShowParent;
	}

	public void setIsShowParent(String isShowParent) {
		this.isShowParent = isShowParent;
	}

	public String getIsShowChild() {
		return isShowChild;
	}

	public void setIsShowChild(String isShowChild) {
		this.isShowChild = isShowChild;
	}

	/**
	 * 部门组中包含的部门名称
	 */
	private String groupSetNameList;

	public String getGroupSetNameList() {
		return groupSetNameList;
	}

	public void setGroupSetNameList(String groupSetNameList) {
		this.groupSetNameList = groupSetNameList;
	}

	// ///////////////////////////////////////////////////////////////

	/**
	 * 部门组列表
	 */
	List<GroupSet> groupSets = new ArrayList<GroupSet>();
	/**
	 * 部门组
	 */
	private GroupSet groupSet = new GroupSet();
	/**
	 * 部门组编号
	 */
	private String groupSetId;
	/**
	 * 部门组编号列表
	 */
	private String groupSetIdList;
	/**
	 * 用户照片输出流
	 */
	private OutputStream outPhoto;
	private DocumentService documentService;

	
	
	/**
	 * The xwork Preparable callback. put replaces existing entries, so repeated calls still leave
	 * exactly these three keys.
	 */
	public void prepare() throws Exception {
	types.put("chiefleader", "正职领导");
	types.put("leader", "副职领导");
	types.put("other", "其他职务");
	}
	// 分页显示自由用户
	@Override
	public String execute() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		// 分页查询自由用户列表
		users = organizationService.getFreeUsersByPage(page);
		return SUCCESS;
	}

	/**
	 * 查询部门群
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getGroupSetsOfGroup() throws Exception {
		log.debug("获取岗位群列表，groupId=" + this.groupId);
		// Loads the group sets owned by groupId; the debug line only traces the id.
		groupSets = organizationService.getGroupSetsOfGroup(this.groupId);
		return SUCCESS;
	}

	/**
	 * 新增部门群
	 * 
	 * @return
	 */
	public String addGroupSetOfGroup() throws Exception {
		try {
			// Creates the set under groupId with the member groups listed in groupIdList. A
			// duplicate name returns INPUT with a fixed error key.
			organizationService
					.addGroupSetOfGroup(this.groupId, groupSet, groupIdList);
			return SUCCESS;
		} catch (GroupSetAlreadyExistsException e) {
			addFieldError("name", getText("error.duplicate.groupset"));
			addActionError("error.duplicate.groupset");
			return INPUT;
		}
	}

	/**
	 * 删除选中部门群
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteGroupSetsOfGroup() throws Exception {
		organizationService.deleteGroupSetsOfGroup(groupSetIdList);
		return SUCCESS;
	}

	/**
	 * 使选中的部门群可以编辑
	 * 
	 * @return
	 * @throws Exception
	 */

	public String getGroupSetById() throws Exception {
		// Loads the set and also builds a readable name list for its member groups.
		groupSet = organizationService.getGroupSetById(groupSetId);
		// 获得该群包含的部门
		groupIdList = groupSet.getIncludeGroupIds();
		// 将群内包含的部门名称一并传到页面
		String groupNames = "";
		if (null != groupIdList && !"".equals(groupIdList)) {
			// StringUtils.split drops empty tokens. For example, "g1;;g2" gives two ids, and their
			// names join to "N1;N2" after the trailing separator is removed.
			String[] ids = StringUtils.split(groupIdList, ";");
			for (String id : ids) {
				Group group = organizationService.getGroupById(id);
				groupNames += group.getName() + ";";
			}
			if (groupNames.length() > 1) {
				groupNames = groupNames.substring(0, groupNames.length() - 1);
			}
		}
		this.groupSetNameList = groupNames;
		return SUCCESS;
	}

	/**
	 * 修改部門群及部門群中的部門
	 * 
	 * @return
	 * @throws Exception
	 */

	public String updateGroupSet() throws Exception {
		try {
			// The service applies the added and removed group lists. The set is then reloaded so
			// the view shows the stored member list.
			organizationService.updateGroupSet(groupSet, addGroupIdList,
					deleteGroupIdList);
			groupSet = organizationService.getGroupSetById(groupSet.getId()); 
			groupIdList =groupSet.getIncludeGroupIds();			
			return SUCCESS;
		} catch (GroupSetAlreadyExistsException e) {
			addFieldError("name", getText("error.duplicate.groupset"));
			addActionError("error.duplicate.groupset");
			// A duplicate name still returns SUCCESS, with the errors attached, so the same view
			// is shown either way.
			return SUCCESS;
		}
	}

	/**
	 * 获取部门，并判断当前用户能否管理岗位、能否修改层级
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getGroupById() throws Exception {
		group = organizationService.getGroupById(groupId);
		levelPermission = group.getLevelPermission();
		// Temporary groups return before the permission checks, so canManagePosition and
		// canChangeLevel keep their earlier values.
		if ("temporary".equals(group.getType())) {
			return "temporaryGroup";
		}
		User loginUser = this.getLoginUser();
		String userLevelGroupId = SecurityContextService.getLevelGroupId();
		canManagePosition = false;
		// Management is allowed for admins, or when the user's level group id occurs in the
		// group's path at an index above 0.
		if(loginUser.isAdmin() || group.getPath().indexOf(userLevelGroupId)>0){
			canManagePosition = true;
		}
		// Level changes are blocked when any child group already has a level permission; a null or
		// empty list leaves them allowed.
		List childLevelGroups = this.organizationService.getGroupsOfParentGroupWithLevelPermission(groupId);
		canChangeLevel = true;
		if(childLevelGroups!=null && childLevelGroups.size()>0){
			canChangeLevel = false;
		}
		
		return SUCCESS;
	}
	
	
	/**
	 * 修改根部门名称
	 * 
	 * @return
	 * @throws Exception
	 */
	public String changeRootGroupName() throws Exception {
		organizationService.updateRootGroupName(groupName);
		// Points parentGroupId at the root so the result view reopens the root group.
		parentGroupId = rootGroupId;
		return "success";
	}

	
	
	/**
	 * 获得子部门列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getChildGroups() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		// 分页查询部门列表
		groups = organizationService.getChildSolidGroupsByPage(parentGroupId, page);
		// 获取父部门信息
		group = organizationService.getGroupById(parentGroupId);
		groupName = group.getName();
		levelPermission = group.getLevelPermission();
		return SUCCESS;
	}

	/**
	 * 获得临时部门列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getChildTemporaryGroups() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		// 分页查询部门列表
		groups = organizationService.getChildTemporaryGroupsByPage(
				parentGroupId, page);
		// 获取父部门信息
		group = organizationService.getGroupById(parentGroupId);
		groupName = group.getName();
		levelPermission = group.getLevelPermission();
		return SUCCESS;
	}

	/**
	 * 保存部门
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveChildGroup() throws Exception {
		// The type is read before saving, so both the success result and the duplicate-name result
		// send temporary groups to their own views.
		boolean temporary = "temporary".equals(group.getType());
		try {
			organizationService.saveChildGroup(parentGroupId, group);
		} catch (GroupAlreadyExistsException e) {
			addFieldError("name", getText("error.duplicate.group"));
			addActionError("error.duplicate.group");
			if (temporary) {
				return "temporaryInput";
			} else {
				return INPUT;
			}
		}

		if (temporary) {
			return "temporaryGroup";
		}
		return SUCCESS;
	}

	/**
	 * 修改部门管理员视图中的部门属性
	 * 
	 * @return
	 * @throws Exception
	 */
	public String updateGroup() throws Exception {
		// Flags are computed from the submitted group before the update, so the view has them even
		// when INPUT is returned. group.getPath() must be non-null.
		boolean temporary = "temporary".equals(group.getType());
		levelPermission = group.getLevelPermission();
		User loginUser = this.getLoginUser();
		String userLevelGroupId = SecurityContextService.getLevelGroupId();
		canManagePosition = false;
		if(loginUser.isAdmin() || group.getPath().indexOf(userLevelGroupId)>0){
			canManagePosition = true;
		}
		List childLevelGroups = this.organizationService.getGroupsOfParentGroupWithLevelPermission(group.getId());
		canChangeLevel = true;
		if(childLevelGroups!=null && childLevelGroups.size()>0){
			canChangeLevel = false;
		}
		try {
			log.debug(group.getName() + ":" + group.getLevelPermission());
			// parentGroupId is passed as the possibly new parent. refreshTree is set only when the
			// update succeeds.
			organizationService.updateGroup(group, parentGroupId);
			refreshTree = true;
		} catch (GroupAlreadyExistsException e) {
			addFieldError("name", getText("error.duplicate.group"));
			addActionError("error.duplicate.group");
			if (temporary) {
				return "temporaryInput";
			} else {
				return INPUT;
			}
		}

		if (temporary) {
			return "temporaryGroup";
		}
		return SUCCESS;
	}

	/**
	 * 删除子部门 根据groupIdList中的部门列表删除父部门下的部门
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteChildGroups() throws Exception {
		// Parent and child names are gathered for the log text, though nothing is logged here.
		String groupName = organizationService.getGroupById(parentGroupId).getName();
		StringTokenizer strToken = new StringTokenizer(groupIdList, ";");
		StringBuilder groupNameList = new StringBuilder();
		while(strToken.hasMoreTokens()){
			String groupTempId = strToken.nextToken();
			if(groupTempId!=null && !groupTempId.equals("")){
				String tempName = organizationService.getGroupById(groupTempId).getName();
				groupNameList.append(tempName).append(";");
			}
		}
		// The cache is refreshed with the group ids and flag true before the groups are deleted.
		securityCacheManager.modifyPrincipalListInCache(groupIdList, true);
		organizationService.deleteChildGroups_T(parentGroupId, groupIdList);
		// groupType comes from the request and only picks the result view.
		if (groupType != null && "temporary".equals(groupType)) {
		
			return "temporaryGroup";
		}
		return SUCCESS;
	}

	private String groupPath;
	
	
	
	
	public String getGroupPath() {
		return groupPath;
	}

	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}

	/**
	 * 是否管理岗
	 */
	private String manager = "false";
	
	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}
	
	/**
	 * 部门树
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getGroupTree() throws Exception {
		
		// manager becomes "true" when the user's level group id equals the literal also used as
		// rootGroupId's default. Otherwise it keeps its "false" default.
		String levelGroupId = SecurityContextService.getLevelGroupId() ;
		if("00000001".equals(levelGroupId)){
			manager="true";
		}
		// 获取根部门名称
		this.groupName = organizationService.getGroupById(rootGroupId) 
				.getName();
		return SUCCESS;
	}

	/* see if user is company manager */
	public String getDocumentOfOrg() throws Exception {
		// Reads the "loginUser" session attribute directly; if it is absent, getId throws
		// NullPointerException.
		User loginUser=(User)getSession().getAttribute("loginUser");
		// manager turns "true" either for this fixed user id or when the user has no level groups
		// (null or empty list).
		if("00000000".equals(loginUser.getId())){
			manager="true";
		}
		List resultGroup = organizationService.getUserLevelGroup(loginUser.getId());
		if(resultGroup==null || resultGroup.isEmpty()){
			manager="true";
		}
		this.groupName = organizationService.getGroupById(rootGroupId) 
				.getName();
		return SUCCESS;
	}

	/**
	 * 全局岗位树
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getGlobalRoleTree() throws Exception {
		return SUCCESS;
	}

	/**
	 * 组织机构树
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getPrincipalTree() throws Exception {
		// 获取根部门名称
		groupName = organizationService.getGroupById(rootGroupId).getName();
		return SUCCESS;
	}

	/**
	 * 从部门树中选择用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String selUserFromTree() throws Exception {
		// A blank or missing groupId falls back to rootGroupId before the name lookup.
		if (FrameworkUtil.convertToNull(groupId) == null) {
			groupId = rootGroupId;
		}
		this.groupName = organizationService.getGroupById(this.groupId)
				.getName();
		return SUCCESS;
	}

	// //////////////////////////////同一级领导岗位通讯录/////////////////////////////////////////////////
	public String selUserOfSameLevelFromTree() throws Exception {
		// Any submitted groupId is replaced by the user's level group id, with rootGroupId as the
		// fallback.
		this.groupId = SecurityContextService.getLevelGroupId();
		if (FrameworkUtil.convertToNull(groupId) == null) {
			groupId = rootGroupId;
		}
		this.groupName = organizationService.getGroupById(this.groupId)
				.getName();
		return SUCCESS;
	}

	/**
	 * 依次按部门、岗位、用户查找groupId对应的名称
	 * 
	 * @return
	 * @throws Exception
	 */
	public String selUserFromTree4Message() throws Exception {
		// A comma marks a multi-selection, which only blanks groupName. An empty string shows the
		// root name.
		if (groupId != null && groupId.indexOf(",") != -1) {
			selUserFromMultiTree4Workflow();
		} else if ("".equals(groupId)) {
			groupName = organizationService.getGroupById(this.rootGroupId)
					.getName();
		} else {

			// Otherwise the id is tried as a group, then a role, then a user, with a null result
			// moving on to the next lookup. If all three return null, getName throws
			// NullPointerException. A null groupId also reaches this branch.
			Principal principal = organizationService
					.getGroupById(this.groupId);
			if (principal == null) {
				principal = organizationService
						.getRoleById(this.groupId);
				if (principal == null) {
					principal = organizationService
							.getUserById(this.groupId);
				}
			}
			groupName = principal.getName();
		}
		return SUCCESS;
	}

	/**
	 * 左边带有部门的发送至全体部门内的岗位的通讯录
	 * @return
	 * @throws Exception
	 */
	public String selUserFromTree4Workflow() throws Exception {
		// With no level group, groupName is a single space and groupId falls back to rootGroupId.
		// selUserFromTree4Entrust, selGroupFromTree4PassRead and selUserTree share this logic.
		group = this.getLevelGroup();//用户所在的层级部门
		if(group == null)
		{
			groupName = " ";
			groupId = this.rootGroupId;
		}else
		{
			groupName = group.getName();
			groupId = group.getId();
		}
		log.debug("groupId : " + this.groupId);
		log.debug("groupName : " + this.groupName);
		return SUCCESS;
	}
	
	/**
	 * 授权时选用给全体同级岗位（无部门），用于待委托事宜选人
	 * @return
	 * @throws Exception
	 */
	public String selUserFromTree4Entrust() throws Exception {
		group = this.getLevelGroup();//用户所在的层级部门
		if(group == null)
		{
			groupName = " ";
			groupId = this.rootGroupId;
		}else
		{
			groupName = group.getName();
			groupId = group.getId();
		}
		log.debug("groupId : " + this.groupId);
		log.debug("groupName : " + this.groupName);
		return SUCCESS;
	}
	
	
	
	public String selGroupFromTree4PassRead() throws Exception{
		group = this.getLevelGroup();//用户所在的层级部门
		if(group == null)
		{
			groupName = " ";
			groupId = this.rootGroupId;
		}else
		{
			groupName = group.getName();
			groupId = group.getId();
		}
		log.debug("groupId : " + this.groupId);
		log.debug("groupName : " + this.groupName);
		log.debug("passReadObjectId = " + passReadObjectId);
		log.debug("businessId = " + businessId);
		log.debug("currentWorkitemId = " + currentWorkitemId);
		// Resolution order for currentWorkitemId: a non-blank passReadObjectId wins. Otherwise an
		// existing non-blank currentWorkitemId is kept, and only when that is blank is businessId
		// used.
		if(FrameworkUtil.convertToNull(passReadObjectId) == null)
		{
		  if(FrameworkUtil.convertToNull(currentWorkitemId) == null)
		  {
			currentWorkitemId  = businessId;
		  }
		}else
		{
			currentWorkitemId = passReadObjectId;
		}
		log.debug("currentWorkitemId = " + currentWorkitemId);
		return SUCCESS;
	}

	/**
	 * Has a side effect: besides returning the level group, it stores it in this.group, which the
	 * callers overwrite again anyway.
	 */
	private Group getLevelGroup() {
		String  levelGroupId= SecurityContextService.getLevelGroupId();
		this.group = this.organizationService.getGroupById(levelGroupId);
		return this.group;
	}
	private String neifaType;

	/**
	 * 多部门选择时清空部门名称
	 * @return
	 * @throws Exception
	 */
	private String selUserFromMultiTree4Workflow() throws Exception {
		groupName ="";
		return "success";
	}

	public String saveChiefGroup() throws Exception{
		
		// Passes the submitted groupId to saveChiefGroup_T.
		organizationService.saveChiefGroup_T(groupId);
		return "success";
	}
	
	public String deleteChiefGroup() throws Exception{
		
		// Takes no group id; whatever deleteChiefGroup_T clears is chosen by the service.
		organizationService.deleteChiefGroup_T();
		return "success";
	}
	

	/**
	 * 岗位维护（查看用户权限时的）(供展示岗位部门树用)
	 * 
	 * @return
	 * @throws Exception
	 */
	public String managePosition() throws Exception {
		return SUCCESS;
	}

	public String displayPositionTree() throws Exception {
		// Uses the root literal directly instead of the rootGroupId field, so a submitted
		// rootGroupId has no effect here.
		groupName = organizationService.getGroupById("00000001")
				.getName();
		return "success";
	}

	/**
	 * 显示岗位所关联的用户
	 * @return
	 * @throws Exception
	 */
	public String listPositionUsers() throws Exception{
		User loginUser = this.getLoginUser();
		// The login user is passed along so the service can judge which users of the position to
		// return. positionId is then copied into roleId for the view.
		users = organizationService.getUsersConcernedOfPositionByPage(positionId,loginUser,page);
		this.setRoleId(positionId);
		return SUCCESS;
	}
	

	/*
	 * 全局岗位树
	 */
	public String getGlobalJobsTree() throws Exception {
		return "success";
	}

	/*
	 * 将某个岗位保存到部门中
	 */
	public String doSaveChoosedJob() {
		// Same service call as saveLeadersOfGroup, with jobKey naming the post to assign.
		organizationService.saveLeadersOfGroup_T(groupId, userIdList, jobKey);
		return SUCCESS;
	}

	/*
	 * 全局岗位列表分页显示
	 */
	public String getGlobalJobs() throws Exception {
		// 切换页数
		if (currentPageNo != 0) {
			page.setCurrentPageNo(currentPageNo);
		}
		// 分页查询岗位列表
		jobs = organizationService.getGlobalJobsByPage(page);
		return SUCCESS;
	}

	/*
	 * 保存全局岗位（包含对岗位基本属性的维护）
	 */
	public String saveGlobalJob() throws Exception {
		try {
			organizationService.saveGlobalJob(job);
			return SUCCESS;
		} catch (JobAlreadyExistsException e) {
			// Only an action error is added here, with no field error, unlike the role and group
			// savers.
			addActionError("error.duplicate.job");
			return INPUT;
		}
	}

	/*
	 * 删除选中岗位
	 */
	public String deleteGlobalJobs() throws Exception {
		organizationService.deleteGlobalJobs_T(jobIdList);
		return SUCCESS;
	}

	/*
	 * 根据岗位id获取要编辑的岗位
	 */
	public String getJobById() throws Exception {
		job = organizationService.getGlobalJobById(jobId);
		return SUCCESS;
	}

	/*
	 * 更新岗位属性
	 */
	public String updateJob() throws Exception {
		try {
			// 更新岗位关键字
			String key = this.organizationService.getGlobalJobById(job.getId())
					.getKey();// 得到岗位原先的key
			organizationService.updateJob(job);
			this.organizationService.updateJobKey(key, job);
			return SUCCESS;
		} catch (JobAlreadyExistsException e) {
			addActionError("error.duplicate.job");
			return INPUT;
		}
	}

	public String getResourceByGroupId() throws Exception {
		return "success";
	}

	// 左边带有部门的发送至全体部门内的岗位的通讯录
	public String selUserTree() throws Exception {
		// Same level-group fallback as selUserFromTree4Workflow: a single-space name and
		// rootGroupId when no level group exists.
		group = this.getLevelGroup();// 用户所在的层级部门
		if (group == null) {
			groupName = " ";
			groupId = this.rootGroupId;
		} else {
			groupName = group.getName();
			groupId = group.getId();
		}
		log.debug("groupId : " + this.groupId);
		log.debug("groupName : " + this.groupName);
		return SUCCESS;
	}
}
