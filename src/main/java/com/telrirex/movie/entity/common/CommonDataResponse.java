/*
 * Carries code and msg with a data value held as a plain String, stored and returned without
 * parsing.
 */
package com.telrirex.movie.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * Answer {code,msg,data} whose data is a plain string.
 */
public class CommonDataResponse implements Serializable {
    private int code;
    private String msg;
    /**
     * data is null when unset.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
