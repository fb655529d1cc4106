/*
 * Keeps the links between principals and resources through PrincipalDAO and ResourceDAO, and
 * passes ACL record work to the injected AclService. Id lists arrive as ';'-separated strings that
 * each method splits with StringTokenizer. The BizModule methods also split each token at ':' into
 * an id and an operate, then widen or narrow the stored operate instead of simply adding or
 * deleting links. The three collaborators are set through setters and must be in place before any
 * method is called.
 */
package com.fenlazo.framework.extcomponent.security.services;

import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.services.AclService;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;
import com.fenlazo.framework.extcomponent.security.dao.ResourceDAO;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.po.Resource;
import com.fenlazo.framework.extcomponent.security.services.event.PrincipalDeleteEvent;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.context.ApplicationContextAware;

public class SecurityServiceImpl extends BaseService implements SecurityService, ApplicationContextAware {

    /**
     * Loads and saves principals, their resource links and the operate stored on each link.
     */
    private PrincipalDAO principalDAO;
    private ResourceDAO resourceDAO;
    /**
     * Receives every ACL record call; this class only adds splitting of principal id lists.
     */
    private AclService aclService;

    public void setAclService(AclService aclService) {
        this.aclService = aclService;
    }

    public void setPrincipalDAO(PrincipalDAO principalDAO) {
        this.principalDAO = principalDAO;
    }

    public void setResourceDAO(ResourceDAO resourceDAO) {
        this.resourceDAO = resourceDAO;
    }


