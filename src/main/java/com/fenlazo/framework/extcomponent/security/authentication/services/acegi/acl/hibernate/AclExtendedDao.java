package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.hibernate;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;

import java.util.List;

import org.acegisecurity.acl.basic.AclObjectIdentity;
import org.acegisecurity.acl.basic.BasicAclEntry;
import org.acegisecurity.acl.basic.BasicAclExtendedDao;
import org.springframework.dao.DataAccessException;

/**
 * 这是一个ACL扩展接口，定义了以下扩展功能: <br>
 * 1.删除现有权限信息<br>
 * 2.更新现有权限信息<br>
 * 3.扩展需要进行安全鉴定的业务类：updateAcl和deleteACLs <br>
 * 4.读取现有的ACL列表：getAcls<br>
 * 5.支持分页数据按照ACL的过滤
 */
public interface AclExtendedDao extends BasicAclExtendedDao
{

    /**
     * 根据recipient删除ACL授权信息
     * 
     * @param recipient
     *            用户或角色ID
     * @throws DataAccessException
     *             数据访问中的任何错误
     */
    public void deleteACLs(Object recipient) throws DataAccessException;

    /***
     * 根据某个用户或多个角色的按照给定的业务PO名称获取相关的所有业务ID列表
     * 
     * @param className
     *            业务PO的类全称
     * @param recipients
     *            用户或角色ID列表
     * @return 业务ID列表
     */
    List<String> getAcls(String className, String[] recipients);

    /**
     * 根据某个用户或多个角色的按照给定的业务PO名称获取相关的所有业务ID列表
     * 
     * @param queryObject
     *            封装的查询条件
     * @param recipients
     *            用户或角色ID列表
     * @param page
     *            分页限定
     * @return 业务ID分页结果
     */
    Page getAcls(QueryObject queryObject, String[] recipients, Page page);

    /***
     * 创建权限
     * 
     * @param basicAclEntry
     *            包含权限信息
     * @param domainInstance
     *            业务领域相关的类对象
     */
    void createAcl(BasicAclEntry basicAclEntry, Object domainInstance);

    /***
     * 更新权限
     * 
     * @param aclIdentity
     *            包含权限信息
     * @param domainInstance
     *            业务领域相关的类对象
     */
    void updateAcl(AclObjectIdentity aclIdentity, Object domainInstance);

}
