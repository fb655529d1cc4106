/*
 * Contract for paging, reading, saving and deleting synchronization address records, and for
 * finding them by exact key or name.
 */
package com.fenlazo.synchronization.address.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;

import java.util.List;

public interface BwzySynchronizationAddressService extends IService {

    /**
     * 获取
     * @param page
     */
    public List getBwzySynchronizationAddresss(Page page);
    
    /**
	 * 获取
	 * @param id
	 */
	public BwzySynchronizationAddress getBwzySynchronizationAddress(String id);

    /**
     * 保存
     * @param bwzySynchronizationAddress
     */
    public void saveBwzySynchronizationAddress(BwzySynchronizationAddress bwzySynchronizationAddress);

    /**
     * 修改
     * @param bwzySynchronizationAddress
     */
    public void updateBwzySynchronizationAddress(BwzySynchronizationAddress bwzySynchronizationAddress);

    /**
	 * 删除
	 * @param id
	 */
    public void deleteBwzySynchronizationAddress(String id);

	/**
	 * 删除一组指定的key业务实体
	 * @param ids
	 */	
	public void deleteBwzySynchronizationAddresss(String[] ids);
	
	/**
	 * Returns every record whose key equals the value exactly. The callers shown use only the
	 * first element.
	 */
	public List getBwzySynchronizationAddressServiceByKey(String key);
	
	/**
	 * Returns every record whose name equals the value exactly, in the same way as the key lookup.
	 */
	public List getBwzySynchronizationAddressServiceByName(String name);
}
