/*
 * Declares the operations on Apply records: fetch one by id, list all, list one page, list by
 * state, save, update, and delete one or several by id.
 */
package com.fenlazo.apply.service;

import com.fenlazo.apply.pojo.Apply;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;

import java.util.List;

public interface ApplyService extends IService{
    public List getApplys(Page page);

    public Apply getApply(String id);
    
    public void saveApply(Apply apply);
    
    public void updateApply(Apply apply);
    
    public void deleteApply(String id);
    
    public void deleteApplys(String[] ids);
    
    public List getApplys();
    
    public List getApplysbyState(String state);
}
