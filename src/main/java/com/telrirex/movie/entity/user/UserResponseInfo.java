/*
 * Holds an account call answer: a code, a message and a DataBean carrying the auth code and its
 * expire time; both classes are Serializable.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the account calls (auth codes, register, bind): code, message and the auth code data.
 */
public class UserResponseInfo implements Serializable {
    private int code;
    private String msg;
    /**
     * data stays null when no data was set, so getData() needs a null check before its fields are
     * read.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String auth_code;
        /**
         * expire_time is a long that reads 0 until set; its unit is not fixed here.
         */
        private long expire_time;

        public String getAuth_code() {
            return auth_code;
        }

        public void setAuth_code(String auth_code) {
            this.auth_code = auth_code;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

    }
}
