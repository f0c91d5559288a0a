/*
 * Holds only a code and a msg, with plain accessors.
 */
package com.telrirex.movie.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * Plain {code,msg} answer.
 */
public class CommonResponse implements Serializable {
    /**
     * code reads as 0 when unset.
     */
    private int code;
    private String msg;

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

}
