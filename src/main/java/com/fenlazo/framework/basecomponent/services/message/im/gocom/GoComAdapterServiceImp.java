/*
 * Implements AdapterService by turning each organization change into a POST to the GoCom server
 * through one ImServerClient. The server address is read from goCom.address when the instance is
 * built. Each mirror method passes its parameters positionally as arg0..argN in the order of its
 * Object[], so that order is the contract with the server. IM ids are read and allocated against
 * orgmodel_user and orgmodel_group through ImServerClient's static helpers. A non-200 status or an
 * IOException reaches the caller as IllegalStateException, which no method here catches.
 */
package com.fenlazo.framework.basecomponent.services.message.im.gocom;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.basecomponent.services.message.im.ImServerClient;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxDataModel;

/**
 * Calls the HTTP interface of the GoCom server at goCom.address (host:port)
 * of config.properties; the IM ids live in the rtxId columns.
 */
public class GoComAdapterServiceImp implements AdapterService {

    private static final String GROUPTABLENAME = "orgmodel_group";

    private static final String USERTABLENAME = "orgmodel_user";

    /**
     * The address string is read once at construction, so an existing adapter never sees a later
     * change to goCom.address.
     */
    private final ImServerClient server = new ImServerClient(StaticConfigService.getSystemConfig().getString("goCom.address"));

    public String getRtxIdOfUser(String userId) {
        return ImServerClient.getRtxId(USERTABLENAME, userId);
    }

    public String getRtxIdOfGroup(String groupId) {
        return ImServerClient.getRtxId(GROUPTABLENAME, groupId);
    }

    /**
     * Runs under ImServerClient's class lock, so allocations for both tables are serialized; a row
     * whose rtxId is null or "0" gets max(rtxId)+1, e.g. max 41 gives 42.
     */
    public String getAndUpdateRtxId(String id, String tableName) {
        return ImServerClient.getAndUpdateRtxId(id, tableName);
    }

    public String getGROUPTABLENAME() {
        return GROUPTABLENAME;
    }

    public String getUSERTABLENAME() {
        return USERTABLENAME;
    }

    /**
     * True only when goCom.enabled and rtx.enabled are both false; each flag is a static field
     * read once at class load.
     */
    public boolean isDupl() {
        return !GoComDataModel.goComEnabled && !RtxDataModel.RTX_ENABLED;
    }

    /**
     * Here the department's own id is arg0 and the parent is arg1, the reverse of
     * RtxAdapterServiceImpl.AddDept.
     */
    public void AddDept(String deptRtxId, String parentRtxId, String name, String weight) {
        server.call("AddDept", new Object[] {deptRtxId, parentRtxId, name, weight});
    }

    public void UpdateDept(String deptRtxId, String parentRtxId, String name, String weight) {
        server.call("UpdateDept", new Object[] {deptRtxId, parentRtxId, name, weight});
    }

    public void DeleteDept(String deptRtxId) {
        server.call("DeleteDept", new Object[] {deptRtxId});
    }

    public void AddUser(String userRtxId, String deptRtxId, String loginName, String pwd, String realName,
            String sex, String mobile, String phone, String email, String position) {
        // Any null among the ten values goes out as an empty form field, because
        // ImServerClient.call maps null to "".
        server.call("AddUser", new Object[] {userRtxId, deptRtxId, loginName, pwd, realName, sex, mobile, phone,
                email, position});
    }

    public void UpdateUser(String userRtxId, String deptRtxId, String loginName, String pwd, String realName,
            String sex, String mobile, String phone, String email, String position) {
        server.call("UpdateUser", new Object[] {userRtxId, deptRtxId, loginName, pwd, realName, sex, mobile,
                phone, email, position});
    }

    public void DeleteUser(String userRtxId, String loginName, String deptRtxId) {
        server.call("DeleteUser", new Object[] {userRtxId, loginName, deptRtxId});
    }

    public void UserDeptMove(String userRtxId, String newDeptRtxId, String oldDeptRtxId) {
        server.call("UserDeptMove", new Object[] {userRtxId, newDeptRtxId, oldDeptRtxId});
    }
}
