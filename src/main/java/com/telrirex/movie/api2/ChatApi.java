/*
 * Declares the chat endpoints as a Retrofit interface. Text and pictures both go to post_chat,
 * text as a form field and pictures as multipart parts, and post_message takes a separate picture
 * upload.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.PicMessageEntity;
import com.telrirex.movie.entity.user.PostPicEntity;

import java.util.Map;

import rx.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ChatApi {
    @FormUrlEncoded
    @POST("post_chat")
    Observable<Entity<ChatMessageEntity>> postChat(@Field("content") String content);

    /**
     * Uses the same path as postChat but is multipart, so the server gets the picture parts
     * instead of a content field.
     */
    @Multipart
    @POST("post_chat")
    Observable<PostPicEntity> postChatPic(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("post_message")
    Observable<Entity<PicMessageEntity>> postMessagePic(@PartMap Map<String, RequestBody> params);

}
