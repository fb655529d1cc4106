/*
 * Contract for creating, updating and deleting a user's certificate-to-terminal binding; each
 * operation takes its values as separate strings and returns a string whose format the interface
 * leaves open.
 */
package com.fenlazo.user.ca.info.pojo;

public interface IUserCaInfor {
    /**
     * 新增用户的证书与终端绑定
     */
    public String getUserCaInfor(String id, String cerid, String appdate, String limdate, String cerstat,
            String userid, String phonum, String photype, String instrumentId, String bindstat);

    /**
     * 修改用户的证书与终端绑定
     */
    public String getUpdateUserCaInfor(String id, String cerid, String appdate, String limdate, String cerstat,
            String userid, String phonum, String photype, String instrumentId, String bindstat);

    /**
     * 删除用户的证书与终端绑定
     */
    public String getDeleteUserCaInfor(String id);
}
