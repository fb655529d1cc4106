/*
 * Persistent project record holding name, company id, version, client, officer, users, state, URL,
 * definition, explanation, weight and three coded type fields. Identity rests on id alone, which
 * drives equals, hashCode and toString. ProjectXml builds these from remote XML with ids preset,
 * and SxWapProjectService stores and deletes them by that id.
 */
package com.fenlazo.sx.wap.project.pojo;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SxWapProject implements Serializable {
	
    /**
     * Sole identity field; remote sync relies on it matching the remote record's ID.
     */
    private String id;
    private String projectName;
    private String corpId;
    private String projectVersion;
    private String projectClient;
    private String projectOfficer;
    private String projectUsers;
    private String projectState;
    private String projectUrl;
    private String projectDefine;
    private String projectExplain;
    /**
     * Nullable in the record, but ProjectXml always sets it, using 0 when the remote value is
     * "null".
     */
    private Integer projectWeight;
    /**
     * Code from the "projectUseridTypess" dictionary category chosen in the form.
     */
    private String projectUseridType;
    /**
     * Code from the "projectNewold" dictionary category.
     */
    private String projectNewold;
    /**
     * Code from the "projectHltypes" dictionary category.
     */
    private String projectHltype;

    /**
     * Sets every field except id, so the id must be assigned separately.
     */
    public SxWapProject(String projectName,String corpId, String projectVersion, String projectClient, String projectOfficer,
                        String projectUsers, String projectState, String projectUrl, String projectDefine, String projectExplain,
                        Integer projectWeight,String projectUseridType,String projectNewold,String projectHltype) {

        this.projectName = projectName;
        this.corpId = corpId;
        this.projectVersion = projectVersion;
        this.projectClient = projectClient;
        this.projectOfficer = projectOfficer;
        this.projectUsers = projectUsers;
        this.projectState = projectState;
        this.projectUrl = projectUrl;
        this.projectDefine = projectDefine;
        this.projectExplain = projectExplain;
        this.projectWeight = projectWeight;
        this.projectUseridType = projectUseridType;
        this.projectNewold = projectNewold;
        this.projectHltype = projectHltype;
    }

    /**
     * Used by ProjectXml and the action to build empty instances that setters then fill.
     */
    public SxWapProject() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    
    public String getProjectVersion() {
        return this.projectVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }
    
    public String getProjectClient() {
        return this.projectClient;
    }

    public void setProjectClient(String projectClient) {
        this.projectClient = projectClient;
    }
    
    public String getProjectOfficer() {
        return this.projectOfficer;
    }

    public void setProjectOfficer(String projectOfficer) {
        this.projectOfficer = projectOfficer;
    }
    
    public String getProjectUsers() {
        return this.projectUsers;
    }

    public void setProjectUsers(String projectUsers) {
        this.projectUsers = projectUsers;
    }
    
    public String getProjectState() {
        return this.projectState;
    }

    public void setProjectState(String projectState) {
        this.projectState = projectState;
    }
    
    public String getProjectUrl() {
        return this.projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }
    
    public String getProjectDefine() {
        return this.projectDefine;
    }

    public void setProjectDefine(String projectDefine) {
        this.projectDefine = projectDefine;
    }
    
    public String getProjectExplain() {
        return this.projectExplain;
    }

    public void setProjectExplain(String projectExplain) {
        this.projectExplain = projectExplain;
    }
    
    public String getCorpId() {
        return this.corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }
    public Integer getProjectWeight() {
    	return this.projectWeight;
    }
    public void setProjectWeight(Integer projectWeight) {
    	this.projectWeight = projectWeight;
    }
    public String getProjectUseridType() {
		return projectUseridType;
	}

	public void setProjectUseridType(String projectUseridType) {
		this.projectUseridType = projectUseridType;
	}
	public String getProjectNewold() {
		return projectNewold;
	}

	public void setProjectNewold(String projectNewold) {
		this.projectNewold = projectNewold;
	}
	public String getProjectHltype() {
		return projectHltype;
	}

	public void setProjectHltype(String projectHltype) {
		this.projectHltype = projectHltype;
	}
	/**
	 * Prints only the id, e.g. the id field alone for a synced record.
	 */
	public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }

    /**
     * Compares ids only, so two unsaved projects with null ids are equal, and a record equals its
     * remote copy whatever the other fields.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SxWapProject)) {
        	return false;
        }
        SxWapProject castOther = (SxWapProject) other;
        return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
    }

    /**
     * Hash from id alone, matching equals.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }
}
