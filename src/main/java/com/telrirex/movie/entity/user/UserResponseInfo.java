package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the account calls: code, message and the user.
 */
public class UserResponseInfo implements Serializable {
    private int code;
    private String msg;
    private UserBindingInfo.DataBean data;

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

    public UserBindingInfo.DataBean getData() {
        return data;
    }

    public void setData(UserBindingInfo.DataBean data) {
        this.data = data;
    }

}
