/*
 * Implements RtxAdapterService by posting each call to the RTX server through one ImServerClient
 * built from rtx.server.ip at construction. Arguments go out as arg0..argN in the order of each
 * Object[]. Int values are boxed and sent as decimal text, and nulls are sent as empty strings.
 * Failures reach the caller as IllegalStateException from ImServerClient.call.
 */
package com.fenlazo.framework.basecomponent.services.message.im.rtx;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.basecomponent.services.message.im.ImServerClient;

/**
 * The local adapter: calls the HTTP interface of the RTX server at
 * rtx.server.ip (host:port) of config.properties.
 */
public class RtxAdapterServiceImpl implements RtxAdapterService {

    /**
     * The address is captured once, so a later config change does not reach this instance.
     */
    private final ImServerClient server = new ImServerClient(StaticConfigService.getSystemConfig().getString("rtx.server.ip"));

    public void AddDept(String parentRtxId, String deptRtxId, String name, String desc) {
        server.call("AddDept", new Object[] {parentRtxId, deptRtxId, name, desc});
    }

    public void UpdateDept(String parentRtxId, String deptRtxId, String name, String desc) {
        server.call("UpdateDept", new Object[] {parentRtxId, deptRtxId, name, desc});
    }

    public void DeleteDept(String deptRtxId, int flag) {
        // Boxed so call can turn it into text, e.g. flag 1 is sent as arg1=1.
        server.call("DeleteDept", new Object[] {deptRtxId, Integer.valueOf(flag)});
    }

    public void AddUser(String deptRtxId, String loginName, String pwd, String realName, String mobile,
            String userRtxId) {
        server.call("AddUser", new Object[] {deptRtxId, loginName, pwd, realName, mobile, userRtxId});
    }

    public void UpdateUser(String deptRtxId, String loginName, String pwd, String realName, String mobile,
            String userRtxId) {
        server.call("UpdateUser", new Object[] {deptRtxId, loginName, pwd, realName, mobile, userRtxId});
    }

    public void DeleteUser(String loginName) {
        server.call("DeleteUser", new Object[] {loginName});
    }

    public void moveUserInGroups(String userRtxId, String newDeptRtxId, String loginName, String pwd,
            String realName, String mobile, String rtxId) {
        // userRtxId and rtxId are sent separately, as arg0 and arg6.
        server.call("moveUserInGroups", new Object[] {userRtxId, newDeptRtxId, loginName, pwd, realName, mobile,
                rtxId});
    }

    public void Notify(String receiverRtxId, String title, String content, String type, String emergency,
            String delay) {
        server.call("Notify", new Object[] {receiverRtxId, title, content, type, emergency, delay});
    }

    public int QueryUserState(String rtxId) {
        // call trims the answer before parsing, so "1\n" yields 1; an empty or non-numeric answer
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(server.call("QueryUserState", new Object[] {rtxId}));
    }

    public void SendSm2(String senderRtxId, String receiverRtxId, String msg, int flag) {
        // flag is boxed and sent as arg3 in decimal text.
        server.call("SendSm2", new Object[] {senderRtxId, receiverRtxId, msg, Integer.valueOf(flag)});
    }
}
