/*
 * Declares the Retrofit endpoints for account setup and linking. They cover reading account, price
 * and login-history data, requesting verification codes, binding, rebinding and unbinding phone,
 * email and social accounts, completing or updating the profile, revoking, and changing the
 * password. Each method only describes a request. The Retrofit instance that creates this
 * interface supplies the base URL that the relative paths resolve against and the converters for
 * bodies and responses. Its call adapter must handle RxJava 1 Observables. Several calls send an
 * auth_code field, and the two getAuthCode methods take the same type, email, phone and
 * countryCode inputs that those calls use.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.MsgInfo;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.setting.KstartAvatarEntity;
import com.telrirex.movie.entity.user.DeviceLoginInfo;
import com.telrirex.movie.entity.user.PriceEntity;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.entity.user.UserResponseInfo;

import java.util.Map;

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

public interface AccountBindService {
    @GET("get_info")
    rx.Observable<UserBindingInfo> getUserInfo();

    @GET("auto_login")
    rx.Observable<UserBindingInfo> getAutoLoginInfo();

    @GET("get_price_list")
    rx.Observable<PriceEntity> getPriceList();

    /**
     * Both paging values go out as query parameters. Because they are ints and cannot be null,
     * both are always sent, as in start=0&pageSize=20.
     */
    @GET("get_login_trace_list")
    rx.Observable<DeviceLoginInfo> getLoginTraceList(@Query("start") int start,
                                                      @Query("pageSize") int pageSize);

    /**
     * The Content-Type header here replaces the media type the converter gives the body, so the
     * request is labelled JSON. A null body makes Retrofit throw before any request is sent. The
     * QQ and Weibo bind calls below follow the same pattern.
     */
    @Headers("Content-Type: application/json")
    @POST("wechat_bind")
    rx.Observable<UserResponseInfo> bindWechat(@Body Object jsonObject);

    /**
     * This is a form-encoded POST. A null code is left out, which leaves an empty form body.
     */
    @FormUrlEncoded
    @POST("verify_invitation_code")
    rx.Observable<Entity> verifyInvitationCode(@Field("code") String code);

    /**
     * Null query values are omitted, so a null email sends only the type parameter.
     */
    @GET("get_auth_code_for_email")
    rx.Observable<UserResponseInfo> getAuthCodeForEmail(@Query("type") String type,
                                                     @Query("email") String email);

    /**
     * The country code and the number travel as separate query parameters. A null in either one
     * drops only that parameter.
     */
    @GET("get_auth_code_for_phone")
    rx.Observable<UserResponseInfo> getAuthCodeForPhone(@Query("type") String type,
                                         @Query("countryCode") String countryCode,
                                         @Query("phone") String phone);

    /**
     * Both password and password2 are sent exactly as given. Nothing in this interface compares
     * them.
     */
    @FormUrlEncoded
    @POST("email_bind")
    rx.Observable<UserResponseInfo> bindEmail(@Field("email") String email,
                                    @Field("password") String password,
                                    @Field("password2") String password2,
                                    @Field("auth_code") String auth_code);

    @FormUrlEncoded
    @POST("phone_bind")
    rx.Observable<UserResponseInfo> bindPhone(
                                        @Field("countryCode") String countryCode,
                                        @Field("phone") String phone,
                                        @Field("password") String password,
                                        @Field("password2") String password2,
                                        @Field("auth_code") String auth_code);

    /**
     * Three methods post to improve_profile and differ only in which parts they include. This one
     * adds phone, verification code, country code and two passwords. improveProfileWithPhone drops
     * the passwords, and improveProfile sends only avatar, nickname, the occupation map and tags.
     * Null Strings are skipped, and each map entry becomes a part named by its key. Each int in
     * tags becomes its own tagID[] part, so {3, 7} gives two parts with values 3 and 7. Parts
     * appear in the body in parameter order.
     */
    @Multipart
    @POST("improve_profile")
    rx.Observable<UserBindingInfo> improveProfileWithPassword(@Part("avatar") String avatarUrl,
                                                               @Part("nickName") String nickName,
                                                   @PartMap Map<String, okhttp3.RequestBody> occupation,
                                                   @Part("phone") String phone,
                                                   @Part("auth_code") String auth_code,
                                                   @Part("countryCode") String countryCode,
                                                   @Part("password") String password,
                                                   @Part("password2") String password2,
                                                   @Part("tagID[]") int[] tags);

    /**
     * A multipart body needs at least one part when it is built. If every String here is null, the
     * map is empty and tags is empty, OkHttp's multipart builder throws instead of sending
     * anything.
     */
    @Multipart
    @POST("improve_profile")
    rx.Observable<UserBindingInfo> improveProfileWithPhone(@Part("avatar") String avatarUrl,
                                                               @Part("nickName") String nickName,
                                                               @PartMap Map<String, okhttp3.RequestBody> occupation,
                                                               @Part("phone") String phone,
                                                               @Part("auth_code") String auth_code,
                                                               @Part("countryCode") String countryCode,
                                                               @Part("tagID[]") int[] tags);


    /**
     * 资料完善
     */

    @Multipart
    @POST("improve_profile")
    rx.Observable<UserBindingInfo> improveProfile(@Part("avatar") String avatarUrl,
                                                   @Part("nickName") String nickName,
                                                   @PartMap Map<String, okhttp3.RequestBody> occupation,
                                                   @Part("tagID[]") int[] tags);

    /**
     * This call posts to update_profile, not improve_profile, and returns MsgInfo. sex, birthday,
     * area and interest are plain string parts, so their format is whatever the caller passes. The
     * occupation map comes second here, and because parts follow parameter order, its entries
     * precede the nickname in the body.
     */
    @Multipart
    @POST("update_profile")
    rx.Observable<MsgInfo>updateProfile(@Part("avatar") String avatarUrl,
                                         @PartMap Map<String, okhttp3.RequestBody> occupation,
                                         @Part("nickName") String nickName,
                                         @Part("sex") String sex,
                                         @Part("birthday") String birthday,
                                         @Part("area") String area,
                                         @Part("interest") String interest);

    @GET("get_default_avatar_list")
    rx.Observable<KstartAvatarEntity> getDefaultAvatarList();

    /**
     * JSON body with an overriding Content-Type, as in bindWechat. A null argument throws before
     * any request is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("qq_bind")
    rx.Observable<UserResponseInfo> bindQq(@Body Object jsonObject);

    @Headers("Content-Type: application/json")
    @POST("weibo_bind")
    rx.Observable<UserResponseInfo> bindWeibo(@Body Object jsonObject);

    /**
     * The nickname is percent-encoded into the query string as UTF-8, so non-ASCII names reach the
     * server as escape sequences.
     */
    @GET("is_nick_name_ok")
    rx.Observable<MsgInfo> isNickNameAvailable(@Query("nickName") String nickName);

    /**
     * type and auth_code are form fields. A null in either one is dropped rather than sent empty.
     */
    @FormUrlEncoded
    @POST("revoke")
    rx.Observable<UserResponseInfo> revokeAuth(@Field("type") String type,
                                                @Field("auth_code") String auth_code);

    /**
     * The current password and the new one twice are sent together. Any null value is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("reset_password")
    rx.Observable<UserResponseInfo> resetPassword(@Field("password") String password,
                                                   @Field("newpassword") String newpassword,
                                                   @Field("newpassword2") String newpassword2);

    /**
     * Two verification codes travel as auth_code and auth_code2. This interface does not say which
     * address or number each one belongs to.
     */
    @FormUrlEncoded
    @POST("phone_rebind")
    rx.Observable<UserResponseInfo> rebindPhone(@Field("countryCode") String countryCode,
                                                 @Field("phone") String phone,
                                                 @Field("auth_code") String auth_code,
                                                 @Field("auth_code2") String auth_code2);

    @FormUrlEncoded
    @POST("email_rebind")
    rx.Observable<UserResponseInfo> rebindEmail(@Field("email") String email,
                                                 @Field("auth_code") String auth_code,
                                                 @Field("auth_code2") String auth_code2);

    /**
     * With no parameters, Retrofit sends this POST with an empty body. The same holds for the
     * Weibo and QQ unbind calls below.
     */
    @POST("wechat_unbind")
    rx.Observable<UserResponseInfo> unbindWechat();

    @POST("weibo_unbind")
    rx.Observable<UserResponseInfo> unbindWeibo();

    @POST("qq_unbind")
    rx.Observable<UserResponseInfo> unbindQq();

}
