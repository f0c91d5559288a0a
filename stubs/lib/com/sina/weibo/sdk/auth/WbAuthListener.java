// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.auth.WbAuthListener (no artifact served).
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
