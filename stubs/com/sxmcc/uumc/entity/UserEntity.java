/*
 * Holds nine strings for one person entry, filled by UserDAO from directory attributes; each
 * getter returns its setter's last value, null until set, with no checks.
 */
package com.sxmcc.uumc.entity;

/**
 * Stand-in for the UUMC directory client's user entry (com.sxmcc.uumc.entity.UserEntity): the attributes of a person in the directory.
 */
public class UserEntity {

    private String uid;
    private String cn;
    private String o;
    private String email;
    private String prefileMobile;
    private String employeeNumber;
    private String appAttribute1;
    private String appAttribute2;
    private String appAttribute3;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPrefileMobile() {
        return prefileMobile;
    }

    public void setPrefileMobile(String prefileMobile) {
        this.prefileMobile = prefileMobile;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getAppAttribute1() {
        return appAttribute1;
    }

    public void setAppAttribute1(String appAttribute1) {
        this.appAttribute1 = appAttribute1;
    }

    public String getAppAttribute2() {
        return appAttribute2;
    }

    public void setAppAttribute2(String appAttribute2) {
        this.appAttribute2 = appAttribute2;
    }

    public String getAppAttribute3() {
        return appAttribute3;
    }

    public void setAppAttribute3(String appAttribute3) {
        this.appAttribute3 = appAttribute3;
    }

}
