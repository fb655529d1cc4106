/*
 * Plain serializable bean for one archive record. It holds business and module identifiers, a
 * process url, the archive day, a document number, a title, the process and workitem instance ids
 * and the process name. Every field is a String that starts null and is stored without validation,
 * so the bean does not enforce the format of intime.
 */
package com.fenlazo.framework.extcomponent.documentstore.pojo;

import java.io.Serializable;

/**
 * 公文归档: one archived (finished) process; intime is the day it was archived, "yyyy-MM-dd".
 */
public class OaDocumentstore implements Serializable {

    private String id;
    private String businessId;
    private String modulename;
    private String processurl;
    /**
     * Kept as text; with zero-padded year, month and day, sorting the strings gives calendar
     * order.
     */
    private String intime;
    /**
     * A String, so leading zeros and non-digit characters are kept as given.
     */
    private String number;
    private String title;
    private String instProcessId;
    private String instWorkitemId;
    private String processName;
    /**
     * Independent of modulename; setting one does not change the other.
     */
    private String moduleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getProcessurl() {
        return processurl;
    }

    public void setProcessurl(String processurl) {
        this.processurl = processurl;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstProcessId() {
        return instProcessId;
    }

    public void setInstProcessId(String instProcessId) {
        this.instProcessId = instProcessId;
    }

    public String getInstWorkitemId() {
        return instWorkitemId;
    }

    public void setInstWorkitemId(String instWorkitemId) {
        this.instWorkitemId = instWorkitemId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

}
