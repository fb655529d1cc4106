/*
 * Declares the service for a user's business shortcuts. It lists them whole or a page at a time,
 * fetches, saves, updates and deletes one or many, lists the picture files under a web root, and
 * lists a user's shortcuts filled in with their module's name and URL.
 */
package com.fenlazo.framework.extcomponent.shortcut.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.shortcut.pojo.BusinessShortcut;

import java.util.List;

public interface BusinessShortcutService extends IService{

    public List getBusinessShortcuts(String userId);

    public List getBusinessShortcuts(String userId,Page page);

    public BusinessShortcut getBusinessShortcut(String id);

    public void saveBusinessShortcut(BusinessShortcut businessShortcut);

    public void updateBusinessShortcut(BusinessShortcut businessShortcut);

    public void deleteBusinessShortcut(String id);

    public void deleteBusinessShortcuts(String[] ids);

    //获取可供选择的图片
    public List<String> getSelectablePics(String webRoot);

    public List<BusinessShortcut> getShortcutWithUrlOfUser(String userId);
    
}
