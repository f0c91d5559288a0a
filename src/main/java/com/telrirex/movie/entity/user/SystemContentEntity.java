/*
 * Holds the fields of one system message: six int ids and statuses, five text fields and a push
 * flag. Fields never set keep Java defaults, 0 for the ints, null for the strings and false for
 * is_show_as_push, so an id of 0 and an absent id cannot be told apart.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Content of a system message.
 */
public class SystemContentEntity implements Serializable {
    private int module;
    private int source_type;
    /**
     * source_id, second_source_id and third_source_id are three separate ids, each read and
     * written on its own; nothing here ties them together.
     */
    private int source_id;
    private int second_source_id;
    private int third_source_id;
    /**
     * audit_status is a plain int with no range enforced here; any value set is returned
     * unchanged.
     */
    private int audit_status;
    private String title;
    private String content;
    private String desc;
    private String cover;
    private String alert;
    /**
     * The boolean getter is named isIs_show_as_push, after the field name as it stands.
     */
    private boolean is_show_as_push;

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getSecond_source_id() {
        return second_source_id;
    }

    public void setSecond_source_id(int second_source_id) {
        this.second_source_id = second_source_id;
    }

    public int getThird_source_id() {
        return third_source_id;
    }

    public void setThird_source_id(int third_source_id) {
        this.third_source_id = third_source_id;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public boolean isIs_show_as_push() {
        return is_show_as_push;
    }

    public void setIs_show_as_push(boolean is_show_as_push) {
        this.is_show_as_push = is_show_as_push;
    }

}
