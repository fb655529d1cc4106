/*
 * On web application startup, seeds the database through the container's initDatabaseService when
 * no BizModule records exist, then reloads the dictionary cache so it includes the seeded data.
 * Components are fetched by name from the Framework engine's container, which must already be
 * available when this listener runs.
 */
package com.fenlazo.framework.extcomponent.database.listener;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.database.services.InitDatabaseService;
import com.fenlazo.framework.extcomponent.datadictionary.services.DataDictionaryService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;

import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class InitDatabaseListener implements ServletContextListener {
	
	/**
	 * The listener holds nothing, so shutdown needs no cleanup.
	 */
	public void contextDestroyed(ServletContextEvent sce) {
		
	}

    public void contextInitialized(ServletContextEvent sce) {
       
        // 取得业务模块服务(服务名为：bizModuleService)
        BizModuleService bizModuleService = (BizModuleService) (Framework.getEngine()
                .getContainer().getComponent("bizModuleService"));
        // 从业务模块中取得业务模块列表
        List bizModuleList = bizModuleService.findAll(BizModule.class);
        // 没有任何业务模块时初始化数据库
        if(bizModuleList.isEmpty()){
        	// An empty module list is the only signal of a fresh database, so once any module
        	// exists, later startups skip seeding.
        	InitDatabaseService initDatabaseService = (InitDatabaseService) (Framework.getEngine().getContainer().getComponent("initDatabaseService"));
            initDatabaseService.execute(sce);	
            // The dictionary cache was filled when the container started, before the seed data.
            ((DataDictionaryService) Framework.getEngine().getContainer().getComponent("dictionaryService")).initCache();
        }
    }

}
