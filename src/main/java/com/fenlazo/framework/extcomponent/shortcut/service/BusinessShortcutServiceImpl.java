/*
 * Stores and fetches business shortcuts through the persistence helpers inherited from
 * BaseService, selecting a user's shortcuts by userId. Paged listing writes the totals back into
 * the caller's Page. getShortcutWithUrlOfUser reuses the unpaged listing and fills each shortcut's
 * function name and URL from the BizModule found by its functionId, so BizModuleService must be
 * injected through its setter before that call. Picture listing reads the file system directly and
 * touches no stored data.
 */
package com.fenlazo.framework.extcomponent.shortcut.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.shortcut.pojo.BusinessShortcut;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BusinessShortcutServiceImpl extends BaseService implements BusinessShortcutService {

    public void deleteBusinessShortcut(String id) {
        deleteEntityById(BusinessShortcut.class, id);
    }

    /**
     * Blank and null ids are skipped, so {"a", "", null} deletes only "a"; the array itself must
     * not be null.
     */
    public void deleteBusinessShortcuts(String[] ids) {
        for (int i = 0; i < ids.length; i++) {
            String businessShortcutId = ids[i];
            if (businessShortcutId != null && !businessShortcutId.equals("")) {
                deleteEntityById(BusinessShortcut.class, businessShortcutId);
            }
        }

    }

    /**
     * Update and save both end in saveEntity, so they take the same path.
     */
    public void updateBusinessShortcut(BusinessShortcut businessShortcut) {

        saveEntity(businessShortcut);
    }

    public void saveBusinessShortcut(BusinessShortcut businessShortcut) {
        saveEntity(businessShortcut);
    }

    public BusinessShortcut getBusinessShortcut(String id) {
        return (BusinessShortcut) findEntityById(BusinessShortcut.class, id);
    }

    public List getBusinessShortcuts(String userId) {
        String hql = "from BusinessShortcut a where userId=?";
        return findByOutQuery(hql, userId);
    }

    /**
     * page is read for the page number and size and then receives the total size and page count.
     * The result is null, not an empty list, only when pagedQuery returns the shared
     * HqlPage.EMPTY_PAGE instance, since the check is by identity.
     */
    public List getBusinessShortcuts(String userId, Page page) {
        String hql = "from BusinessShortcut a where userId=?";
        Object[] obj = { userId };
        Page pageRs = pagedQuery(hql, obj, page.getCurrentPageNo(), page.getPageSize());
        if (pageRs != HqlPage.EMPTY_PAGE) {
            page.setTotalSize(pageRs.getTotalSize());
            page.setTotalPageCount(pageRs.getTotalPageCount());
            return (List) pageRs.getResult();
        }
        return null;
    }

    public List<String> getSelectablePics(String webRoot) {

        List<String> pics = new ArrayList<String>();
        String picRoot = File.separator + "business" + File.separator + "shortcut" + File.separator + "piclib";
        // Every backslash becomes a forward slash, so on Windows \business\shortcut\piclib turns
        // into /business/shortcut/piclib and entries read like /business/shortcut/piclib/a.png;
        // only plain files are listed, not subfolders.
        String picRootRef = picRoot.replaceAll("\\\\", "\\/");
        File realPicFolder = new File(webRoot + File.separator + picRoot);
        for (File picFile : realPicFolder.listFiles()) {
            if (picFile.isFile()) {
                pics.add(picRootRef + "/" + picFile.getName());
            }
        }
        return pics;
    }

    /**
     * 返回用户所有的快捷方式
     */
    public List<BusinessShortcut> getShortcutWithUrlOfUser(String userId) {
        List<BusinessShortcut> rtn = new ArrayList<BusinessShortcut>();
        List withoutUrlShortcuts = getBusinessShortcuts(userId);
        for (Object shortcuteObj : withoutUrlShortcuts) {
            BusinessShortcut businessShortcut = (BusinessShortcut) shortcuteObj;
            // A shortcut whose module is not found is still returned with its name and URL left as
            // loaded; the fields are set on the loaded objects themselves.
            BizModule bizModule = bizModuleService.getBizModule(businessShortcut.getFunctionId());
            if (bizModule != null) {
                businessShortcut.setFunctionName(bizModule.getName());
                businessShortcut.setFunctionUrl(bizModule.getUrl());
            }
            rtn.add(businessShortcut);
        }
        return rtn;
    }
    
    //模块配置的业务逻辑层
    private BizModuleService bizModuleService;

    public void setBizModuleService(BizModuleService bizModuleService) {
        this.bizModuleService = bizModuleService;
    }
}
