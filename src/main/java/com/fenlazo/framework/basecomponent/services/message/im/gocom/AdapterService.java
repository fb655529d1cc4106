package com.fenlazo.framework.basecomponent.services.message.im.gocom;

/**
 * Mirrors the organization into an IM server, keyed by the IM ids of its
 * users and departments.
 */
public interface AdapterService {

    String getRtxIdOfUser(String userId);

    String getRtxIdOfGroup(String groupId);

    /** The IM id of a row, a new one allocated when it has none. */
    String getAndUpdateRtxId(String id, String tableName);

    String getGROUPTABLENAME();

    String getUSERTABLENAME();

    /** true when there is nothing to mirror into. */
    boolean isDupl();

    void AddDept(String deptRtxId, String parentRtxId, String name, String weight);

    void UpdateDept(String deptRtxId, String parentRtxId, String name, String weight);

    void DeleteDept(String deptRtxId);

    void AddUser(String userRtxId, String deptRtxId, String loginName, String pwd, String realName, String sex,
            String mobile, String phone, String email, String position);

    void UpdateUser(String userRtxId, String deptRtxId, String loginName, String pwd, String realName, String sex,
            String mobile, String phone, String email, String position);

    void DeleteUser(String userRtxId, String loginName, String deptRtxId);

    void UserDeptMove(String userRtxId, String newDeptRtxId, String oldDeptRtxId);
}
