/*
 * Declares Retrofit endpoints for acting on another user identified by fansID. They cover blocking
 * and unblocking, following and unfollowing, setting a remark name, reading and updating chat
 * settings, and listing users for attention and @-mentions. follow is declared twice: followUser
 * returns Entity<Base> and followUserInfo returns PersonInfoEntity. The request sent is identical,
 * so callers pick a method by the response class they need.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.detail.databean.Base;
import com.telrirex.movie.entity.user.ChatSettingEntity;
import com.telrirex.movie.entity.user.PersonInfoEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getChatSettings takes a String array, which Retrofit expands into one fansID[] query parameter
 * per element. An empty array sends none. getAttentionedList takes type as a String, and a null
 * type is left out of the query. The int flags in updateChatSettings and blockUser are always
 * sent.
 */
public interface UserStore {
    // 拉黑
    @FormUrlEncoded
    @POST("black")
    rx.Observable<PersonInfoEntity> blockUser(@Field("blackType") int blackType,
                                  @Field("fansID") int fansID);

    // 解除拉黑
    @FormUrlEncoded
    @POST("unblack")
    rx.Observable<Entity<Base>> unblockUser(@Field("fansID") int fansID);

    // 更新聊天设置
    @FormUrlEncoded
    @POST("update_chat_settings")
    rx.Observable<Entity<String>> updateChatSettings(@Field("fansID") int fansID,
                                                      @Field("isNotTrouble") int isNotTrouble,
                                                      @Field("isDisableChat") int isDisableChat);

    // 用户列表
    @GET("get_list")
    rx.Observable<AttentionedEntity> getAttentionedList(@Query("start") int start,
                                            @Query("pageSize") int pageSize,
                                            @Query("type") String type,
                                            @Query("fansID") int fansID);

    // 更新备注名
    @FormUrlEncoded
    @POST("update_remark_name")
    rx.Observable<PersonInfoEntity> updateRemarkName(@Field("fansID") int fansID,
                                         @Field("remarkName") String remarkName);

    // 获取聊天设置
    @GET("get_chat_settings")
    rx.Observable<ChatSettingEntity> getChatSettings(@Query("fansID[]") String[] fansID);

    // 关注用户
    @FormUrlEncoded
    @POST("follow")
    rx.Observable<Entity<Base>> followUser(@Field("fansID") int fansID);

    // @列表
    @GET("get_at_list")
    rx.Observable<AttentionedEntity> getAtList(@Query("start") int start,
                                   @Query("keyword") String keyword);

    //关注个人
    @FormUrlEncoded
    @POST("follow")
    rx.Observable<PersonInfoEntity> followUserInfo(@Field("fansID") int fansID);

    //取消关注个人
    @FormUrlEncoded
    @POST("unfollow")
    rx.Observable<PersonInfoEntity> unfollowUser(@Field("fansID") int fansID);
}
