package com.fenlazo.user.ca.info.pojo;

public interface IUserInfor {
    /**
     * 返回用户信息
     * @param userid 用户ID
     */
    public String getUserInfor(String userid);
	
    /**
     * 返回组信息
     * @param userid 用户ID
     */
    public String getGroupInfor(String userid);
	
    /**
     * 返回人员和部门的对应关系
     * @param userid 用户ID
     */
    public String getUserToGroup(String userid);
}
