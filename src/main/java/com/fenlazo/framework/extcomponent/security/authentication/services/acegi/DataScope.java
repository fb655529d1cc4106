/*
 * Holds one data-scope rule: a class name, a field name, a comparison type and a map of named SQL
 * entries, all validated in the constructor. Equality compares the three strings and only the size
 * of the map. As a result, two scopes whose maps differ in content but not in size are equal.
 * hashCode combines the same three strings, so equal scopes hash alike.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import java.util.HashMap;

import org.springframework.util.Assert;

public class DataScope implements DataScopeDetails {

    //~ Instance fields ================================================================================================

    private String type;
    private String className;
    private String fieldName;
    /**
     * Stored raw; DataScopeDetails types the same getter as names mapped to QueryParam.
     */
    private HashMap name2sql;

    //~ Constructors ===================================================================================================

    public DataScope(String className, String fieldName, String type, HashMap name2sql)
    	throws IllegalArgumentException {
        // Empty strings are refused as well as null; the map is checked through setName2sql.
        if ((className == null) || "".equals(className)) {
            throw new IllegalArgumentException("Cannot pass null or empty values to className");
        }
        if ((fieldName == null) || "".equals(fieldName)) {
            throw new IllegalArgumentException("Cannot pass null or empty values to fieldName");
        }
        if ((type == null) || "".equals(type)) {
            throw new IllegalArgumentException("Cannot pass null or empty values to type");
        }

        this.className = className;
        this.fieldName = fieldName;
        this.type = type;
        setName2sql(name2sql);
    }

    //~ Methods ========================================================================================================

    /**
     * @param rhs
     * 
     * @return <code>true</code> if <code>rhs</code> is a DataScope with the same class name, field name, type
     *         and number of SQL entries
     */
    public boolean equals(Object rhs) {
    	if(rhs == null || !(rhs instanceof DataScope)){
    		return false;
    	}
    	
    	DataScope resauth = (DataScope)rhs;
    	// Only the sizes of the maps are compared, never their entries.
    	if(resauth.getSQL().size() != this.getSQL().size())
    		return false;

    	if(this.getClassName().equals(resauth.getClassName()) && this.getFieldName().equals(resauth.getFieldName()) && this.getType().equals(resauth.getType()))    	
    		return true;
    	else
    		return false;
    }

    /**
     * Starts at 168 and multiplies by each string's hash modulo 7, which lies between -6 and 6.
     * Any hash divisible by 7 zeroes the result; for example, a class-name hash of 14 gives 168*0
     * = 0.
     */
    public int hashCode() {
    	int code = 168;
    	if(this.getClassName() != null){
    		code *= this.getClassName().hashCode() % 7;
    	}
    	if(this.getFieldName() != null){
    		code *= this.getFieldName().hashCode() % 7;
    	}
    	if(this.getType() != null){
    		code *= this.getType().hashCode() % 7;
    	}
    	return code;
    }

    public void setName2sql(HashMap name2sql) {
        // Spring's Assert throws IllegalArgumentException on null, and an empty map is refused as
        // well, so the map holds at least one entry when it is set.
        Assert.notNull(name2sql, "Cannot pass a null name2sql");

        if (name2sql.isEmpty()) {
            throw new IllegalArgumentException("Cannot pass empty values to name2sql");
        }
 
        this.name2sql = name2sql;
    }
    
	/**
	 * These setters do no checks, so null or empty values can be set after construction; hashCode
	 * skips null fields.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

    public String getType() {
    	return type;
    }

    public String getClassName() {
    	return className;
    }

    public String getFieldName() {
    	return fieldName;
    }

    public HashMap getSQL() {
        return name2sql;
    }
}
