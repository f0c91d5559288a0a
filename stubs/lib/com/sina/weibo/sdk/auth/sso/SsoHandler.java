// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.auth.sso.SsoHandler (no artifact served). No
// Weibo sign-in service is rebuilt: authorize() reports that the Weibo client is not available;
// authorizeCallBack() hands a Weibo authorisation result (extras uid, access_token, expires_in)
// to the pending listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity mAuthActivity;
    private WbAuthListener mAuthListener;

    public SsoHandler(Activity activity) {
        mAuthActivity = activity;
    }

    public void authorize(WbAuthListener listener) {
        mAuthListener = listener;
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo client not installed"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mAuthListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            mAuthListener.cancel();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            String error = data.getStringExtra("error");
            if (!TextUtils.isEmpty(error)) {
                mAuthListener.onFailure(new WbConnectErrorMessage(data.getStringExtra("error_code"), error));
            } else {
                mAuthListener.onSuccess(Oauth2AccessToken.parseAccessToken(data.getExtras()));
            }
        }
    }
}
