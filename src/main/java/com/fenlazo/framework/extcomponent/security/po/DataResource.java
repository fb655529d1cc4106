/*
 * Tree node for a data resource, holding a resource string, class name, description, a parent link
 * and a set of children. addChildDataResource sets both directions of the link, while
 * removeChildDataResource changes only the child set. clone delegates to the superclass and routes
 * a failure through ExceptionUtil.
 */
package com.fenlazo.framework.extcomponent.security.po;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据资源实体对象
 */
public class DataResource extends Resource{
	private Log log = LogFactory.getLog(this.getClass());
	private String resString;
	/**
	 * Defaults to an empty string rather than null, so getClassName on a new object returns "".
	 */
	private String className = "";
	private String desc;
	private DataResource parentDataResource;
	/**
	 * Starts as an empty set, so addChildDataResource works without calling the setter first.
	 * setChildDataResources replaces the set reference outright.
	 */
	private Set childDataResources = new HashSet(0);

	public String getResString() {
		return resString;
	}

	public void setResString(String resString) {
		this.resString = resString;
	}
	/**
     * @hibernate.property
     */
	public String getDesc(){
		return desc;
	}
	
	public void setDesc(String desc){
		this.desc = desc;
	}
	/**
	 * @hibernate.property 
	 * @return 返回 className。
	 */
	public String getClassName() {
		return className;
	}
	/**
	 * @param className 要设置的 className。
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	
	public DataResource(){
	}
	
    public DataResource getParentDataResource() {
        return parentDataResource;
    }

    public void setParentDataResource(DataResource parentDataResource) {
        this.parentDataResource = parentDataResource;
    }
	
	public Set getChildDataResources() {
		return this.childDataResources;
	}
	public void setChildDataResources(Set childDataResources) {
		this.childDataResources = childDataResources;
	}

	public void addChildDataResource(DataResource childDataResource){
        this.childDataResources.add(childDataResource);
        // Sets the back-reference so that the child's getParentDataResource returns this node.
        childDataResource.setParentDataResource(this);
    }
    
    public void removeChildDataResource(DataResource childDataResource){
        // Only the set changes here; the removed child's parentDataResource still points at this
        // node.
        this.childDataResources.remove(childDataResource);
    }

	@Override
	public Object clone() throws CloneNotSupportedException{
	    DataResource cloneDataResource=null;
        try {
            cloneDataResource =(DataResource)super.clone();
        } catch (CloneNotSupportedException e) {
            // The exception is passed to ExceptionUtil with a message code. Unless that call
            // throws, the method goes on to return null.
            ExceptionUtil.processException(e,log,"Eway_00_00_0057");
        }
        return cloneDataResource;
	}
}
