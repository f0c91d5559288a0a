package com.telrirex.movie.api2;

import com.telrirex.movie.entity.Message.MessageNotifyEntity;
import com.telrirex.movie.entity.Message.MessageNumberEntity;
import com.telrirex.movie.entity.Message.PersonBean;
import com.telrirex.movie.entity.MsgInfo;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.SelectionEntity;

import reactive.ListObservable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageApi {

    @GET("get_number")
    ListObservable<MessageNumberEntity> getMessageNumber();

    @POST("clear_all")
    ListObservable<MsgInfo> clearAllMessages();

    /**
     * Same get_commented_list path as CollectionApi, but parsed into CommentEntity; the base URL
     * decides which server answers.
     */
    @GET("get_commented_list")
    ListObservable<CommentEntity> getCommentedList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );

    @GET("get_list")
    ListObservable<MessageNotifyEntity<PersonBean>> getNotifyList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );

    @GET("get_at_list")
    ListObservable<SelectionEntity> getAtList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );
}
