/*
 * Serializable form bean with eight text fields, all null until bound: condition, a from and to
 * time, year, title, two module fields and a user id. It only stores values and checks nothing, so
 * an empty form leaves every getter returning null.
 */
package com.fenlazo.framework.extcomponent.documentstore.vo;

import java.io.Serializable;

/**
 * Search form of the archive list; condition "AND" joins the filled fields with and, any other value with or.
 */
public class OaDocumentstoreForm implements Serializable {

    private String condition;
    private String fromtime;
    private String totime;
    /**
     * Kept as text, so a non-numeric year is stored as given.
     */
    private String year;
    private String title;
    private String modulename;
    /**
     * Separate from modulename; binding one leaves the other unchanged.
     */
    private String modul;
    /**
     * Set like any other field; the bean does not fill it from the session.
     */
    private String userId;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getFromtime() {
        return fromtime;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getModul() {
        return modul;
    }

    public void setModul(String modul) {
        this.modul = modul;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
