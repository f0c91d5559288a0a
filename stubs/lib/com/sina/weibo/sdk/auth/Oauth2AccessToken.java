// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.auth.Oauth2AccessToken (no artifact served): a uid,
// access token and expiry time.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    /**
     * Unlike the SDK's token, this stub holds no refresh token.
     */
    private String mUid = "";
    private String mAccessToken = "";
    private long mExpiresTime;

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && mExpiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getToken() {
        return mAccessToken;
    }

    public void setToken(String token) {
        mAccessToken = token;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        mExpiresTime = expiresTime;
    }
}
