/*
 * Serializable holder that pairs an object class name with a field map; AclMappingCacheServiceImpl
 * copies instances from config into the cache. The map starts empty rather than null.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AclMappingObject  implements Serializable{
	private  String object_class;
	private Map fieldmap = new HashMap();

	public String getObject_class() {
		return object_class;
	}

	public void setObject_class(String object_class) {
		this.object_class = object_class;
	}

	public Map getFieldmap() {
		return fieldmap;
	}

	public void setFieldmap(Map fieldmap) {
		this.fieldmap = fieldmap;
	}
}
