/*
 * Carries a status code, a message and the iscollectedbyme flag, which is a boolean here while
 * Calendar keeps a field of the same name as an int.
 */
package com.telrirex.movie.entity.calendar;

public class CollectStatusInfo {

    private int code;
    private boolean iscollectedbyme;
    private String msg;

    public int getCode() {
        return code;
    }

    public boolean isIscollectedbyme() {
        return iscollectedbyme;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIscollectedbyme(boolean iscollectedbyme) {
        this.iscollectedbyme = iscollectedbyme;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
