/*
 * Holds a search reply with a code, a msg and two separate string lists, data and hot; each list
 * is null until set, and its getter returns the same list reference that was stored.
 */
package com.telrirex.movie.entity.search;

import java.util.List;

/**
 * @description 搜索信息
 */
public class SearchInfo {

    private int code;
    private String msg;
    private List<String> data;
    private List<String> hot;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }

    public List<String> getHot() {
        return hot;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setHot(List<String> hot) {
        this.hot = hot;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
