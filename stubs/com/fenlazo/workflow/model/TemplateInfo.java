/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.model;

import java.io.Serializable;

/**
 * A process definition (template, table WFMS_TEMPLATE): its name, its package, the definition file
 * it was imported from and the form role of its first step.
 */
public class TemplateInfo implements Serializable {

    private String id;

    private String name;

    private String packageId;

    private String definitionPath;

    private String startFormRole;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getDefinitionPath() {
        return definitionPath;
    }

    public void setDefinitionPath(String definitionPath) {
        this.definitionPath = definitionPath;
    }

    public String getStartFormRole() {
        return startFormRole;
    }

    public void setStartFormRole(String startFormRole) {
        this.startFormRole = startFormRole;
    }
}
