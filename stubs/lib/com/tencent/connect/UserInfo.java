// Stand-in for the QQ Open SDK com.tencent.connect.UserInfo (no artifact served). The QQ user
// info service is not rebuilt here: getUserInfo reports an error to the listener (no session when
// the token holds no valid access token, otherwise no QQ service reachable).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (mToken == null || !mToken.isSessionValid()) {
            listener.onError(new UiError(-1, "no valid QQ session", "access token missing or expired"));
        } else {
            listener.onError(new UiError(-2, "QQ user info service unavailable",
                    "openid " + mToken.getOpenId() + ": no QQ service in this build"));
        }
    }
}
