/*
 * Holds the code-and-message response whose data is a plain int rather than an object or list.
 */
package com.telrirex.movie.entity.feedback;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of posting feedback.
 */
public class FeedBackEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * Primitive, so it reads 0 until set, and a stored zero cannot be told apart from an unset
     * value.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
