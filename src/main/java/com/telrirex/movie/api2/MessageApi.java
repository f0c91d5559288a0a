/*
 * Retrofit calls for messages: a count fetch, a clear-all POST and three paged GET lists, each
 * parsed into its own entity type.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.Message.MessageNotifyEntity;
import com.telrirex.movie.entity.Message.MessageNumberEntity;
import com.telrirex.movie.entity.Message.PersonBean;
import com.telrirex.movie.entity.MsgInfo;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.SelectionEntity;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageApi {

    @GET("get_number")
    Observable<MessageNumberEntity> getMessageNumber();

    @POST("clear_all")
    Observable<MsgInfo> clearAllMessages();

    /**
     * CollectionApi uses the same relative path, but here the reply is parsed as CommentEntity
     * rather than SelectionEntity.
     */
    @GET("get_commented_list")
    Observable<CommentEntity> getCommentedList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );

    @GET("get_list")
    Observable<MessageNotifyEntity<PersonBean>> getNotifyList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );

    @GET("get_at_list")
    Observable<SelectionEntity> getAtList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );
}
