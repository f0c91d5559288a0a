/*
 * Declares the account endpoints as a Retrofit interface returning RxJava Observables. It requests
 * email or phone auth codes and logs in by code, by password or with a third-party profile. It
 * also registers by email or phone, resets a password and files a multipart appeal.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.MsgInfo;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.entity.user.UserResponseInfo;

import java.util.Map;

import rx.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface UserApi {
    @GET("get_auth_code_for_email")
    Observable<UserResponseInfo> getEmailAuthCode(@Query("type") String type, @Query("email") String email);

    @GET("get_auth_code_for_phone")
    Observable<UserResponseInfo> getPhoneAuthCode(@Query("type") String type, @Query("countryCode") String countryCode, @Query("phone") String phoneNum);

    /**
     * The field names mix styles, auth_code with an underscore and countryCode in camel case, and
     * each must match the server's name exactly.
     */
    @FormUrlEncoded
    @POST("login_by_auth_code")
    Observable<UserBindingInfo> loginByAuthCode(@Field("countryCode") String countryCode, @Field("phone") String phoneNum, @Field("auth_code") String authCode);

    @FormUrlEncoded
    @POST("login")
    Observable<UserBindingInfo> loginByPassword(@Field("username") String username, @Field("password") String password);

    /**
     * These three logins post a JSON body: the header fixes the content type and the configured
     * converter serializes userJson, so that object's fields decide the payload.
     */
    @Headers("Content-Type: application/json")
    @POST("login_by_qq")
    Observable<UserBindingInfo> loginByQq(@Body Object userJson);

    @Headers("Content-Type: application/json")
    @POST("login_by_weibo")
    Observable<UserBindingInfo> loginByWeibo(@Body Object userJson);

    @Headers("Content-Type: application/json")
    @POST("login_by_wechat")
    Observable<UserBindingInfo> loginByWechat(@Body Object userJson);

    /**
     * password and password2 are both sent as given; nothing here checks that they match.
     */
    @FormUrlEncoded
    @POST("email_register")
    Observable<UserResponseInfo> registerByEmail(@Field("email") String email, @Field("password") String password, @Field("password2") String password2, @Field("auth_code") String authCode);

    @FormUrlEncoded
    @POST("phone_register")
    Observable<UserResponseInfo> registerByPhone(@Field("countryCode") String countryCode, @Field("phone") String phoneNum, @Field("password") String password, @Field("password2") String password2, @Field("auth_code") String authCode);

    /**
     * The phone number goes in the username field, not in phone as it does for registerByPhone.
     */
    @FormUrlEncoded
    @POST("forget_password")
    Observable<UserResponseInfo> resetPassword(@Field("countryCode") String countryCode, @Field("username") String phoneNum, @Field("password") String password, @Field("password2") String password2, @Field("auth_code") String authCode);

    /**
     * The three named strings each become a part alongside the entries of params, whose keys name
     * the extra parts.
     */
    @Multipart
    @POST("appeal")
    Observable<MsgInfo> submitAppeal(@Part("username") String userName, @Part("time") String createTime
            , @Part("content") String content, @PartMap Map<String, RequestBody> params);

}
