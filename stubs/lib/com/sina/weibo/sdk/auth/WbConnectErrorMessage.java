// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.auth.WbConnectErrorMessage (no artifact served).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private String errorMessage;
    private String errorCode;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
