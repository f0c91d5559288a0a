/*
 * Holds the fields of a QQ login answer as plain properties, each with a getter and a setter and
 * no logic between them.
 */
package com.telrirex.movie.entity.QQ;

import java.io.Serializable;
import java.util.List;

/**
 * QQ login answer (access token and open id).
 */
public class QQAccessTokenEntity implements Serializable {
    /**
     * Field names keep their underscores, and the accessors copy them, which gives names such as
     * getAccess_token and getExpires_in.
     */
    private int ret;
    private String openid;
    private String access_token;
    private String pay_token;
    /**
     * expires_in is the only long field. When unset, it and ret read as 0 and the strings read as
     * null.
     */
    private long expires_in;
    private String pf;
    private String pfkey;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
