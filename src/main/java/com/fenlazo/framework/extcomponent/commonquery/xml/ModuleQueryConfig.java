/*
 * Reads module query configurations: all of them, or one module's by its name.
 */
package com.fenlazo.framework.extcomponent.commonquery.xml;

import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;

import java.util.List;

public interface ModuleQueryConfig {

	List<ModuleQuery> getModuleQuerys();
	
	ModuleQuery getModuleQuery(String moduleName);
}
