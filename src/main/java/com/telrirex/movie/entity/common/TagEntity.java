/*
 * Carries code, msg and a list of Tag, the same Tag type that CelebrityEntity.CelebrityBean uses
 * for its tags.
 */
package com.telrirex.movie.entity.common;

import com.telrirex.movie.entity.detail.databean.Tag;
import java.io.Serializable;
import java.util.List;

/**
 * Tag list answer.
 */
public class TagEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * data is the list as set, not a copy, and is null when unset.
     */
    private List<Tag> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Tag> getData() {
        return data;
    }

    public void setData(List<Tag> data) {
        this.data = data;
    }

}
