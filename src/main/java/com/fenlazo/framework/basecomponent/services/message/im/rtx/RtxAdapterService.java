/*
 * Declares the calls that RtxAdapterServiceImpl forwards to the RTX server, each named after the
 * remote method it invokes.
 */
package com.fenlazo.framework.basecomponent.services.message.im.rtx;

/**
 * The RTX server's operations: the organization mirror, notices, user state
 * and SMS.
 */
public interface RtxAdapterService {

    /**
     * The parent id comes first, the reverse of AdapterService.AddDept.
     */
    void AddDept(String parentRtxId, String deptRtxId, String name, String desc);

    void UpdateDept(String parentRtxId, String deptRtxId, String name, String desc);

    void DeleteDept(String deptRtxId, int flag);

    void AddUser(String deptRtxId, String loginName, String pwd, String realName, String mobile, String userRtxId);

    void UpdateUser(String deptRtxId, String loginName, String pwd, String realName, String mobile, String userRtxId);

    void DeleteUser(String loginName);

    void moveUserInGroups(String userRtxId, String newDeptRtxId, String loginName, String pwd,
            String realName, String mobile, String rtxId);

    /**
     * All six values are sent as text.
     */
    void Notify(String receiverRtxId, String title, String content, String type, String emergency, String delay);

    /** 0 when the user is offline. */
    int QueryUserState(String rtxId);

    void SendSm2(String senderRtxId, String receiverRtxId, String msg, int flag);
}
