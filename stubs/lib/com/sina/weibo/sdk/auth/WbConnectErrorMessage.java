// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.auth.WbConnectErrorMessage (no artifact served).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
