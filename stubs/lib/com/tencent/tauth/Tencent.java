// Stand-in for the QQ Open SDK com.tencent.tauth.Tencent (no artifact served). No QQ sign-in or
// share service is rebuilt: the token holds what the caller sets, and login/share report to the
// listener that the QQ client is not available (the real SDK does so when QQ is missing and the
// web fallback cannot run).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken mToken = new QQToken();

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener, "login");
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener, "shareToQzone");
    }

    private void notInstalled(IUiListener listener, String what) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ client not installed", what));
        }
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /**
     * Hands a QQ activity result to the listener. Only the QQ client returns such results; as it is
     * not available, a cancelled result reports onCancel and any other result is not for QQ.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED && listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
