// Stand-in for the QQ Open SDK com.tencent.connect.auth.QQToken (no artifact served): the open id
// and access token that the caller set on Tencent.
package com.tencent.connect.auth;

public class QQToken {
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeInSecond = -1;

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expiresIn: seconds from now, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) throws NumberFormatException {
        mAccessToken = accessToken;
        mExpireTimeInSecond = System.currentTimeMillis() / 1000 + Long.parseLong(expiresIn);
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() / 1000 < mExpireTimeInSecond;
    }
}
