/*
 * Declares the comment endpoints as a Retrofit interface returning RxJava Observables. Several
 * paths carry fixed query values such as type=200 or type=201, dir and sort, and Retrofit appends
 * the method's @Query arguments after them. Other methods take those same values as arguments.
 * Some pairs send the same request and differ only in the type the response body is converted
 * into, for example CommentEntity versus an Entity wrapping a DataBean array.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.comment.CommentResponseEntity;
import com.telrirex.movie.entity.comment.CommentStatsEntity;
import com.telrirex.movie.entity.comment.DefaultCommentEntity;
import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.detail.databean.Base;
import com.telrirex.movie.entity.detail.databean.CommentGroup;

import java.util.List;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentStore {
    /**
     * For example, getHotComments(0, 12, 5) requests
     * get_hot_list?type=200&start=0&sourceID=12&commentID=5.
     */
    @GET("get_hot_list?type=200")
    Observable<CommentEntity> getHotComments(@Query("start") int start, @Query("sourceID") int sourceID, @Query("commentID") int commentID);

    /**
     * Sends the same request as getHotCommentList; only the converted result type differs.
     */
    @GET("get_hot_list?type=201")
    Observable<Entity<CommentEntity.DataBean[]>> getHotCommentData(@Query("start") int start, @Query("sourceID") int sourceID);

    @GET("get_list?type=201")
    Observable<CommentEntity> getCommentList(@Query("sourceID") int sourceID, @Query("commentID") int commentID, @Query("dir") int dir);

    @GET("get_list?type=201&dir=101")
    Observable<Entity<CommentEntity.DataBean[]>> getCommentDataList(@Query("sourceID") int sourceID, @Query("commentID") int commentID);

    /**
     * For example, getCommentListSorted(12, 40) sends
     * get_list?type=200&dir=100&sort=100&sourceID=12&commentID=40.
     */
    @GET("get_list?type=200&dir=100&sort=100")
    Observable<CommentEntity> getCommentListSorted(@Query("sourceID") int sourceID, @Query("commentID") int commentID);

    @GET("get_list?type=200&dir=101")
    Observable<CommentEntity> getCommentListByDir(@Query("sourceID") int sourceID, @Query("commentID") int commentID);

    /**
     * Unlike the preset variants above, type and dir come from the caller, so any combination can
     * be requested.
     */
    @GET("get_list")
    Observable<CommentEntity> getCommentsByType(@Query("commentID") int commentID, @Query("dir") int dir, @Query("type") int type, @Query("sourceID") int sourceID);


    @GET("get_movie_comment_list")
    Observable<CommentEntity> getMovieComments(@Query("start") int start, @Query("sort") int sort, @Query("movieID") int movieID);

    @GET("get_reply_list")
    Observable<CommentEntity> getReplyList(@Query("commentID") int commentID, @Query("childCommentID") int childCommentID, @Query("dir") int dir, @Query("type") int type);

    /**
     * Sends the same query as getReplyList, but the response is read as an Entity wrapping a
     * DataBean array.
     */
    @GET("get_reply_list")
    Observable<Entity<CommentEntity.DataBean[]>> getReplyDataList(@Query("commentID") int commentID, @Query("childCommentID") int childCommentID, @Query("dir") int dir, @Query("type") int type);

    @GET("get_reply_list")
    Observable<CommentEntity> getReplyListByType(@Query("commentID") int commentID, @Query("type") int type);

    @FormUrlEncoded
    @POST("update_comment_status")
    Observable<CommentStatsEntity> updateCommentStatus(@Field("commentID") int commentID);

    /**
     * Shares the update_collect_status path name with other interfaces, so which endpoint it
     * reaches depends on the base URL this interface is built with.
     */
    @FormUrlEncoded
    @POST("update_collect_status")
    Observable<Entity<String>> updateCommentCollectStatus(@Field("commentID") int commentID);


    @GET("get_hot_list?type=201")
    Observable<CommentEntity> getHotCommentList(@Query("start") int start, @Query("sourceID") int sourceID);

    /**
     * Sends the same request as getDefaultComments, decoded as an Entity holding a CommentGroup.
     */
    @GET("get_default_list?type=201")
    Observable<Entity<CommentGroup>> getDefaultCommentGroup(@Query("sourceID") int sourceID);

    @GET("get_reply_list")
    Observable<CommentEntity> getPagedReplies(@Query("start") int start, @Query("pageSize") int pageSize, @Query("commentID") int commentID);

    @GET("get_default_list?type=201")
    Observable<DefaultCommentEntity> getDefaultComments(@Query("sourceID") int sourceID);

    /**
     * Every int field is always sent, even when 0. fansIDs goes as repeated fansID[] entries, one
     * per element, and an empty list adds none.
     */
    @FormUrlEncoded
    @POST("post_comment")
    Observable<CommentResponseEntity> postComment(@Field("type") int type, @Field("sourceID") int sourceID, @Field("replyID") int replyID, @Field("isSync") int isSync, @Field("comment") String comment, @Field("fansID[]") List<String> fansIDs);


    @FormUrlEncoded
    @POST("update_dislike_status")
    Observable<Entity<String>> updateDislikeStatus(@Field("commentID") int commentID);

    @FormUrlEncoded
    @POST("dis_like")
    Observable<CommonResponse> dislikeComment(@Field("commentID") int commentID);

    @FormUrlEncoded
    @POST("like")
    Observable<CommonResponse> likeComment(@Field("commentID") int commentID);

    @FormUrlEncoded
    @POST("delete_comment")
    Observable<CommonResponse> deleteComment(@Field("commentID") int commentID);

    /**
     * Sends the same request as deleteComment, decoded into an Entity of Base instead of
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("delete_comment")
    Observable<Entity<Base>> deleteCommentWithData(@Field("commentID") int commentID);


}
