/*
 * Declares the Retrofit endpoints for a single movie, keyed by its baseID. The reads cover detail,
 * sources, stills, scores, likers and recommenders. The POSTs toggle want, dislike and viewed
 * status, like the movie, score it or recommend it. Paths are relative, so they resolve against
 * the base URL of the Retrofit instance that creates this interface. get_detail and post_recommend
 * also appear in other interfaces, so reaching distinct endpoints depends on each interface being
 * created with its own base URL. Most responses come wrapped in Entity with the payload type as
 * its parameter.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.detail.databean.Base;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.detail.databean.MovieLikerEntity;
import com.telrirex.movie.entity.detail.databean.MovieViewedEntity;
import com.telrirex.movie.entity.detail.databean.Recommender;
import com.telrirex.movie.entity.detail.databean.Score;
import com.telrirex.movie.entity.detail.databean.Source;
import com.telrirex.movie.entity.detail.databean.StillEntity;
import com.telrirex.movie.entity.rank.MovieRecommenderEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getReferrers expands its list into one baseID[] query parameter per element, so [12, 15] gives
 * baseID[]=12&baseID[]=15 with the brackets percent-encoded. An empty or null list sends no baseID
 * at all. postScore does the same with fansID[] in the form body. The four score fields and isSync
 * are ints, so they are always sent, while a null comment is left out. getAllScores, getLikedList
 * and getStillList take start but no pageSize, leaving the page size to the server.
 */
public interface ApiService {

    // 获取来源列表
    @GET("get_source")
    rx.Observable<Entity<Source[]>> getSourceList(@Query("baseID") int baseID);

    // 获取推荐人列表（支持多个 ID）
    @GET("get_referrer")
    rx.Observable<Entity<Recommender[]>> getReferrers(@Query("baseID[]") List<Integer> baseID,
                                          @Query("start") int start,
                                          @Query("pageSize") int pageSize);

    // 更新想看影视状态
    @FormUrlEncoded
    @POST("update_want_status")
    rx.Observable<Entity<String>> updateWantStatus(@Field("baseID") int baseID);

    // 获取影视详情
    @GET("get_detail")
    rx.Observable<Entity<MovieDetail>> getMovieDetail(@Query("baseID") int baseID);

    // 获取评分列表
    @GET("get_all_score")
    rx.Observable<Entity<List<CommentEntity.DataBean>>> getAllScores(@Query("start") int start,
                                                        @Query("baseID") int baseID);

    // 更新屏蔽影视状态
    @FormUrlEncoded
    @POST("update_dislike_status")
    rx.Observable<Entity<String>> updateDislikeStatus(@Field("baseID") int baseID);

    // 更新看过影视状态
    @FormUrlEncoded
    @POST("update_view_status")
    rx.Observable<MovieViewedEntity> updateViewStatus(@Field("baseID") int baseID);

    // 喜欢影视
    @FormUrlEncoded
    @POST("like")
    rx.Observable<Entity<Base>> likeMovie(@Field("baseID") int baseID);

    // 对影视进行评分/评价
    @FormUrlEncoded
    @POST("post_score")
    rx.Observable<Entity<Score>> postScore(@Field("baseID") int baseID,
                               @Field("storyScore") int storyScore,
                               @Field("performanceScore") int performanceScore,
                               @Field("bgmScore") int bgmScore,
                               @Field("artScore") int artScore,
                               @Field("isSync") int isSync,
                               @Field("comment") String comment,
                               @Field("fansID[]") List<String> fansID);

    // 推荐影视
    @FormUrlEncoded
    @POST("post_recommend")
    rx.Observable<Entity<Base>> postMovieRecommend(@Field("baseID") int baseID,
                                        @Field("isSync") int isSync,
                                        @Field("reason") String reason);

    // 获取喜欢影视用户列表
    @GET("get_liked_list")
    rx.Observable<MovieLikerEntity> getLikedList(@Query("start") int start,
                                                  @Query("baseID") int baseID);

    // 获取影视推荐用户列表
    @GET("get_recommend_list")
    rx.Observable<MovieRecommenderEntity> getRecommenderList(@Query("baseID") int baseID,
                                                              @Query("start") int start,
                                                              @Query("pageSize") int pageSize);

    // 获取剧照列表
    @GET("get_still_list")
    rx.Observable<StillEntity> getStillList(@Query("start") int start, @Query("baseID") int baseID);

}
