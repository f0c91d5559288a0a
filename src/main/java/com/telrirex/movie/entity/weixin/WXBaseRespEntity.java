/*
 * Holds the fields of a WeChat auth response: code and state strings, language and country, an
 * error code and text, a type, a transaction, an openId and a url.
 */
package com.telrirex.movie.entity.weixin;

import java.io.Serializable;
import java.util.List;

/**
 * WeChat auth response fields.
 */
public class WXBaseRespEntity implements Serializable {
    /**
     * code is a String here, unlike the int code of the app's own answers; errCode is the separate
     * numeric field.
     */
    private String code;
    private String state;
    private String lang;
    private String country;
    /**
     * errCode and type are primitives and read 0 until set, so an instance never filled looks the
     * same as one holding 0.
     */
    private int errCode;
    private String errStr;
    private int type;
    private String transaction;
    /**
     * openId is in camel case, unlike openid in WXAccessTokenEntity and WXUserInfo; these are
     * separate fields on separate classes.
     */
    private String openId;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
