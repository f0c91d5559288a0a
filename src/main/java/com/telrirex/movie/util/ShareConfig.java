package com.telrirex.movie.util;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.telrirex.movie.MovieApp;

/**
 * Ids of the share/login SDKs and their handles. The WeChat handle is created in MovieApp
 * (registerToWechat); the app ids are filled in for a release build.
 */
public class ShareConfig {

    public static final String wxAppId = "";
    public static final String wxAppSecret = "";
    public static final String qqAppId = "";

    /** WeChat API handle. */
    public static IWXAPI wechatApi;

    /** QQ API handle. */
    public static Tencent tencentApi = Tencent.createInstance(qqAppId, MovieApp.getInstance());

    private ShareConfig() {
    }
}
