/*
 * Wraps one DynamicDataBean in the same code-and-message response shape used elsewhere in this
 * package. Unlike the list responses, data is a single object and stays null until set.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.community.DynamicDataBean;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of publishing a dynamic: the new dynamic.
 */
public class DynamicEntity implements Serializable {
    private int code;
    private String msg;
    private DynamicDataBean data;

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

    public DynamicDataBean getData() {
        return data;
    }

    public void setData(DynamicDataBean data) {
        this.data = data;
    }

}
