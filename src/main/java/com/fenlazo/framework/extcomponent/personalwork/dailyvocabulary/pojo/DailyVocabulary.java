package com.fenlazo.framework.extcomponent.personalwork.dailyvocabulary.pojo;

import java.io.Serializable;

/**
 * 常用语: a phrase a user keeps for reuse; owner is the user's id.
 */
public class DailyVocabulary implements Serializable {

    private String id;
    private String owner;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
