/*
 * Holds a WeChat access token answer: the access and refresh tokens, their lifetime in expires_in,
 * and the openid, scope and unionid strings.
 */
package com.telrirex.movie.entity.weixin;

import java.io.Serializable;
import java.util.List;

/**
 * WeChat access token answer.
 */
public class WXAccessTokenEntity implements Serializable {
    private String access_token;
    /**
     * expires_in is a primitive int, so it reads 0 when never set; no clock or expiry check
     * happens in this class.
     */
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    /**
     * unionid reads null when never set, as every string field here does.
     */
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
