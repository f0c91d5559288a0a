// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.auth.sso.SsoHandler (no artifact served). No Weibo
// sign-in service is rebuilt and nobody is signed in: authorize() reports that the Weibo client is
// not available and starts nothing, so no activity result is ever this handler's to hand on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage("Weibo client not installed"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
