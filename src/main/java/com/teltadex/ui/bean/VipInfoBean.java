/*
 * Serializable holder of five string fields, each starting as an empty string rather than null,
 * with one getter and one setter per field. Setters store whatever they are given, including null.
 * serialVersionUID is fixed at 1, so stored copies stay readable only while the fields keep
 * compatible names and types.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class VipInfoBean implements Serializable {
    private static final long serialVersionUID = 1;
    private String id = "";
    private String uid = "";
    private String due_time = "";
    private String sectionid = "";
    private String status = "";

    public String getDue_time() {
        return this.due_time;
    }

    public String getId() {
        return this.id;
    }

    public String getSectionid() {
        return this.sectionid;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUid() {
        return this.uid;
    }

    public void setDue_time(String due_time) {
        this.due_time = due_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
