// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.share.WbShareHandler (no artifact served). No
// Weibo share service is rebuilt: the message text (with its link) goes to the Weibo client by
// ACTION_SEND when one is installed; otherwise nothing is sent.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Activity mActivity;
    private boolean mRegistered;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        mRegistered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!mRegistered || message == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (message.textObject != null && message.textObject.text != null) {
            text.append(message.textObject.text);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WEIBO_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        } else {
            Log.w("WbShareHandler", "Weibo client not installed, message not shared");
        }
    }
}
