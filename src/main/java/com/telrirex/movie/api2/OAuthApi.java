/*
 * Declares third-party login requests that return raw ResponseBody values and leave parsing to the
 * caller. One call exchanges an OAuth2 authorization code for a token, and the others look up a
 * profile by access token with openid or uid.
 */
package com.telrirex.movie.api2;

import rx.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 有第三方登陆请求接口
 */


public interface OAuthApi {
    /**
     * grantType is passed through unchanged, and the OAuth2 authorization-code flow expects it to
     * be authorization_code.
     */
    @GET("oauth2/access_token")
    Observable<ResponseBody> getAccessToken(@Query("appid") String appId,
                                     @Query("secret") String appSecret,
                                     @Query("code") String authCode,
                                     @Query("grant_type") String grantType);

    @GET("userinfo")
    Observable<ResponseBody> getUserInfo(@Query("access_token") String accessToken,
                                  @Query("openid") String openId);

    @GET("show.json")
    Observable<ResponseBody> getWeiboUser(@Query("access_token") String accessToken,
                                   @Query("uid") String uid);
}
