/*
 * Holds one response made of a status code, a message, a total and a list of group members, all
 * stored and returned through plain accessors with no checks.
 */
package com.telrirex.movie.entity.movie;

import java.util.List;

public class MovieGroupSearchUserEntity {

    private int code;
    private String msg;
    private int total;

    /**
     * Null until setData is called; getData returns this same list object, so a caller that edits
     * it changes this entity's state.
     */
    private List<MovieGroupMemberEntity> data;

    public int getCode() {
        return code;
    }

    public List<MovieGroupMemberEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<MovieGroupMemberEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
