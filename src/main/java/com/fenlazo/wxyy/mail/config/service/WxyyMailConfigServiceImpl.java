/*
 * Implements the mail configuration service on BaseService. Each lookup builds an HQL string by
 * concatenation, passing every argument through escapeHql first. The list lookups turn an empty
 * result into null, so callers test for null rather than for emptiness. The paged methods run
 * pagedQuery with the caller's page number and size, then copy the totals back into that same Page
 * object.
 */
package com.fenlazo.wxyy.mail.config.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.wxyy.mail.config.pojo.WxyyMailConfig;

import java.util.List;

public class WxyyMailConfigServiceImpl extends BaseService implements WxyyMailConfigService{

    public void deleteWxyyMailConfig(String id) {
        deleteEntityById(WxyyMailConfig.class, id);
    }

    public void deleteWxyyMailConfigs(String[] ids) {
        // Blank or null entries in the array are skipped; each remaining id is deleted on its own.
        for(int i=0;i<ids.length;i++){
            if (ids[i] != null && !ids[i].equals("")){
                deleteEntityById(WxyyMailConfig.class, ids[i]);
            }            
        }        
    }

    /**
     * Update and save both call saveEntity, so the two behave the same here.
     */
    public void updateWxyyMailConfig(WxyyMailConfig wxyyMailConfig) {
        saveEntity(wxyyMailConfig);
    }

    public void saveWxyyMailConfig(WxyyMailConfig wxyyMailConfig) {
        saveEntity(wxyyMailConfig);
    }
    
    public WxyyMailConfig getWxyyMailConfig(String id) {
        return (WxyyMailConfig) findEntityById(WxyyMailConfig.class, id);
    }
    
    public WxyyMailConfig getWxyyMailConfigByUserid(String userid) {
        String hql="from WxyyMailConfig where userid='"+escapeHql(userid)+"'";
        List list = findByQuery(hql);
        WxyyMailConfig wxyyMailConfig = null;
        // Takes only the first row when several configurations share the user id; no rows gives
        // null.
        if(list != null && list.size()!=0){
            wxyyMailConfig = (WxyyMailConfig)list.get(0);
        }                
        return wxyyMailConfig;
    }

    public List getWxyyMailConfigs(Page page) {
        String hql="from WxyyMailConfig";
        Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
        // The result is compared by identity with HqlPage.EMPTY_PAGE; on that page the caller's
        // Page keeps its old totals and null is returned.
        if(pageRs != HqlPage.EMPTY_PAGE){
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
        return null;
    }
    /**
     * 检测除指定主键外的配置中是否含有所输入的用户或邮箱
     * @param Id
     * @param userid
     * @param mailId
     * @return List，无结果时为null
     */
    public List getWxyyMailConfigById(String Id,String userid,String mailId) {
        // For example, Id "a1", userid "u" and mailId "m" match every other configuration whose
        // userid is "u" or whose mailname is "m"; the record "a1" itself is excluded, which allows
        // an edit to keep its own values.
        String hql="from WxyyMailConfig where id !='"+escapeHql(Id)+"' and (userid='"+escapeHql(userid)+"' or mailname='"+escapeHql(mailId)+"')";
        List list = findByQuery(hql);
        // An empty result becomes null, so callers can use a null check to mean "no conflict".
        if(list != null && list.size() == 0){
          list = null;  
        }
        return list;
    }
    /** 
     * 检测已有的配置文件中是否含有所输入的用户
     * @param Id
     * @param userid
     */
    public List getWxyyMailConfigByUseId(String Id,String userid){
        String hql="from WxyyMailConfig where id !='"+escapeHql(Id)+"' and userid='"+escapeHql(userid)+"'";
        List list = findByQuery(hql);
        if(list != null && list.size() == 0){
          list = null;  
        }
        return list;
    }

    /** 
     * 检测已有的配置文件中是否含有所输入邮箱
     * @param Id
     * @param mailId
     */

    public List getWxyyMailConfigByMailId(String Id, String mailId) {
        String hql="from WxyyMailConfig where id !='"+escapeHql(Id)+"' and mailname='"+escapeHql(mailId)+"' ";
        List list = findByQuery(hql);
        if(list != null && list.size() == 0){
          list = null;  
        }
        return list;
    }
    

    /*
     *  按登录名查询用户
     *  return  List，无结果时为null
     */    
    public List getUserInforById(String userId) {
        // Matches the user's login name, not the user's primary key.
        String hql ="from User WHERE loginname = '"+escapeHql(userId)+"'";
        List list = findByQuery(hql);
        if(list !=null && list.size()==0)
            list = null;
        return list;
    }

    public User getUserById(String Id) {
        String hql ="from User WHERE Id = '"+escapeHql(Id)+"'";
        List list = findByQuery(hql);
        // An empty result gives null; otherwise the first user found is returned.
        if(list != null && list.size()==0)
            return null;
        return ((User)list.get(0));
    }

    public List getWxyyMailInfor(String userId, Page page) {
        // Paged listing of the configurations for one user id, with the same EMPTY_PAGE handling
        // as getWxyyMailConfigs.
        String hql ="from WxyyMailConfig WHERE userid = '"+escapeHql(userId)+"'";
        Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
        if(pageRs != HqlPage.EMPTY_PAGE){
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
        return null;
    }

    public List getWxyyMailInforByMail(String mailId, Page page) {
        String hql ="from WxyyMailConfig WHERE mailname = '"+escapeHql(mailId)+"'";
        Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
        if(pageRs != HqlPage.EMPTY_PAGE){
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
        return null;
    }

    /** 转义HQL字符串字面量中的单引号 */
    private static String escapeHql(String value) {
        // Doubles each single quote so the value stays inside its HQL literal, turning O'Neil into
        // O''Neil; null is returned as null, and string concatenation then puts the text null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
