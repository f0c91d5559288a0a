/*
 * Holds one response with a status code, a message, a total and two separate member lists, data
 * and fans, of the same element type. Accessors store and return values unchanged.
 */
package com.telrirex.movie.entity.movie;

import java.util.List;

public class MovieGroupSharedEntity {

    private int code;
    private String msg;
    private int total;

    private List<MovieGroupMemberEntity> data;

    /**
     * Independent of data: setting one list never touches the other, and both stay null until set.
     */
    private List<MovieGroupMemberEntity> fans;

    public int getCode() {
        return code;
    }

    public List<MovieGroupMemberEntity> getData() {
        return data;
    }

    public List<MovieGroupMemberEntity> getFans() {
        return fans;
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

    public void setFans(List<MovieGroupMemberEntity> fans) {
        this.fans = fans;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