    /**
     * 查询某principal下的所有资源
     *
     * @param principalId
     * @return
     */
    public List getResourceOfPrincipal(String principalId) {
        List list = principalDAO.getResourcesOfPrincipal(principalId);
        // An empty DAO result is turned into null, so callers must check for null, not for an
        // empty list; the two getters below follow the same rule.
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * 按类型查询某principal下的所有资源
     *
     * @param principalId
     * @return
     */
    public List getResourceOfPrincipalByType(String principalId, String resType) {
        List list = principalDAO.getResourcesOfPrincipalByType(principalId, resType);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * 得到该资源下的所有用户,包括角色和用户
     *
     * @param resourceId
     * @return
     */
    public List getPrincipalOfResource(String resourceId) {
        List list = resourceDAO.getPrincipalsOfResource(resourceId);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }


    /**
     * 分配以改安全用户的权限
     *
     * @param principalId
     * @param resIdList
     */
    public void addPermissionOfPrincipal(String principalId, String resIdList) {
        // For example "r1;r2" gives the tokens r1 and r2; StringTokenizer skips empty tokens, so
        // an empty string adds nothing but the principal is still saved.
        StringTokenizer token = new StringTokenizer(resIdList, ";");
        // The principal is loaded once and every resource is added to it in memory, so the single
        // save after the loop stores all additions together.
        Principal principal = principalDAO.getPrincipal(principalId);
        while (token.hasMoreTokens()) {
            String resId = token.nextToken();
            Resource res = resourceDAO.getResource(resId);
            principal.addResource(res);
        }

        principalDAO.savePrincipal(principal);
    }

    /**
     * 把当前资原分配给其它用户
     *
     * @param resId
     * @param principalIdList
     */
    public void addPermissionOfResource(String resId, String principalIdList) {
        StringTokenizer token = new StringTokenizer(principalIdList, ";");
        // Here the resource is loaded once, and each listed principal is loaded, linked and saved
        // inside the loop.
        Resource res = resourceDAO.getResource(resId);
        while (token.hasMoreTokens()) {
            String principalId = token.nextToken();
            Principal principal = principalDAO.getPrincipal(principalId);
            principal.addResource(res);
            principalDAO.savePrincipal(principal);
        }
    }

    /**
     * 给业务功能模块分配指定用户权限
     *
     * @param principalId
     * @param resIdList
     */
    public void addBizModulePermissionOfPrincipal(String principalId, String resIdList) {
        StringTokenizer token = new StringTokenizer(resIdList, ";");
        Principal principal = principalDAO.getPrincipal(principalId);
        while (token.hasMoreTokens()) {
            String resIdOperate = token.nextToken();  //resid:function
            // For example "r1:function_view" splits into r1 and function_view; a token without ':'
            // makes resIdOperates[1] throw ArrayIndexOutOfBoundsException.
            String[] resIdOperates = resIdOperate.split(":");
            String operate = principalDAO.getOperate(principalId, resIdOperates[0]);
            // A null operate means there is no link yet, so a link is added with the requested
            // operate. A different stored operate is widened to function_both; for example, stored
            // function_view plus requested function_accredit gives function_both. An equal operate
            // leaves the link unchanged.
            if (operate == null) {
                Resource res = resourceDAO.getResource(resIdOperates[0]);
                principal.addResource(res, resIdOperates[1]);
            } else if (!operate.equals(resIdOperates[1])) {
                // updateOperate writes through the DAO at once, while new links added above wait
                // for savePrincipal after the loop.
                principalDAO.updateOperate(principalId, resIdOperates[0], "function_both");
            }
        }
        principalDAO.savePrincipal(principal);
    }

    /**
     * 给业务功能模块分配指定用户权限
     *
     * @param resId
     * @param principalIdList
     */
    public void addBizModulePermissionOfResource(String resId, String principalIdList) {
        // Mirrors addBizModulePermissionOfPrincipal with the roles swapped: the tokens are
        // 'principalId:operate' for the single resource, and each new link is saved per principal
        // inside the loop.
        StringTokenizer token = new StringTokenizer(principalIdList, ";");
        Resource res = resourceDAO.getResource(resId);
        while (token.hasMoreTokens()) {
            String idOperate = token.nextToken();
            String[] idOperates = idOperate.split(":");
            String operate = principalDAO.getOperate(idOperates[0], resId);
            if (operate == null) {
                Principal principal = principalDAO.getPrincipal(idOperates[0]);
                principal.addResource(res, idOperates[1]);
                principalDAO.savePrincipal(principal);
            } else if (!operate.equals(idOperates[1])) {
                principalDAO.updateOperate(idOperates[0], resId, "function_both");
            }
        }
    }

    /**
     * 取消某用户的所有权限
     *
     * @param principalId
     */
    public void removePermissionOfPrincipal(String principalId) {
        // Each linked resource is unlinked one by one. Afterwards the principal's ACL data is
        // deleted and a PrincipalDeleteEvent is published through actx, so listeners run after the
        // links are gone.
        List resList = principalDAO.getResourcesOfPrincipal(principalId);
        if (!resList.isEmpty()) {
            Iterator its = resList.iterator();
            while (its.hasNext()) {
                Resource res = (Resource) its.next();
                principalDAO.removeResourceOfPrincipal(principalId, res.getId());
            }
        }
        //只是删除ACL的主体数据
        aclService.deleteACLPermissionOfPrincipal(principalId);

        //如果需要的话可以发出相应的消息，根据监听器的定义来实现通知
        actx.publishEvent(new PrincipalDeleteEvent(principalId));
    }

    /**
     * 取消某用户的指定权限
     *
     * @param principalId
     * @param resIdList   指定权限
     */
    public void removePermissionOfPrincipalById(String principalId, String resIdList) {
        // Each token causes one removal call, whatever operate the link stores.
        StringTokenizer token = new StringTokenizer(resIdList, ";");
        while (token.hasMoreTokens()) {
            String resId = token.nextToken();
            principalDAO.removeResourceOfPrincipal(principalId, resId);
        }
    }

    /**
     * 取消某资源的指定用户
     *
     * @param resId
     * @param principalIdList
     */
    public void removePermissionOfResourceById(String resId, String principalIdList) {
        StringTokenizer token = new StringTokenizer(principalIdList, ";");
        while (token.hasMoreTokens()) {
            String principalId = token.nextToken();
            principalDAO.removeResourceOfPrincipal(principalId, resId);
        }
    }

    /**
     * 取消某用户的业务功能权限
     *
     * @param principalId
     * @param resIdList   指定权限
     */
    public void removeBizModulePermissionOfPrincipal(String principalId, String resIdList) {
        StringTokenizer token = new StringTokenizer(resIdList, ";");
        while (token.hasMoreTokens()) {
            String resIdOperate = token.nextToken();  //resid:function
            String[] resIdOperates = resIdOperate.split(":");
            String operate = principalDAO.getOperate(principalId, resIdOperates[0]);
            // If the stored operate equals the one being removed, the whole link is dropped.
            // Otherwise the link is rewritten to the other single operate. For example, stored
            // function_both minus function_view leaves function_accredit, and minus anything else
            // leaves function_view. Every named link must already exist, because a null operate
            // makes operate.equals throw NullPointerException.
            if (!operate.equals(resIdOperates[1])) {
                if ("function_view".equals(resIdOperates[1])) {
                    principalDAO.updateOperate(principalId, resIdOperates[0], "function_accredit");
                } else {
                    principalDAO.updateOperate(principalId, resIdOperates[0], "function_view");
                }
            } else {
                principalDAO.removeResourceOfPrincipal(principalId, resIdOperates[0]);
            }
        }
    }

    /**
     * 取消某资源的业务功能权限
     *
     * @param resId
     * @param principalIdList
     */
    public void removeBizModulePermissionOfResource(String resId, String principalIdList) {
        StringTokenizer token = new StringTokenizer(principalIdList, ";");
        while (token.hasMoreTokens()) {
            String idOperate = token.nextToken();
            String[] idOperates = idOperate.split(":");
            // Same narrowing rule as removeBizModulePermissionOfPrincipal, applied to one resource
            // with tokens of the form 'principalId:operate'.
            String operate = principalDAO.getOperate(idOperates[0], resId);
            if (!operate.equals(idOperates[1])) {
                if ("function_view".equals(idOperates[1])) {
                    principalDAO.updateOperate(idOperates[0], resId, "function_accredit");
                } else {
                    principalDAO.updateOperate(idOperates[0], resId, "function_view");
                }
            } else {
                principalDAO.removeResourceOfPrincipal(idOperates[0], resId);
            }
        }
    }

    /**
     * 取消所有分配给principal的此资源
     *
     * @param resourceId
     */
    public void removePermissionOfResource(String resourceId) {
        // Unlinks the resource from every principal the ResourceDAO reports, one DAO call per
        // principal. Unlike removePermissionOfPrincipal, no ACL data is deleted and no event is
        // published.
        List resList = resourceDAO.getPrincipalsOfResource(resourceId);
        if (!resList.isEmpty()) {
            Iterator its = resList.iterator();
            while (its.hasNext()) {
                Principal principal = (Principal) its.next();
                principalDAO.removeResourceOfPrincipal(principal.getId(), resourceId);
            }
        }
    }

    /**
     * 取得ACL列表
     */
    public List getACLPermissions(String className, String id) {
        // Returned straight from AclService, without the empty-to-null rule used by the link
        // getters.
        return aclService.getACLPermissions(className, id);
    }

    /**
     * 删除ACL记录
     */
    public void deleteACLPermissions(String className, String id, String principalIdList) {
        // One AclService deletion per principal id in the ';'-separated list.
        StringTokenizer token = new StringTokenizer(principalIdList, ";");
        while (token.hasMoreTokens()) {
            String priId = token.nextToken();
            aclService.deleteACLPermission(className, id, priId);
        }
    }

    /**
     * 创建ACL记录
     */
    public void createACLPermission(String className, String id, int mask, String principalIdList) {
        StringTokenizer token = new StringTokenizer(principalIdList, ";");
        while (token.hasMoreTokens()) {
            String priId = token.nextToken();
            aclService.createACLPermission(className, id, mask, priId);
        }
    }

    /**
     * 更改ACL记录的掩码
     */
    public void changeMaskOfACLPermission(String className, String id, int mask, String principalId) {
        // Takes a single principal id rather than a list, so nothing is split here.
        aclService.changeMaskOfACLPermission(className, id, mask, principalId);
    }
}
