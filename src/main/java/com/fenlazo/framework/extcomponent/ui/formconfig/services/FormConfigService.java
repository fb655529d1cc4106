/*
 * Resolves a function ID to its page meta configuration: the injected module service finds the
 * business module, and that module's name selects a document from the shared config factory.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.services;

import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;

public class FormConfigService {

	protected BizModuleService	bizModuleService;

	public BizModuleService getBizModuleService() {
		return bizModuleService;
	}

	public void setBizModuleService(BizModuleService bizModuleService) {
		this.bizModuleService = bizModuleService;
	}

	public PagemetaConfigDocument.PagemetaConfig getPagemetaConfigDocument(String functionId) {
		PagemetaConfigDocument.PagemetaConfig doc = null;
		// A null ID returns null, and so does a document missing under the module name.
		if (functionId != null) {
			// 根据功能ID查找对应的业务模块，再按其模块名称获取页面配置文档
			BizModule bizModule = bizModuleService.getBizModule(functionId);

			// The module name picks the file map and is also the key looked up within it.
			PagemetaConfigDocument pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory.getInstance()
					.getConfigFileMap(bizModule.getName()).get(bizModule.getName());
			if (pagemetaConfigDoc != null)
				doc = pagemetaConfigDoc.getPagemetaConfig();
		}
		return doc;
	}

}
